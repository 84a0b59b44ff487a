/*
 * Shows the user's scheduled games from the web API in a RecyclerView, loading once from onCreate
 * and again on later resumes. flag starts true and is cleared only after a load response is
 * handled on the UI thread, so the onResume that follows onCreate does not start a second request,
 * while later returns to this screen refresh the list. setListener stores this activity in
 * Constant.scheduledActivity, calls getUserData and then reads userId, and it runs before the
 * first request that sends userId.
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

import com.fenbero.coalie.Adapter.ScheduledAdapter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ScheduledActivity extends Activity implements View.OnClickListener{

    TextView txtPromotion,txtEasyShare,txtSocialShare,rating;
    ImageView txtBack;

    RecyclerView recycleView;
    ScheduledAdapter scheduledAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    /**
     * True until a load response is handled, and onResume refreshes only when it is false. If the
     * request fails, or handling throws before flag is cleared, it stays true and later resumes do
     * not refetch.
     */
    public boolean flag = true;


    List<GoalieAvailableResponse.Data> scheduledList = new ArrayList<GoalieAvailableResponse.Data>();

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
            new getSchduledList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setContent() {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        txtPromotion = (TextView)findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView)findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView)findViewById(R.id.txtSocialShare);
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
        // Stored in the static Constant.scheduledActivity. getUserData is called before user_id is
        // read below, and onCreate runs all of this before starting the request that sends userId.
        Constant.scheduledActivity = ScheduledActivity.this;
        Constant.preferenceManager.getUserData(ScheduledActivity.this);

        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rating.setText("Rating\n"+Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rating : {
                Constant.getRating(this);
            }break;

            case R.id.txtBack: {
                finish();
            }break;

            // Opens SelectGoalieActivity with the extra "text" set to "schedule"; the mainLayout
            // case below does the same.
            case R.id.txtSelectGoalie : {
                Intent intent = new Intent(ScheduledActivity.this, SelectGoalieActivity.class);
                intent.putExtra("text","schedule");
                startActivity(intent);
            }break;

            case R.id.txtPromotion: {
                Constant.getPromotion(this);

            }break;

            case R.id.txtEasyShare: {
                Constant.sedn_SMS_ApkLink(ScheduledActivity.this);
            }break;

            case R.id.txtSocialShare: {
                Constant.shareSocial(this);
            }break;

            case R.id.mainLayout : {
                Intent intent = new Intent(ScheduledActivity.this, SelectGoalieActivity.class);
                intent.putExtra("text","schedule");
                startActivity(intent);
            }break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skips the resume right after onCreate, whose request is already under way, and refreshes
        // on later resumes once a response has been handled.
        if(!flag){
            try {
                new getSchduledList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class getSchduledList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(ScheduledActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error,ScheduledActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A success of "1" (any case) shows the returned data. Any other value
                        // installs an adapter over an empty list, clearing earlier rows, and then
                        // shows the server message. Each response builds a new layout manager and
                        // a new adapter.
                        if(result.getSuccess().equalsIgnoreCase("1")){
                            scheduledList = new ArrayList<GoalieAvailableResponse.Data>();
                            scheduledList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(ScheduledActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            scheduledAdapter = new ScheduledAdapter(ScheduledActivity.this,scheduledList);
                            recycleView.setAdapter(scheduledAdapter);
                            scheduledAdapter.notifyDataSetChanged();
                        }else {
                            scheduledList = new ArrayList<GoalieAvailableResponse.Data>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(ScheduledActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            scheduledAdapter = new ScheduledAdapter(ScheduledActivity.this,scheduledList);
                            recycleView.setAdapter(scheduledAdapter);
                            scheduledAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(ScheduledActivity.this,result.getMessage());
                        }

                        // Cleared after either branch so that later resumes refetch; an exception
                        // thrown above skips this line and leaves flag as it was.
                        flag = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            // The request is keyed by Constant.kCustomerScheduledGameList and sends the userId
            // read in setListener.
            return PetesFreshApiService.getInstance().getScheduledList(Constant.kCustomerScheduledGameList,
                    userId);
        }
    }

}
