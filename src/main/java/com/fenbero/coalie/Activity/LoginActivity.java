/*
 * Checks the typed e-mail and password and sends them to the server to log in, or sends the e-mail
 * alone to ask for a password reset. Each button first reads the fields into email and password
 * and runs checkEmailField. Only then does it start a task, and that task's doInBackground reads
 * those same fields. The login task passes a successful result to signIn, which SignUpActivity
 * also calls. Other outcomes show the server's message or the error, and the user stays on this
 * screen.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.ResetPassword;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.util.TimeZone;

import retrofit.RetrofitError;

/**
 * Log in with e-mail and password. On success the user is stored and remembered, and HomeActivity
 * opens as a fresh task. The forgotten-password link sends the typed e-mail to the server.
 */
public class LoginActivity extends Activity {

    EditText edtEmail, edtPassword;
    TextView txtSubmit, txtForgotPassword;
    /**
     * Set from the fields, trimmed, on each tap before a task starts; the tasks read them from
     * here and not from the views.
     */
    String email, password;
    // The device's time zone id, sent as user_time_zone.
    String timeZone = TimeZone.getDefault().getID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setContent();
        setListener();
    }

    /**
     * Stores the user as SignUpGoalieActivity stores a new one, marks them remembered and opens
     * HomeActivity as a fresh task. Used after log-in and a customer's sign-up.
     */
    static void signIn(Activity screen, SignupResponse.Data user) {
        // Loads the stored user before the fields below are overwritten from the server's data and
        // saved by setUserData.
        PreferenceManager.getUserData(screen);

        // The remembered flag goes to the named preferences, which SplashActivity checks on the
        // next launch to open HomeActivity directly.
        screen.getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(PreferenceManager.IsRemembered, true).commit();

        PreferenceManager.user_id = user.getUser_id();
        PreferenceManager.firstname = user.getFirstname();
        PreferenceManager.lastname = user.getLastname();
        PreferenceManager.area_code = user.getArea_code();
        PreferenceManager.email = user.getEmail();
        PreferenceManager.is_verify = user.getIs_verify();
        PreferenceManager.password = user.getPassword();
        PreferenceManager.user_type = user.getUser_type();
        PreferenceManager.kilometers_to_travel = user.getKilometers_to_travel();

        // Called only after every field above has been assigned, so the saved user is the one the
        // server returned.
        PreferenceManager.setUserData(screen);

        Intent i = new Intent(screen, HomeActivity.class);
        // Clears the back stack, so Back from HomeActivity does not lead to the log-in or sign-up
        // screens.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        screen.startActivity(i);
        // screen is the calling activity, LoginActivity or SignUpActivity, which closes itself
        // here.
        screen.finish();
    }

    private void setContent() {
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
    }

    private void setListener() {
        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email = edtEmail.getText().toString().trim();
                // Trimmed like the e-mail, so surrounding spaces are not sent, and a password of
                // only spaces counts as empty.
                password = edtPassword.getText().toString().trim();
                if (checkEmailField()) {
                    // Checked only after the e-mail passes, so each tap marks at most one field.
                    if (password.equalsIgnoreCase("")) {
                        edtPassword.setError("Please enter Password");
                        edtPassword.requestFocus();
                    } else {
                        new login().execute();
                    }
                }
            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the e-mail is read for a reset; the password field is ignored.
                email = edtEmail.getText().toString().trim();
                if (checkEmailField()) {
                    new resetPassword().execute();
                }
            }
        });
    }

    /**
     * Marks the e-mail field when it is empty or malformed. checkEmail accepts "", so the empty
     * case is tested first.
     */
    private boolean checkEmailField() {
        // email must already hold the trimmed field text; the first check that fails sets the
        // error and focus and returns false.
        if (email.equalsIgnoreCase("")) {
            edtEmail.setError("Please enter Email");
            edtEmail.requestFocus();
            return false;
        } else if (!Constant.checkEmail(email)) {
            edtEmail.setError("Please enter Valid Email");
            edtEmail.requestFocus();
            return false;
        }
        return true;
    }

    public class login extends BaseRestAsyncTask<Void, SignupResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Login and reset share Constant's dialog calls; each outcome below dismisses it
            // before doing anything else.
            Constant.showDialog(LoginActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, LoginActivity.this);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only "1" signs in; otherwise the server's message is shown and both
                        // fields keep their text.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            signIn(LoginActivity.this, result.getData());
                        } else {
                            Constant.AlertDialog(LoginActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        // Exceptions, for instance from a missing data object, are only printed,
                        // and the screen stays open.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            // Goes to the client as email, password, device_token, user_latitude,
            // user_longitude, device_type ("1", as signup sends it) and user_time_zone.
            return PetesFreshApiService.getInstance().login(email, password, Constant.device_token,
                    Constant.latitude, Constant.longitude, "1", timeZone);
        }
    }

    public class resetPassword extends BaseRestAsyncTask<Void, ResetPassword> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(LoginActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, LoginActivity.this);
        }

        @Override
        public void onSuccess(final ResetPassword result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The server's message is shown whatever the success value is.
                        Constant.AlertDialog(LoginActivity.this, result.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<ResetPassword> doInBackground(Void... params) {
            // Sends only the e-mail that the forgot-password listener read and checked.
            return PetesFreshApiService.getInstance().resetPassword(email);
        }
    }
}
