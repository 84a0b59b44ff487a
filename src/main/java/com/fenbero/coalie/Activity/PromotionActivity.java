/*
 * Shows the promotions the server returns for the signed-in user and lets the user redeem one.
 * onCreate looks up the views, reads the user id and type from the shared preference manager, and
 * derives field ("customer" for user type "1", otherwise "goalie"). It then starts getPromotion,
 * which runs the request behind a progress dialog and, when the success flag is "1", fills the
 * RecyclerView through PromotionAdapter. setPromotion starts a redeem request for one promotion
 * using the userId and field set up earlier, and the server's message is shown in a dialog.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Adapter.PromotionAdapter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.PromotionResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class PromotionActivity extends Activity implements View.OnClickListener
{
    ImageView txtBack;
    TextView rating, txtTitle;

    RecyclerView recycleView;
    RecyclerView.LayoutManager mLayoutManager;

    PromotionAdapter promotionAdapter;

    /**
     * Starts empty so the field is never null before the first response; a successful load
     * replaces it with the server's data list.
     */
    List<PromotionResponse.Data> promotionList = new ArrayList<>();


    /**
     * Screen width in pixels, read from the display metrics in setListener.
     */
    public int width;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * userId and usertype are sent with the list request; field is derived from the user type in
     * setListener and is sent with the redeem request.
     */
    String usertype, userId, field;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outstanding_payment);

        // setContent must run first, because setListener attaches listeners to the views it looks
        // up and sets their text.
        setContent();
        setListener();

        try
        {
            // Started after setListener so that userId and usertype are already filled in when
            // doInBackground reads them; any exception thrown while starting the task is only
            // logged.
            new getPromotion().execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setContent()
    {
        recycleView = (RecyclerView) findViewById(R.id.recycleView);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
    }

    private void setListener()
    {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;

        txtTitle.setText("Current Promotions");

        // Stores this instance in the shared Constant holder, replacing any activity stored there
        // before.
        Constant.promotionActivity = PromotionActivity.this;
        // Loads the stored user data into the shared preference manager; the user_id and user_type
        // reads below depend on this call coming first.
        Constant.preferenceManager.getUserData(PromotionActivity.this);
        try
        {
            userId = Constant.preferenceManager.user_id;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            usertype = Constant.preferenceManager.user_type;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // If there is no dashboard data yet, the exception is caught and logged, and the label
            // keeps the text from its layout.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // A null user_type throws here; the catch logs it and field stays null. Any value
            // other than "1" (ignoring case) selects "goalie".
            if (Constant.preferenceManager.user_type.equalsIgnoreCase("1"))
            {
                field = "customer";
            }
            else
            {
                field = "goalie";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rating:
                // Both the rating label and the back button reach this switch because setListener
                // registers the activity as their click listener.
                Constant.getRating(PromotionActivity.this);
                break;

            case R.id.txtBack:
                finish();
                break;
        }
    }

    public void setPromotion(PromotionResponse.Data data)
    {
        // Redeems the given promotion by its id; userId and field must already be set by
        // setListener.
        new setPromotion(userId, field, data.getId()).execute();
    }

    /**
     * Fetches the promotion list for userId and usertype; the progress dialog opened in
     * onPreExecute is closed in both onFailure and onSuccess.
     */
    public class getPromotion extends BaseRestAsyncTask<Void, PromotionResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Constant.showDialog(PromotionActivity.this);
        }

        @Override
        protected Result<PromotionResponse> doInBackground(Void... voids)
        {
            return PetesFreshApiService.getInstance().getPromotion(userId, usertype);
        }

        @Override
        public void onFailure(RetrofitError error)
        {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, PromotionActivity.this);
        }

        @Override
        public void onSuccess(final PromotionResponse result)
        {
            Constant.dismissDialog();

            // The list and adapter are changed inside runOnUiThread, so the RecyclerView is only
            // touched on the main thread whichever thread delivers the result.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Only a success value of "1" (ignoring case) fills the list; any other
                        // value shows the server message instead. A null success value throws and
                        // is only logged.
                        if (result.getSuccess().equalsIgnoreCase("1"))
                        {
                            promotionList = new ArrayList<>();
                            promotionList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(PromotionActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);

                            // A new adapter is built on each successful load, so the list shows
                            // only the latest response.
                            promotionAdapter = new PromotionAdapter(PromotionActivity.this, promotionList);
                            recycleView.setAdapter(promotionAdapter);
                            promotionAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            Constant.AlertDialog(PromotionActivity.this, result.getMessage());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public class setPromotion extends BaseRestAsyncTask<Void, PromotionResponse>
    {
        /**
         * These fields shadow the activity's own fields of the same names; the value passed in as
         * userType is kept in this.userType.
         */
        String userId, userType, promotionId;
        public setPromotion(String userId, String userType, String promotionId)
        {
            this.userId = userId;
            this.userType = userType;
            this.promotionId = promotionId;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Constant.showDialog(PromotionActivity.this);
        }

        @Override
        protected Result<PromotionResponse> doInBackground(Void... voids)
        {
            // Sends the constructor's userId and promotionId together with the activity's field
            // value as the user category.
            return PetesFreshApiService.getInstance().addReddemPromotion(userId, field, promotionId);
        }

        @Override
        public void onFailure(RetrofitError error)
        {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, PromotionActivity.this);
        }

        @Override
        public void onSuccess(final PromotionResponse result)
        {
            Constant.dismissDialog();

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // The server message is shown in a dialog whether or not the success flag
                        // is "1"; a null success value throws and is only logged.
                        if (result.getSuccess().equalsIgnoreCase("1"))
                        {
                            Constant.AlertDialog(PromotionActivity.this, result.getMessage());
                        }
                        else
                        {
                            Constant.AlertDialog(PromotionActivity.this, result.getMessage());
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
