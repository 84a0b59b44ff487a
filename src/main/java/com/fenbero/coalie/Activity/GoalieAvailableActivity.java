/*
 * Shows one list of games for the signed-in user in a single RecyclerView, chosen by the
 * "Available" intent extra: available, scheduled, rink check-in, history, canceled, feedback or
 * earning history. onCreate binds the views, then setListener reads the user from
 * Constant.preferenceManager, picks the customer or goalie tab bar and starts the inner task that
 * matches the extra. Each task shows a progress dialog, calls the API service in doInBackground
 * with userId, and on success replaces the adapter with one over the returned rows, or with an
 * empty one followed by an alert. Tab clicks and onResume rerun the same tasks, and the shared
 * flag field keeps onResume from reloading while a load is pending or after one has failed.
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

import com.fenbero.coalie.Adapter.AvailableAdapter;
import com.fenbero.coalie.Adapter.CanceledAdapter;
import com.fenbero.coalie.Adapter.CustomerHistoryAdapter;
import com.fenbero.coalie.Adapter.EarnHistoryAdapter;
import com.fenbero.coalie.Adapter.FeedbackGoalieAdapter;
import com.fenbero.coalie.Adapter.GoalieAvailableAdapter;
import com.fenbero.coalie.Adapter.RinkCheckInAdapter;
import com.fenbero.coalie.Adapter.ScheduledAdapter;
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
 * Serves as the single click listener for the rating, back, share, promotion and tab views
 * registered in setListener; the inner task classes read and write its fields directly, so all
 * list state lives here.
 */
