/*
 * Lists the signed-in user's outstanding payments in a RecyclerView. setListener loads the stored
 * user data, takes the user id, and sets the request field to "customer" when user_type is "1" and
 * to "goalie" otherwise. Only after that does onCreate start getOutstandingPaymentList, whose
 * request uses both values. The task shows the shared progress dialog and, on success, builds a
 * new adapter over the returned list. While it is alive, the instance is published in
 * Constant.outStandingPaymentActivity.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Adapter.OutStandinnPaymentAdapter;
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

public class OutStandingPaymentActivity extends Activity implements View.OnClickListener {
    ImageView txtBack;
    TextView rating, txtTitle;
    RecyclerView recycleView;
    OutStandinnPaymentAdapter outStandinnPaymentAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    List<GoalieAvailableResponse.Data> paymentList = new ArrayList<>();
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Both are set in setListener and read by doInBackground, so they must be filled before the
     * task is executed.
     */
    String userId, field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_payment);

        setContent();
        setListener();

        try {
            // Runs after setListener so that userId and field already hold the values the request
            // sends.
            new getOutstandingPaymentList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContent() {
        recycleView = findViewById(R.id.recycleView);
        txtBack = findViewById(R.id.txtBack);
        rating = findViewById(R.id.rating);
        txtTitle = findViewById(R.id.txtTitle);
    }

    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();

        // Registers this instance in static state so other code can reach it. It is overwritten
        // each time the activity is created and cleared when it is destroyed.
        Constant.outStandingPaymentActivity = this;

        // Loads the stored user into Constant.preferenceManager; user_id and user_type are read
        // from it straight after.
        Constant.preferenceManager.getUserData(this);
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
        try {
            // If user_type is null, the exception is caught and field stays null, so the request
            // is sent without a role.
            if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                field = "customer";
            } else {
                field = "goalie";
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops the destruction of an older instance from clearing a newer one
        // that has since registered itself.
        if (Constant.outStandingPaymentActivity == this) {
            Constant.outStandingPaymentActivity = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rating: {
                Constant.getRating(OutStandingPaymentActivity.this);
                break;
            }
            case R.id.txtBack: {
                finish();
                break;
            }
        }
    }

    /**
     * Fetches the outstanding payments for userId and field and shows them in the recycler view.
     */
    public class getOutstandingPaymentList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Dismissed in both onFailure and onSuccess, so the dialog never outlives the request.
            Constant.showDialog(OutStandingPaymentActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, OutStandingPaymentActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            OutStandingPaymentActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Success is the string "1"; otherwise the server's message is shown in an
                        // alert and the list keeps its previous contents.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            paymentList = new ArrayList<>();
                            paymentList = result.getData();

                            // A new layout manager and adapter are attached on each success, so a
                            // repeated load replaces the list rather than merging into it.
                            recycleView.setHasFixedSize(true);
                            // use a linear layout manager
                            mLayoutManager = new LinearLayoutManager(OutStandingPaymentActivity.this);

                            recycleView.setLayoutManager(mLayoutManager);
                            // specify an adapter
                            outStandinnPaymentAdapter = new OutStandinnPaymentAdapter(OutStandingPaymentActivity.this, paymentList);
                            recycleView.setAdapter(outStandinnPaymentAdapter);
                            outStandinnPaymentAdapter.notifyDataSetChanged();

                        } else {
                            Constant.AlertDialog(OutStandingPaymentActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            // userId and field come from setListener; for a user whose type is "1" the field sent
            // is "customer".
            return PetesFreshApiService.getInstance().getOutstandingPayment(userId, field);
        }
    }
}
