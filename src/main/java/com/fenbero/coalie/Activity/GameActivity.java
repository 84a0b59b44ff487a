/*
 * Shows a dashboard whose tiles and labels depend on whether the stored user is a customer or a
 * goalie. In onCreate, the activity finds the views, reads the user id and role, starts a
 * dashboard request and shows the tiles that fit the role. A successful reply writes counts into
 * the tiles and caches the reply in Constant.dashBoardResponse, where other screens read the
 * average rating. Tile clicks open other screens. Goalies mostly reach one list screen, told which
 * list to show by an "Available" extra. The flag field links onResume to the request, so the
 * dashboard is reloaded on return only after a load has succeeded.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.DashBoardResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import retrofit.RetrofitError;

public class GameActivity extends Activity implements View.OnClickListener {
    TextView rating, txtSubmitted, txtFeedback, txtScheduled, txtAvailableGoal,txtGamePlayed,
            txtHistory, txtCanceled, txtPayment, txtPromotion, txtEasyShare, txtSocialShare,txtTopRated,txtGoalieLadder,txtAvailable,txtEarningHistory;
    ImageView txtBack;
    String userId;
    /**
     * Either "customer" or "goalie". It picks the visible tiles and the screens opened on click,
     * and it is sent with the dashboard request.
     */
    String field;
    // Cleared after a successful dashboard load so onResume refreshes it
    boolean flag = true;
    /**
     * One top section for each role. Only one of them is shown.
     */
    LinearLayout topTab,topTabGoalie;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContent must run first, because setListener uses every view it finds.
        setContentView(R.layout.activity_game);
        setContent();
        setListener();

    }

    private void setListener() {
        rating.setOnClickListener(this);
        txtAvailableGoal.setOnClickListener(this);
        txtSubmitted.setOnClickListener(this);
        txtScheduled.setOnClickListener(this);
        txtHistory.setOnClickListener(this);
        txtCanceled.setOnClickListener(this);
        txtSubmitted.setOnClickListener(this);
        txtPayment.setOnClickListener(this);
        txtFeedback.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtTopRated.setOnClickListener(this);
        txtGoalieLadder.setOnClickListener(this);
        txtGamePlayed.setOnClickListener(this);
        txtAvailable.setOnClickListener(this);
        txtEarningHistory.setOnClickListener(this);

        // Loads the stored user into the preference manager, so user_id and user_type must be read
        // after this call.
        Constant.preferenceManager.getUserData(this);

        try {
            userId = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rating.setText("Rating"
                            + "\n"
                            + Constant.dashBoardResponse.getData()
                            .getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // A user_type of "1" means a customer. Every other value is treated as a goalie.
            if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                field = "customer";
            } else {
                field = "goalie";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // field is already set at this point, and doInBackground sends it.
            new getDashBoard().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Customers see the Submitted tile and the customer top section. Goalies see the Available
        // and Earning History tiles and the goalie top section instead.
        if (field.equalsIgnoreCase("customer")) {
            topTab.setVisibility(View.VISIBLE);
            topTabGoalie.setVisibility(View.GONE);
            txtAvailable.setVisibility(View.GONE);
            txtSubmitted.setVisibility(View.VISIBLE);
            txtEarningHistory.setVisibility(View.GONE);

        } else {
            topTab.setVisibility(View.GONE);
            topTabGoalie.setVisibility(View.VISIBLE);
            txtAvailableGoal.setVisibility(View.GONE);
            txtAvailable.setVisibility(View.VISIBLE);
            txtSubmitted.setVisibility(View.GONE);
            txtEarningHistory.setVisibility(View.VISIBLE);
        }
    }

    private void setContent() {
        rating = (TextView) findViewById(R.id.rating);
        txtAvailableGoal = (TextView) findViewById(R.id.txtAvailableGoal);
        txtSubmitted = (TextView) findViewById(R.id.txtSubmitted);
        txtScheduled = (TextView) findViewById(R.id.txtScheduled);
        txtHistory = (TextView) findViewById(R.id.txtHistory);
        txtCanceled = (TextView) findViewById(R.id.txtCanceled);
        txtSubmitted = (TextView) findViewById(R.id.txtSubmitted);
        txtFeedback = (TextView) findViewById(R.id.txtFeedback);
        txtPayment = (TextView) findViewById(R.id.txtPayment);
        txtPromotion = (TextView) findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView) findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView) findViewById(R.id.txtSocialShare);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        txtTopRated = (TextView) findViewById(R.id.txtTopRated);
        txtGoalieLadder = (TextView) findViewById(R.id.txtGoalieLadder);
        txtGamePlayed = (TextView) findViewById(R.id.txtGamePlayed);
        txtAvailable=(TextView)findViewById(R.id.txtAvailable);
        topTab=(LinearLayout)findViewById(R.id.topTab);
        topTabGoalie=(LinearLayout)findViewById(R.id.topTabGoalie);
       txtEarningHistory=(TextView)findViewById(R.id.txtEarningHistory);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rating:
                Constant.getRating(GameActivity.this);
                break;
            // Goalie lists all open the same screen. The "Available" extra picks the list:
            // "available" here, and "Scheduled", "history", "canceled", "feedback" or
            // "earnHistory" on the other tiles.
            case R.id.txtAvailable:
                Intent intent1 = new Intent(GameActivity.this, GoalieAvailableActivity.class);
                intent1.putExtra("Available","available");
                startActivity(intent1);
                break;
            case R.id.txtAvailableGoal:
                // Sets a shared selection value before the next-game screen opens.
                Constant.selectData = "goalie";
                startActivity(new Intent(GameActivity.this, GoalieAvailableNextGameActivity.class));
                break;
            case R.id.txtSubmitted:
                startActivity(new Intent(GameActivity.this, SubmittedActivity.class));
                break;
            case R.id.txtScheduled:
                // Customers get a dedicated screen. Goalies get the shared list screen with the
                // matching extra.
                if (field.equalsIgnoreCase("customer")) {
                    startActivity(new Intent(GameActivity.this, ScheduledActivity.class));
                } else {
                    Intent intent = new Intent(GameActivity.this, GoalieAvailableActivity.class);
                    intent.putExtra("Available","Scheduled");
                    startActivity(intent);
                }

                break;
            case R.id.txtHistory:
                if (field.equalsIgnoreCase("customer")) {
                    startActivity(new Intent(GameActivity.this, HistoryActivity.class));
                } else {
                    Intent intent2 = new Intent(GameActivity.this, GoalieAvailableActivity.class);
                    intent2.putExtra("Available","history");
                    startActivity(intent2);
                }

                break;
            case R.id.txtCanceled:

                if (field.equalsIgnoreCase("customer")) {
                    startActivity(new Intent(GameActivity.this, CanceledActivity.class));
                } else {
                    Intent intent3 = new Intent(GameActivity.this, GoalieAvailableActivity.class);
                    intent3.putExtra("Available","canceled");
                    startActivity(intent3);
                }

                break;
            case R.id.txtPayment:
                startActivity(new Intent(GameActivity.this, OutStandingPaymentActivity.class));
                break;
            case R.id.txtGoalieLadder:
                startActivity(new Intent(GameActivity.this,TopRatedActivity.class));
                break;
            case R.id.txtFeedback:
                if (field.equalsIgnoreCase("customer")) {
                    startActivity(new Intent(GameActivity.this, FeedbackActivity.class));
                } else {
                    Intent intent4 = new Intent(GameActivity.this, GoalieAvailableActivity.class);
                    intent4.putExtra("Available","feedback");
                    startActivity(intent4);
                }
                break;
            case R.id.txtPromotion:
                Constant.getPromotion(GameActivity.this);

                break;
            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(GameActivity.this);

                break;
            case R.id.txtSocialShare:
                Constant.shareSocial(GameActivity.this);
                break;
            case R.id.txtBack:
                finish();

                break;
            case R.id.txtTopRated:
                startActivity(new Intent(GameActivity.this,TopRatedActivity.class));
                break;
            case R.id.txtGamePlayed:
                // Opens the same screen as the rating tiles, but with a boolean "flag" extra set
                // to true.
                Intent intent5=new Intent(GameActivity.this,TopRatedActivity.class);
                intent5.putExtra("flag",true);
                startActivity(intent5);
                break;
            case R.id.txtEarningHistory:
                Intent intent6=new Intent(GameActivity.this,GoalieAvailableActivity.class);
                intent6.putExtra("Available","earnHistory");
                startActivity(intent6);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // flag is false only after a load has succeeded. So after a failed load, or a reply that
        // was not "1", returning to this screen does not retry.
        if (flag == false) {
            new getDashBoard().execute();
        }

    }

    /**
     * Fetches the dashboard counts for the current user and role. A progress dialog is shown
     * before the request and dismissed on success or failure.
     */
    public class getDashBoard extends BaseRestAsyncTask<Void, DashBoardResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set back to true at the start, so an onResume while this load is running does not
            // start another one.
            flag = true;
            Constant.showDialog(GameActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, GameActivity.this);
        }

        @Override
        public void onSuccess(final DashBoardResponse result) {
            Constant.dismissDialog();

            // Every view update is made on the UI thread.
            GameActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String success = result.getSuccess();
                        if (success.equalsIgnoreCase("1")) {
                            // Cached for other screens, such as the feedback detail screen, which
                            // read the average rating from it.
                            Constant.dashBoardResponse = result;
                            try {
                                rating.setText("Rating"
                                                + "\n"
                                                + result.getData()
                                                .getAvg_rating());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Each label has its own try, so a missing value in one field does
                                // not stop the labels after it from updating.
                                txtScheduled.setText("Scheduled" + "\n" + "(" + result.getData().getSchedule() + ")");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtTopRated.setText("Top Rated"+"\n"+"("+result.getData().getUser_rating()+")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtGamePlayed.setText("Games Played"+ "\n" + ""+result.getData().getUser_game());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Submitted and Available show the same count. Only one of the two
                                // tiles is visible for a given role.
                                txtSubmitted.setText("Submitted" + "\n" + "(" + result.getData().getAvailabel() + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtAvailable.setText("Available" + "\n" + "(" + result.getData().getAvailabel() + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtHistory.setText("History" + "\n" + "(" + result.getData().getHistory() + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtCanceled.setText("Canceled" + "\n" + "(" + result.getData().getCancel() + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtPayment.setText("Outstanding " + "\n" + "Payment" + "\n" + "(" + result.getData().getUnpaid() + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtFeedback.setText("Outstanding " + "\n" + "Feedback" + "\n" + "(" + result.getData().getFeedback() + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                txtAvailableGoal.setText("Goalies Available " + "\n" + "For Your Next Game " + "\n" + "(" + result.getData().getAvailable_for_next_game() + ")");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set only after all labels are filled. This arms onResume to reload
                            // on the next return.
                            flag = false;

                        } else {
                            // A success value other than "1" shows the server's message, and flag
                            // stays true.
                            Constant.AlertDialog(GameActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        protected Result<DashBoardResponse> doInBackground(Void... params) {
            // Runs off the main thread and sends the user id and role string.
            return PetesFreshApiService.getInstance().dashBoard(userId, field);
        }
    }


}