public class GoalieAvailableActivity extends Activity implements View.OnClickListener {
    RecyclerView recycleView;
    RecyclerView.LayoutManager mLayoutManager;
    TextView txtPromotion;
    TextView txtEasyShare;
    TextView txtSocialShare;
    ImageView txtBack;
    TextView rating;
    TextView txtGameHistory;
    LinearLayout topTab, topTabGoalie;
    TextView txtHistory, txtScheduled, txtAvailable;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    GoalieAvailableAdapter goalieAvailableAdapter;
    /**
     * Rows from the last available-games load. Each load replaces the reference rather than
     * appending, and the list is handed straight to a new AvailableAdapter.
     */
    List<GoalieAvailableResponse.Data> goalieAvalilableList = new ArrayList<>();
    AvailableAdapter availableAdapter;
    ScheduledAdapter scheduledAdapter;
    CanceledAdapter canceledAdapter;
    CustomerHistoryAdapter customerHistoryAdapter;
    FeedbackGoalieAdapter feedbackGoalieAdapter;
    RinkCheckInAdapter rinkCheckInAdapter;
    EarnHistoryAdapter earnHistoryAdapter;
    /**
     * Current list mode. It starts from the intent extra and is overwritten by tab clicks; every
     * comparison is case-insensitive, so "History" set by a click matches the "history" branch in
     * onResume.
     */
    String Available = "";
    /**
     * Shared by the scheduled and rink check-in tasks, which call the same endpoint; whichever
     * finished last owns the contents.
     */
    List<GoalieAvailableResponse.Data> scheduledList = new ArrayList<>();
    /**
     * Shared by the history, feedback and earning-history tasks; each successful load replaces it
     * with its own rows.
     */
    List<GoalieAvailableResponse.Data> historyList = new ArrayList<>();
    List<GoalieAvailableResponse.Data> canceledList = new ArrayList<>();
    /**
     * userId comes from Constant.preferenceManager and is sent with every request; field is
     * "customer" or "goalie", derived from user_type, and picks the tab bar and is passed to the
     * earning-history request.
     */
    String userId, field;
    /**
     * True from a task's onPreExecute until its UI update finishes. Starting true means the first
     * onResume right after onCreate does not repeat the load setListener already started; a failed
     * load leaves it true, so onResume will not reload until a later load succeeds.
     */
    public boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // setContent must run first: setListener uses the bound views and the Available value read
        // from the intent.
        setContent();
        setListener();

    }

    private void setContent() {
        recycleView = findViewById(R.id.recycleView);
        txtPromotion = findViewById(R.id.txtPromotion);
        txtEasyShare = findViewById(R.id.txtEasyShare);
        txtSocialShare = findViewById(R.id.txtSocialShare);
        txtBack = findViewById(R.id.txtBack);
        rating = findViewById(R.id.rating);
        txtGameHistory = findViewById(R.id.txtGameHistory);
        topTab = findViewById(R.id.topTab);
        topTabGoalie = findViewById(R.id.topTabGoalie);
        txtHistory = findViewById(R.id.txtHistory);
        txtScheduled = findViewById(R.id.txtScheduled);
        txtAvailable = findViewById(R.id.txtAvailable);
        // The heading view is made visible here; its text is set later by whichever list mode is
        // chosen.
        txtGameHistory.setVisibility(View.VISIBLE);
        try {
            // The extra decides which task setListener starts; any exception is printed and
            // Available keeps its initial value.
            Available = getIntent().getStringExtra("Available");
        } catch (Exception e) {
            e.printStackTrace();
        }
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

        // Preferences are opened under PreferenceManager.PREF_NAME in private mode.
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        // Publishes this instance through a static field of Constant, cleared in onDestroy.
        Constant.availableActivity = this;
        // Loads the stored user into Constant.preferenceManager's fields so user_id can be read on
        // the next lines.
        Constant.preferenceManager.getUserData(GoalieAvailableActivity.this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Shows the average rating from the dashboard response held in Constant; if that
            // response or its data is missing, the exception is printed and the label keeps its
            // layout text.
            rating.setText("Rating" + "\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // Reloads the user data before reading user_type, so the type comes from the same
            // stored user as userId.
            Constant.preferenceManager.getUserData(this);
            String user_type = null;
            try {
                user_type = Constant.preferenceManager.user_type;
                // A user_type of "1" gives "customer"; any other value, for example "2", gives
                // "goalie".
                if (user_type.equalsIgnoreCase("1")) {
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

        // Customers see topTab and goalies see topTabGoalie; only the goalie bar gets counts on
        // its tabs.
        if (field.equalsIgnoreCase("customer")) {
            topTabGoalie.setVisibility(View.GONE);
            topTab.setVisibility(View.VISIBLE);


        } else {
            topTabGoalie.setVisibility(View.VISIBLE);
            topTab.setVisibility(View.GONE);

            try {
                // Produces a two-line label such as "History\n(5)" from the dashboard count. Each
                // label has its own try block, so a failure on one leaves the other two set.
                txtHistory.setText("History" + "\n" + "(" + Constant.dashBoardResponse.getData().getHistory() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                txtAvailable.setText("Available" + "\n" + "(" + Constant.dashBoardResponse.getData().getAvailabel() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                txtScheduled.setText("Scheduled" + "\n" + "(" + Constant.dashBoardResponse.getData().getSchedule() + ")");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Dispatches on the mode: each branch sets the heading and starts one task. A value
        // matching no branch starts no task, so the list stays empty.
        if (Available.equalsIgnoreCase("available")) {
            txtGameHistory.setText("Available Games");
            try {
                new getGoalieAvailableList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Available.equalsIgnoreCase("Scheduled")) {
            txtGameHistory.setText("Scheduled Games");
            try {
                new getSchduledList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Available.equalsIgnoreCase("rinkCheckin")) {
            // Rink check-in reuses the "Scheduled Games" heading but loads through
            // getRinkCheckInList, which shows a different adapter.
            txtGameHistory.setText("Scheduled Games");
            try {
                new getRinkCheckInList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Available.equalsIgnoreCase("history")) {
            txtGameHistory.setText("Game History");
            try {
                new getGoalieHistoryList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Available.equalsIgnoreCase("canceled")) {
            txtGameHistory.setText("Canceled Games");
            try {
                new getGoalieCanceledList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Available.equalsIgnoreCase("feedback")) {
            txtGameHistory.setText("Customer Feedback");
            try {
                new getFeedBackGoalieList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (Available.equalsIgnoreCase("earnHistory")) {
            // This heading is provisional; a successful earnings load replaces it with one that
            // includes the total.
            txtGameHistory.setText("Earning History");
            try {
                new getEarningHistoryList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onClick(View v) {
        // Tab cases set Available as well as starting a load, so a later onResume reloads the tab
        // the user last picked.
        switch (v.getId()) {
            case R.id.topLayout:
                startActivity(new Intent(this, GoalieDetailActivity.class));
                break;
            case R.id.rating:
                // Rating, promotion and both share actions are delegated to static helpers on
                // Constant with this activity as context.
                Constant.getRating(GoalieAvailableActivity.this);
                break;
            case R.id.mainLayout:
                startActivity(new Intent(this, AvailableGoalieDetailActivity.class));
                break;
            case R.id.txtBack:
                finish();
                break;
            case R.id.txtPromotion:
                Constant.getPromotion(GoalieAvailableActivity.this);
                break;
            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(GoalieAvailableActivity.this);
                break;
            case R.id.txtSocialShare:
                Constant.shareSocial(GoalieAvailableActivity.this);
                break;
            case R.id.txtHistory:
                txtGameHistory.setText("Game History");
                // Written as "History", which the case-insensitive checks in onResume still match
                // to the history branch.
                Available = "History";
                try {
                    new getGoalieHistoryList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtScheduled:
                txtGameHistory.setText("Scheduled Games");
                Available = "Scheduled";
                try {
                    new getSchduledList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtAvailable:
                txtGameHistory.setText("Available Games");
                Available = "Available";
                try {
                    new getGoalieAvailableList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Public entry point that reloads available games whatever mode is current; it does not change
     * Available or the heading.
     */
    public void finishAct() {
        try {
            new getGoalieAvailableList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only once a previous load has finished successfully, as when returning from
        // another screen, and not while one is still pending.
        if (!flag) {
            // Mirrors the dispatch in setListener with the same headings, so a resumed screen
            // shows the same mode it had before.
            if (Available.equalsIgnoreCase("available")) {
                txtGameHistory.setText("Available Games");
                try {
                    new getGoalieAvailableList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Available.equalsIgnoreCase("Scheduled")) {
                txtGameHistory.setText("Scheduled Games");
                try {
                    new getSchduledList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Available.equalsIgnoreCase("history")) {
                txtGameHistory.setText("Game History");
                try {
                    new getGoalieHistoryList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Available.equalsIgnoreCase("canceled")) {
                txtGameHistory.setText("Canceled Games");
                try {
                    new getGoalieCanceledList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Available.equalsIgnoreCase("feedback")) {
                txtGameHistory.setText("Customer Feedback");
                try {
                    new getFeedBackGoalieList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Available.equalsIgnoreCase("rinkCheckin")) {
                txtGameHistory.setText("Scheduled Games");
                try {
                    new getRinkCheckInList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Available.equalsIgnoreCase("earnHistory")) {
                txtGameHistory.setText("Earning History");
                try {
                    new getEarningHistoryList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have taken the field.
        if (Constant.availableActivity == this) {
            Constant.availableActivity = null;
        }
    }

    /*  ----------- API CALL -----------  */

    public class getGoalieAvailableList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
            Constant.showDialog(GoalieAvailableActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            // The dialog is dismissed first, then the list update is posted with runOnUiThread so
            // the RecyclerView is changed on the main thread.
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only a success value of "1" counts as success; a null result or success
                        // value throws, is printed, and flag is still reset below.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            goalieAvalilableList = new ArrayList<>();
                            goalieAvalilableList = result.getData();
                            // A new layout manager and adapter are built on every load, which
                            // resets the scroll position to the top.
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            availableAdapter = new AvailableAdapter(GoalieAvailableActivity.this, goalieAvalilableList);
                            recycleView.setAdapter(availableAdapter);
                            availableAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-success reply the old rows are replaced with an empty
                            // adapter before the server message is shown in an alert.
                            goalieAvalilableList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            availableAdapter = new AvailableAdapter(GoalieAvailableActivity.this, goalieAvalilableList);
                            recycleView.setAdapter(availableAdapter);
                            availableAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(GoalieAvailableActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reset outside the try so that even a failed UI update lets the next onResume
                    // reload.
                    flag = false;
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Sends the available-games endpoint key from Constant together with userId.
            return PetesFreshApiService.getInstance().getGoalieAvailable(Constant.kGoalieAvailableGameList, userId);
        }
    }

    public class getGoalieHistoryList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
            Constant.showDialog(GoalieAvailableActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            historyList = new ArrayList<>();
                            historyList = result.getData();
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            // The third argument "goalie" is passed to the adapter for this
                            // screen's history list.
                            customerHistoryAdapter = new CustomerHistoryAdapter(GoalieAvailableActivity.this, historyList, "goalie");
                            recycleView.setAdapter(customerHistoryAdapter);
                            customerHistoryAdapter.notifyDataSetChanged();
                        } else {
                            historyList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            customerHistoryAdapter = new CustomerHistoryAdapter(GoalieAvailableActivity.this, historyList, "goalie");
                            recycleView.setAdapter(customerHistoryAdapter);
                            customerHistoryAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(GoalieAvailableActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Unlike the other calls, this one adds a "history" argument after userId.
            return PetesFreshApiService.getInstance().getGoalieHistoryList(Constant.kGoalieHistoryGameList, userId, "history");
        }
    }


    public class getSchduledList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
            Constant.showDialog(GoalieAvailableActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            scheduledList = new ArrayList<>();
                            scheduledList = result.getData();
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            scheduledAdapter = new ScheduledAdapter(GoalieAvailableActivity.this, scheduledList);
                            recycleView.setAdapter(scheduledAdapter);
                            scheduledAdapter.notifyDataSetChanged();
                        } else {
                            scheduledList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            scheduledAdapter = new ScheduledAdapter(GoalieAvailableActivity.this, scheduledList);
                            recycleView.setAdapter(scheduledAdapter);
                            scheduledAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(GoalieAvailableActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Same request as the rink check-in task; the two differ only in the adapter that
            // displays the rows.
            return PetesFreshApiService.getInstance().getScheduledList(Constant.kGoalieScheduledGameList, userId);
        }
    }

    public class getRinkCheckInList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
            Constant.showDialog(GoalieAvailableActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            scheduledList = new ArrayList<>();
                            scheduledList = result.getData();
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            // Shows the scheduled-games rows through RinkCheckInAdapter instead of
                            // ScheduledAdapter.
                            rinkCheckInAdapter = new RinkCheckInAdapter(GoalieAvailableActivity.this, scheduledList);
                            recycleView.setAdapter(rinkCheckInAdapter);
                            rinkCheckInAdapter.notifyDataSetChanged();
                        } else {
                            scheduledList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            rinkCheckInAdapter = new RinkCheckInAdapter(GoalieAvailableActivity.this, scheduledList);
                            recycleView.setAdapter(rinkCheckInAdapter);
                            rinkCheckInAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(GoalieAvailableActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            return PetesFreshApiService.getInstance().getScheduledList(Constant.kGoalieScheduledGameList, userId);
        }
    }


    public class getGoalieCanceledList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
            Constant.showDialog(GoalieAvailableActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            canceledList = new ArrayList<>();
                            canceledList = result.getData();
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            canceledAdapter = new CanceledAdapter(GoalieAvailableActivity.this, canceledList);
                            recycleView.setAdapter(canceledAdapter);
                            canceledAdapter.notifyDataSetChanged();
                        } else {
                            canceledList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            canceledAdapter = new CanceledAdapter(GoalieAvailableActivity.this, canceledList);
                            recycleView.setAdapter(canceledAdapter);
                            canceledAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(GoalieAvailableActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Sends the canceled-games endpoint key with userId; the rows go to CanceledAdapter.
            return PetesFreshApiService.getInstance().getCanceledList(Constant.kGoalieCanceledGameList, userId);
        }
    }

    public class getFeedBackGoalieList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
            Constant.showDialog(GoalieAvailableActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            historyList = new ArrayList<>();
                            historyList = result.getData();
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            feedbackGoalieAdapter = new FeedbackGoalieAdapter(GoalieAvailableActivity.this, historyList);
                            recycleView.setAdapter(feedbackGoalieAdapter);
                            feedbackGoalieAdapter.notifyDataSetChanged();
                        } else {
                            historyList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);

                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            feedbackGoalieAdapter = new FeedbackGoalieAdapter(GoalieAvailableActivity.this, historyList);
                            recycleView.setAdapter(feedbackGoalieAdapter);
                            feedbackGoalieAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(GoalieAvailableActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Sends the feedback endpoint key with userId; the rows reuse historyList and go to
            // FeedbackGoalieAdapter.
            return PetesFreshApiService.getInstance().getFeedbackList(Constant.kGoalieFeedbackGameList, userId);
        }
    }

    public class getEarningHistoryList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
            Constant.showDialog(GoalieAvailableActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GoalieAvailableActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            historyList = new ArrayList<>();
                            historyList = result.getData();
                            // Totals are summed as whole numbers from the string fields
                            // game_payment and goalie_cut. For two rows paying "50" and "40" with
                            // cuts "10" and "5", payment is 90, getCut is 15 and the heading shows
                            // "Earning History - Total 75$".
                            int payment = 0;
                            int getCut = 0;
                            try {
                                // The catch is outside the loop, so the first row whose value
                                // fails to parse ends the summing, and the total covers only the
                                // rows before it; an empty list leaves both sums at 0.
                                for (int i = 0; i < historyList.size(); i++) {
                                    int gamePayment = Integer.parseInt(historyList.get(i).getGame_payment());
                                    payment = payment + gamePayment;
                                    int goalieCut = Integer.parseInt(historyList.get(i).getGoalie_cut());

                                    getCut = getCut + goalieCut;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The shown total is the payments minus the goalie cuts, not the cut
                            // sum alone.
                            int finalAmount = payment - getCut;
                            try {
                                // Replaces the provisional heading set when the earnings mode was
                                // chosen.
                                txtGameHistory.setText("Earning History" + " - " + "Total " + finalAmount + "$");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            earnHistoryAdapter = new EarnHistoryAdapter(GoalieAvailableActivity.this, historyList);
                            recycleView.setAdapter(earnHistoryAdapter);
                            earnHistoryAdapter.notifyDataSetChanged();

                        } else {
                            historyList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(GoalieAvailableActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            earnHistoryAdapter = new EarnHistoryAdapter(GoalieAvailableActivity.this, historyList);
                            recycleView.setAdapter(earnHistoryAdapter);
                            earnHistoryAdapter.notifyDataSetChanged();

                            Constant.AlertDialog(GoalieAvailableActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    flag = false;
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Unlike the other calls, this passes userId and field ("customer" or "goalie") rather
            // than an endpoint key from Constant.
            return PetesFreshApiService.getInstance().getEarningHistory(userId, field);
        }
    }
}
