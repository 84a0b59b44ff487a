/*
 * Shows the game held in Constant.goalieAvailableResponse and loads the goalies for it into a
 * RecyclerView. setListener copies that game into data and Constant.historyData and registers this
 * screen in Constant.selectGoalieActivity. It then fills the caliber, duration, team and rating
 * labels and converts the game time from GMT or UTC to the device zone. The intent extra "text"
 * picks the request: "submitted" runs getAvailableGoalie and "schedule" runs
 * getGoalieAvailableList, both keyed by the game's schedule id, while any other value loads
 * nothing. Each task shows a progress dialog and dismisses it on success or failure, and on a
 * success code of "1" it binds the returned goalies and game details to a GoalieAvailableAdapter.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Adapter.GoalieAvailableAdapter;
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

public class SelectGoalieActivity extends Activity implements View.OnClickListener {

    TextView txtCaliber,rating,txtTeam,txtTime,txtDate;
    ImageView txtBack;
    LinearLayout selectGoalieLayout,detailLayout;
    RecyclerView recycleView;
    GoalieAvailableAdapter goalieAvailableAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Reassigned to the response's list on each success, then handed to a new adapter.
     */
    List<GoalieAvailableResponse.Data> goalieAvalilableList = new ArrayList<>();
    GoalieAvailableResponse.Data data;
    String flag = "";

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
        setContentView(R.layout.activity_goalie_detail);
        setContent();
        setListener();
    }

    /**
     * Initialize activity
     */
    private void setContent(){
        txtCaliber =(TextView)findViewById(R.id.txtCaliber);
        txtBack =(ImageView)findViewById(R.id.txtBack);
        rating =(TextView)findViewById(R.id.rating);
        txtTeam =(TextView)findViewById(R.id.txtTeam);
        txtTime =(TextView)findViewById(R.id.txtTime);
        txtDate =(TextView)findViewById(R.id.txtDate);
        recycleView =(RecyclerView) findViewById(R.id.recycleView);
        selectGoalieLayout = (LinearLayout)findViewById(R.id.selectGoalieLayout);
        detailLayout = (LinearLayout)findViewById(R.id.detailLayout);
    }

    /**
     * Set in setListener and sent only by getGoalieAvailableList's request.
     */
    String userId;
    /**
     * Set listener and other methods for activity
     */
    private void setListener(){
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        selectGoalieLayout.setVisibility(View.VISIBLE);
        // Only the selection layout is shown on this screen; the detail layout stays hidden.
        detailLayout.setVisibility(View.GONE);

        try {
            data = Constant.goalieAvailableResponse;
        }catch (Exception e){e.printStackTrace();}

        try {
            // Publishes the same game object as Constant.historyData.
            Constant.historyData = data;
        }catch (Exception e){e.printStackTrace();}

        try {
            flag = getIntent().getStringExtra("text");
        }catch (Exception e){e.printStackTrace();}
        // getUserData is called before the static PreferenceManager.user_id is read, and that
        // order holds for the id later sent by getGoalieAvailableList.
        Constant.preferenceManager.getUserData(SelectGoalieActivity.this);
        try {
            userId = PreferenceManager.user_id;
        } catch (Exception e) {e.printStackTrace();}

        // Matching ignores case, so SUBMITTED or Schedule pick the same tasks. Any other value
        // starts neither task, and the list stays empty.
        if(flag.equalsIgnoreCase("submitted")){
            try {
                new getAvailableGoalie().execute();
            }catch (Exception e){e.printStackTrace();}
        }else if(flag.equalsIgnoreCase("schedule")){
            try {
                new getGoalieAvailableList().execute();
            }catch (Exception e){e.printStackTrace();}
        }

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME,MODE_PRIVATE);
        editor = prefs.edit();

        // Stored in a static field so code elsewhere can reach this screen. onDestroy clears it
        // only while it still points here.
        Constant.selectGoalieActivity = SelectGoalieActivity.this;
        try {
            // The rating label needs Constant.dashBoardResponse. If it or its data is missing, the
            // exception is caught and the label keeps its layout text.
            rating.setText("Rating\n"+Constant.dashBoardResponse.getData().getAvg_rating());
        }catch (Exception e){e.printStackTrace();}

        txtCaliber.setText(data.getCaliber()+" Caliber");
        txtTime.setText(data.getGame_duration()+" Minutes");
        txtTeam.setText("Team:  "+data.getTeam_name());

        // game_datetime is parsed as GMT in yyyy-MM-dd HH:mm:ss and printed by sdf, which uses the
        // device zone. A stored 18:30:00 becomes 01:30 PM on a device at GMT-5.
        String dateTime = data.getGame_datetime();
        Date parsed = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // A ParseException leaves parsed null. Formatting null then throws, the inner
                // catch absorbs it, and display stays null.
                parsed = format.parse(dateTime);
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            // This changes only format after parsing; sdf is a separate object that already uses
            // the default zone.
            format.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
            String display = null;
            try {
                display = sdf.format(parsed);
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtDate.setText(display);
        }catch (Exception e){e.printStackTrace();}

        // With no game_datetime the block above can produce no date, so the label is rebuilt from
        // the separate date and 12-hour time fields.
        if(dateTime==null){
            // Date & time
            try {
                String dateTime1 = data.getDate()+" "+data.getTime();
                // Parsed as UTC with a 12-hour clock and an AM/PM marker, so a time of 06:30 PM
                // UTC shows as 01:30 PM at GMT-5.
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                format1.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date parsed1 = null;
                try {
                    parsed1 = format1.parse(dateTime1);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                format1.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat sdf1 = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a");
                String display1 = null;
                try {
                    display1 = sdf1.format(parsed1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                txtDate.setText(display1);


            }catch (Exception e){e.printStackTrace();}

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtBack:
                finish();
                break;
            case R.id.rating:
                Constant.getRating(SelectGoalieActivity.this);
                break;
            case R.id.topLayout:
                startActivity(new Intent(SelectGoalieActivity.this, GoalieDetailActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance from unsetting a newer one that has already
        // registered itself.
        if (Constant.selectGoalieActivity == this) {
            Constant.selectGoalieActivity = null;
        }
    }


    /**
     * Loads the goalies for the game's schedule id alone. Unlike getGoalieAvailableList, it also
     * stores the returned game details in Constant.game_details.
     */
    public class getAvailableGoalie extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        String approvalStatus ="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(SelectGoalieActivity.this);
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Reads data on the background thread; setListener assigns data before it starts this
            // task.
            String schedule_id = data.getSchedule_id();
            return PetesFreshApiService.getInstance().getSelectGoalieAvailable(schedule_id);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            // runOnUiThread keeps the view updates on the main thread, whatever thread calls
            // onSuccess.
            SelectGoalieActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // A success value other than "1" shows the server message instead. A null
                        // result or success field throws, and the exception is only printed.
                        if (result.getSuccess().equalsIgnoreCase("1")) {

                            goalieAvalilableList = new ArrayList<>();
                            goalieAvalilableList = result.getData();
                            // A new LinearLayoutManager is set on every success before the
                            // adapter, so the RecyclerView has a layout manager when items are
                            // bound.
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(SelectGoalieActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            Constant.game_details = result.getGame_details();
                            GoalieAvailableResponse.Game_details details = result.getGame_details();
                            goalieAvailableAdapter = new GoalieAvailableAdapter(SelectGoalieActivity.this, goalieAvalilableList,details);
                            recycleView.setAdapter(goalieAvailableAdapter);
                            goalieAvailableAdapter.notifyDataSetChanged();
                        }
                        else {
                            Constant.AlertDialog(SelectGoalieActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            // Closes the progress dialog opened in onPreExecute, then reports the Retrofit error
            // through Constant.showError.
            Constant.dismissDialog();
            Constant.showError(error,SelectGoalieActivity.this);
        }
    }


    /**
     * Follows the same flow as getAvailableGoalie, but the request also carries userId, and the
     * game details go only to the adapter.
     */
    public class getGoalieAvailableList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(SelectGoalieActivity.this);
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            String schedule_id = data.getSchedule_id();

            return PetesFreshApiService.getInstance().customerSelectedGoalie(schedule_id,userId);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            SelectGoalieActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {

                            goalieAvalilableList = new ArrayList<>();
                            goalieAvalilableList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(SelectGoalieActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);

                            GoalieAvailableResponse.Game_details details = result.getGame_details();
                            goalieAvailableAdapter = new GoalieAvailableAdapter(SelectGoalieActivity.this, goalieAvalilableList,details);
                            recycleView.setAdapter(goalieAvailableAdapter);
                            goalieAvailableAdapter.notifyDataSetChanged();
                        }
                        else {
                            Constant.AlertDialog(SelectGoalieActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error,SelectGoalieActivity.this);
        }
    }
}
