/*
 * Lets the user view and change which notifications they receive. onCreate picks the goalie or
 * customer setting list and endpoint by user type and shows the list with a submit footer. getData
 * then posts the user id and screen extra, and maps each "1"/"0" flag in the response's data
 * object onto a fixed list index. Tapping submit runs UpdateData, which posts the same flags back
 * with the same index mapping. A failed load and every save result end in FinishAlert, which
 * closes the screen once OK is tapped.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbero.coalie.Adapter.EmailNotificationAdepter;
import com.fenbero.coalie.Model.NotificationData;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.MultipartUtility;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class EmailNotificationActivity extends Activity implements View.OnClickListener {
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private ListView listItem;
    private TextView txtSubmit, rating;
    EmailNotificationAdepter emailNotificationAdepter;
    ImageView txtBack;
    /**
     * Sent as the "notification" form field by both tasks; stays empty if the intent has no
     * "screen" extra.
     */
    String Screen = "";
    String type = "";
    String userID = "";
    /**
     * Index order is a contract shared with getData and UpdateData: goalie lists need at least
     * eight entries and customer lists five, with each index bound to one server key.
     */
    ArrayList<NotificationData> NotificationArray = new ArrayList<>();
    /**
     * api and Updateapi are set to the same constant for a given user type, so reading and saving
     * use one operation.
     */
    String api = "";
    String Updateapi = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_notification);
        Bundle extras = getIntent().getExtras();
        // With no extras, extras is null, getString throws, the exception is caught and both
        // fields keep their empty defaults.
        try {
            Screen = extras.getString("screen");
            type = extras.getString("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constant.preferenceManager.getUserData(EmailNotificationActivity.this);
        // user type "2" is a goalie, anything else a customer
        if (Constant.preferenceManager.user_type.equalsIgnoreCase("2")) {
            api = Constant.kGoalieNotificationSetting;
            Updateapi = Constant.kGoalieNotificationSetting;
            NotificationArray = Constant.getGoliNotificationArray();
        } else {
            NotificationArray = Constant.getCustNotificationArray();
            Updateapi = Constant.kCustomerNotificationSetting;
            api = Constant.kCustomerNotificationSetting;
        }
        // NotificationArray and api must be set before this line, because setContent builds the
        // adapter from the array.
        setContent();
        setListener();
        setValue();
        // Started after setValue, which reads the user id that getData sends.
        new getData().execute();
    }

    private void setContent() {
        listItem = findViewById(R.id.listItem);
        txtBack = findViewById(R.id.txtBack);
        // The footer holds the submit button, so it sits below the last setting and scrolls with
        // the list.
        listItem.setFooterDividersEnabled(true);
        rating = findViewById(R.id.rating);
        ViewGroup footer = (ViewGroup) getLayoutInflater().inflate(R.layout.listview_footer, listItem, false);
        txtSubmit = footer.findViewById(R.id.txtSubmit);
        // The adapter starts with the array's default check states; getData replaces it once the
        // server values arrive.
        emailNotificationAdepter = new EmailNotificationAdepter(EmailNotificationActivity.this, NotificationArray);
        listItem.setAdapter(emailNotificationAdepter);
        listItem.addFooterView(footer);
        emailNotificationAdepter.notifyDataSetChanged();
        txtSubmit.setOnClickListener(this);
    }

    private void setListener() {
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
    }

    private void setValue() {
        try {
            userID = Constant.preferenceManager.user_id;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Catching leaves the layout's label text when the dashboard response is not
            // available.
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
                Constant.getRating(EmailNotificationActivity.this);
                break;
            // Posts the current NotificationArray flags; the result always ends in FinishAlert,
            // which closes this screen.
            case R.id.txtSubmit:
                UpdateData updateData = new UpdateData();
                updateData.execute();
                break;
        }
    }

    /**
     * OK dismisses the dialog and calls finish, so every save result and each load failure ends
     * this screen once it is acknowledged.
     */
    public void FinishAlert(Context c, String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Loads the current settings on a background thread and returns the raw response text, or null
     * when the connection could not be opened or read.
     */
    public class getData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute on both the success and the
            // error branch.
            Constant.showDialog(EmailNotificationActivity.this);
        }

        String jsonobj;

        @Override
        protected String doInBackground(String... params) {
            // The operation name goes in the op query parameter of service.php on the configured
            // base URL.
            String requestURL = PetesFreshApiService.CONFIG.getBaseUrl() + "service.php?op=" + api;
            MultipartUtility multipart = null;

            try {
                multipart = new MultipartUtility(requestURL, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                // Returning null here makes onPostExecute show the unable-to-connect message.
                return null;
            }

            try {
                multipart.addFormField("user_id", userID);
                multipart.addFormField("notification", Screen);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String response = null;
            try {
                // The text finish returns becomes the task result; an IOException leaves it null,
                // which onPostExecute treats as a connection failure.
                response = multipart.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonobj = response;
            return jsonobj;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Constant.dismissDialog();
                // A null or non-JSON result throws here and, like a missing data object or key
                // below, is handled by the catch.
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // Each server key maps to one fixed index: for a goalie, "schedule_change":"1"
                // sets index 3 to "1", and any other value sets "0". Changing the order here needs
                // the same change in UpdateData.
                if (Constant.preferenceManager.user_type.equalsIgnoreCase("2")) {
                    if (jsonObject1.getString("is_availabel_new_game").equalsIgnoreCase("1")) {
                        NotificationArray.get(0).setIsCheck("1");
                    } else {
                        NotificationArray.get(0).setIsCheck("0");
                    }
                    if (jsonObject1.getString("is_availabel_was_selected").equalsIgnoreCase("1")) {
                        NotificationArray.get(1).setIsCheck("1");
                    } else {
                        NotificationArray.get(1).setIsCheck("0");
                    }
                    if (jsonObject1.getString("schedule_game_canceled").equalsIgnoreCase("1")) {
                        NotificationArray.get(2).setIsCheck("1");
                    } else {
                        NotificationArray.get(2).setIsCheck("0");
                    }
                    if (jsonObject1.getString("schedule_change").equalsIgnoreCase("1")) {
                        NotificationArray.get(3).setIsCheck("1");
                    } else {
                        NotificationArray.get(3).setIsCheck("0");
                    }
                    if (jsonObject1.getString("2_hours_schedule_game").equalsIgnoreCase("1")) {
                        NotificationArray.get(4).setIsCheck("1");
                    } else {
                        NotificationArray.get(4).setIsCheck("0");
                    }
                    if (jsonObject1.getString("20_minutes_before").equalsIgnoreCase("1")) {
                        NotificationArray.get(5).setIsCheck("1");
                    } else {
                        NotificationArray.get(5).setIsCheck("0");
                    }
                    if (jsonObject1.getString("is_available_new_promotion").equalsIgnoreCase("1")) {
                        NotificationArray.get(6).setIsCheck("1");
                    } else {
                        NotificationArray.get(6).setIsCheck("0");
                    }
                    if (jsonObject1.getString("feedback").equalsIgnoreCase("1")) {
                        NotificationArray.get(7).setIsCheck("1");
                    } else {
                        NotificationArray.get(7).setIsCheck("0");
                    }
                } else {
                    // The customer mapping uses five keys; only the promotion and feedback keys
                    // are shared with the goalie list, at indices 3 and 4 instead of 6 and 7.
                    if (jsonObject1.getString("is_availabel_play_game").equalsIgnoreCase("1")) {
                        NotificationArray.get(0).setIsCheck("1");
                    } else {
                        NotificationArray.get(0).setIsCheck("0");
                    }
                    if (jsonObject1.getString("confirmed_my_game").equalsIgnoreCase("1")) {
                        NotificationArray.get(1).setIsCheck("1");
                    } else {
                        NotificationArray.get(1).setIsCheck("0");
                    }
                    if (jsonObject1.getString("has_arrive").equalsIgnoreCase("1")) {
                        NotificationArray.get(2).setIsCheck("1");
                    } else {
                        NotificationArray.get(2).setIsCheck("0");
                    }
                    if (jsonObject1.getString("is_available_new_promotion").equalsIgnoreCase("1")) {
                        NotificationArray.get(3).setIsCheck("1");
                    } else {
                        NotificationArray.get(3).setIsCheck("0");
                    }
                    if (jsonObject1.getString("feedback").equalsIgnoreCase("1")) {
                        NotificationArray.get(4).setIsCheck("1");
                    } else {
                        NotificationArray.get(4).setIsCheck("0");
                    }
                }
                // A new adapter over the updated array makes the list redraw with the server's
                // states; the footer added in setContent stays attached.
                emailNotificationAdepter = new EmailNotificationAdepter(EmailNotificationActivity.this, NotificationArray);
                listItem.setAdapter(emailNotificationAdepter);
            } catch (Exception ex) {
                ex.printStackTrace();
                Constant.dismissDialog();
                // A null result means no response was obtained and picks the connection message; a
                // parse error or missing key picks the unknown-error message. Either way the
                // screen closes after OK.
                FinishAlert(EmailNotificationActivity.this, getString(result == null ? R.string.un_able_to_connect_at_this_time : R.string.an_unknown_error_has_occurred));
            }
        }
    }

    /**
     * Saves the settings by posting the user id, the screen and one field per list index, using
     * the same key-to-index mapping that getData reads.
     */
    public class UpdateData extends AsyncTask<String, String, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(EmailNotificationActivity.this);
        }

        String jsonobj;

        @Override
        protected String doInBackground(String... params) {
            String requestURL = PetesFreshApiService.CONFIG.getBaseUrl() + "service.php?op=" + Updateapi;
            MultipartUtility multipart = null;

            try {
                multipart = new MultipartUtility(requestURL, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            try {
                multipart.addFormField("user_id", userID);
                multipart.addFormField("notification", Screen);
                // Field names and indices must match getData's mapping; for a customer, index 4's
                // flag goes out as feedback.
                if (Constant.preferenceManager.user_type.equalsIgnoreCase("2")) {
                    multipart.addFormField("is_availabel_new_game", NotificationArray.get(0).getIsCheck());
                    multipart.addFormField("is_availabel_was_selected", NotificationArray.get(1).getIsCheck());
                    multipart.addFormField("schedule_game_canceled", NotificationArray.get(2).getIsCheck());
                    multipart.addFormField("schedule_change", NotificationArray.get(3).getIsCheck());
                    multipart.addFormField("2_hours_schedule_game", NotificationArray.get(4).getIsCheck());
                    multipart.addFormField("20_minutes_before", NotificationArray.get(5).getIsCheck());
                    multipart.addFormField("is_available_new_promotion", NotificationArray.get(6).getIsCheck());
                    multipart.addFormField("feedback", NotificationArray.get(7).getIsCheck());
                } else {
                    multipart.addFormField("is_availabel_play_game", NotificationArray.get(0).getIsCheck());
                    multipart.addFormField("confirmed_my_game", NotificationArray.get(1).getIsCheck());
                    multipart.addFormField("has_arrive", NotificationArray.get(2).getIsCheck());
                    multipart.addFormField("is_available_new_promotion", NotificationArray.get(3).getIsCheck());
                    multipart.addFormField("feedback", NotificationArray.get(4).getIsCheck());
                }
            } catch (Exception e) {
                // If a getter throws, for example on a list shorter than the mapping, the
                // remaining fields are skipped and finish still sends the fields already added.
                e.printStackTrace();
            }

            String response = null;
            try {
                response = multipart.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
            jsonobj = response;
            return jsonobj;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Constant.dismissDialog();
                JSONObject jsonObject = new JSONObject(result);
                // The server's message is shown whether it reports success or not; an absent
                // message key gives an empty string from optString.
                FinishAlert(EmailNotificationActivity.this, jsonObject.optString("message"));
            } catch (Exception ex) {
                ex.printStackTrace();
                Constant.dismissDialog();
                // Same error choice as getData: a null result means no connection, anything else
                // an unknown error.
                FinishAlert(EmailNotificationActivity.this, getString(result == null ? R.string.un_able_to_connect_at_this_time : R.string.an_unknown_error_has_occurred));
            }
        }
    }
}
