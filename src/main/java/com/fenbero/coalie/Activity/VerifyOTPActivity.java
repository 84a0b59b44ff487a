/*
 * Verifies a one-time code the user types against the request id passed in the "requestId" extra.
 * It posts the code with the API key pair and, on status "0", stores the "phoneNumber" extra and
 * moves on to SignUpActivity. A five-minute countdown starts when the screen opens. When it ends,
 * the timer label reads "Resend Code", and tapping it asks for a new code: that replaces requestId
 * and restarts the countdown. The timer label's text is the only state that decides whether a tap
 * resends. Both requests use AsyncHttpClient callbacks, and Gson parses the response body.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbero.coalie.Model.RequestId;
import com.fenbero.coalie.Model.VerifyOtpResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.EnvironmentConfig;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mukesh.OtpView;

import cz.msebera.android.httpclient.Header;

import java.util.concurrent.TimeUnit;

public class VerifyOTPActivity extends Activity {

    TextView txtSubmit,txtCancel,txtTimer;
    OtpView OtpView;
    /**
     * This starts as the intent's value and is replaced by each successful resend, so a verify
     * always sends the latest request id.
     */
    String requestId="";
    String phoneNumber="";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    CountDownTimer countDownTimer;
    /**
     * Remaining time in milliseconds, which onTick lowers by hand; 300000 is five minutes.
     */
    long counter= 300000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow();
        setContentView(R.layout.activity_verify_otp);
        setContent();
        setListener();
    }

    private void setListener() {
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();

        txtTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A resend happens only when the label reads "Resend Code", ignoring case, which
                // onFinish sets. During the countdown the label begins "Wait for", so taps do
                // nothing.
                if (txtTimer.getText().toString().equalsIgnoreCase("Resend Code")) {
                    reSendsms();
                }
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a code that OtpView reports as valid is posted; otherwise a toast asks for
                // it again.
                if (OtpView.hasValidOTP()) {
                    VerifyOtp();
                } else {
                    Toast.makeText(VerifyOTPActivity.this, "Please enter Proper Otp", Toast.LENGTH_SHORT).show();
                }
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The first countdown starts once every listener is attached.
        contDownTimer();
    }

    public void contDownTimer() {
        // This resets the remaining time, so a resend counts down again from five minutes.
        counter = 300000;
        countDownTimer =new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The label counts down from this field rather than from millisUntilFinished. For
                // example, the first tick leaves 299000, which gives 4 minutes and 299 % 60 = 59
                // seconds, shown as "04:59".
                counter = counter - 1000;
                final String text = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(counter), TimeUnit.MILLISECONDS.toSeconds(counter) % TimeUnit.MINUTES.toSeconds(1));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtTimer.setText("Wait for " + text);
                    }
                });
            }
            public void onFinish() {
                // This sets the exact text that the timer's click listener checks before
                // resending.
                txtTimer.setText("Resend Code");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen, so it no longer holds or updates it.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void setContent() {
        try {
            requestId=getIntent().getStringExtra("requestId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            phoneNumber=getIntent().getStringExtra("phoneNumber");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OtpView = (OtpView) findViewById(R.id.txtCode);
        txtTimer = (TextView) findViewById(R.id.txtTimer);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        txtCancel = (TextView) findViewById(R.id.txtCancel);
    }

    private void VerifyOtp() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The request carries the API key and secret from Constant, the current request id and the
        // typed code.
        params.put("api_key", Constant.ApiKey);
        params.put("api_secret", Constant.secretKey);
        params.put("request_id", requestId);
        params.put("code", OtpView.getOTP().toString());
        Constant.showDialog(VerifyOTPActivity.this);
        // The dialog shown just above is dismissed in both the success and failure callbacks.
        client.post(VerifyOTPActivity.this, EnvironmentConfig.local(Constant.verify_otp), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Constant.dismissDialog();
                    String response = new String(responseBody);
                    Log.e("response", response);
                    Gson gson = new GsonBuilder().create();
                    VerifyOtpResponse verifyResponse = gson.fromJson(response, VerifyOtpResponse.class);
                    // Only status "0" acts. Any other status closes the dialog and leaves the user
                    // on this screen with no message.
                    if (verifyResponse.getStatus().equals("0")) {
                        // commit writes the phone number synchronously, so it is stored before the
                        // sign-up screen opens.
                        editor.putString(PreferenceManager.PhoneNumber, phoneNumber);
                        editor.commit();
                        Intent intent=new Intent(VerifyOTPActivity.this,SignUpActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so going back from sign-up does not
                        // return to code entry.
                        finish();
                    }
                } catch (Exception e) {
                    // A body that Gson cannot map, or a null status, ends here and is only
                    // printed.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A request error only closes the dialog; the user sees no message and can submit
                // again.
                error.printStackTrace();
                Constant.dismissDialog();
            }
        });
    }

    private void reSendsms() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Constant.ApiKey);
        params.put("api_secret", Constant.secretKey);
        // A new code is requested for the same number, with a fixed brand value, from the
        // get_request_id endpoint.
        params.put("number", phoneNumber);
        params.put("brand", "HOSSPORTS");
        Constant.showDialog(VerifyOTPActivity.this);
        client.post(VerifyOTPActivity.this, EnvironmentConfig.local(Constant.get_request_id), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Constant.dismissDialog();
                    String response = new String(responseBody);
                    Log.e("response", response);
                    Gson gson = new GsonBuilder().create();
                    RequestId requestIdResponse = gson.fromJson(response, RequestId.class);
                    // "0" keeps the new request id, which the code is then checked under, and
                    // starts a fresh five-minute countdown. "10" goes straight on to
                    // SignUpActivity. Any other status shows an error toast.
                    if (requestIdResponse.getStatus().equals("0")) {
                        requestId = requestIdResponse.getRequest_id();
                        contDownTimer();
                    } else if (requestIdResponse.getStatus().equals("10")) {
                        Intent intent=new Intent(VerifyOTPActivity.this,SignUpActivity.class);
                        startActivity(intent);
                        finish();
                    }  else {
                        Toast.makeText(VerifyOTPActivity.this, "Error while send sms", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that fails to parse shows the same toast as an unknown status.
                    Toast.makeText(VerifyOTPActivity.this, "Error while send sms", Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                error.printStackTrace();
                Constant.dismissDialog();
            }
        });
    }
}
