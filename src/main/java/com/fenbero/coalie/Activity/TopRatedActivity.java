/*
 * Shows the goalie ladder, ordered either by games played ("game") or by average rating ("avg").
 * The list is fetched by the getGoalieAvgRating task, and the "flag" extra picks the first
 * ordering. The two tabs restyle themselves and refetch in the other order. On a success status
 * the list fills the recycler, and if the signed-in user's id appears in it, a sentence gives
 * their rank with an ordinal suffix. Other statuses show an empty list and the server's message.
 * While the screen is alive, its instance is published in Constant.topRatedActivity.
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

import com.fenbero.coalie.Adapter.TopRatedAdapter;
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

public class TopRatedActivity extends Activity implements View.OnClickListener{

    RecyclerView recycleView;
    TopRatedAdapter topRatedAdapter;
    ImageView txtBack;
    TextView txtMostGame,txtHighest;
    TextView rating;
    TextView text;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Each response replaces this list as a whole rather than adding to it.
     */
    List<GoalieAvailableResponse.Data> topRatedList = new ArrayList<>();
    String userId;
    /**
     * True, from the "flag" extra, opens on the games-played order; the default false opens on
     * average rating.
     */
    boolean flag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goalie_ladder);
        setContent();
        setListener();
        // The user id is read before either task starts below, because doInBackground sends it
        // with the request and the rank match compares against it.
        Constant.preferenceManager.getUserData(this);
        try {
            userId=Constant.preferenceManager.user_id;
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            rating.setText("Rating\n" +Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            flag =getIntent().getBooleanExtra("flag",false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Only the initial ordering differs here; neither tab's colours are changed, so the
        // layout's default tab styling stays until a tab is tapped.
        if (flag) {
            try {
                new getGoalieAvgRating("game").execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            try {
                new getGoalieAvgRating("avg").execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void setContent(){
        recycleView= (RecyclerView)findViewById(R.id.recycleView);
        txtMostGame = (TextView) findViewById(R.id.txtMostGame);
        txtHighest = (TextView) findViewById(R.id.txtHighest);
        txtBack = (ImageView)findViewById(R.id.txtBack);
        rating= (TextView)findViewById(R.id.rating);
        text= (TextView)findViewById(R.id.text);
    }

    private void setListener(){
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtMostGame.setOnClickListener(this);
        txtHighest.setOnClickListener(this);
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        // The instance is published globally here and cleared again in onDestroy.
        Constant.topRatedActivity=TopRatedActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The published instance is dropped once this screen is gone, so it can be freed.
        if (Constant.topRatedActivity == this) {
            Constant.topRatedActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rating:
                Constant.getRating(this);
                break;
            case R.id.txtBack:
                finish();
                break;
            case R.id.txtMostGame:
                // The rank line is hidden until the new response shows whether the user is listed.
                // The chosen tab gets trasparentWhite with black text, and the other gets
                // trasparentBlack60 with white text.
                text.setVisibility(View.GONE);
                txtHighest.setBackgroundColor(getResources().getColor(R.color.trasparentBlack60));
                txtMostGame.setBackgroundColor(getResources().getColor(R.color.trasparentWhite));
                txtHighest.setTextColor(getResources().getColor(R.color.white));
                txtMostGame.setTextColor(getResources().getColor(R.color.black));
                try {
                    new getGoalieAvgRating("game").execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.txtHighest:
                // This mirrors the games tab, with the colours swapped and the "avg" ordering
                // requested.
                text.setVisibility(View.GONE);
                txtHighest.setBackgroundColor(getResources().getColor(R.color.trasparentWhite));
                txtMostGame.setBackgroundColor(getResources().getColor(R.color.trasparentBlack60));
                txtHighest.setTextColor(getResources().getColor(R.color.black));
                txtMostGame.setTextColor(getResources().getColor(R.color.white));
                try {
                    new getGoalieAvgRating("avg").execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

                default:
                break;
        }
    }

    /**
     * Fetches the ladder in the background for one ordering field. A progress dialog is shown
     * before the call and dismissed on either outcome. Each tab tap starts a new, separate task,
     * so responses are applied in the order they arrive.
     */
    public class getGoalieAvgRating extends BaseRestAsyncTask<Void, GoalieAvailableResponse>{
        /**
         * The server receives this as the ordering, and it also chooses which statistic the rank
         * sentence quotes: "game" quotes games played, and anything else quotes the average
         * rating.
         */
        String filed;
        public getGoalieAvgRating(String filed) {
            this.filed=filed;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(TopRatedActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error,TopRatedActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            // All view changes are posted to the main thread.
            TopRatedActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Success is the string "1", compared ignoring case; a null status throws
                        // and is caught below.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            topRatedList=new ArrayList<>();
                            topRatedList=result.getData();
                            // Each entry whose user id matches rewrites the same text view, so if
                            // the id appears twice, the later entry's figures are shown.
                            for (int i = 0; i <topRatedList.size() ; i++) {
                                if (userId.equalsIgnoreCase(topRatedList.get(i).getUser_id())){
                                    text.setVisibility(View.VISIBLE);
                                    // Ordinal suffix belongs to the rank it is appended to
                                    String rank = String.valueOf(result.getGame_rank());
                                    String suffix;
                                    // For example, rank 1 gives "1st", 22 gives "22nd", 3 gives
                                    // "3rd", 4 gives "4th" and 11 to 13 give "11th" to "13th".
                                    if (rank.endsWith("1") && !rank.endsWith("11")) {
                                        suffix = "st";
                                    } else if (rank.endsWith("2") && !rank.endsWith("12")) {
                                        suffix = "nd";
                                    } else if (rank.endsWith("3") && !rank.endsWith("13")) {
                                        suffix = "rd";
                                    } else {
                                        suffix = "th";
                                    }
                                    if (filed.equalsIgnoreCase("game")){
                                        text.setText("You are currently ranked "+result.getGame_rank()+suffix+", with "+topRatedList.get(i).getGame()+" games played this month." );
                                    }else {
                                        text.setText("You are currently ranked "+result.getGame_rank()+suffix+", with a score of "+topRatedList.get(i).getAvg_rating()+"/5.0, based on customer rating." );
                                    }
                                }
                            }
                            // A fresh layout manager and adapter are built for each response, so
                            // the rows always show the latest result.
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(TopRatedActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            topRatedAdapter = new TopRatedAdapter(TopRatedActivity.this, topRatedList);
                            recycleView.setAdapter(topRatedAdapter);
                            topRatedAdapter.notifyDataSetChanged();
                        } else {
                            // A non-success status still installs an empty adapter, so rows from
                            // the previous tab do not stay visible under the server's message.
                            topRatedList=new ArrayList<>();
                            recycleView.setHasFixedSize(true);
                            mLayoutManager = new LinearLayoutManager(TopRatedActivity.this);
                            recycleView.setLayoutManager(mLayoutManager);
                            topRatedAdapter = new TopRatedAdapter(TopRatedActivity.this, topRatedList);
                            recycleView.setAdapter(topRatedAdapter);
                            topRatedAdapter.notifyDataSetChanged();
                            Constant.AlertDialog(TopRatedActivity.this,result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            // This runs off the main thread and sends the ordering field with the user id read in
            // onCreate.
            return PetesFreshApiService.getInstance().GoalieLadderBoard(filed, userId);
        }
    }
}
