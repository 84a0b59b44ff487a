/*
 * Shows one game's details and the goalies picked for it, using the game held in
 * Constant.goalieAvailableResponse. onCreate checks that the game is present, finds the views and
 * fills the header from the game and the cached dashboard. It then starts a background request
 * whose reply fills the list. The game and the user id must be set before the request starts,
 * because the request reads both. The activity also registers itself in
 * Constant.feedbackDetailActivity and clears that entry when it is destroyed.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Adapter.FeedbackDetailsAdapter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit.RetrofitError;

public class FeedbackDetailActivity extends Activity implements View.OnClickListener {
    TextView  rating, txtTime, txtDate, txtTeam, txtCaliber;
    ImageView txtBack;
    /**
     * The game shown on this screen, copied from Constant.goalieAvailableResponse in setListener.
     * The header and the background request both read it.
     */
    GoalieAvailableResponse.Data data;
    RecyclerView recycleView;
    LinearLayout selectGoalieLayout,detailLayout;
    RecyclerView.LayoutManager mLayoutManager;
    FeedbackDetailsAdapter feedbackDetailsAdapter;
    /**
     * Replaced by the server's list on each successful load, then handed to the adapter.
     */
    List<GoalieAvailableResponse.Data> goalieAvalilableList = new ArrayList<>();
    /**
     * Read from the shared preference manager. The request sends it with the game's schedule id.
     */
    String userId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen recreated after the process was killed has lost its game: it closes.
        if (Constant.goalieAvailableResponse == null) {
            finish();
            return;
        }
        // setContent must run before setListener, because setListener writes into the views it
        // finds. The request starts last, since doInBackground reads data and userId, which
        // setListener sets.
        setContentView(R.layout.activity_goalie_detail);
        setContent();
        setListener();
        try {
            new getGoalieAvailableList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContent() {
        txtCaliber = (TextView) findViewById(R.id.txtCaliber);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
        txtTeam = (TextView) findViewById(R.id.txtTeam);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtDate = (TextView) findViewById(R.id.txtDate);
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        selectGoalieLayout=(LinearLayout)findViewById(R.id.selectGoalieLayout);
        detailLayout=(LinearLayout)findViewById(R.id.detailLayout);
        // Only the goalie-selection section is shown here. The detail section stays hidden.
        detailLayout.setVisibility(View.GONE);
        selectGoalieLayout.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        try {
            data = Constant.goalieAvailableResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Exposes this instance to other code through the shared Constant holder. onDestroy
        // removes it again.
        Constant.feedbackDetailActivity = this;
        
        // Loads the stored user into the preference manager, so user_id must be read after this
        // call.
        Constant.preferenceManager.getUserData(this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            // Uses the average rating cached by the dashboard screen. If that cache is empty, the
            // exception is caught and the label keeps its layout text.
            rating.setText("Rating"
                            + "\n"
                            + Constant.dashBoardResponse.getData()
                            .getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // data is not null here, because onCreate closes the screen when the shared game is
        // missing.
        txtCaliber.setText(data.getCaliber() + " Caliber");
        txtTime.setText(data.getGame_duration() + " Minutes");
        txtTeam.setText("Team:  " + data.getTeam_name());
        String game_datetime= data.getGame_datetime();

        // Game time arrives in GMT and is shown in the device's time zone
        try {
            // Parses the combined timestamp as GMT. sdf1 is created with the device zone, so the
            // formatted text is local time. For example, 18:30:00 GMT on a device at GMT-5 shows
            // as 06:30 PM before the date suffix is added.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));


            // A null game_datetime makes parse throw. The outer catch absorbs that, and the
            // fallback below then runs.
            Date parsed = null;
            try {
                parsed = sdf.parse(game_datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }



            TimeZone tz = TimeZone.getDefault();
            sdf.setTimeZone(tz);
            SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
            String formattedDate = null;
            try {
                formattedDate = sdf1.format(parsed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If parsing failed, format(null) throws and is caught, so formattedDate stays null
            // and the date shows blank.
            txtDate.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fall back to the separate date and time fields
        if (game_datetime == null) {
            try {
                String datetime=data.getDate() + " " + data.getTime();
                // The separate fields use a 12-hour clock with an AM/PM marker, such as "07:15
                // PM", and are read as UTC.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));


                Date parsed = null;
                try {
                    parsed = sdf.parse(datetime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }



                TimeZone tz = TimeZone.getDefault();
                sdf.setTimeZone(tz);
                SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                String formattedDate = null;
                try {
                    formattedDate = sdf1.format(parsed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtDate.setText(formattedDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A click on topLayout stores the game back into the shared holder before opening the
        // rating screen, so that screen reads the same game.
        switch (v.getId()) {
            case R.id.rating:
                Constant.getRating(FeedbackDetailActivity.this);
                break;
            case R.id.txtBack:
                finish();
                break;
            case R.id.topLayout:
                Constant.goalieAvailableResponse = data;
                Intent intent = new Intent(FeedbackDetailActivity.this, FeedbackRatingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * On OK, the method dismisses the dialog, calls finishAct on the activity held in
     * Constant.goalieAvailableActivity, and then closes this screen.
     */
    public void AlertDialog(Context appcontext, String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(appcontext)
                .create();
        // Setting Dialog Title
        alertDialog.setTitle("Alert");
        // Setting Dialog Message
        alertDialog.setMessage(msg);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                Constant.goalieAvailableActivity.finishAct();
                finish();

            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the shared reference. Clearing it only when
        // it still points here keeps that newer registration in place.
        if (Constant.feedbackDetailActivity == this) {
            Constant.feedbackDetailActivity = null;
        }
    }


    /**
     * Loads the goalies picked for this game. A progress dialog is shown before the request and
     * dismissed on success or failure.
     */
    public class getGoalieAvailableList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(FeedbackDetailActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, FeedbackDetailActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();

            // The adapter and views are touched only on the UI thread.
            FeedbackDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String success = result.getSuccess();
                        // The server reports success with "1". Any other value shows the server's
                        // message instead of the list.
                        if (success.equalsIgnoreCase("1")) {
                            goalieAvalilableList = new ArrayList<GoalieAvailableResponse.Data>();
                            goalieAvalilableList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(FeedbackDetailActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            // The adapter gets the goalie list plus the game details from the same
                            // reply.
                            feedbackDetailsAdapter = new FeedbackDetailsAdapter(FeedbackDetailActivity.this, goalieAvalilableList,result.getGame_details());
                            recycleView.setAdapter(feedbackDetailsAdapter);
                            feedbackDetailsAdapter.notifyDataSetChanged();
                        } else {
                            Constant.AlertDialog(FeedbackDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            // Runs off the main thread and sends the game's schedule id and the current user id.
            return PetesFreshApiService.getInstance().customerSelectedGoalie(data.getSchedule_id(), userId);
        }
    }
}
