/*
 * Shows the signed-in user's game history in a list, choosing a customer or goalie variant from
 * the stored user type. onCreate looks up the views, then setListener loads the user from the
 * shared preference manager, fills the rating and goalie tab counts from the cached dashboard
 * response, and sets field, which onCreate then reads to start one of two background tasks. Each
 * task shows a progress dialog, calls the API with the user id and "history", and on success binds
 * a fresh CustomerHistoryAdapter to the recycler view; otherwise it shows the server's message.
 * While alive, the activity is registered in Constant.historyActivity.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Adapter.CustomerHistoryAdapter;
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

/**
 * One OnClickListener, the activity itself, serves every clickable view and tells them apart by
 * view id in onClick.
 */
public class HistoryActivity extends Activity implements OnClickListener {

    RecyclerView.LayoutManager mLayoutManager;
    ImageView txtBack;
    TextView txtPromotion, txtEasyShare, txtSocialShare;
    /**
     * Holds "customer" or "goalie"; it is set in setListener and read in onCreate and setListener,
     * so setListener must run before those checks.
     */
    String field;
    RecyclerView recycleView;
    /**
     * Replaced as a whole by each successful load rather than appended to.
     */
    List<GoalieAvailableResponse.Data> historyList = new ArrayList<>();
    CustomerHistoryAdapter customerHistoryAdapter;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    TextView rating;
    LinearLayout topTabGoalie, topTab;
    TextView txtGameHistory, txtHistory, txtScheduled, txtAvailable;
    /**
     * Read from the preference manager in setListener and sent with both history requests.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // setContent must come first because setListener attaches listeners to and sets text on
        // the views it looks up; setListener must come before the check below because it decides
        // field.
        setContent();
        setListener();

        // Customers load the customer history endpoint; every other user type loads the goalie
        // history.
        if (field.equalsIgnoreCase("customer")) {
            try {
                new getHistoryList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                new getGoalieHistoryList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Every view used later is looked up here, so a view missing from activity_history would leave
     * its field null.
     */
    private void setContent() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        txtPromotion = (TextView) findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView) findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView) findViewById(R.id.txtSocialShare);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
        topTabGoalie = (LinearLayout) findViewById(R.id.topTabGoalie);
        topTab = (LinearLayout) findViewById(R.id.topTab);

        txtGameHistory = (TextView) findViewById(R.id.txtGameHistory);
        txtHistory = (TextView) findViewById(R.id.txtHistory);
        txtScheduled = (TextView) findViewById(R.id.txtScheduled);
        txtAvailable = (TextView) findViewById(R.id.txtAvailable);
    }

    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        txtHistory.setOnClickListener(this);
        txtScheduled.setOnClickListener(this);
        txtAvailable.setOnClickListener(this);
        // prefs and editor are opened here on the same preference file the PreferenceManager
        // names.
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME,
                Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Makes this instance reachable through a static field in Constant; onDestroy clears it
        // again.
        Constant.historyActivity = this;

        Constant.preferenceManager.getUserData(this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The rating comes from the cached dashboard response; if that response or its data is
            // absent, the exception is caught and the label keeps its layout text.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Constant.preferenceManager.getUserData(this);

            try {
                // Only a user_type of "1" means customer; any other value, such as "2", is treated
                // as goalie.
                if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                    field = "customer";
                } else {
                    field = "goalie";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Customers see topTab and no game history header, goalies see topTabGoalie with the
        // header and per-tab counts.
        if (field.equalsIgnoreCase("customer")) {
            topTabGoalie.setVisibility(View.GONE);
            topTab.setVisibility(View.VISIBLE);
            txtGameHistory.setVisibility(View.GONE);
        } else {
            topTabGoalie.setVisibility(View.VISIBLE);
            topTab.setVisibility(View.GONE);
            txtGameHistory.setVisibility(View.VISIBLE);

            try {
                // Each count is put in brackets on a second line, so a history count of 5 shows as
                // "History\n(5)".
                txtHistory.setText("History\n(" + Constant.dashBoardResponse.getData().getHistory() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                txtAvailable.setText("Available\n(" + Constant.dashBoardResponse.getData().getAvailabel() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                txtScheduled.setText("Scheduled\n(" + Constant.dashBoardResponse.getData().getSchedule() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void onClick(View v) {
        // Views with no case here, though registered, fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.txtBack:
                finish();
                break;
            case R.id.rating:
                Constant.getRating(this);
                break;
            case R.id.txtPromotion:
                Constant.getPromotion(this);
                break;
            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(this);
                break;
            case R.id.txtSocialShare:
                Constant.shareSocial(this);
                break;
            case R.id.txtHistory:
                try {
                    // Tapping the History tab reloads the goalie history, showing the dialog
                    // again.
                    new getGoalieHistoryList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the static reference if it still points at this instance, so a newer
        // HistoryActivity that registered itself is left in place.
        if (Constant.historyActivity == this) {
            Constant.historyActivity = null;
        }
    }


    /**
     * Loads the customer history; it runs on the background executor provided by BaseRestAsyncTask
     * and reports back through onSuccess or onFailure.
     */
    public class getHistoryList extends
            BaseRestAsyncTask<Void, GoalieAvailableResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(HistoryActivity.this);
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(
                final Void... params) {
            // Runs off the main thread; the endpoint constant, the user id and the fixed "history"
            // value form the request.
            return PetesFreshApiService
                    .getInstance()
                    .getHistoryList(Constant.kCustomerHistoryGameList,
                            userId, "history");
        }

        /**
         * The dialog is dismissed before the error is shown so the error is not hidden behind the
         * progress dialog.
         */
        @Override
        public void onFailure(final RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, HistoryActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            // View changes are posted to the main thread because the recycler view may only be
            // touched there.
            HistoryActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // A success value of "1" means the data list is usable; any other value
                        // shows the server's message instead, and a null result or field lands in
                        // the catch below.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            historyList = new ArrayList<>();
                            // historyList ends up holding the response's own list, which the
                            // adapter below receives.
                            historyList = result.getData();
                            recycleView.setHasFixedSize(true);
                            // A new layout manager and adapter are built on every load, so a
                            // reload fully replaces the previous list.
                            mLayoutManager = new LinearLayoutManager(HistoryActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            // The "customer" argument selects the adapter's customer rendering
                            // mode.
                            customerHistoryAdapter = new CustomerHistoryAdapter(HistoryActivity.this, historyList, "customer");
                            recycleView.setAdapter(customerHistoryAdapter);
                            customerHistoryAdapter.notifyDataSetChanged();

                        } else {
                            Constant.AlertDialog(HistoryActivity.this,
                                    result.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    /**
     * Same flow as getHistoryList, differing only in the endpoint constant, the API method called
     * and the "goalie" adapter mode.
     */
    public class getGoalieHistoryList extends
            BaseRestAsyncTask<Void, GoalieAvailableResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(HistoryActivity.this);
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(
                final Void... params) {
            // Runs off the main thread and requests the goalie history for the same user id with
            // the fixed "history" value.
            return PetesFreshApiService
                    .getInstance()
                    .getGoalieHistoryList(Constant.kGoalieHistoryGameList,
                            userId, "history");
        }

        @Override
        public void onFailure(final RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, HistoryActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            HistoryActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        // As in the customer task, only a success of "1" binds the list; otherwise
                        // the message is shown in an alert.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            historyList = new ArrayList<>();
                            historyList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(HistoryActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            // The "goalie" argument makes the same adapter class render rows in
                            // its goalie mode.
                            customerHistoryAdapter = new CustomerHistoryAdapter(HistoryActivity.this, historyList, "goalie");
                            recycleView.setAdapter(customerHistoryAdapter);
                            customerHistoryAdapter.notifyDataSetChanged();

                        } else {
                            Constant.AlertDialog(HistoryActivity.this,
                                    result.getMessage());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }


}
