/*
 * Shows the signed-in user's feedback list, with a header holding the user's name, average rating,
 * game count and photo. setListener fills the header from the preference manager and the shared
 * dashboard response, and derives field from the user type. onCreate then uses field to choose the
 * rating-list endpoint constant and starts getRatingList. When the success flag is "1", the list
 * is shown in a RecyclerView through RatingAdapter, which is also given the chosen endpoint
 * constant.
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

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Adapter.RatingAdapter;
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

public class RatingActivity extends Activity implements View.OnClickListener
{
    ImageView txtBack, imgPhoto;
    TextView rating, txtName, txtRate, txtGame;

    RecyclerView recycleView;
    RecyclerView.LayoutManager mLayoutManager;

    RatingAdapter ratingAdapter;
    List<GoalieAvailableResponse.Data> ratingList = new ArrayList<>();

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String userId, apicalling, field;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        setContent();
        // setListener sets field, which the check below reads; if the order were swapped, field
        // would still be null at the check.
        setListener();

        try
        {
            // A null field throws here; the catch logs it and the list request is never started.
            if (field.equalsIgnoreCase("customer"))
            {
                // apicalling is sent as the endpoint in getFeedbackList and is also passed to
                // RatingAdapter.
                apicalling = Constant.kCustomerRatingList;
            }
            else
            {
                apicalling = Constant.kGoalieRatingList;
            }
            new getRatingList().execute();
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
        txtName = (TextView) findViewById(R.id.txtName);
        txtRate = (TextView) findViewById(R.id.txtRate);
        txtGame = (TextView) findViewById(R.id.txtGame);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
    }

    private void setListener()
    {
        txtBack.setOnClickListener(this);

        // The header rating label is hidden on this screen, even though its text is still set
        // below; the average rating is shown in txtRate instead.
        rating.setVisibility(View.GONE);

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();

        Constant.ratingActivity = RatingActivity.this;
        Constant.preferenceManager.getUserData(RatingActivity.this);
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
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            txtRate.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Shows the first name followed by the upper-cased first letter of the last name and a
            // period, for example "Ann" and "bell" give "Ann B."; an empty or null last name
            // throws, so the name keeps its layout text.
            txtName.setText(Constant.preferenceManager.firstname + " " + Constant.preferenceManager.lastname.toUpperCase().substring(0, 1).toString() + ".");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            txtGame.setText("Games\n" + Constant.dashBoardResponse.getData().getGame());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // An empty profile_pic skips loading and the image keeps its layout default; a null
            // profile_pic throws and is only logged.
            if (!Constant.preferenceManager.profile_pic.equalsIgnoreCase(""))
            {
                try
                {
                    Glide.with(RatingActivity.this).load(Constant.preferenceManager.profile_pic).into(imgPhoto);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            Constant.preferenceManager.getUserData(RatingActivity.this);
            try
            {
                // User type "1" (ignoring case) maps to "customer" and any other value maps to
                // "goalie"; a null user type leaves field null.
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
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.txtBack:
                finish();
                break;
        }
    }

    public class getRatingList extends BaseRestAsyncTask<Void, GoalieAvailableResponse>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            Constant.showDialog(RatingActivity.this);
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... voids)
        {
            // Sends the endpoint chosen in onCreate and the user id read in setListener.
            return PetesFreshApiService.getInstance().getFeedbackList(apicalling, userId);
        }

        @Override
        public void onFailure(RetrofitError error)
        {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, RatingActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result)
        {
            // The dialog opened in onPreExecute is dismissed before the result is checked;
            // onFailure dismisses it as well.
            Constant.dismissDialog();

            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // Only a success value of "1" (ignoring case) fills the list; any other
                        // value shows the server message in a dialog.
                        if (result.getSuccess().equalsIgnoreCase("1"))
                        {
                            ratingList = new ArrayList<>();
                            ratingList = result.getData();

                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(RatingActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);

                            // A new adapter is built on each successful load; it also receives
                            // apicalling, so it knows which kind of list it is showing.
                            ratingAdapter = new RatingAdapter(RatingActivity.this, ratingList, apicalling);
                            recycleView.setAdapter(ratingAdapter);
                            ratingAdapter.notifyDataSetChanged();
                        }
                        else
                        {
                            Constant.AlertDialog(RatingActivity.this, result.getMessage());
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
