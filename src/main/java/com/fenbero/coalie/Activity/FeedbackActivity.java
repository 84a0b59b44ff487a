/*
 * Lists feedback games for the signed-in user, choosing the request field by user type: "1"
 * selects the customer list and any other value the goalie list. onCreate wires the views and
 * reads userId through setListener, then picks the field, then starts the fetch; the task reads
 * both values, so that order is required. A failed or refused fetch leaves any shown list as it
 * was.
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

import com.fenbero.coalie.Adapter.FeedbackAdapter;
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

public class FeedbackActivity extends Activity implements View.OnClickListener {

    RecyclerView recycleView;
    RecyclerView.LayoutManager mLayoutManager;
    TextView txtPromotion,txtEasyShare,txtSocialShare,rating;
    ImageView txtBack;
    FeedbackAdapter feedbackAdapter;
    /**
     * field stays null if user_type can't be read, and the request is then sent with a null field.
     */
    String userId,field;
    List<GoalieAvailableResponse.Data> historyList = new ArrayList<>();
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        setContent();
        setListener();

        try {
            // Reloads stored user data before reading user_type, after setListener has already
            // loaded it once.
            Constant.preferenceManager.getUserData(this);
            try {
                // Only the value "1" selects the customer list; a null user_type throws, is
                // caught, and leaves field null.
                if(Constant.preferenceManager.user_type.equalsIgnoreCase("1")){
                    field = Constant.kCustomerFeedbackGameList;
                }else {
                    field = Constant.kGoalieFeedbackGameList;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new getFeedBackList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setContent(){
        recycleView = (RecyclerView)findViewById(R.id.recycleView);
        txtPromotion = (TextView)findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView)findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView)findViewById(R.id.txtSocialShare);
        txtBack = (ImageView)findViewById(R.id.txtBack);
        rating = (TextView)findViewById(R.id.rating);
    }

    private void setListener(){
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        // Stores this instance in a static field of Constant, where code outside this class can
        // reach it.
        Constant.feedbackActivity = this;
        Constant.preferenceManager.getUserData(this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Same rating label as the favorites screen: the held dashboard's average on a second
            // line, or the layout text if none is held.
            rating.setText("Rating\n"+Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rating:
                Constant.getRating(this);
                break;
            case R.id.txtPromotion:
                Constant.getPromotion(this);
                break;
            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(this);
                break;
            case R.id.txtBack:
                this.finish();
                break;
            case R.id.txtSocialShare:

                Constant.shareSocial(this);
                break;
            case R.id.mainLayout:

                // Opens the feedback detail screen without passing any data in the intent.
                startActivity(new Intent(FeedbackActivity.this,FeedbackDetailActivity.class));
                break;
        }
    }

    //Get feedback list for the current user type
    public class getFeedBackList extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog before the request; both onFailure and onSuccess dismiss
            // it.
            Constant.showDialog(FeedbackActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, FeedbackActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On a code other than "1" the previous adapter and its rows stay in place
                        // and only the server's message is shown.
                        if(result.getSuccess().equalsIgnoreCase("1")) {
                            historyList = new ArrayList<>();
                            // The response list becomes historyList directly and backs the new
                            // adapter.
                            historyList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(FeedbackActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            feedbackAdapter = new FeedbackAdapter(FeedbackActivity.this, historyList);
                            recycleView.setAdapter(feedbackAdapter);
                            feedbackAdapter.notifyDataSetChanged();
                        }else {
                            Constant.AlertDialog(FeedbackActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            // Reads field and userId as onCreate left them when the task runs off the UI thread.
            return PetesFreshApiService.getInstance().getFeedbackList(field, userId);
        }
    }

}
