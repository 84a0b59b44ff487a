/*
 * Shows one goalie's profile together with the game it concerns and sends the user's Yes or No
 * answer. Everything arrives through static fields in Constant: the goalie in
 * goalieAvailableResponse, an optional history entry in historyData and the game in game_details.
 * A mode string in selectData decides whether the answer buttons are shown and where the game
 * fields come from. Yes and No start one of two background requests carrying scheduleId, the
 * user's id, the goalie's user id and "1" or "0". A successful answer shows a dialog whose OK asks
 * the list screen, held in Constant.goalieAvailableActivity, to reload and then closes this
 * screen.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.GoalieAvailableNextGameResponse;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import retrofit.RetrofitError;

public class GoalieDetailActivity extends Activity implements View.OnClickListener {
    TextView txtName, txtCaliber, txtAshlRegistered, txtGame, txtRate, rating, txtYes, txtSelected,
            txtNo, txtCaliberProfile, txtTeam, txtTime, txtDate, txtSelection;
    ImageView txtBack, imgPhoto;
    /**
     * Starts empty; setListener replaces it from the goalie data or, when that is null, from the
     * game details, and both request tasks send it.
     */
    String scheduleId = "";
    /**
     * History entry used by the "schedule" and "submitted" modes; when it is null, the field reads
     * below throw and fall back to game_details.
     */
    GoalieAvailableResponse.Data historyData;
    ListView listView;
    /**
     * The goalie being shown; it is non-null past onCreate's early return, which the unguarded
     * reads further down rely on.
     */
    GoalieAvailableResponse.Data data;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String userId;
    GoalieAvailableResponse.Game_details game_details;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated after the process was killed has lost its goalie: it closes.
        if (Constant.goalieAvailableResponse == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_goalie_detail);
        setContent();
        setListener();
    }

    private void setContent() {
        txtRate = (TextView) findViewById(R.id.txtRate);
        txtCaliber = (TextView) findViewById(R.id.txtCaliber);
        txtAshlRegistered = (TextView) findViewById(R.id.txtAshlRegistered);
        txtGame = (TextView) findViewById(R.id.txtGame);
        txtName = (TextView) findViewById(R.id.txtName);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
        txtYes = (TextView) findViewById(R.id.txtYes);
        txtNo = (TextView) findViewById(R.id.txtNO);
        txtSelected = (TextView) findViewById(R.id.txtSelected);
        txtCaliberProfile = (TextView) findViewById(R.id.txtCaliberProfile);
        txtTeam = (TextView) findViewById(R.id.txtTeam);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtSelection = (TextView) findViewById(R.id.txtSelection);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtYes.setOnClickListener(this);
        txtNo.setOnClickListener(this);
        try {
            data = Constant.goalieAvailableResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            historyData = Constant.historyData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            game_details = Constant.game_details;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // User type "2" gets the registered label and any other type clears it; a null type
            // throws into the catch, leaving the layout text.
            if (data.getUser_type().equalsIgnoreCase("2")) {
                txtAshlRegistered.setText("ASHL REGISTERED");
            } else {
                txtAshlRegistered.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Constant.selectData must be set before this screen opens. "schedule" hides both answer
        // buttons, No as INVISIBLE so it still holds its space, and shows the already-selected
        // state.
        if (Constant.selectData.equalsIgnoreCase("schedule")) {
            txtSelected.setVisibility(View.VISIBLE);
            txtYes.setVisibility(View.GONE);
            txtNo.setVisibility(View.INVISIBLE);
            txtSelection.setText("Goalie Already Selected");
            txtAshlRegistered.setText("");
            // Each game field prefers historyData; if that is null the call throws and the catch
            // reads the same field from game_details instead.
            try {
                txtCaliber.setText(historyData.getCaliber() + " Caliber");
            } catch (Exception e) {
                e.printStackTrace();
                txtCaliber.setText(game_details.getCaliber() + " Caliber");
            }
            try {
                txtTime.setText(historyData.getGame_duration() + " Minutes");
            } catch (Exception e) {
                e.printStackTrace();
                txtTime.setText(game_details.getGame_duration() + " Minutes");
            }
            try {
                txtTeam.setText("Team:  " + historyData.getTeam_name());
            } catch (Exception e) {
                e.printStackTrace();
                txtTeam.setText("Team:  " + game_details.getTeam_name());
            }
            String game_datetime = null;
            try {
                game_datetime = historyData.getGame_datetime();
            } catch (Exception e) {
                e.printStackTrace();
                game_datetime = game_details.getGame_datetime();
            }
            try {
                // The stored time is read as GMT and printed in the device's zone, since
                // dateFormatter is created with the default zone; for example 18:30:00 GMT shows
                // as 02:30 PM on a device at GMT-4.
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date value = null;
                try {
                    // A parse failure leaves value null, so format throws, dt stays null and
                    // txtDate is set to null.
                    value = formatter1.parse(game_datetime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                formatter1.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                String dt = null;
                try {
                    dt = dateFormatter.format(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtDate.setText(dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Constant.selectData.equalsIgnoreCase("submitted")) {
            // "submitted" shows both answer buttons and fills the game fields the same way as
            // "schedule".
            txtSelected.setVisibility(View.GONE);
            txtYes.setVisibility(View.VISIBLE);
            txtNo.setVisibility(View.VISIBLE);

            try {
                txtCaliber.setText(historyData.getCaliber() + " Caliber");
            } catch (Exception e) {
                e.printStackTrace();
                txtCaliber.setText(game_details.getCaliber() + " Caliber");
            }
            try {
                txtTime.setText(historyData.getGame_duration() + " Minutes");
            } catch (Exception e) {
                e.printStackTrace();
                txtTime.setText(game_details.getGame_duration() + " Minutes");
            }
            try {
                txtTeam.setText("Team:  " + historyData.getTeam_name());
            } catch (Exception e) {
                e.printStackTrace();
                txtTeam.setText("Team:  " + game_details.getTeam_name());
            }
            String game_datetime = null;
            try {
                game_datetime = historyData.getGame_datetime();
            } catch (Exception e) {
                e.printStackTrace();
                game_datetime = game_details.getGame_datetime();
            }
            try {
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date value = null;
                try {
                    value = formatter1.parse(game_datetime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                formatter1.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                String dt = null;
                try {
                    dt = dateFormatter.format(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtDate.setText(dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // No combined date-time available: build it from the separate date and time fields
            if (game_datetime == null) {
                try {

                    // Date and time are joined with one space to match the pattern below; a time
                    // such as 07:15 PM is read as UTC and then printed in the device's zone, as in
                    // the branch above.
                    String strDate = game_details.getDate() + " " + game_details.getTime();

                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                    formatter1.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date value = null;
                    try {
                        value = formatter1.parse(strDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    formatter1.setTimeZone(TimeZone.getDefault());
                    SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                    String dt = null;
                    try {
                        dt = dateFormatter.format(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    txtDate.setText(dt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (Constant.selectData.equalsIgnoreCase("goalie")) {
            // "goalie" mode reads the game only from game_details, with no fallback, so
            // Constant.game_details must be non-null here.
            txtSelected.setVisibility(View.GONE);
            txtYes.setVisibility(View.VISIBLE);
            txtNo.setVisibility(View.VISIBLE);

            txtCaliber.setText(game_details.getCaliber() + " Caliber");
            txtTime.setText(game_details.getGame_duration() + " Minutes");
            txtTeam.setText("Team:  " + game_details.getTeam_name());
            String game_datetime = game_details.getGame_datetime();
            try {
                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                formatter1.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date value = null;
                try {
                    value = formatter1.parse(game_datetime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                formatter1.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat dateFormatter = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                String dt = null;
                try {
                    dt = dateFormatter.format(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtDate.setText(dt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Registers this instance, then reloads stored user data so userId holds the signed-in
        // user's id sent with either answer request.
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        Constant.goalieDetailActivity = GoalieDetailActivity.this;
        Constant.preferenceManager.getUserData(GoalieDetailActivity.this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These reads rely on data being non-null, which onCreate's early return ensures.
        txtCaliberProfile.setText("Caliber\n" + data.getCalibre());
        txtRate.setText("Rating\n" + data.getRating());
        txtGame.setText("Games\n" + data.getTotalgame());

        try {

            // Shows the first name plus the upper-cased first letter of the last name, e.g. first
            // name Ab and last name cd give "Ab C."; a null or empty last name throws and the
            // catch leaves the layout text.
            txtName.setText(data.getFirstname() + " " + data.getLastname().toUpperCase().substring(0, 1).toString() + ".");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The goalie's own schedule id wins; only when it is null is the game's id used, and
            // if game_details is also null the catch leaves scheduleId null.
            scheduleId = data.getSchedule_id();
            if (scheduleId == null) {
                try {
                    scheduleId = game_details.getSchedule_id();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Glide loads the picture only for a non-empty URL; a null URL throws into the outer
            // catch and imgPhoto keeps its layout image.
            if (!data.getProfile_pic().equalsIgnoreCase("")) {
                try {
                    Glide.with(GoalieDetailActivity.this)
                            .load(data.getProfile_pic())
                            .into(imgPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // split takes a regex, so the pipe is escaped to split on a literal one: "Good|Fast" gives
        // two rows and text with no pipe gives one; getFeedback must be non-null.
        String feedback[] = data.getFeedback().split("\\|");
        // Each entry is inflated from cus_feedback_item with its text placed in the tv_dialog_item
        // view.
        ArrayAdapter<String> feedbackAdapter = new ArrayAdapter(GoalieDetailActivity.this, R.layout.cus_feedback_item, R.id.tv_dialog_item, feedback);
        listView.setAdapter(feedbackAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.rating:
                Constant.getRating(GoalieDetailActivity.this);
                break;

            case R.id.txtBack:
                finish();
                break;

            case R.id.txtYes:
                // user_type is reloaded before the branch below reads it.
                Constant.preferenceManager.getUserData(GoalieDetailActivity.this);
                // In the "submitted" view, only user type "1" posts a selection. Other users post
                // customerIntereseSubmit, with "1" from Yes and "0" from No.
                if (Constant.selectData.equalsIgnoreCase("submitted")) {
                    if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                        new goaliesAvailableNextGameCustomerSelection("1").execute();
                    } else {
                        new customerIntereseSubmit("1").execute();
                    }
                } else {
                    // Any other mode also posts a selection; "schedule" mode hides both buttons,
                    // so in practice this is the "goalie" mode.
                    new goaliesAvailableNextGameCustomerSelection("1").execute();
                }

                break;

            case R.id.txtNO:
                // Mirrors Yes, sending "0" to the request chosen by the same rules.
                Constant.preferenceManager.getUserData(GoalieDetailActivity.this);
                if (Constant.selectData.equalsIgnoreCase("submitted")) {
                    if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                        new goaliesAvailableNextGameCustomerSelection("0").execute();
                    } else {
                        new customerIntereseSubmit("0").execute();
                    }
                } else {
                    new goaliesAvailableNextGameCustomerSelection("0").execute();
                }
                break;
        }

    }

    /**
     * Posts the user's choice for this goalie and game; approvalStatus is "1" for Yes and "0" for
     * No, and scheduleId, userId and data are read from the activity when the request runs.
     */
    public class goaliesAvailableNextGameCustomerSelection extends BaseRestAsyncTask<Void, GoalieAvailableNextGameResponse> {
        String approvalStatus = "";

        public goaliesAvailableNextGameCustomerSelection(String approve) {
            approvalStatus = approve;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(GoalieDetailActivity.this);
        }

        @Override
        protected Result<GoalieAvailableNextGameResponse> doInBackground(Void... params) {
            return PetesFreshApiService.getInstance().goaliesAvailableNextGameCustomerSelection(scheduleId, userId,
                    data.getUser_id(), approvalStatus);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableNextGameResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On success the local AlertDialog refreshes the list and closes this
                        // screen; otherwise Constant.AlertDialog shows the message and the screen
                        // stays open.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            AlertDialog(GoalieDetailActivity.this, result.getMessage());

                        } else {

                            Constant.AlertDialog(GoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shown only after a successful answer. OK dismisses the dialog, has the list screen fetch
     * again through finishAct, then closes this screen; if the list screen has been destroyed its
     * slot is null, the call throws into the catch and this screen still closes.
     */
    public void AlertDialog(Context context, String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                try {
                    Constant.goalieAvailableActivity.finishAct();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();

            }
        });
        alertDialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static slot only if it still points here, so a newer instance's registration
        // survives.
        if (Constant.goalieDetailActivity == this) {
            Constant.goalieDetailActivity = null;
        }
    }

    /**
     * Same flow as goaliesAvailableNextGameCustomerSelection, but it calls customerIntereseSubmit
     * and receives a SignupResponse; it is reached only from "submitted" mode for users whose type
     * is not "1".
     */
    public class customerIntereseSubmit extends BaseRestAsyncTask<Void, SignupResponse> {
        String approvalStatus = "";

        public customerIntereseSubmit(String approve) {
            approvalStatus = approve;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(GoalieDetailActivity.this);
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            return PetesFreshApiService.getInstance().customerIntereseSubmit(scheduleId, userId,
                    data.getUser_id(), approvalStatus);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Success and failure are handled exactly as in the selection task: the
                        // local dialog refreshes and closes, Constant.AlertDialog leaves the
                        // screen open.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            AlertDialog(GoalieDetailActivity.this, result.getMessage());

                        } else {

                            Constant.AlertDialog(GoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
