/*
 * Loads the customer's submitted games from the server and lists them, with shortcuts for rating,
 * promotion and sharing. onCreate starts the first load. onResume starts later ones once a handled
 * response has cleared flag, so coming back from goalie selection refreshes the list. Every
 * handled response replaces both lists and builds a new adapter over them. A tapped row reaches
 * onClick, which opens SelectGoalieActivity with "submitted" under the key "text".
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

import com.fenbero.coalie.Adapter.SubmittedAdapter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

/**
 * Lists the customer's submitted games using the history layout, and reloads the list when the
 * screen is resumed. A row opens goalie selection for that game.
 */
public class SubmittedActivity extends Activity implements View.OnClickListener {

    /**
     * All found in setContent from the history layout; rating shows the average rating and also
     * opens the rating action.
     */
    TextView txtPromotion, txtEasyShare, txtSocialShare, rating;
    ImageView txtBack;

    RecyclerView recycleView;
    SubmittedAdapter submittedAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * True until the first load has been handled, so onResume does not send it twice.
     */
    public boolean flag = true;

    /**
     * Replaced, not appended to, by each response, so only the latest load is shown.
     */
    List<GoalieAvailableResponse.Data> submittedList = new ArrayList<GoalieAvailableResponse.Data>();
    /**
     * Handed to the adapter with the list; the response handling never leaves it null.
     */
    ArrayList<String> last_interest_id = new ArrayList<String>();

    String userId;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setContent();
        setListener();

        try {
            // The first load; the onResume that follows onCreate skips loading because flag is
            // still true.
            new getSubmittedList().execute();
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

        prefs = getSharedPreferences(Constant.preferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        // SubmittedAdapter calls back onClick through this field.
        Constant.submittedActivity = SubmittedActivity.this;
        // Loads the stored user so that user_id below holds the saved id.
        Constant.preferenceManager.getUserData(SubmittedActivity.this);

        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If Constant.dashBoardResponse or its data is null, the exception is caught and the
            // label keeps its layout text.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rating: {
                Constant.getRating(this);
            }
            break;

            case R.id.txtBack: {
                finish();
            }
            break;

            case R.id.txtPromotion: {
                Constant.getPromotion(this);
            }
            break;

            case R.id.txtEasyShare: {
                Constant.sedn_SMS_ApkLink(SubmittedActivity.this);
            }
            break;

            case R.id.txtSocialShare: {
                Constant.shareSocial(this);
            }
            break;

            // The adapter has already set Constant.goalieAvailableResponse to the tapped game.
            case R.id.mainLayout: {
                Intent intent = new Intent(SubmittedActivity.this, SelectGoalieActivity.class);
                intent.putExtra("text", "submitted");
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flag is true only until the first response has been handled, which covers the onResume
        // that directly follows onCreate.
        if (!flag) {
            try {
                new getSubmittedList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showList() {
        // A new layout manager and adapter are built on every load, so the adapter always holds
        // the lists assigned just before the call.
        recycleView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(SubmittedActivity.this);
        recycleView.setLayoutManager(mLayoutManager);
        submittedAdapter = new SubmittedAdapter(SubmittedActivity.this, submittedList, last_interest_id);
        recycleView.setAdapter(submittedAdapter);
        submittedAdapter.notifyDataSetChanged();
    }

    public class getSubmittedList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(SubmittedActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, SubmittedActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            submittedList = result.getData();
                            // The adapter walks this list on every bind, so it must not be null.
                            last_interest_id = result.getLast_interest_id() != null
                                    ? result.getLast_interest_id() : new ArrayList<String>();
                            showList();
                        } else {
                            // An unsuccessful response empties both lists and redraws, so rows
                            // from an earlier load do not remain behind the message.
                            submittedList = new ArrayList<GoalieAvailableResponse.Data>();
                            last_interest_id = new ArrayList<String>();
                            showList();
                            Constant.AlertDialog(SubmittedActivity.this, result.getMessage());
                        }
                        // Cleared after either branch, so later resumes reload; onFailure and an
                        // exception thrown above leave flag as it was.
                        flag = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            // Asks for the list named by Constant.kCustomerAvailableGameList for the user id read
            // in setListener.
            return PetesFreshApiService.getInstance().getScheduledList(Constant.kCustomerAvailableGameList,
                    userId);
        }
    }
}
