/*
 * Shows the signed-in user's canceled games in a list and offers the shared header actions:
 * rating, promotion, SMS share, social share and back. onCreate inflates the history layout, binds
 * the views, reads the user id and rating label, then starts getCanceledList. That task shows a
 * progress dialog and fetches the list in the background with the user id. On success it builds a
 * CanceledAdapter over the returned data, or shows the server's message in an alert; on failure it
 * hands the Retrofit error to Constant.showError.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Adapter.CanceledAdapter;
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

public class CanceledActivity extends Activity implements View.OnClickListener {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String userId;
    List<GoalieAvailableResponse.Data> canceledList = new ArrayList<>();
    RecyclerView recycleView;
    TextView txtPromotion, txtEasyShare, txtSocialShare, rating;
    ImageView txtBack;
    RecyclerView.LayoutManager mLayoutManager;
    CanceledAdapter canceledAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setContent();
        setListener();
        // Started last so that userId, filled in setListener, is already set when doInBackground
        // reads it.
        try {
            getCanceledList getCanceledList = new getCanceledList();
            getCanceledList.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContent() {
        recycleView = findViewById(R.id.recycleView);
        txtPromotion = findViewById(R.id.txtPromotion);
        txtEasyShare = findViewById(R.id.txtEasyShare);
        txtSocialShare = findViewById(R.id.txtSocialShare);
        txtBack = findViewById(R.id.txtBack);
        rating = findViewById(R.id.rating);
    }

    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        Constant.canceledActivity = this;
        Constant.preferenceManager.getUserData(this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If Constant.dashBoardResponse or its data is null, the call throws, the exception is
            // caught and the label keeps its layout text; an average of 4.5 shows as "Rating"
            // above "4.5".
            rating.setText("Rating" + "\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtBack:
                finish();
                break;
            case R.id.rating:
                Constant.getRating(CanceledActivity.this);
                break;
            case R.id.txtPromotion:
                Constant.getPromotion(CanceledActivity.this);
                break;
            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(CanceledActivity.this);
                break;
            case R.id.txtSocialShare:
                Constant.shareSocial(CanceledActivity.this);
                break;
        }
    }

    /**
     * Background load of canceled games for userId through the REST service, with a progress
     * dialog shown from onPreExecute until a success or failure callback dismisses it.
     */
    public class getCanceledList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(CanceledActivity.this);
        }

        @Override
        public void onFailure(RetrofitError e) {
            e.printStackTrace();
            // Dismissed before the error is shown so the progress dialog does not stay over it.
            Constant.dismissDialog();
            Constant.showError(e, CanceledActivity.this);
        }

        @Override
        public void onSuccess(GoalieAvailableResponse result) {
            Constant.dismissDialog();
            // List and adapter work is posted with runOnUiThread so the RecyclerView is only
            // touched on the main thread, whichever thread delivers onSuccess.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The try also covers a null result or success field: either one throws, is
                    // caught, and leaves the RecyclerView without an adapter and with no alert.
                    try {
                        // Success is the string "1" compared case-insensitively; any other value,
                        // including "0", shows the server's message instead.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            canceledList = new ArrayList<>();
                            canceledList = result.getData();
                            // The layout manager and adapter are created fresh on each success, so
                            // a repeated load replaces the list rather than appending to it.
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(CanceledActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            canceledAdapter = new CanceledAdapter(CanceledActivity.this, canceledList);
                            recycleView.setAdapter(canceledAdapter);
                            canceledAdapter.notifyDataSetChanged();
                        } else {
                            Constant.AlertDialog(CanceledActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids) {
            // Uses the customer canceled-game-list operation constant with the user id read in
            // setListener.
            return PetesFreshApiService.getInstance().
                    getCanceledList(Constant.kCustomerCanceledGameList, userId);
        }
    }
}
