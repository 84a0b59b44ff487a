/*
 * Shows the list of goalies available for the next game and reloads it on request. onCreate binds
 * the views and click handlers and reads the signed-in user's id. It then starts
 * getGoalieAvailableList, which calls the API with Constant.kGoalieListForNextGame and that id,
 * and on success installs a new adapter over the returned rows. The instance stores itself in
 * Constant.goalieAvailableActivity so another screen can call finishAct to fetch again, and
 * onDestroy clears that slot. Each load that reports success also copies the response's game
 * details into Constant.game_details, where the detail screen reads them.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class GoalieAvailableNextGameActivity extends Activity implements View.OnClickListener {

    ImageView txtBack;
    GoalieAvailableAdapter goalieAvailableAdapter;
    /**
     * Replaced, not mutated, on each load: every response swaps in a new list and a new adapter.
     */
    List<GoalieAvailableResponse.Data> goalieAvalilableList = new ArrayList<>();

    RecyclerView recycleView;
    RecyclerView.LayoutManager mLayoutManager;
    TextView rating, txtPromotion, txtEasyShare, txtSocialShare;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setContent();
        // setListener must run before the fetch starts, because it fills userId, which
        // doInBackground sends with the request.
        setListener();

        try {
            new getGoalieAvailableList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContent() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        txtPromotion = (TextView) findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView) findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView) findViewById(R.id.txtSocialShare);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
    }

    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        // Static slot through which the detail screen reaches this instance to trigger a reload;
        // cleared in onDestroy.
        Constant.goalieAvailableActivity = GoalieAvailableNextGameActivity.this;
        // getUserData loads the stored user fields into Constant.preferenceManager before user_id
        // is read; if reading fails, userId stays null and the request is sent with null.
        Constant.preferenceManager.getUserData(GoalieAvailableNextGameActivity.this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The average rating comes from the dashboard response cached in Constant; if that has
            // not been loaded, the exception is caught and the label keeps its layout text.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the promotion, share and rating actions are delegated to Constant
        // helpers with this activity as context.
        switch (view.getId()) {
            case R.id.mainLayout:
                startActivity(new Intent(GoalieAvailableNextGameActivity.this, AvailableGoalieDetailActivity.class));
                break;

            case R.id.txtPromotion:
                Constant.getPromotion(GoalieAvailableNextGameActivity.this);
                break;

            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(GoalieAvailableNextGameActivity.this);
                break;

            case R.id.txtSocialShare:
                Constant.shareSocial(GoalieAvailableNextGameActivity.this);
                break;

            case R.id.txtBack:
                finish();
                break;

            case R.id.topLayout:
                startActivity(new Intent(GoalieAvailableNextGameActivity.this, GoalieDetailActivity.class));
                break;

            case R.id.rating:
                Constant.getRating(GoalieAvailableNextGameActivity.this);
                break;
        }
    }

    /**
     * One-shot fetch of the list: onPreExecute shows the shared progress dialog, and both
     * onFailure and onSuccess dismiss it before reporting the error or updating the list.
     */
    public class getGoalieAvailableList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(GoalieAvailableNextGameActivity.this);
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            return PetesFreshApiService.getInstance().getGoalieAvailable(Constant.kGoalieListForNextGame, userId);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableNextGameActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            // Adapter and RecyclerView changes are posted to the main thread so they run there
            // whichever thread delivers the callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only a success value of "1", case-insensitive, fills the list; any other
                        // value shows an empty list plus the server message, and a null success
                        // value throws into the catch, leaving the screen as it was.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            goalieAvalilableList = new ArrayList<>();
                            goalieAvalilableList = result.getData();
                            // Shared with GoalieDetailActivity, which reads these game details for
                            // the chosen goalie.
                            Constant.game_details = result.getGame_details();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableNextGameActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            goalieAvailableAdapter = new GoalieAvailableAdapter(GoalieAvailableNextGameActivity.this, goalieAvalilableList, result.getGame_details());
                            recycleView.setAdapter(goalieAvailableAdapter);
                            goalieAvailableAdapter.notifyDataSetChanged();
                        } else {
                            // An empty adapter is installed so rows from an earlier load disappear
                            // before the message is shown.
                            goalieAvalilableList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableNextGameActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            goalieAvailableAdapter = new GoalieAvailableAdapter(GoalieAvailableNextGameActivity.this, goalieAvalilableList, result.getGame_details());
                            recycleView.setAdapter(goalieAvailableAdapter);
                            goalieAvailableAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(GoalieAvailableNextGameActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Starts a fresh fetch so the list reflects a choice made on the detail screen; it does not
     * close this activity.
     */
    public void finishAct() {
        try {
            new getGoalieAvailableList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's registration from being cleared when an
        // older one is destroyed.
        if (Constant.goalieAvailableActivity == this) {
            Constant.goalieAvailableActivity = null;
        }
    }

}
