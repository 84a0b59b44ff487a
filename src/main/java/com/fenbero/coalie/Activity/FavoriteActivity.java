/*
 * Shows the signed-in user's favorites in one RecyclerView with two tabs, goalies and rinks, and
 * lets rows be removed. Each tab tap starts a background REST task that fetches that list and, on
 * the UI thread, installs a new layout manager and adapter over the shared view, so only one list
 * shows at a time. Removal tasks ask the server first and drop the row from the matching list
 * field only after a success code of "1". Every task reads userId, which setListener loads from
 * stored user data, so setListener must run before any task starts.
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

import com.fenbero.coalie.Adapter.CustomerFavoriteAdapter;
import com.fenbero.coalie.Adapter.GoalieFavoriteAdapter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.FavoriteResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class FavoriteActivity extends Activity implements View.OnClickListener {

    RecyclerView recycleView;
    RecyclerView.LayoutManager mLayoutManager;
    TextView txtGoalie,txtRink,txtPromotion,txtEasyShare,txtSocialShare,rating;
    ImageView txtBack;
    GoalieFavoriteAdapter goalieFavoriteAdapter;
    CustomerFavoriteAdapter customerFavoriteAdapter;
    /**
     * Id of the signed-in user sent with every request; it stays null if reading it from the
     * preference manager throws.
     */
    String userId;
    /**
     * Each list is the same object handed to its adapter, so removing from it by index changes
     * what the adapter shows.
     */
    List<FavoriteResponse.Data>  goalieList = new ArrayList<>();
    List<FavoriteResponse.Data>  customerList = new ArrayList<>();
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        // setContent must come first, because setListener registers clicks on the views it looks
        // up and reads userId for the load below.
        setContent();
        setListener();

        // Loads the goalie list on open; the rink list is fetched only when its tab is tapped.
        try {
            new getGoalieFavoriteList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setContent(){
        recycleView = (RecyclerView)findViewById(R.id.recycleView);
        txtGoalie = (TextView)findViewById(R.id.txtGoalie);
        txtRink = (TextView)findViewById(R.id.txtRink);
        txtPromotion = (TextView)findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView)findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView)findViewById(R.id.txtSocialShare);
        txtBack = (ImageView)findViewById(R.id.txtBack);
        rating = (TextView)findViewById(R.id.rating);
    }

    private void setListener(){
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtGoalie.setOnClickListener(this);
        txtRink.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        // Stores this instance in a static field of Constant, where code outside this class can
        // reach it, such as to call the removal methods below.
        Constant.favoriteActivity = this;
        // Loads the stored user fields into the shared preference manager before user_id is read
        // from it.
        Constant.preferenceManager.getUserData(this);
        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shows the average rating from the held dashboard response on a second line, so an
            // average of 4.5 reads as Rating over 4.5; if no dashboard response is held, the
            // exception is caught and the view keeps its layout text.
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
            case R.id.txtGoalie:
                // Marks goalies as the active tab by swapping the light and dark styles of the two
                // tabs, then reloads that list from the server on every tap instead of reusing the
                // held one.
                txtGoalie.setBackgroundColor(getResources().getColor(R.color.trasparentWhite));
                txtRink.setBackgroundColor(getResources().getColor(R.color.trasparentBlack60));
                txtGoalie.setTextColor(getResources().getColor(R.color.black));
                txtRink.setTextColor(getResources().getColor((R.color.white)));
                try {
                    new getGoalieFavoriteList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtRink:
                // Mirror of the goalie case: rinks become the active tab and the customer favorite
                // list is fetched.
                txtGoalie.setBackgroundColor(getResources().getColor(R.color.trasparentBlack60));
                txtRink.setBackgroundColor(getResources().getColor(R.color.trasparentWhite));
                txtGoalie.setTextColor(getResources().getColor(R.color.white));
                txtRink.setTextColor(getResources().getColor((R.color.black)));
                try {
                    new getCustomerFavoriteList().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Removes a goalie favorite on the server; position is the row index and must still match
     * goalieList when the reply arrives. The signed-in user's id goes in as the constructor's
     * first argument and the row's user id as the second.
     */
    public void removeGoalieItem(FavoriteResponse.Data data,int position){

        new removeGoalieFavoriteList(userId,data.getUser_id(),position).execute();
    }

    /**
     * Removes a rink favorite by the row's place id for the signed-in user; position indexes
     * customerList.
     */
    public void removeCustomerItem(FavoriteResponse.Data data,int position){

        new removeCustomerFavoriteList(data.getPlace_id(),userId,position).execute();
    }

    //Get Goalie list of favorite
    public class getGoalieFavoriteList extends BaseRestAsyncTask<Void, FavoriteResponse> {
        /**
         * Shows the progress dialog before the request; both onFailure and onSuccess dismiss it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(FavoriteActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, FavoriteActivity.this);
        }

        @Override
        public void onSuccess(final FavoriteResponse result) {
            Constant.dismissDialog();
            // Rebuilds the list view on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A success code other than "1" still replaces the adapter, with an empty
                        // list, so no rows from the other tab stay on screen, and then shows the
                        // server's message. A null success field throws here and is caught,
                        // leaving the view unchanged.
                        if(result.getSuccess().equalsIgnoreCase("1")) {
                            goalieList = new ArrayList<>();
                            // The response list itself becomes goalieList and backs the adapter,
                            // which is what lets the removal task drop rows from it by index.
                            goalieList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(FavoriteActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            goalieFavoriteAdapter = new GoalieFavoriteAdapter(FavoriteActivity.this, goalieList);
                            recycleView.setAdapter(goalieFavoriteAdapter);
                            goalieFavoriteAdapter.notifyDataSetChanged();
                        }else {
                            goalieList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(FavoriteActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            goalieFavoriteAdapter = new GoalieFavoriteAdapter(FavoriteActivity.this, goalieList);
                            recycleView.setAdapter(goalieFavoriteAdapter);
                            goalieFavoriteAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(FavoriteActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<FavoriteResponse> doInBackground(Void... params) {
            // Runs off the UI thread and reads the activity's userId at the time the task runs.
            return PetesFreshApiService.getInstance().goalieFavorite(userId);
        }
    }

    //Get Customer list of favorite
    public class getCustomerFavoriteList extends BaseRestAsyncTask<Void, FavoriteResponse> {
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(FavoriteActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, FavoriteActivity.this);
        }

        @Override
        public void onSuccess(final FavoriteResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same handling as the goalie load, applied to customerList and its
                        // adapter.
                        if(result.getSuccess().equalsIgnoreCase("1")) {
                            customerList = new ArrayList<>();
                            customerList = result.getData();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(FavoriteActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            customerFavoriteAdapter = new CustomerFavoriteAdapter(FavoriteActivity.this, customerList);
                            recycleView.setAdapter(customerFavoriteAdapter);
                            customerFavoriteAdapter.notifyDataSetChanged();
                        }else {
                            customerList = new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(FavoriteActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            customerFavoriteAdapter = new CustomerFavoriteAdapter(FavoriteActivity.this, customerList);
                            recycleView.setAdapter(customerFavoriteAdapter);
                            customerFavoriteAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(FavoriteActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<FavoriteResponse> doInBackground(Void... params) {

            return PetesFreshApiService.getInstance().custoreFavorite(userId);
        }
    }

    //Remove Goalie item from list
    public class removeGoalieFavoriteList extends BaseRestAsyncTask<Void, FavoriteResponse> {

        /**
         * These shadow the activity's userId: here userId holds the favorited row's user id and
         * customerId the signed-in user's, as removeGoalieItem passes them.
         */
        String userId,customerId;
        int position;

        public removeGoalieFavoriteList(String customerId,String userId,int position){
            this.userId = userId;
            this.customerId = customerId;
            this.position = position;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(FavoriteActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, FavoriteActivity.this);
        }

        @Override
        public void onSuccess(final FavoriteResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(result.getSuccess().equalsIgnoreCase("1")) {
                            // The row is dropped locally only when the server removed it; a refusal
                            // shows its message and keeps the row. An index that no longer fits the
                            // list throws and is caught, and the list is left unchanged.
                            goalieList.remove(position);
                            goalieFavoriteAdapter.notifyDataSetChanged();
                        }else {

                            Constant.AlertDialog(FavoriteActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<FavoriteResponse> doInBackground(Void... params) {

            // Sends the signed-in user's id first and the row's user id second.
            return PetesFreshApiService.getInstance().removeGoalieFavorite(customerId,userId);
        }
    }

    //Remove Customer item from list
    public class removeCustomerFavoriteList extends BaseRestAsyncTask<Void, FavoriteResponse> {

        /**
         * userId here is the signed-in user's id, as removeCustomerItem passes it, and placeId
         * identifies the rink row.
         */
        String userId,placeId;
        int position;
        public removeCustomerFavoriteList(String placeId,String userId,int position){
            this.userId = userId;
            this.placeId = placeId;
            this.position = position;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(FavoriteActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, FavoriteActivity.this);
        }

        @Override
        public void onSuccess(final FavoriteResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if(result.getSuccess().equalsIgnoreCase("1")) {
                            // Removes by the index captured when the delete was requested; a
                            // reload or another removal finishing in between can shift which row
                            // that index names.
                            customerList.remove(position);
                            customerFavoriteAdapter.notifyDataSetChanged();
                        }else {
                            Constant.AlertDialog(FavoriteActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<FavoriteResponse> doInBackground(Void... params) {

            // Sends the place id first and the signed-in user's id second.
            return PetesFreshApiService.getInstance().removeCustoreFavorite(placeId,userId);
        }
    }

}
