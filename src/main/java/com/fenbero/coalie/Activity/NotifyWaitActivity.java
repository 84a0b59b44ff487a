/*
 * Sends a goalie notification for a game schedule to the server while showing a message over an
 * animated dot bar, then replaces the animation with a non-cancelable dialog whose OK closes the
 * screen. setListener reads the message, schedule id, game type and available-goalie count from
 * the intent extras and starts SendGameNotification with them. Back is ignored and the back icon
 * is hidden, so the dialog, which success and failure both lead to, is the only way out.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.SendGameNotificationResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.PetesFreshApiService;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import retrofit.RetrofitError;

public class NotifyWaitActivity extends Activity {
    DotProgressBar dotProgressBar;
    TextView txtProgressText, rating;
    ImageView txtBack;
    /**
     * Bundle.getInt returns 0 when the extra is absent; if the bundle itself is missing, the
     * exception is caught and this stays 0 while the strings stay null.
     */
    int available_goalies_count;
    String scheduleId, message, game_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_wait);

        setContent();
        setListener();
    }

    private void setContent() {
        dotProgressBar = findViewById(R.id.dot_progress_bar);
        txtProgressText = findViewById(R.id.txtProgressText);
        txtBack = findViewById(R.id.txtBack);
        rating = findViewById(R.id.rating);
    }

    private void setListener() {
        Bundle bundle = getIntent().getExtras();
        try {
            message = bundle.getString("message");
            scheduleId = bundle.getString("schedule_id");
            game_type = bundle.getString("game_type");
            available_goalies_count = bundle.getInt("available_goalies_count");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Five dots cycle, with the library's animation time set to 300 milliseconds.
        dotProgressBar.setDotAmount(5);
        dotProgressBar.setAnimationTime(300);
        try {
            // String concatenation turns a missing message into the text "null" rather than
            // throwing.
            txtProgressText.setText("" + message);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hiding the back icon and swallowing the back key keep the user here until the request
        // finishes and the dialog's OK is tapped.
        txtBack.setVisibility(View.GONE);

        new SendGameNotification(scheduleId, game_type, available_goalies_count).execute();

    }


    /**
     * super is deliberately not called, so the system back action never finishes this activity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds a translucent dialog with a light 0.2 dim behind it; its OK both dismisses the dialog
     * and finishes the activity, returning to the previous screen.
     */
    public void AlertDialog(Context mContext, String message) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();

        wlmp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(wlmp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.dialog_push_notification);
        // Back would close only the dialog and leave this screen, which ignores back, open.
        dialog.setCancelable(false);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        TextView txtOk = dialog.findViewById(R.id.txtOk);
        txtMessage.setText("" + message);

        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    public class SendGameNotification extends BaseRestAsyncTask<Void, SendGameNotificationResponse> {
        /**
         * The task keeps its own copies of the request values, taken from the activity's fields
         * when it is created.
         */
        String schedule_id, game_type;
        int available_goalies_count;

        public SendGameNotification(String schedule_id, String game_type, int available_goalies_count) {
            this.schedule_id = schedule_id;
            this.game_type = game_type;
            this.available_goalies_count = available_goalies_count;
        }

        @Override
        protected void onPreExecute() {
            // No progress dialog is shown here, because the dot bar already plays that role.
            super.onPreExecute();
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            dotProgressBar.setVisibility(View.GONE);
            // Constant.showError's return value becomes the dialog text, so a failure also ends in
            // the dialog that closes the screen.
            AlertDialog(NotifyWaitActivity.this, Constant.showError(error, NotifyWaitActivity.this));
        }

        @Override
        public void onSuccess(final SendGameNotificationResponse result) {
            Constant.dismissDialog();
            NotifyWaitActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Any answer stops the dots and shows the dialog with the server's message.
                        dotProgressBar.setVisibility(View.GONE);
                        AlertDialog(NotifyWaitActivity.this,result.getMessage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<SendGameNotificationResponse> doInBackground(Void... params) {
            // Sends the notification constant from Constant together with the schedule id, game
            // type and goalie count passed in.
            return PetesFreshApiService.getInstance().sendGameNotification(Constant.kGoalieNotifiction, schedule_id, game_type, available_goalies_count);
        }
    }
}
