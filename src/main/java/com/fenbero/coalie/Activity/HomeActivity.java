/*
 * Shows the main menu, sends each tapped entry to its screen, and logs the user out. onCreate
 * finds the buttons first. setListener then wires all of them to the single onClick switch, loads
 * the stored user into Constant.preferenceManager, keeps its user_id for logout and picks the
 * visible buttons by user type. onClick starts a plain screen for most entries. The notification,
 * share and terms screens each serve several entries and get a string extra saying which one was
 * tapped. Logout runs the logout task; on success it clears the stored session and restarts the
 * app at MainActivity.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.FavoriteResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import retrofit.RetrofitError;

/**
 * The app's home: one entry per section. Customers ("1") also see Schedule a Game and Favorites;
 * goalies see Playing Distance, Weekly Availability and Rink Check-in instead.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

    /**
     * Found by id in setContent; setListener dereferences every one of them, so setContent has to
     * run first.
     */
    Button txtDashboard, txtScheduleGame, txtProfile, txtFavorite, txtPlayingDistance, txtAvailability,
            txtRinkCheckin, txtContact, txtSetting, txtFAQ, txtRateApp, txtAppImprovement, txtGeneralFeedback,
            txtTestimonial, txtTerm, txtPrivacy, txtLogout;
    /**
     * Read once in setListener, so logout sends the id that was stored when this screen was
     * created.
     */
    String userId;
    SharedPreferences prefs;
    /**
     * Edits the named preferences file; the logout task clears the remembered flag through it.
     */
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setContent();
        // setListener also reads the stored user, which decides which buttons are visible.
        setListener();
    }

    private void setContent() {
        txtDashboard = (Button) findViewById(R.id.txtDashboard);
        txtScheduleGame = (Button) findViewById(R.id.txtScheduleGame);
        txtProfile = (Button) findViewById(R.id.txtProfile);
        txtFavorite = (Button) findViewById(R.id.txtFavorite);
        txtPlayingDistance = (Button) findViewById(R.id.txtPlayingDistance);
        txtAvailability = (Button) findViewById(R.id.txtAvailability);
        txtRinkCheckin = (Button) findViewById(R.id.txtRinkCheckin);
        txtContact = (Button) findViewById(R.id.txtContact);
        txtSetting = (Button) findViewById(R.id.txtSetting);
        txtFAQ = (Button) findViewById(R.id.txtFAQ);
        txtRateApp = (Button) findViewById(R.id.txtRateApp);
        txtAppImprovement = (Button) findViewById(R.id.txtAppImprovement);
        txtGeneralFeedback = (Button) findViewById(R.id.txtGeneralFeedback);
        txtTestimonial = (Button) findViewById(R.id.txtTestimonial);
        txtTerm = (Button) findViewById(R.id.txtTerm);
        txtPrivacy = (Button) findViewById(R.id.txtPrivacy);
        txtLogout = (Button) findViewById(R.id.txtLogout);
    }

    private void setListener() {
        txtDashboard.setOnClickListener(this);
        txtScheduleGame.setOnClickListener(this);
        txtProfile.setOnClickListener(this);
        txtFavorite.setOnClickListener(this);
        txtPlayingDistance.setOnClickListener(this);
        txtAvailability.setOnClickListener(this);
        txtRinkCheckin.setOnClickListener(this);
        txtContact.setOnClickListener(this);
        txtSetting.setOnClickListener(this);
        txtFAQ.setOnClickListener(this);
        txtRateApp.setOnClickListener(this);
        txtAppImprovement.setOnClickListener(this);
        txtGeneralFeedback.setOnClickListener(this);
        txtTestimonial.setOnClickListener(this);
        txtTerm.setOnClickListener(this);
        txtPrivacy.setOnClickListener(this);
        txtLogout.setOnClickListener(this);

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Loads the stored user into Constant.preferenceManager before its user_id and user_type
        // are read below.
        PreferenceManager.getUserData(this);
        userId = Constant.preferenceManager.user_id;

        // "1" is a customer, any other value a goalie, as in GameActivity.
        if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
            // Each branch sets all five role-specific buttons explicitly, so what is shown does
            // not depend on the layout's default visibility.
            txtScheduleGame.setVisibility(View.VISIBLE);
            txtFavorite.setVisibility(View.VISIBLE);
            txtPlayingDistance.setVisibility(View.GONE);
            txtAvailability.setVisibility(View.GONE);
            txtRinkCheckin.setVisibility(View.GONE);
        } else {
            txtScheduleGame.setVisibility(View.GONE);
            txtFavorite.setVisibility(View.GONE);
            txtPlayingDistance.setVisibility(View.VISIBLE);
            txtAvailability.setVisibility(View.VISIBLE);
            txtRinkCheckin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each wired id maps to one action; a view id not listed here falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.txtDashboard:
                startActivity(new Intent(HomeActivity.this, GameActivity.class));
                break;
            case R.id.txtScheduleGame:
                // A new game: no "edit" extra.
                startActivity(new Intent(HomeActivity.this, ScheduleGameActivity.class));
                break;
            case R.id.txtProfile:
                startActivity(new Intent(HomeActivity.this, ProfileActivity.class));
                break;
            case R.id.txtFavorite:
                startActivity(new Intent(HomeActivity.this, FavoriteActivity.class));
                break;
            case R.id.txtPlayingDistance:
                startActivity(new Intent(HomeActivity.this, PlayingProximityActivity.class));
                break;
            case R.id.txtAvailability:
                startActivity(new Intent(HomeActivity.this, ScheduleAvailabilityActivity.class));
                break;
            // The braces give this intent its own scope inside the switch; GoalieAvailableActivity
            // receives "rinkCheckin" under the key "Available" for this entry.
            case R.id.txtRinkCheckin: {
                Intent intent = new Intent(HomeActivity.this, GoalieAvailableActivity.class);
                intent.putExtra("Available", "rinkCheckin");
                startActivity(intent);
            }
            break;
            case R.id.txtContact:
                // Contact, Setting and FAQ all open NotificationActivity; only the string passed
                // to openNotification differs.
                openNotification("Contact");
                break;
            case R.id.txtSetting:
                openNotification("Setting");
                break;
            case R.id.txtFAQ:
                openNotification("FAQ");
                break;
            case R.id.txtRateApp:
                startActivity(new Intent(HomeActivity.this, RateInAppStoreActivity.class));
                break;
            case R.id.txtAppImprovement:
                openShareWithUs("AppImprovement");
                break;
            case R.id.txtGeneralFeedback:
                openShareWithUs("GeneralFeedback");
                break;
            case R.id.txtTestimonial:
                openShareWithUs("Testimonial");
                break;
            case R.id.txtTerm:
                openTermUse("Term");
                break;
            case R.id.txtPrivacy:
                openTermUse("Privacy");
                break;
            case R.id.txtLogout:
                // A fresh task object is built on every tap.
                new logout().execute();
                break;
        }
    }

    /**
     * The section name always goes under the key "Contact", whichever section it is, e.g. "FAQ"
     * for the FAQ entry.
     */
    private void openNotification(String contact) {
        Intent intent = new Intent(HomeActivity.this, NotificationActivity.class);
        intent.putExtra("Contact", contact);
        startActivity(intent);
    }

    /**
     * Same pattern with the key "flag", carrying "AppImprovement", "GeneralFeedback" or
     * "Testimonial".
     */
    private void openShareWithUs(String flag) {
        Intent intent = new Intent(HomeActivity.this, ShareWithUsActivity.class);
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    /**
     * Same pattern with the key "text", carrying "Term" or "Privacy".
     */
    private void openTermUse(String text) {
        Intent intent = new Intent(HomeActivity.this, TermUseActivity.class);
        intent.putExtra("text", text);
        startActivity(intent);
    }

    /**
     * Tells the server, then forgets the stored user and the remembered flag and goes back to
     * MainActivity as a fresh task. Otherwise the server's message is shown.
     */
    public class logout extends BaseRestAsyncTask<Void, FavoriteResponse> {

        @Override
        protected void onPreExecute() {
            // The progress dialog opened here is dismissed first thing in both onFailure and
            // onSuccess, so it closes on either outcome.
            super.onPreExecute();
            Constant.showDialog(HomeActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            // A network or HTTP failure ends here, and the stored session is left as it was.
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, HomeActivity.this);
        }

        @Override
        public void onSuccess(final FavoriteResponse result) {
            Constant.dismissDialog();
            // The result handling touches views and starts activities, so it is posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only "1" counts as success; any other value shows the server's message
                        // and keeps the user logged in.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            PreferenceManager.Logout(HomeActivity.this);
                            // Logout clears the default preferences only; the flag is in the
                            // named ones, and the user's last dashboard in Constant.
                            editor.putBoolean(PreferenceManager.IsRemembered, false);
                            editor.commit();
                            Constant.dashBoardResponse = null;

                            Intent i = new Intent(HomeActivity.this, MainActivity.class);
                            // NEW_TASK with CLEAR_TASK drops this and every earlier screen from
                            // the back stack, so Back from MainActivity cannot return into the
                            // logged-out session.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            finish();
                        } else {
                            Constant.AlertDialog(HomeActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        // Any exception above, for instance from a null success value, is only
                        // printed, and the screen stays as it was.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<FavoriteResponse> doInBackground(Void... params) {
            // Sends the user id read in setListener together with the device token held in
            // Constant.
            return PetesFreshApiService.getInstance().user_logout(userId, Constant.device_token);
        }
    }
}
