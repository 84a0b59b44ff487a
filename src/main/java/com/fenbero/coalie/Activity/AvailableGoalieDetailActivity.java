/*
 * Shows the details of one game (rink, address, caliber, duration, payment, goalie share, date and
 * a map pin) and lets the signed-in user act on it. The game comes from the static
 * Constant.goalieAvailableResponse, and Constant.selectData picks one of three modes: "schedule",
 * "available" or "checkin". onCreate inflates the layout, setContent binds the views, and
 * setListener fills them and chooses which buttons show. Taps in onClick start one of the nested
 * BaseRestAsyncTask subclasses. All of them send userId, and all but the email resend also send
 * the game's schedule id. The map loads asynchronously, and onMapReady places the rink marker one
 * second later.
 */
package com.fenbero.coalie.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.CancelGameResponse;
import com.fenbero.coalie.Model.CheckInResponse;
import com.fenbero.coalie.Model.GoalieAvailableNextGameResponse;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.Model.goalie_interested;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.RetrofitError;

/**
 * Holds the game shown, the signed-in user's ids, the map handles and every bound view. The nested
 * task classes read these fields from the enclosing instance when they run.
 */
public class AvailableGoalieDetailActivity extends Activity implements View.OnClickListener, OnMapReadyCallback {
    /**
     * Null until onMapReady assigns it. map_initialize and setvaluestart are only reached from
     * onMapReady, so they can rely on it.
     */
    GoogleMap Mmap;
    /**
     * Set only when the game's latitude and longitude both parse as numbers. The marker is added
     * only when this is non-null.
     */
    LatLng currentpos;
    /**
     * The game record shared by every task. Each doInBackground reads the schedule id and other
     * values from it at the moment the request runs.
     */
    GoalieAvailableResponse.Data data;
    SharedPreferences prefs;
    MapFragment mapFragment;
    SharedPreferences.Editor editor;
    LinearLayout acceptedLayout, checkinLayout, topTabGoalie, detailLay;
    ImageView txtBack, imgPhoto;
    TextView txtCaliber, txtGame, txtYes, txtNo, txtTeam, txtTime, txtDate, rating, txtFromClient, txtGender, txtCancel,
            txtScheduled, txtAvailable, txtHistory, txtSelected, txtInstructions, txtuserName, txtLocationDetails, txtgoaliecut,
            txtLocation, txtDatecheckin, txtCalibercheckin, txtformatcheckin, txtTimecheckin, txtcheckinDesc, txtTeamcheckin,
            txtTitle;
    Marker marker;
    /**
     * userId and email are read from the stored user data. field is "customer" when the stored
     * user_type is "1" and "goalie" for any other value, and it stays null if reading the user
     * type throws. prefeEmail holds the same stored email and is the address shown by the local
     * emailVerification dialog.
     */
    String userId, email = "", field, prefeEmail;
    RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContent has to run before setListener, because setListener writes into the views that
        // setContent looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.available_list_details);
        setContent();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have taken the field.
        if (Constant.availableGoalieDetailActivity == this) {
            Constant.availableGoalieDetailActivity = null;
        }
    }

    /**
     * Binds each view by id. It only looks views up; filling them and choosing which are visible
     * happens in setListener.
     */
    private void setContent() {
        txtCaliber = (TextView) findViewById(R.id.txtCaliber);
        txtGame = (TextView) findViewById(R.id.txtGame);
        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
        txtYes = (TextView) findViewById(R.id.txtYes);
        txtNo = (TextView) findViewById(R.id.txtNO);
        txtTeam = (TextView) findViewById(R.id.txtTeam);
        txtTime = (TextView) findViewById(R.id.txtTime);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtgoaliecut = (TextView) findViewById(R.id.txtgoaliecut);
        txtFromClient = (TextView) findViewById(R.id.txtFromClient);
        txtGender = (TextView) findViewById(R.id.txtGender);
        txtCancel = (TextView) findViewById(R.id.txtCancel);
        txtSelected = (TextView) findViewById(R.id.txtSelected);
        txtInstructions = (TextView) findViewById(R.id.txtInstructions);
        acceptedLayout = (LinearLayout) findViewById(R.id.acceptedLayout);
        txtuserName = (TextView) findViewById(R.id.txtuserName);
        txtLocationDetails = (TextView) findViewById(R.id.txtLocationDetails);
        txtLocation = (TextView) findViewById(R.id.txtLocation);
        txtDatecheckin = (TextView) findViewById(R.id.txtDatecheckin);
        txtCalibercheckin = (TextView) findViewById(R.id.txtCalibercheckin);
        txtformatcheckin = (TextView) findViewById(R.id.txtformatcheckin);
        txtTimecheckin = (TextView) findViewById(R.id.txtTimecheckin);
        txtcheckinDesc = (TextView) findViewById(R.id.txtcheckinDesc);
        txtTeamcheckin = (TextView) findViewById(R.id.txtTeamcheckin);
        checkinLayout = (LinearLayout) findViewById(R.id.checkinLayout);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        topTabGoalie = (LinearLayout) findViewById(R.id.topTabGoalie);
        detailLay = (LinearLayout) findViewById(R.id.detailLay);
        txtHistory = (TextView) findViewById(R.id.txtHistory);
        txtScheduled = (TextView) findViewById(R.id.txtScheduled);
        txtAvailable = (TextView) findViewById(R.id.txtAvailable);
        txtTitle=(TextView) findViewById(R.id.txtTitle);
        imgPhoto = (ImageView) findViewById(R.id.imgPhoto);



    }

    /**
     * Does far more than register listeners. It loads the game and user data, starts the map
     * loading, fills every text from the game and dashboard data, formats the money and the date,
     * and picks the button set for the current mode.
     */
    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtYes.setOnClickListener(this);
        txtSelected.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtNo.setOnClickListener(this);
        try {
            data = Constant.goalieAvailableResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Constant.preferenceManager.getUserData(this);
            try {
                // A null user_type throws here, and the catch leaves field null.
                if (Constant.preferenceManager.user_type.equalsIgnoreCase("1")) {
                    field = "customer";
                } else {
                    field = "goalie";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // Returns at once; the map arrives later through onMapReady, and setvaluestart runs from
        // there.
        mapFragment.getMapAsync(this);
        // Default button set, the one used for scheduled games. It stays in place when selectData
        // matches none of the three modes below.
        txtSelected.setVisibility(View.VISIBLE);
        txtCancel.setVisibility(View.VISIBLE);
        txtNo.setVisibility(View.GONE);
        txtYes.setVisibility(View.GONE);
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Activity.MODE_PRIVATE);
        editor = prefs.edit();
        // Stores this instance in Constant so it can be reached as
        // Constant.availableGoalieDetailActivity, until onDestroy clears it.
        Constant.availableGoalieDetailActivity = this;
        Constant.preferenceManager.getUserData(this);
        try {
            // Each value gets its own try, so a failure in one still lets the others be set.
            userId = Constant.preferenceManager.user_id;
            email = Constant.preferenceManager.email;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            prefeEmail = Constant.preferenceManager.email;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each dashboard count has its own try, so a missing Constant.dashBoardResponse leaves
            // only that one label unset.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtHistory.setText("History\n(" + Constant.dashBoardResponse.getData().getHistory() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtAvailable.setText("Available\n(" + Constant.dashBoardResponse.getData().getAvailabel() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtScheduled.setText("Scheduled\n(" + Constant.dashBoardResponse.getData().getSchedule() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtLocationDetails.setText(data.getAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            txtLocation.setText("Rink Details: " + data.getRink());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The photo loads only when the URL is non-empty. A null URL throws on
            // equalsIgnoreCase, and the outer catch then skips the load.
            if (!data.getProfile_pic().equalsIgnoreCase("")) {
                try {
                    Glide.with(AvailableGoalieDetailActivity.this).load(data.getProfile_pic()).into(imgPhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // date stays null when getGame_datetime() returns null or when reading the amounts throws
        // before the assignment below. Either case sends the display to the separate
        // date/time fallback further down.
        String date = null;
        try {
            txtCaliber.setText(data.getCaliber() + " Caliber");
            txtCalibercheckin.setText(data.getCaliber() + " Caliber");
            txtTime.setText(data.getGame_duration() + " Minutes");
            txtTimecheckin.setText(data.getGame_duration() + " Minutes");
            txtTeamcheckin.setText("Team:  " + data.getTeam_name());
            txtformatcheckin.setText("" + data.getFormat());
            txtFromClient.setText(data.getGame_payment() + "$");
            // Payment and goalie cut are decimal strings. For example, payment "100" and cut "20"
            // show "80$" here, and "100.50" with "20" shows "80.50$". A missing value or one that is
            // not a number throws, which skips the rest of this block, including txtGame and the
            // date read below.
            BigDecimal goalie = new BigDecimal(data.getGame_payment()).subtract(new BigDecimal(data.getGoalie_cut()));
            txtgoaliecut.setText(goalie+"$");
            txtGame.setText("" + data.getFormat());
            date = data.getGame_datetime();
        } catch (NumberFormatException | NullPointerException e1) {
            e1.printStackTrace();
        }
        try {
            // The game timestamp is read as a 24-hour GMT time and shown by a second formatter in
            // the device's zone. For example, 18:30:00 GMT shows as 02:30 PM on a device at GMT-4.
            // When date is null, parse throws a NullPointerException rather than a ParseException,
            // so the outer catch skips both setText calls.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date dateold = null;
            try {
                dateold = dateformat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            dateformat.setTimeZone(TimeZone.getDefault());
            SimpleDateFormat format = new SimpleDateFormat(
                    "MMM dd, yyyy 'at' hh:mm a");
            String reportDate = null;
            try {
                // If the parse failed, dateold is null, format throws, and reportDate stays null,
                // so both date labels are given null.
                reportDate = format.format(dateold);
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtDate.setText(reportDate);
            txtDatecheckin.setText(reportDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No game timestamp: fall back to the separate date and time fields
        if (date == null) {
            try {
                // A null date or time makes the text start or end with "null", so parsing fails.
                // dateold then stays null and both date labels are set to null.
                String oldstring = data.getDate()+" "+data.getTime();
                // Unlike the timestamp above, this pair is read as 12-hour time with an AM/PM
                // marker and in UTC. For example, "06:30 PM" UTC shows as 01:30 PM on a device at
                // UTC-5.
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                dateformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date dateold = null;
                try {
                    dateold = dateformat.parse(oldstring);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dateformat.setTimeZone(TimeZone.getDefault());
                SimpleDateFormat format = new SimpleDateFormat(
                        "MMM dd, yyyy 'at' hh:mm a");
                String reportDate = null;
                try {
                    reportDate = format.format(dateold);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                txtDate.setText(reportDate);
                txtDatecheckin.setText(reportDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Picks the buttons per mode. "schedule" shows Selected and Cancel along with the
        // instructions and customer name. "available" shows Yes and No. "checkin" swaps the detail
        // view for the check-in layout.
        if (Constant.selectData.equalsIgnoreCase("schedule")) {
            acceptedLayout.setVisibility(View.VISIBLE);
            try {
                txtInstructions.setText("Instructions: " + data.getInstruction());
                txtuserName.setText("Customer Name: " + data.getFirstname());
            } catch (Exception e) {
                e.printStackTrace();
            }
            txtSelected.setVisibility(View.VISIBLE);
            txtCancel.setVisibility(View.VISIBLE);
            txtNo.setVisibility(View.GONE);
            txtYes.setVisibility(View.GONE);
            txtTeam.setText("Team:  " + data.getTeam_name());
        } else if (Constant.selectData.equalsIgnoreCase("available")) {
            txtNo.setVisibility(View.VISIBLE);
            txtYes.setVisibility(View.VISIBLE);
            txtSelected.setVisibility(View.GONE);
            txtCancel.setVisibility(View.GONE);
            txtTeam.setText("");
            // For an is_interested value of "1" or "0", the server is asked for this goalie's
            // interest, and the result may relabel the buttons to Interested and Remove. For any
            // other value the plain Yes and No stay.
            if (data.getIs_interested().equalsIgnoreCase("1") || data.getIs_interested().equalsIgnoreCase("0")) {
                // onCreate runs on the main thread, so runOnUiThread runs this action immediately
                // rather than posting it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            new checkAvailableGameGoalie().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                txtNo.setVisibility(View.VISIBLE);
                txtYes.setVisibility(View.VISIBLE);
            }
        } else if (Constant.selectData.equalsIgnoreCase("checkin")) {
            txtSelected.setVisibility(View.GONE);
            txtCancel.setVisibility(View.GONE);
            txtNo.setVisibility(View.VISIBLE);
            txtYes.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            checkinLayout.setVisibility(View.VISIBLE);
            topTabGoalie.setVisibility(View.GONE);
            detailLay.setVisibility(View.GONE);
            // In check-in mode, Yes and No send a check-in of "1" or "0" rather than marking
            // interest.
            txtTeamcheckin.setText("Team:  " + data.getTeam_name());
            txtcheckinDesc.setVisibility(View.VISIBLE);

            txtTitle.setText("You Are Checked In");
        }
    }

    @Override
    public void onClick(View view) {
        // The labels on the Yes and No buttons also act as state: checkAvailableGameGoalie sets
        // them to Interested and Remove, and the branches below compare against those words.
        switch (view.getId()) {
            case R.id.rating:
                Constant.getRating(this);
                break;
            case R.id.txtBack:
                finish();
                break;
            case R.id.txtYes:
                // Check-in mode comes first, so its Yes always sends a check-in whatever the
                // button's label says.
                if (Constant.selectData.equalsIgnoreCase("checkin")) {
                    new CHeckIn("1").execute();
                } else if (txtYes.getText().toString().equalsIgnoreCase("Interested")) {
                    Constant.AlertDialog(this, "You have already marked your interest in this game.");
                } else {
                    // A customer's answer goes to the customer-selection request with status "1",
                    // and a goalie's answer goes to the interest request. Both use the same status
                    // code.
                    if (field.equalsIgnoreCase("customer")) {
                        new goaliesAvailableNextGameCustomerSelection("1").execute();

                    } else {

                        new goalieInterested("1", data.getGame_datetime()).execute();
                    }
                }
                break;
            case R.id.txtNO:
                if (Constant.selectData.equalsIgnoreCase("checkin")) {
                    new CHeckIn("0").execute();
                } else if (txtNo.getText().toString().equalsIgnoreCase("Remove")) {
                    new goalieInterested("0", data.getGame_datetime()).execute();
                } else {
                    if (field.equalsIgnoreCase("customer")) {
                        new goaliesAvailableNextGameCustomerSelection("0").execute();
                    } else {

                        new goalieInterested("0", data.getGame_datetime()).execute();
                    }
                }
                break;
            case R.id.txtCancel:
                // The cancel request runs only after the user confirms in the dialog.
                ConfirmAlertDialog(this);
                break;
            case R.id.txtSelected:
                Constant.AlertDialog(this, "You are already selected for this Game.");
                break;
        }
    }

    /**
     * Yes starts goaliesCancelToPlaygame and No just dismisses. The request's own result dialog
     * decides whether this screen closes.
     */
    public void ConfirmAlertDialog(Context context) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage("Do you wish to cancel this game?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                new goaliesCancelToPlaygame().execute();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Mmap = googleMap;

        // Hybrid is used only until the delayed block in setvaluestart switches the map to normal.
        Mmap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        // The device's own location is shown only when fine or coarse location is granted; the
        // rink marker and camera move in setvaluestart need neither.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            Mmap.setMyLocationEnabled(true);
        }


        Mmap.setTrafficEnabled(true);
        Mmap.setIndoorEnabled(true);
        Mmap.setBuildingsEnabled(true);
        Mmap.getUiSettings().setZoomControlsEnabled(true);
        try {
            // setvaluestart runs after the zoom controls are switched on above. With location
            // granted, map_initialize then switches them off again; without it they stay on.
            setvaluestart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when neither location permission is granted, leaving the map settings
     * unchanged. Any exception is logged and not rethrown.
     */
    public void map_initialize() {
        try {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            Mmap.setMyLocationEnabled(true);
            Mmap.getUiSettings().setZoomControlsEnabled(false);
            Mmap.getUiSettings().setMyLocationButtonEnabled(false);
            Mmap.getUiSettings().setCompassEnabled(false);
            Mmap.getUiSettings().setRotateGesturesEnabled(true);
            Mmap.getUiSettings().setZoomGesturesEnabled(true);

        } catch (Exception e) {

            Log.i("map error", "" + e.toString());
        }
    }

    /**
     * Applies the location settings now, then posts the rink work 1000 ms later on a Handler bound
     * to the calling thread's looper. That work moves the camera to the game's coordinates, adds
     * the marker and applies the same location settings again.
     */
    public void setvaluestart() {
        map_initialize();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    Geocoder geo = new Geocoder(AvailableGoalieDetailActivity.this, Locale.getDefault());
                    try {
                        // Initialization errors are ignored; the camera work continues either way.
                        MapsInitializer.initialize(AvailableGoalieDetailActivity.this);
                    } catch (Exception e) {
                    }
                    currentpos = new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude()));
                    Mmap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // The camera jumps to zoom 10 on the rink, then animates in to zoom 15 over
                    // 2000 ms.
                    Mmap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(data.getLatitude()), Double.parseDouble(data.getLongitude())), 10));
                    Mmap.animateCamera(CameraUpdateFactory.zoomIn());
                    Mmap.animateCamera(CameraUpdateFactory.zoomTo(15), 2000, null);
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                if (currentpos != null) {
                    marker = Mmap.addMarker(new MarkerOptions()
                            .position(currentpos)
                            .title("Draggable Marker")
                            .snippet("Long press and move the marker if needed.")
                            .draggable(true)
                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icn_map_pin)));
                }


                // Same permission guard as map_initialize. Without either location permission the
                // marker stays, but the UI settings below are not applied.
                if (ActivityCompat.checkSelfPermission(AvailableGoalieDetailActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED && ActivityCompat
                        .checkSelfPermission(AvailableGoalieDetailActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Mmap.setMyLocationEnabled(true);
                Mmap.getUiSettings().setZoomControlsEnabled(false);
                Mmap.getUiSettings().setMyLocationButtonEnabled(false);
                Mmap.getUiSettings().setCompassEnabled(false);
                Mmap.getUiSettings().setRotateGesturesEnabled(true);
                Mmap.getUiSettings().setZoomGesturesEnabled(true);
            }
        }, 1000);

    }


    /**
     * Requests coarse and then fine location separately, each only if it is missing, both with
     * request code 3. onRequestPermissionsResult handles that code.
     */
    public void getPermissions() {
        // If we don't have the location permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // request it
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    3);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // request it
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 3:
                // Each result is paired with its permission by index. A granted result calls
                // getPermissions again, which asks only for whichever location permission is still
                // missing.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];

                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {
                            // user denied flagging NEVER ASK AGAIN
                            Toast.makeText(AvailableGoalieDetailActivity.this, "You need to Allow permissions. Turn On it from Settings.", Toast.LENGTH_SHORT).show();
                        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) && Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                            // user denied WITHOUT never ask again
                            getPermissions();
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // user accepted the permission
                        getPermissions();
                    }
                }
                break;
        }
    }


    /**
     * Sends a customer's approval ("1") or refusal ("0") of this game's goalie. The request
     * carries the schedule id, the customer's own userId and the game's user id.
     */
    public class goaliesAvailableNextGameCustomerSelection extends BaseRestAsyncTask<Void, GoalieAvailableNextGameResponse> {
        String approvalStatus = "";

        public goaliesAvailableNextGameCustomerSelection(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task shows the progress dialog before the request. Both onFailure and onSuccess
            // dismiss it before doing anything else.
            Constant.showDialog(AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableNextGameResponse result) {
            Constant.dismissDialog();
            // Runs the view and dialog work on the main thread, whichever thread BaseRestAsyncTask
            // calls onSuccess from.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A "1" result marks the stored user verified and shows the local
                        // AlertDialog, whose OK closes this screen. A "2" result marks the user
                        // unverified and offers to resend verification to prefeEmail. Any other
                        // value only shows the message. A null success value throws, and the catch
                        // below swallows it.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            Constant.preferenceManager.getUserData(AvailableGoalieDetailActivity.this);
                            Constant.preferenceManager.is_verify = "1";
                            Constant.preferenceManager.setUserData(AvailableGoalieDetailActivity.this);
                            AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());

                            Constant.verifyAccount(AvailableGoalieDetailActivity.this);

                        } else if (result.getSuccess().equalsIgnoreCase("2")) {
                            Constant.preferenceManager.getUserData(AvailableGoalieDetailActivity.this);
                            Constant.preferenceManager.is_verify = "0";
                            Constant.preferenceManager.setUserData(AvailableGoalieDetailActivity.this);
                            emailVerification(AvailableGoalieDetailActivity.this, prefeEmail);

                        } else {
                            Constant.AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<GoalieAvailableNextGameResponse> doInBackground(Void... params) {
            // data and userId are read here on the task's thread, at the moment the request runs.
            return PetesFreshApiService.getInstance().goaliesAvailableNextGameCustomerSelection(data.getSchedule_id(), userId, data.getUser_id(), approvalStatus);
        }

    }


    /**
     * Asks whether this goalie has already marked interest in the game. A "1" result relabels the
     * buttons Interested and Remove, which onClick then treats as the already-interested state.
     * Any other result restores Yes and No and shows the server's message.
     */
    public class checkAvailableGameGoalie extends BaseRestAsyncTask<Void, GoalieAvailableResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            txtSelected.setVisibility(View.GONE);
                            txtCancel.setVisibility(View.GONE);
                            txtNo.setVisibility(View.VISIBLE);
                            txtYes.setVisibility(View.VISIBLE);
                            txtYes.setText("Interested");
                            txtNo.setText("Remove");
                        } else {
                            txtSelected.setVisibility(View.GONE);
                            txtCancel.setVisibility(View.GONE);
                            txtNo.setVisibility(View.VISIBLE);
                            txtYes.setVisibility(View.VISIBLE);
                            txtYes.setText("Yes");
                            txtNo.setText("No");
                            Constant.AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            return PetesFreshApiService.getInstance().checkAvailableGameGoalie(data.getSchedule_id(), userId);
        }

    }


    /**
     * Marks or withdraws a goalie's interest, sending the schedule id, userId, the status and the
     * game timestamp passed in. Unlike the other two, its "2" result uses
     * Constant.emailVerification with email and userId, not the local dialog.
     */
    public class goalieInterested extends BaseRestAsyncTask<Void, goalie_interested> {
        String approvalStatus = "";
        String game_datetime = "";

        public goalieInterested(String approvalStatus, String game_datetime) {
            this.approvalStatus = approvalStatus;
            this.game_datetime = game_datetime;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final goalie_interested result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            Constant.preferenceManager.getUserData(AvailableGoalieDetailActivity.this);
                            Constant.preferenceManager.is_verify = "1";
                            Constant.preferenceManager.setUserData(AvailableGoalieDetailActivity.this);
                            AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());

                            Constant.verifyAccount(AvailableGoalieDetailActivity.this);
                        } else if (result.getSuccess().equalsIgnoreCase("2")) {
                            Constant.preferenceManager.getUserData(AvailableGoalieDetailActivity.this);
                            Constant.preferenceManager.is_verify = "0";
                            Constant.preferenceManager.setUserData(AvailableGoalieDetailActivity.this);
                            Constant.emailVerification(AvailableGoalieDetailActivity.this, email, userId);

                        } else {
                            Constant.AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @Override
        protected Result<goalie_interested> doInBackground(Void... params) {
            // game_datetime is the value captured when onClick built the task, while the schedule
            // id is read from data now.
            return PetesFreshApiService.getInstance().goalieInterested(data.getSchedule_id(), userId, approvalStatus, game_datetime);
        }

    }


    /**
     * Sends a check-in answer of "1" or "0" and handles the result codes the same way as the
     * customer selection.
     */
    public class CHeckIn extends BaseRestAsyncTask<Void, CheckInResponse> {
        String approvalStatus = "";

        public CHeckIn(String approvalStatus) {
            this.approvalStatus = approvalStatus;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final CheckInResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            Constant.preferenceManager.getUserData(AvailableGoalieDetailActivity.this);
                            Constant.preferenceManager.is_verify = "1";
                            Constant.preferenceManager.setUserData(AvailableGoalieDetailActivity.this);
                            AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());

                            Constant.verifyAccount(AvailableGoalieDetailActivity.this);
                        } else if (result.getSuccess().equalsIgnoreCase("2")) {
                            Constant.preferenceManager.getUserData(AvailableGoalieDetailActivity.this);
                            Constant.preferenceManager.is_verify = "0";
                            Constant.preferenceManager.setUserData(AvailableGoalieDetailActivity.this);
                            emailVerification(AvailableGoalieDetailActivity.this, prefeEmail);

                        } else {
                            Constant.AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        @Override
        protected Result<CheckInResponse> doInBackground(Void... params) {
            // The position sent is the game's stored latitude and longitude from data, not a
            // reading of the device's location.
            return PetesFreshApiService.getInstance().checkin(data.getSchedule_id(), userId, data.getLatitude(), data.getLongitude(), approvalStatus);
        }

    }

    /**
     * Offers to resend the verification email to the given address. Resend dismisses this dialog
     * first and then starts EmailVerification, whose own result dialog follows.
     */
    public void emailVerification(Context context, final String email) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("Email Not Verified");
        builder.setMessage("Please Verified " + email);
        builder.setPositiveButton("Resend", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                new EmailVerification(email).execute();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    /**
     * The dialog shown after a successful action. Its OK button dismisses it, finishes the screen
     * held in Constant.availableActivity (any exception there, such as a null reference, is
     * caught), and then finishes this screen. Errors go through Constant.AlertDialog instead,
     * which leaves the screen open.
     */
    public void AlertDialog(Context context, String msg) {
        final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                try {
                    Constant.availableActivity.finishAct();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        alertDialog.show();
    }


    /**
     * Cancels this goalie's place in the game. Only a "1" result closes the screens through the
     * local AlertDialog; any other result just shows the message.
     */
    public class goaliesCancelToPlaygame extends BaseRestAsyncTask<Void, CancelGameResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final CancelGameResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        } else {
                            Constant.AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<CancelGameResponse> doInBackground(Void... params) {
            return PetesFreshApiService.getInstance().goaliesCancelToPlaygame(data.getSchedule_id(), userId);
        }

    }

    /**
     * Resends the verification email. It sends the address it was given together with the outer
     * userId, and the result is shown the same way as the cancel request's.
     */
    public class EmailVerification extends BaseRestAsyncTask<Void, SignupResponse> {
        String email;

        public EmailVerification(String email) {
            this.email = email;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, AvailableGoalieDetailActivity.this);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        } else {
                            Constant.AlertDialog(AvailableGoalieDetailActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            return PetesFreshApiService.getInstance().emailVerification(email, userId);
        }

    }


}
