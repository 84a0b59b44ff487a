/*
 * Loads a user's weekly availability from the web API into scheduleAvailabilityList and shows it
 * in a ListView stretched to its full content height. Rows are edited through EditTime, which
 * writes picked times straight into that same list. On submit, onClick turns each entry into a
 * JsonObject tagged with a weekday taken from its position, and UpdateScheduleAvailability posts
 * the collected array, closing the screen once the server confirms. userID must be read before
 * either task runs, and timeObj must be filled before the update task starts, because both tasks
 * read these fields on a background thread.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbero.coalie.Adapter.ScheduleAvailabilityAdepter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.ScheduleAvailablityResponce;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.PetesFreshApiService;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

public class ScheduleAvailabilityActivity extends Activity implements View.OnClickListener {

    LinearLayout topTab;
    TextView txtPromotion, txtEasyShare, txtSocialShare;
    TextView rating;
    ImageView txtBack;
    ListView listItem;
    TextView txtSubmit;

    ScheduleAvailabilityAdepter scheduleAvailabilityAdepter;

    String userID="";
    /**
     * Shared by the load task, EditTime and the submit handler. After a successful load it is the
     * very list object handed to the adapter, so the rows shown and the edits made through
     * EditTime refer to the same entries.
     */
    List<ScheduleAvailablityResponce.Data> scheduleAvailabilityList = new ArrayList<ScheduleAvailablityResponce.Data>();

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * JSON payload built on submit, one object per list entry in list order;
     * UpdateScheduleAvailability sends its toString() form.
     */
    ArrayList<JsonObject> timeObj = new ArrayList<>();


    TimePickerDialog mTimePicker;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_availability);
        setContent();
        setListener();
        setValue();
    }

    private void setContent() {
        topTab = (LinearLayout)findViewById(R.id.topTab);
        txtPromotion = (TextView)findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView)findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView)findViewById(R.id.txtSocialShare);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        listItem = (ListView) findViewById(R.id.listItem);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        rating = (TextView) findViewById(R.id.rating);
        try {
            // Read before the load task is started below, because that task's doInBackground sends
            // userID. If this lookup throws, userID stays the empty string it was initialised with
            // and the request goes out with that.
            userID = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The request runs off the UI thread, so the list is still empty when onCreate returns;
        // rows appear only once onSuccess installs the adapter.
        new getScheduleAvailability().execute();

    }

    private void setListener() {
        prefs = getSharedPreferences(Constant.preferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        topTab.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        rating.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        txtBack.setOnClickListener(this);
    }

    private void setValue(){
        try {
            // Any failure reaching the dashboard data, such as a null response, is caught and
            // printed, and the rating label keeps its layout text.
            rating.setText("Rating\n"+Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtBack:{
                finish();
            }break;
            case R.id.topTab:{

            }break;
            case R.id.rating : {
                Constant.getRating(this);
            }break;

            case R.id.txtPromotion: {
                Constant.getPromotion(this);
               }break;

            case R.id.txtEasyShare: {
                Constant.sedn_SMS_ApkLink(this);
            }break;

            case R.id.txtSocialShare: {
                Constant.shareSocial(this);
            }break;

            case R.id.txtSubmit : {
                // A fresh list on each submit, so pressing submit twice sends the current entries
                // once rather than appending a second copy.
                timeObj = new ArrayList<>();
                for (int i=0; i<scheduleAvailabilityList.size(); i++){
                    JsonObject timeJson = new JsonObject();
                    timeJson.addProperty("ns_id",scheduleAvailabilityList.get(i).getNs_id());
                    timeJson.addProperty("start_time_am",scheduleAvailabilityList.get(i).getStart_time_am());
                    timeJson.addProperty("start_time_pm",scheduleAvailabilityList.get(i).getStart_time_pm());
                    timeJson.addProperty("end_time_pm",scheduleAvailabilityList.get(i).getEnd_time_pm());
                    timeJson.addProperty("end_time_am",scheduleAvailabilityList.get(i).getEnd_time_am());
                    timeJson.addProperty("local_end_time_pm",scheduleAvailabilityList.get(i).getLocal_end_time_pm());
                    timeJson.addProperty("local_start_time_pm",scheduleAvailabilityList.get(i).getLocal_start_time_pm());
                    timeJson.addProperty("local_end_time_am",scheduleAvailabilityList.get(i).getLocal_end_time_am());
                    timeJson.addProperty("local_start_time_am",scheduleAvailabilityList.get(i).getLocal_start_time_am());
                    timeJson.addProperty("status",scheduleAvailabilityList.get(i).getStatus());
                    // The weekday comes only from the entry's position: index 0 is Monday through
                    // index 6 Sunday, and an entry past index 6 is sent without a day_type
                    // property.
                    if(i==0){
                        timeJson.addProperty("day_type","Monday");
                    }
                    else if(i==1){
                        timeJson.addProperty("day_type","Tuesday");
                    }
                    else if(i==2){
                        timeJson.addProperty("day_type","Wednesday");
                    }
                    else if(i==3){
                        timeJson.addProperty("day_type","Thursday");
                    }
                    else if(i==4){
                        timeJson.addProperty("day_type","Friday");
                    }
                    else if(i==5){
                        timeJson.addProperty("day_type","Saturday");
                    }
                    else if(i==6){
                        timeJson.addProperty("day_type","Sunday");
                    }
                    timeObj.add(timeJson);
                }
                // Started only after the loop, because the task's doInBackground reads timeObj on
                // a background thread.
                new UpdateScheduleAvailability().execute();

            }break;
        }
    }


    /**
     * Opens a 12-hour time picker preset to 8:30; when a time is chosen it is shown in textView
     * and stored into the entry at position. values picks the start fields ("start", any case) or
     * the end fields, and timeFormate picks the AM fields ("AM", any case) or the PM fields.
     */
    public void EditTime(final TextView textView, final String timeFormate, final int position, final String values){

        mTimePicker = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                // Folds the picker's 24-hour value into 12-hour form: 13 to 23 become 1 to 11, 0
                // becomes 12, and 1 to 12 pass through, so 15:05 gives hour 3.
                if (hourOfDay > 12 )
                {
                    hourOfDay -= 12;
                } else if (hourOfDay == 00)
                {
                    hourOfDay += 12;
                }

                String minutes="", hour="";

                // Both parts are zero-padded to two digits, so 3:05 becomes "03:05", the form
                // shown in the TextView and used for the stored times.
                if (minute < 10) {
                    minutes = "0"+minute;
                } else {
                    minutes = String.valueOf(minute);
                }
                if (hourOfDay < 10) {
                    hour = "0"+hourOfDay;
                } else {
                    hour = String.valueOf(hourOfDay);
                }

                textView.setText(hour + ":" + minutes);
                if(values.equalsIgnoreCase("start")) {
                    if (timeFormate.equalsIgnoreCase("AM")) {
                        // The UTC field gets the picked "hh:mm:00" string run through
                        // Constant.LocalToUTC and then reformatted with the pattern "hh:mm a",
                        // while the local field keeps the picked string itself.
                        scheduleAvailabilityList.get(position).setStart_time_am(Constant.changeTimeFormate(Constant.LocalToUTC(hour + ":" + minutes + ":00"), "hh:mm a"));
                        scheduleAvailabilityList.get(position).setLocal_start_time_am(hour + ":" + minutes + ":00");

                    } else {
                        // PM slots add 12 back before UTC conversion, 12 itself staying 12 (noon).
                        // For example, a picked 9:30 gives "09" and is converted from "21:30:00".
                        scheduleAvailabilityList.get(position).setStart_time_pm(Constant.changeTimeFormate(Constant.LocalToUTC(Integer.parseInt(hour) % 12 + 12 + ":" + minutes + ":00"), "hh:mm a"));
                        scheduleAvailabilityList.get(position).setLocal_start_time_pm(hour + ":" + minutes + ":00");

                    }
                }else {
                    // Any values other than "start" lands here and updates the end-time fields,
                    // following the same AM and PM split as the start branch.
                    if (timeFormate.equalsIgnoreCase("AM")) {
                        scheduleAvailabilityList.get(position).setEnd_time_am(Constant.changeTimeFormate(Constant.LocalToUTC(hour + ":" + minutes + ":00"), "hh:mm a"));
                        scheduleAvailabilityList.get(position).setLocal_end_time_am(hour + ":" + minutes + ":00");

                    } else {
                        scheduleAvailabilityList.get(position).setEnd_time_pm(Constant.changeTimeFormate(Constant.LocalToUTC(Integer.parseInt(hour) % 12 + 12 + ":" + minutes + ":00"), "hh:mm a"));
                        scheduleAvailabilityList.get(position).setLocal_end_time_pm(hour + ":" + minutes + ":00");

                    }
                }
            }
        }, 8, 30, false);
        // Hour step of 1 and minute step of 5, so only minutes such as 00, 05 and 10 can be
        // chosen.
        mTimePicker.setTimeInterval(1, 5);
        mTimePicker.show(getFragmentManager(), "");
    }

    /**
     * Fetches the availability list for userID. A progress dialog from Constant.showDialog is
     * shown before the request and dismissed in both the failure and success callbacks.
     */
    public class getScheduleAvailability extends BaseRestAsyncTask<Void,ScheduleAvailablityResponce> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(ScheduleAvailabilityActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error,ScheduleAvailabilityActivity.this);
        }

        @Override
        public void onSuccess(final ScheduleAvailablityResponce result) {
            Constant.dismissDialog();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only a success value of "1" (any case) replaces the list and rebuilds
                        // the adapter. Any other value shows the server message in ErrorAlert,
                        // which leaves the screen open. A thrown exception, such as one from a
                        // null success field, is printed, and the rows already shown stay.
                        if(result.getSuccess().equalsIgnoreCase("1")){
                            scheduleAvailabilityList = new ArrayList<ScheduleAvailablityResponce.Data>();
                            scheduleAvailabilityList = result.getData();

                            for (int i=0; i<scheduleAvailabilityList.size(); i++){
                                scheduleAvailabilityList.get(i).setStart_time_am(scheduleAvailabilityList.get(i).getStart_time_am());
                                scheduleAvailabilityList.get(i).setStart_time_pm(scheduleAvailabilityList.get(i).getStart_time_pm());
                                scheduleAvailabilityList.get(i).setEnd_time_am(scheduleAvailabilityList.get(i).getEnd_time_am());
                                scheduleAvailabilityList.get(i).setEnd_time_pm(scheduleAvailabilityList.get(i).getEnd_time_pm());
                                scheduleAvailabilityList.get(i).setLocal_end_time_am(scheduleAvailabilityList.get(i).getLocal_end_time_am());
                                scheduleAvailabilityList.get(i).setLocal_end_time_pm(scheduleAvailabilityList.get(i).getLocal_end_time_pm());
                                scheduleAvailabilityList.get(i).setLocal_start_time_pm(scheduleAvailabilityList.get(i).getLocal_start_time_pm());
                                scheduleAvailabilityList.get(i).setLocal_start_time_am(scheduleAvailabilityList.get(i).getLocal_start_time_am());
                            }


                            scheduleAvailabilityAdepter = new ScheduleAvailabilityAdepter(ScheduleAvailabilityActivity.this,scheduleAvailabilityList);
                            listItem.setAdapter(scheduleAvailabilityAdepter);
                            // Sized after setAdapter, since the helper measures rows through the
                            // list's adapter and returns early when none is set.
                            setListViewHeightBasedOnChildren(listItem);
                            scheduleAvailabilityAdepter.notifyDataSetChanged();

                        }else {
                            ScheduleAvailabilityActivity.this.ErrorAlert(ScheduleAvailabilityActivity.this,result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<ScheduleAvailablityResponce> doInBackground(Void... params) {
            // The request is keyed by Constant.kGetScheduleAvailability and sends the userID read
            // in setContent.
            return PetesFreshApiService.getInstance().getScheduleAvailable(Constant.kGetScheduleAvailability,
                    userID);
        }
    }


    /**
     * Sends the weekly availability built in onClick, reusing the load task's response type and
     * its show and dismiss handling of the progress dialog.
     */
    public class UpdateScheduleAvailability extends BaseRestAsyncTask<Void,ScheduleAvailablityResponce> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(ScheduleAvailabilityActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error,ScheduleAvailabilityActivity.this);
        }

        @Override
        public void onSuccess(final ScheduleAvailablityResponce result) {
            Constant.dismissDialog();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only a success of "1" shows FinishAlert, whose OK button closes the
                        // activity; for any other value no message is shown and the screen stays
                        // open.
                        if(result.getSuccess().equalsIgnoreCase("1")){
                            ScheduleAvailabilityActivity.this.FinishAlert(ScheduleAvailabilityActivity.this,result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<ScheduleAvailablityResponce> doInBackground(Void... params) {
            // timeObj.toString() joins each JsonObject's JSON text inside ArrayList brackets with
            // ", " separators, so the server gets array text such as
            // [{"ns_id":…,"day_type":"Monday"}, {…}].
            return PetesFreshApiService.getInstance().updateScheduleAvailable(Constant.kUpdateScheduleAvailability,
                    userID,timeObj.toString());
        }
    }

    /**
     * Sums the measured height of every adapter row, adds the dividers between them, and writes
     * the total as the ListView's layout height, so the view is as tall as all its rows together.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row is passed as the convertView, letting the adapter reuse one view
            // for every measurement instead of creating a new one each time.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // An UNSPECIFIED height spec, so each row reports its natural height.
            listItem.measure(width, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows, hence count - 1. For example, 7 rows of 100 px with a 2
        // px divider give 700 + 2 × 6 = 712 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Shows the message with a single OK button that dismisses the dialog and then finishes this
     * activity; used after a confirmed update.
     */
    public void FinishAlert(Context context, String messagr){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(messagr);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                finish();

            }
        });
        alertDialog.show();
    }

    /**
     * The same dialog as FinishAlert, but OK only dismisses it, so the user stays on this screen;
     * used when the load reports failure.
     */
    public void ErrorAlert(Context context, String messagr){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(messagr);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();


            }
        });
        alertDialog.show();
    }


}
