/*
 * Lets the user choose a travel distance of 10, 20, 30, 40 or 50 km, shows a check image beside
 * the chosen one, and sends the choice to the server. onCreate binds the views, attaches this
 * activity as the click handler, and preselects the distance stored in Constant.preferenceManager.
 * Taps on a distance image or its text label update the shared selectedKM field. Submit starts the
 * updateProfile task, which posts userID and selectedKM as form fields. On success it copies the
 * returned user data into preferenceManager, saves it, and closes the screen through FinishAlert.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.MultipartUtility;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;
import com.google.gson.GsonBuilder;

import java.io.IOException;

/**
 * One onClick method handles every clickable view and tells them apart by view id.
 */
public class PlayingProximityActivity extends Activity implements View.OnClickListener {


    LinearLayout topTab;
    TextView txtPromotion, txtEasyShare, txtSocialShare, rating, txtSubmit;
    ImageView imgPhoto, img10Km, img20Km, img30Km, img40Km, img50Km, txtBack;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    TextView txt10Km, txt20Km, txt30Km, txt40Km, txt50Km;
    /**
     * Holds "10" through "50" once a distance is chosen; it stays empty when the stored distance
     * matches none of these and the user taps nothing, and the empty value is then posted as the
     * distance.
     */
    String selectedKM = "";
    /**
     * Stays empty if reading the stored user id throws, so the request would carry an empty
     * user_id.
     */
    String userID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_proximity);
        // The view fields must be bound first, because setListener and setValue dereference them.
        setContent();
        setListener();
        setValue();
    }

    private void setContent() {
        topTab = (LinearLayout) findViewById(R.id.topTab);
        txtPromotion = (TextView) findViewById(R.id.txtPromotion);
        txtEasyShare = (TextView) findViewById(R.id.txtEasyShare);
        txtSocialShare = (TextView) findViewById(R.id.txtSocialShare);
        rating = (TextView) findViewById(R.id.rating);
        img10Km = (ImageView) findViewById(R.id.img10Km);
        img20Km = (ImageView) findViewById(R.id.img20Km);
        img30Km = (ImageView) findViewById(R.id.img30Km);
        img40Km = (ImageView) findViewById(R.id.img40Km);
        img50Km = (ImageView) findViewById(R.id.img50Km);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        txt10Km = (TextView) findViewById(R.id.txt10Km);
        txt20Km = (TextView) findViewById(R.id.txt20Km);
        txt30Km = (TextView) findViewById(R.id.txt30Km);
        txt40Km = (TextView) findViewById(R.id.txt40Km);
        txt50Km = (TextView) findViewById(R.id.txt50Km);
        txtBack = (ImageView) findViewById(R.id.txtBack);
    }

    private void setListener() {
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();
        rating.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        img10Km.setOnClickListener(this);
        img20Km.setOnClickListener(this);
        img30Km.setOnClickListener(this);
        img40Km.setOnClickListener(this);
        img50Km.setOnClickListener(this);
        imgPhoto.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        txt10Km.setOnClickListener(this);
        txt20Km.setOnClickListener(this);
        txt30Km.setOnClickListener(this);
        txt40Km.setOnClickListener(this);
        txt50Km.setOnClickListener(this);
        txtBack.setOnClickListener(this);
    }

    private void setValue() {
        try {
            // Wrapped in try so a missing preference holder leaves userID empty instead of
            // crashing the screen.
            userID = Constant.preferenceManager.user_id;
        } catch (Exception c) {
            c.printStackTrace();
        }
        try {
            // Shows the average rating from the dashboard data; if that data is absent, the
            // exception is caught and the label keeps its layout text.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception c) {
            c.printStackTrace();
        }

        // Clears all check images first, so at most one is visible after the match below.
        hideImage();
        // Reloads the stored user fields into preferenceManager, so kilometers_to_travel below
        // reflects what was last saved.
        Constant.preferenceManager.getUserData(this);
        // A stored value of "30", for example, shows img30Km and sets selectedKM to "30"; a value
        // outside the five strings shows no check and leaves selectedKM empty.
        if (Constant.preferenceManager.kilometers_to_travel.equalsIgnoreCase("10")) {
            img10Km.setVisibility(View.VISIBLE);
            selectedKM = "10";
        } else if (Constant.preferenceManager.kilometers_to_travel.equalsIgnoreCase("20")) {
            img20Km.setVisibility(View.VISIBLE);
            selectedKM = "20";
        } else if (Constant.preferenceManager.kilometers_to_travel.equalsIgnoreCase("30")) {
            img30Km.setVisibility(View.VISIBLE);
            selectedKM = "30";
        } else if (Constant.preferenceManager.kilometers_to_travel.equalsIgnoreCase("40")) {
            img40Km.setVisibility(View.VISIBLE);
            selectedKM = "40";
        } else if (Constant.preferenceManager.kilometers_to_travel.equalsIgnoreCase("50")) {
            img50Km.setVisibility(View.VISIBLE);
            selectedKM = "50";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rating:
                Constant.getRating(this);

                break;
            case R.id.txtPromotion:
                Constant.getPromotion(this);
                break;
            case R.id.txtEasyShare:
                Constant.sedn_SMS_ApkLink(this);
                break;
            case R.id.txtSocialShare:
                Constant.shareSocial(this);
                break;
            // Each distance has an image case and a text-label case with identical effect: hide
            // all checks, record the value, then show the matching check.
            case R.id.img10Km:
                hideImage();
                selectedKM = "10";
                img10Km.setVisibility(View.VISIBLE);
                break;
            case R.id.img20Km:
                hideImage();
                selectedKM = "20";
                img20Km.setVisibility(View.VISIBLE);
                break;
            case R.id.img30Km:
                hideImage();
                selectedKM = "30";
                img30Km.setVisibility(View.VISIBLE);
                break;
            case R.id.img40Km:
                hideImage();
                selectedKM = "40";
                img40Km.setVisibility(View.VISIBLE);
                break;
            case R.id.img50Km:
                hideImage();
                selectedKM = "50";
                img50Km.setVisibility(View.VISIBLE);
                break;
            // Tapping the "10 km" label behaves like tapping its image, so either target selects
            // the distance.
            case R.id.txt10Km:
                hideImage();
                selectedKM = "10";
                img10Km.setVisibility(View.VISIBLE);
                break;
            case R.id.txt20Km:
                hideImage();
                selectedKM = "20";
                img20Km.setVisibility(View.VISIBLE);
                break;
            case R.id.txt30Km:
                hideImage();
                selectedKM = "30";
                img30Km.setVisibility(View.VISIBLE);
                break;
            case R.id.txt40Km:
                hideImage();
                selectedKM = "40";
                img40Km.setVisibility(View.VISIBLE);
                break;
            case R.id.txt50Km:
                hideImage();
                selectedKM = "50";
                img50Km.setVisibility(View.VISIBLE);
                break;
            case R.id.txtSubmit:
                // A fresh task is created on each tap because an AsyncTask instance can be
                // executed only once.
                new updateProfile().execute();
                break;
            case R.id.txtBack:
                finish();
                break;
        }
    }

    /*=============================UpdateApi======================================*/
    public class updateProfile extends AsyncTask<String, String, String> {
        /**
         * Raw response body; it stays null if sending the request fails.
         */
        String jsonobj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is dismissed in onPostExecute on both the success
            // and the error path.
            Constant.showDialog(PlayingProximityActivity.this);
        }
        @Override
        protected String doInBackground(String... args) {
            String charset = "UTF-8";
            // The operation name travels in the query string, for example base URL +
            // "service.php?op=" + the playing-distance op constant.
            String urltoPass = PetesFreshApiService.CONFIG.getBaseUrl() + "service.php?op=" + Constant.kUpdatePlayingDistance;
            MultipartUtility multipart = null;
            try {
                multipart = new MultipartUtility(urltoPass, charset);
            } catch (IOException e1) {
                e1.printStackTrace();
                // Returning null makes Gson return null in onPostExecute; reading getSuccess then
                // throws and the catch shows the connection error.
                return null;
            }
            try {
                // userID and selectedKM are read here on the background thread, so the request
                // uses their values at the moment the task runs.
                multipart.addFormField("user_id", userID);
                multipart.addFormField("distance", selectedKM);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // finish sends the request and returns the server's reply as a string.
                jsonobj = multipart.finish();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonobj;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                Constant.dismissDialog();
                // The server answers in the same shape as signup, so the whole user record comes
                // back with the new distance.
                SignupResponse response = new GsonBuilder().create().fromJson(s, SignupResponse.class);
                Log.e("sucess", response.getSuccess());
                // Only the string "1" counts as success; any other value shows the server's
                // message and keeps the screen open.
                if (response.getSuccess().equals("1")) {
                    Constant.preferenceManager.user_id = response.getData().getUser_id();
                    Constant.preferenceManager.firstname = response.getData().getFirstname();
                    Constant.preferenceManager.lastname = response.getData().getLastname();
                    Constant.preferenceManager.area_code = response.getData().getArea_code();
                    Constant.preferenceManager.email = response.getData().getEmail();
                    Constant.preferenceManager.password = response.getData().getPassword();
                    Constant.preferenceManager.user_type = response.getData().getUser_type();
                    Constant.preferenceManager.profile_pic = response.getData().getProfile_pic();
                    // Taking the distance from the reply rather than from selectedKM keeps the
                    // stored value equal to what the server recorded.
                    Constant.preferenceManager.kilometers_to_travel = response.getData().getKilometers_to_travel();
                    // Saves the copied fields, so the next visit's setValue preselects the new
                    // distance.
                    Constant.preferenceManager.setUserData(PlayingProximityActivity.this);
                    FinishAlert(PlayingProximityActivity.this, response.getMessage());
                } else {
                    Constant.AlertDialog(PlayingProximityActivity.this, response.getMessage());
                }
            } catch (Exception e) {
                // A parse failure, a null reply or missing fields all end here and show the
                // generic connection message.
                e.printStackTrace();
                Constant.dismissDialog();
                Constant.AlertDialog(PlayingProximityActivity.this, getString(R.string.un_able_to_connect_at_this_time));
            }
        }
    }
    /*=============================UpdateApi======================================*/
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
     * Resets all five check images to GONE; each caller then makes exactly one visible, which
     * keeps the selection single.
     */
    private void hideImage() {
        img10Km.setVisibility(View.GONE);
        img20Km.setVisibility(View.GONE);
        img30Km.setVisibility(View.GONE);
        img40Km.setVisibility(View.GONE);
        img50Km.setVisibility(View.GONE);
    }
}
