/*
 * Collects a new user's name, postal code, e-mail and password and checks them in a fixed order.
 * It then either creates a customer account or passes the checked values on to the goalie sign-up
 * screen. onCreate publishes this instance in Constant.signUpActivity before wiring the Submit
 * button. The public fields are filled only on Submit, so when SignUpGoalieActivity opens they
 * hold that tap's values, which passed every check. The stored phone number and the OS release are
 * read once when the screen is created and sent with the customer sign-up.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.util.TimeZone;

import retrofit.RetrofitError;

/**
 * First sign-up screen. A customer's account is created here. A goalie goes on to
 * SignUpGoalieActivity, which reads fname, lname, areacode, email and password from this screen
 * through Constant.signUpActivity.
 */
public class SignUpActivity extends Activity {

    EditText edtFName, edtLName, edtAreaCode, edtEmail, edtPassword, edtCPassword;
    RadioButton rbCustomer, rbGoalie;
    TextView txtSubmit;
    SharedPreferences prefs;
    /**
     * Public so SignUpGoalieActivity can read them through Constant.signUpActivity; reassigned on
     * every Submit tap, whether or not the checks then pass.
     */
    public String fname, lname, areacode, email, password;
    /**
     * cpassword is only compared with password; phoneNumber is "" when no number was stored.
     */
    String cpassword, phoneNumber;
    // The device's time zone id, sent as user_time_zone.
    String timeZone = TimeZone.getDefault().getID();
    /**
     * Filled in setListener with the OS release string, e.g. "13", and sent with the sign-up.
     */
    String deviceVersion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        // Set before the views are wired, so the goalie screen can reach this instance as soon as
        // it opens.
        Constant.signUpActivity = this;
        setContent();
        setListener();
    }

    private void setContent() {
        edtFName = (EditText) findViewById(R.id.edtFName);
        edtLName = (EditText) findViewById(R.id.edtLName);
        edtAreaCode = (EditText) findViewById(R.id.edtAreaCode);
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtCPassword = (EditText) findViewById(R.id.edtCPassword);
        rbCustomer = (RadioButton) findViewById(R.id.rbCustomer);
        rbGoalie = (RadioButton) findViewById(R.id.rbGoalie);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
    }

    private void setListener() {
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        // Stored by VerifyOTPActivity once the code was accepted.
        phoneNumber = prefs.getString(PreferenceManager.PhoneNumber, "");
        deviceVersion = String.valueOf(Build.VERSION.RELEASE);

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fname = edtFName.getText().toString().trim();
                lname = edtLName.getText().toString().trim();
                areacode = edtAreaCode.getText().toString().trim();
                email = edtEmail.getText().toString().trim();
                password = edtPassword.getText().toString().trim();
                cpassword = edtCPassword.getText().toString().trim();

                // Same checks and messages as ProfileActivity, then the user type.
                if (fname.equalsIgnoreCase("")) {
                    Toast.makeText(SignUpActivity.this, "Please enter First Name", Toast.LENGTH_SHORT).show();
                } else if (lname.equalsIgnoreCase("")) {
                    Toast.makeText(SignUpActivity.this, "Please enter Last Name", Toast.LENGTH_SHORT).show();
                } else if (areacode.equalsIgnoreCase("")) {
                    Toast.makeText(SignUpActivity.this, "Please enter Postal Code", Toast.LENGTH_SHORT).show();
                } else if (!Constant.checkAreaCode(areacode)) {
                    Toast.makeText(SignUpActivity.this, "Wrong Postal Code", Toast.LENGTH_SHORT).show();
                } else if (email.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Please enter Email", Toast.LENGTH_SHORT).show();
                } else if (!Constant.checkEmail(email)) {
                    Toast.makeText(SignUpActivity.this, "Please enter Valid Email", Toast.LENGTH_SHORT).show();
                } else if (password.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Please enter Password", Toast.LENGTH_SHORT).show();
                } else if (!Constant.checkPassword(password)) {
                    Toast.makeText(SignUpActivity.this, "Password requires at least 1 upper case, 1 lower case, 1 special character and a minimum of eight alphanumeric in length", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(cpassword)) {
                    Toast.makeText(SignUpActivity.this, "Please enter same Password", Toast.LENGTH_SHORT).show();
                } else if (rbGoalie.isChecked()) {
                    // SignUpGoalieActivity creates the goalie's account.
                    startActivity(new Intent(SignUpActivity.this, SignUpGoalieActivity.class));
                } else if (rbCustomer.isChecked()) {
                    new signup().execute();
                } else {
                    Toast.makeText(SignUpActivity.this, "Please select Customer or Goalie", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Creates a customer's account (user_type "1"). On success the user is stored and remembered
     * as SignUpGoalieActivity does, and HomeActivity opens as a fresh task.
     */
    public class signup extends BaseRestAsyncTask<Void, SignupResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here is dismissed at the start of both onFailure and onSuccess.
            Constant.showDialog(SignUpActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, SignUpActivity.this);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only "1" hands the data to LoginActivity.signIn, which also finishes
                        // this screen; otherwise the message is shown and the form stays filled.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            LoginActivity.signIn(SignUpActivity.this, result.getData());
                        } else {
                            Constant.AlertDialog(SignUpActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        // Exceptions, for instance from a missing data object, are only printed,
                        // and the form stays open.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            // Same order as SignUpGoalieActivity's call: name, phone, area code, e-mail,
            // password, latitude, longitude, device token, time zone, device version, user type.
            return PetesFreshApiService.getInstance().signup(fname, lname, phoneNumber, areacode, email, password,
                    Constant.latitude, Constant.longitude, Constant.device_token, timeZone, deviceVersion, "1");
        }
    }
}
