/*
 * Collects the details of a hockey game request (date, time, caliber, number of goalies, format,
 * duration, gender, playoff, team, rink and instructions) and sends them to the server, either as
 * a new game or as an update of an existing one. onCreate binds the views, then setListener wires
 * every click, reads the "edit" extra, fills the form from Constant.scheduleGameUpdate in edit
 * mode, and works out the device time zone id, short name and UTC offset text. Each picker dialog
 * writes both the visible text and the matching field. Submit and Update turn the shown local date
 * and time into UTC, check the fields in a fixed order, and start ScheduledNewGame, which calls
 * the new or update API depending on the edit flag. The activity also asks for fine location
 * permission and runs a Play services location settings check.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit.RetrofitError;

public class ScheduleGameActivity extends Activity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Filled from the stored user data in setListener and shown in the "Email Not Verified"
     * dialog.
     */
    String email = "";
    /**
     * placeId, MainAreaName and FullAreaName are sent as the place id, rink name and address. In
     * this class only setValue assigns them, in edit mode. They are public, and the instance is
     * stored in Constant.scheduleGameActivity, so other code can set them. An empty MainAreaName
     * stops both Submit and Update with "Enter Rink".
     */
    public String placeId = "";
    public String MainAreaName = "";
    public String FullAreaName = "";
    LinearLayout topTabGoalie, topTab;
    TextView txtPromotion, txtEasyShare, txtSocialShare, rating, txtGameHistory, txtTime, txtCaliber, txtSubmit,
            txtNoOfGoalie, txtFormat, txtDuration, txtRink, txtFinalAddress, edtCaliber, edtNoOfGoalie, edtFormat,
            edtDuration, txtdate, edtDate, edtTime, txtGender, edtGender, txtPlayOffGame, edtPlayOffGame, txtCancel, txtUpdate;
    TextView txtHistory, txtScheduled, txtAvailable, edtLocationName, edtInstruction;
    ImageView txtBack;
    TextView txtTeam;
    EditText edtTeam;
    /**
     * True when the launching intent carries edit=true. It picks the buttons shown, the API call
     * in doInBackground, the game_type sent on success, and it is passed on to RinkActivity.
     */
    boolean flag = false;
    /**
     * date and time first hold the picker text in the device zone. A valid Submit or Update
     * overwrites them with UTC parts in "dd-MM-yyyy" and "hh:mm a". An empty value blocks the
     * request.
     */
    String userId, date = "", time = "";
    /**
     * Both pickers are built once in setListener at the current date and time, and are then reused
     * on every tap.
     */
    TimePickerDialog timePickerDialog;
    DatePickerDialog datePickerDialog;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String field;
    /**
     * The game being edited, taken from Constant.scheduleGameUpdate. Its schedule id is passed to
     * the update call.
     */
    GoalieAvailableResponse.Data scheduledData;
    /**
     * timeZone is the device zone id, shortTimeZone its short standard-time name, and digitZone
     * the offset text such as "-5:0". All three go with every request.
     */
    String timeZone, shortTimeZone, digitZone;
    /**
     * Submit copies these from Constant.latitude and Constant.longitude. Update sends the values
     * setValue took from the edited game.
     */
    String latitude, longitude;
    /**
     * An empty string means "not chosen yet", and the submit checks reject empty caliber, format,
     * duration, gender and team. noofGoalie and playoffGame start with defaults, so they are never
     * blocked. playoffGame starts as "no", but the playoff dialog stores "1" or "0".
     */
    String caliber = "", noofGoalie = "1", format = "", duration = "", gender = "", playoffGame = "no", team = "", instruction = "";
    /**
     * Request code passed to startResolutionForResult when location settings need the system
     * dialog.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    int PERMISSION_ALL = 1;
    /**
     * hasPermissions may replace this array with only the permissions still missing, so the
     * request asks for just those.
     */
    String[] PERMISSIONS = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Set by hasPermissions when any permission is not granted. It decides in onCreate whether to
     * request permissions or go straight to the settings check.
     */
    boolean permissionunsatisfied = false;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Created by displayLocationSettingsRequest and disconnected in onDestroy.
     */
    GoogleApiClient googleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setContent looks up views, and setContent must run before
        // setListener, which uses every bound view.
        setContentView(R.layout.activity_schedule_game);
        setContent();
        setListener();
        // hasPermissions returns true in every case, so the branch is decided by
        // permissionunsatisfied alone. That field is set during the hasPermissions call, which is
        // why the call comes first in the &&. When permission is requested, the settings check
        // runs later from onRequestPermissionsResult, and only if the user grants it.
        if (hasPermissions(this, PERMISSIONS) && permissionunsatisfied) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            displayLocationSettingsRequest(getApplicationContext());
        }
    }

    /**
     * Binds each view field to its layout id. A view missing from activity_schedule_game leaves
     * its field null, and setListener would then fail on it.
     */
    private void setContent() {
        txtPromotion = findViewById(R.id.txtPromotion);
        txtEasyShare = findViewById(R.id.txtEasyShare);
        txtSocialShare = findViewById(R.id.txtSocialShare);
        txtBack = findViewById(R.id.txtBack);
        rating = findViewById(R.id.rating);
        topTabGoalie = findViewById(R.id.topTabGoalie);
        topTab = findViewById(R.id.topTab);
        txtGameHistory = findViewById(R.id.txtGameHistory);
        txtdate = findViewById(R.id.txtdate);
        edtDate = findViewById(R.id.edtDate);
        txtTime = findViewById(R.id.txtTime);
        edtTime = findViewById(R.id.edtTime);
        txtCaliber = findViewById(R.id.txtCaliber);
        edtCaliber = findViewById(R.id.edtCaliber);
        txtNoOfGoalie = findViewById(R.id.txtNoOfGoalie);
        edtNoOfGoalie = findViewById(R.id.edtNoOfGoalie);
        txtFormat = findViewById(R.id.txtFormat);
        edtFormat = findViewById(R.id.edtFormat);
        txtDuration = findViewById(R.id.txtDuration);
        edtDuration = findViewById(R.id.edtDuration);
        txtGender = findViewById(R.id.txtGender);
        edtGender = findViewById(R.id.edtGender);
        txtPlayOffGame = findViewById(R.id.txtPlayOffGame);
        edtPlayOffGame = findViewById(R.id.edtPlayOffGame);
        txtTeam = findViewById(R.id.txtTeam);
        edtTeam = findViewById(R.id.edtTeam);
        txtRink = findViewById(R.id.txtRink);
        edtLocationName = findViewById(R.id.edtLocationName);
        txtFinalAddress = findViewById(R.id.txtFinalAddress);
        edtInstruction = findViewById(R.id.edtInstruction);
        txtSubmit = findViewById(R.id.txtSubmit);
        txtUpdate = findViewById(R.id.txtUpdate);
        txtCancel = findViewById(R.id.txtCancel);
        txtHistory = findViewById(R.id.txtHistory);
        txtScheduled = findViewById(R.id.txtScheduled);
        txtAvailable = findViewById(R.id.txtAvailable);
    }

    /**
     * Fills the form and the request fields from the game being edited, so an update resends any
     * value the user leaves unchanged. If the stored date and time fail to parse, the local Date
     * stays null and format throws. The outer catch then leaves this.date and this.time at their
     * prior values, empty on first use.
     */
    public void setValue() {
        try {
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
            sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = null;
            try {
                // The stored date and time are read together as GMT and re-formatted in the
                // device zone with that day's offset, so the date and time shown are the game's
                // local ones (at UTC-5, "03:00 PM" becomes "10:00 AM"). sdf reads the date part.
                date = sourceFormat.parse(scheduledData.getDate() + " " + scheduledData.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The same formatter now prints in the device zone, so defaultTime holds the local
            // date and time in "yyyy-MM-dd hh:mm a".
            sourceFormat.setTimeZone(TimeZone.getDefault());
            String defaultTime = sourceFormat.format(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // DateFormat.parse(String) stops at the end of the pattern and ignores the rest. Only
            // the leading "yyyy-MM-dd" is read, and it is then rewritten as "dd-MM-yyyy", the
            // pattern Submit and Update parse.
            Date myDate = sdf.parse(defaultTime);
            SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy");
            this.date = timeFormat.format(myDate);
            // applyPattern keeps the device zone set above, so time becomes the local "hh:mm a"
            // text.
            sourceFormat.applyPattern("hh:mm a");
            time = sourceFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Here date is the field, because the local Date was scoped to the try block.
        edtDate.setText(date);
        edtTime.setText(time);
        edtCaliber.setText(scheduledData.getCaliber());
        caliber = scheduledData.getCaliber();
        edtNoOfGoalie.setText(scheduledData.getGoalies());
        noofGoalie = scheduledData.getGoalies();
        edtFormat.setText(scheduledData.getFormat());
        format = scheduledData.getFormat();
        // The duration field keeps the bare number, like the duration dialog stores it, while the
        // text shows the unit.
        edtDuration.setText(scheduledData.getGame_duration() + " Min");
        duration = scheduledData.getGame_duration();
        edtGender.setText(scheduledData.getGender());
        gender = scheduledData.getGender();
        // A server value of "0" shows "no" and anything else shows "yes". The field keeps the raw
        // server value, which matches the "1"/"0" the playoff dialog writes.
        edtPlayOffGame.setText(scheduledData.getPlayoff().equalsIgnoreCase("0") ? "no" : "yes");
        playoffGame = "" + scheduledData.getPlayoff();
        edtTeam.setText(scheduledData.getTeam_name());
        edtLocationName.setText(scheduledData.getRink());
        MainAreaName = scheduledData.getRink();
        txtFinalAddress.setText(scheduledData.getAddress());
        FullAreaName = scheduledData.getAddress();
        edtInstruction.setText(scheduledData.getInstruction());
        instruction = scheduledData.getInstruction();
        placeId = scheduledData.getPlace_id();
        // setValue runs from inside setListener, before the zone lines there. timeZone and
        // digitZone set here are then replaced by the device's own values.
        timeZone = scheduledData.getTime_zone();
        digitZone = scheduledData.getDigit_timezone();
        latitude = scheduledData.getLatitude();
        longitude = scheduledData.getLongitude();
    }

    /**
     * Registers click handling and picks the new or edit mode. It then computes the time zone
     * values, builds the pickers, loads the user's data and chooses the tab bar for customer or
     * goalie accounts.
     */
    private void setListener() {
        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);
        txtPromotion.setOnClickListener(this);
        txtEasyShare.setOnClickListener(this);
        txtSocialShare.setOnClickListener(this);
        txtdate.setOnClickListener(this);
        txtTime.setOnClickListener(this);
        txtCaliber.setOnClickListener(this);
        txtNoOfGoalie.setOnClickListener(this);
        txtFormat.setOnClickListener(this);
        txtDuration.setOnClickListener(this);
        txtGender.setOnClickListener(this);
        txtPlayOffGame.setOnClickListener(this);
        txtTeam.setOnClickListener(this);
        txtRink.setOnClickListener(this);
        txtSubmit.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        txtUpdate.setOnClickListener(this);
        txtHistory.setOnClickListener(this);
        txtScheduled.setOnClickListener(this);
        txtAvailable.setOnClickListener(this);
        try {
            // The default false means a launch without the extra opens in new-game mode.
            flag = getIntent().getBooleanExtra("edit",false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Edit mode swaps Submit for Update and Cancel. The caller must have put the game in
        // Constant.scheduleGameUpdate first, since setValue reads it at once.
        if(flag){
            txtSubmit.setVisibility(View.GONE);
            txtCancel.setVisibility(View.VISIBLE);
            txtUpdate.setVisibility(View.VISIBLE);
            scheduledData = Constant.scheduleGameUpdate;
            setValue();
        }else{
            txtSubmit.setVisibility(View.VISIBLE);
            txtCancel.setVisibility(View.GONE);
            txtUpdate.setVisibility(View.GONE);
        }
        try {
            timeZone = TimeZone.getDefault().getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // false asks for the standard-time name, not the daylight one, and SHORT gives the
            // abbreviated form such as "EST".
            shortTimeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both clocks are written in sdf's own pattern, whatever the device's date format,
            // so sdf reads them back.
            DateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            // df prints the current instant as UTC wall-clock text, and sdf, in the device zone,
            // reads that text as if it were local, giving date1. date2 is the same instant cut to
            // whole seconds through sdf, so the two differ by the device's UTC offset.
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            String gmtTime = df.format(new Date());
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            Date date1 = new Date();
            // If a parse fails, the Date from new Date() above is kept.
            try {
                date1 = sdf.parse(gmtTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date2 = new Date();
            try {
                date2 = sdf.parse(sdf.format(new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            long millse = date1.getTime() > date2.getTime() ? date1.getTime() - date2.getTime() : date2.getTime() - date1.getTime();
            long mills = Math.abs(millse);
            // Whole hours come from the total milliseconds, and minutes from the remainder within
            // the hour.
            int hours = (int) (mills / (1000 * 60 * 60));
            int mins = (int) (mills / (1000 * 60) % 60);
            // date1 later than date2 means UTC is ahead of local time, so the sign is "-". At
            // UTC-5, local 10:00 against UTC text 15:00 gives "-5:0". At UTC+5:30 it gives
            // "+5:30". Minutes are not zero-padded.
            digitZone = (date1.getTime() > date2.getTime() ? "-" : "+") + hours + ":" + mins;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        datePickerDialog = new DatePickerDialog(ScheduleGameActivity.this, ScheduleGameActivity.this, year, month, day);
        // false makes the time picker use 12-hour mode. The activity is the listener for both
        // dialogs, through onDateSet and onTimeSet.
        timePickerDialog = new TimePickerDialog(this, ScheduleGameActivity.this, hour, min, false);
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        // Stores this instance in a shared static, so code holding Constant can reach the activity
        // and its public fields.
        Constant.scheduleGameActivity = ScheduleGameActivity.this;
        // Loads the stored user into Constant.preferenceManager before user_id and email are read
        // from it.
        Constant.preferenceManager.getUserData(this);
        try {
            userId = Constant.preferenceManager.user_id;
            email = Constant.preferenceManager.email;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each dashboard lookup has its own catch. If one value is missing, only that label
            // keeps its layout text.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Constant.preferenceManager.getUserData(this);
            try {
                // A user_type of "1" marks a customer, and any other value marks a goalie.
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
        // Customers see topTab with no game history. Goalies see topTabGoalie, the history entry
        // and the History, Available and Scheduled counts.
        if (field.equalsIgnoreCase("customer")) {
            topTabGoalie.setVisibility(View.GONE);
            topTab.setVisibility(View.VISIBLE);
            txtGameHistory.setVisibility(View.GONE);
        } else {
            topTabGoalie.setVisibility(View.VISIBLE);
            topTab.setVisibility(View.GONE);
            txtGameHistory.setVisibility(View.VISIBLE);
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
        }
    }

    /**
     * Turns a 24-hour clock into the 12-hour text the submit parser expects. For example, 0:05
     * becomes "12:05 AM", 12:30 becomes "12:30 PM" and 15:07 becomes "3:07 PM". The hour is not
     * padded, which still parses because SimpleDateFormat ignores the letter count for a separated
     * number field.
     */
    private String updateTime(int hours, int mins) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }
        String min = "";
        if (mins < 10) {
            min = "0" + mins;
        } else {
            min = String.valueOf(mins);
        }
        // Append in a StringBuilder
        String aTime = new StringBuilder().append(hours).append(':').append(min).append(" ").append(timeSet).toString();
        return aTime;
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in setListener is routed through this one switch by view
        // id.
        switch (v.getId()) {
            case R.id.rating:
                Constant.getRating(this);
                break;
            case R.id.txtBack:
                finish();
            case R.id.txtCancel:
                finish();
                break;
            case R.id.txtCaliber:
                createCaliberDialog();
                break;
            case R.id.txtNoOfGoalie:
                createNoOfGoalieDialog();
                break;
            case R.id.txtFormat:
                createFormatDialog();
                break;
            case R.id.txtDuration:
                createDurationDialog();
                break;
            case R.id.txtGender:
                createGenderDialog();
                break;
            case R.id.txtPlayOffGame:
                createPlayOffGameDialog();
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
            case R.id.txtRink:
                // RinkActivity is told whether the game is being edited.
                Intent i = new Intent(ScheduleGameActivity.this, RinkActivity.class);
                i.putExtra("flag",flag);
                startActivity(i);
                break;
            case R.id.txtSubmit:
                team = edtTeam.getText().toString().trim();
                instruction = edtInstruction.getText().toString().trim();
                // A new game takes the coordinates last stored in Constant.
                latitude = Constant.latitude;
                longitude = Constant.longitude;
                try {
                    Date date = null;
                    try {
                        // The shown date and time are read as local time, then printed in UTC and
                        // split on spaces into date, clock and AM/PM. At UTC-5, 10:00 PM on the
                        // 5th becomes "03:00 AM" on the 6th. If either field is empty, parsing
                        // fails, format throws on null, and the catch leaves date and time as the
                        // pickers set them. An empty one then triggers its toast.
                        date = new SimpleDateFormat("dd-MM-yyyy hh:mm a").parse(edtDate.getText().toString() + " " + edtTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = timeFormat.format(date);
                    String arr[] = time.split(" ");
                    this.date = arr[0];
                    this.time = arr[1] + " " + arr[2];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The checks run in order, and only the first empty value is reported.
                // Instructions and the number of goalies are not checked.
                if (date.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Date", Toast.LENGTH_SHORT).show();
                } else if (time.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Time", Toast.LENGTH_SHORT).show();
                } else if (caliber.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Caliber", Toast.LENGTH_SHORT).show();
                } else if (format.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Format", Toast.LENGTH_SHORT).show();
                } else if (duration.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Select Game Duration", Toast.LENGTH_SHORT).show();
                } else if (gender.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show();
                } else if (team.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Team Name", Toast.LENGTH_SHORT).show();
                } else if (MainAreaName.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Rink", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled before the request starts, so a second tap cannot send a duplicate
                    // new game. The answer enables it again.
                    txtSubmit.setClickable(false);
                    txtSubmit.setEnabled(false);
                    new ScheduledNewGame().execute();
                }
                break;
            case R.id.txtUpdate:
                team = edtTeam.getText().toString().trim();
                instruction = edtInstruction.getText().toString().trim();
                try {
                    Date date = null;
                    try {
                        // Same UTC conversion as Submit. Coordinates are not refreshed here, so
                        // the edited game's own latitude and longitude are sent.
                        date = new SimpleDateFormat("dd-MM-yyyy hh:mm a").parse(edtDate.getText().toString() + " " + edtTime.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String time = timeFormat.format(date);
                    String arr[] = time.split(" ");
                    this.date = arr[0];
                    this.time = arr[1] + " " + arr[2];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (date.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Date", Toast.LENGTH_SHORT).show();
                } else if (time.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Time", Toast.LENGTH_SHORT).show();
                } else if (caliber.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Caliber", Toast.LENGTH_SHORT).show();
                } else if (format.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Format", Toast.LENGTH_SHORT).show();
                } else if (duration.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please Select Game Duration", Toast.LENGTH_SHORT).show();
                } else if (gender.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show();
                } else if (team.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Team Name", Toast.LENGTH_SHORT).show();
                } else if (MainAreaName.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Enter Rink", Toast.LENGTH_SHORT).show();
                } else {
                    new ScheduledNewGame().execute();
                }
                break;
            case R.id.txtdate:
                // The dialog instances are reused, so each reopens on the value last picked.
                datePickerDialog.show();
                break;
            case R.id.txtTime:
                timePickerDialog.show();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1. Day and month are not padded, so day 5
        // of month index 2 gives "5-3-" plus the year, which the "dd-MM-yyyy" parser still reads.
        edtDate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
        // Storing the text here lets the submit checks see a picked date even when the combined
        // date-time parse fails.
        date = edtDate.getText().toString();
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        edtTime.setText(updateTime(hourOfDay, minute));
        // Likewise stores the picked time, so a missing date alone is reported as "Select Date".
        time = edtTime.getText().toString();
    }

    /**
     * On API 23 and later, collects each permission that is not granted, sets
     * permissionunsatisfied, and narrows PERMISSIONS to just the missing ones. Below API 23, or
     * with a null argument, nothing changes. It returns true in every case.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            ArrayList<String> permissionNeeded = new ArrayList<>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionNeeded.add(permission);
                    permissionunsatisfied = true;
                }
            }
            if (!permissionNeeded.isEmpty()) {
                PERMISSIONS = new String[permissionNeeded.size()];
                for (int i = 0; i < permissionNeeded.size(); i++) {
                    PERMISSIONS[i] = permissionNeeded.get(i);
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant, the location settings check runs. A denial ends here with no
                    // further prompt.
                    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        displayLocationSettingsRequest(getApplicationContext());
                    }
                }
                return;
            }
        }
    }

    /**
     * Sends the form to the server off the main thread. doInBackground reads the activity's fields
     * when it runs, so it sends whatever onClick last stored. The progress dialog opened in
     * onPreExecute is dismissed on both success and failure.
     */
    public class ScheduledNewGame extends BaseRestAsyncTask<Void, SignupResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(ScheduleGameActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            // Re-enables Submit after an error so the user can send again.
            txtSubmit.setClickable(true);
            txtSubmit.setEnabled(true);
            Constant.showError(error, ScheduleGameActivity.this);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            Constant.dismissDialog();
            txtSubmit.setClickable(true);
            txtSubmit.setEnabled(true);
            // Starting an activity and showing dialogs go through runOnUiThread so they run on the
            // main thread.
            runOnUiThread(new Runnable() {

                public void run() {
                    try {
                        // "1" marks the account verified, saves it and opens NotifyWaitActivity.
                        // "2" marks it unverified and shows a dialog whose OK closes this screen.
                        // Any other code shows the server's message and keeps the form open. An
                        // exception while reading the response is caught, and the user sees
                        // nothing.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            Constant.preferenceManager.getUserData(ScheduleGameActivity.this);
                            Constant.preferenceManager.is_verify = "1";
                            Constant.verifyAccount(ScheduleGameActivity.this);
                            Constant.preferenceManager.setUserData(ScheduleGameActivity.this);
                            Intent i = new Intent(getApplicationContext(), NotifyWaitActivity.class);
                            i.putExtra("message", result.getMessage());
                            i.putExtra("schedule_id", result.getData().getSchedule_id());
                            // Both branches send the same goalie count, and only game_type differs
                            // between "edit" and "new".
                            if(flag){
                                i.putExtra("available_goalies_count", result.getAvailabel_goalies().size());
                                i.putExtra("game_type", "edit");
                            }else{
                                i.putExtra("available_goalies_count", result.getAvailabel_goalies().size());
                                i.putExtra("game_type", "new");
                            }
                            startActivity(i);
                            finish();
                        } else if(result.getSuccess().equalsIgnoreCase("2")){
                            Constant.preferenceManager.getUserData(ScheduleGameActivity.this);
                            Constant.preferenceManager.is_verify = "0";
                            Constant.preferenceManager.setUserData(ScheduleGameActivity.this);
                            AlertDialog(ScheduleGameActivity.this,"Email Not Verified","Please Verify " + email);
                        } else{
                            Constant.AlertDialog(ScheduleGameActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            // Both calls take the same arguments in the same order, and the update adds the edited
            // game's schedule id in front. The literal "0" is always sent in that position, and
            // duration is trimmed of the spaces left after removing "Min".
            if(flag) {
                return PetesFreshApiService.getInstance().scheduleUpdateGame(scheduledData.getSchedule_id(), userId, date, time, caliber, noofGoalie, format, gender, playoffGame, team, MainAreaName, "0", latitude, longitude, duration.trim(), instruction, FullAreaName, placeId, timeZone, digitZone, shortTimeZone);
            }else{
                return PetesFreshApiService.getInstance().scheduleNewGame(userId, date, time, caliber, noofGoalie, format, gender, playoffGame, team, MainAreaName, "0", latitude, longitude, duration.trim(), instruction, FullAreaName, placeId, timeZone, digitZone, shortTimeZone);
            }
        }

    }

    /**
     * Shows a titled message whose OK button also finishes the activity, so the form closes after
     * the not-verified notice.
     */
    public void AlertDialog(Context context, String title, String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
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
     * Shows a dimmed, translucent list of fixed choices. This same pattern is repeated by the
     * goalie, format, duration, gender and playoff pickers. A touch that reaches mainLayout
     * dismisses the dialog and leaves the value as it was. Picking an item dismisses it and sets
     * both the field and the shown text.
     */
    public void createCaliberDialog() {
        final Dialog dialog = new Dialog(
                ScheduleGameActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // dimAmount only takes effect with FLAG_DIM_BEHIND, which is added next, giving a 20% dark
        // backdrop.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Caliber");
        final String[] caliberArray = new String[]{"A", "B", "C", "D", "E"};
        RelativeLayout mainLayout = (RelativeLayout) dialog
                .findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.listItem);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ScheduleGameActivity.this, R.layout.dialog_items, R.id.tv_dialog_item,
                caliberArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                // The letter is stored exactly as displayed.
                caliber = caliberArray[position];
                edtCaliber.setText("" + caliberArray[position]);
            }
        });
        dialog.show();
    }

    public void createNoOfGoalieDialog() {
        final Dialog dialog = new Dialog(
                ScheduleGameActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Number Of Goalies");
        final String[] goalieArray = new String[]{"1", "2"};
        RelativeLayout mainLayout = (RelativeLayout) dialog
                .findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.listItem);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ScheduleGameActivity.this, R.layout.dialog_items, R.id.tv_dialog_item,
                goalieArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                // Only "1" or "2" can be picked, which replaces the default of "1".
                noofGoalie = goalieArray[position];
                edtNoOfGoalie.setText("" + goalieArray[position]);
            }
        });
        dialog.show();
    }

    public void createFormatDialog() {
        final Dialog dialog = new Dialog(
                ScheduleGameActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Format");
        final String[] formatArray = new String[]{"Game - 5 vs 5", "Game - 3 vs 3", "Shinny - 5 vs 5", "Shinny - 3 vs 3", "Ball Hockey"};
        RelativeLayout mainLayout = (RelativeLayout) dialog
                .findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.listItem);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ScheduleGameActivity.this, R.layout.dialog_items, R.id.tv_dialog_item,
                formatArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                // The full label, such as "Shinny - 3 vs 3", is stored and sent as the format.
                format = formatArray[position];
                edtFormat.setText("" + formatArray[position]);
            }
        });
        dialog.show();
    }

    public void createDurationDialog() {
        final Dialog dialog = new Dialog(
                ScheduleGameActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Game Duration");
        final String[] durationArray = new String[]{"60 Min", "90 Min", "120 Min"};
        RelativeLayout mainLayout = (RelativeLayout) dialog
                .findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.listItem);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ScheduleGameActivity.this, R.layout.dialog_items, R.id.tv_dialog_item,
                durationArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                // "90 Min" is stored as "90". The unit is kept only on screen, and setValue adds
                // it back the same way when editing.
                duration = durationArray[position].replace("Min", "").trim();
                edtDuration.setText("" + durationArray[position]);
            }
        });
        dialog.show();
    }

    public void createGenderDialog() {
        final Dialog dialog = new Dialog(
                ScheduleGameActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Gender");
        final String[] genderArray = new String[]{"Male", "Female", "No Preference"};
        RelativeLayout mainLayout = (RelativeLayout) dialog
                .findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.listItem);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ScheduleGameActivity.this, R.layout.dialog_items, R.id.tv_dialog_item,
                genderArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                // The shown label is stored and sent unchanged, including "No Preference".
                gender = genderArray[position];
                edtGender.setText("" + genderArray[position]);
            }
        });
        dialog.show();
    }

    public void createPlayOffGameDialog() {
        final Dialog dialog = new Dialog(
                ScheduleGameActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Is This Playoff Game");
        final String[] playoffGameArray = new String[]{"Yes", "No"};
        RelativeLayout mainLayout = (RelativeLayout) dialog
                .findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });
        ListView listView = (ListView) dialog.findViewById(R.id.listItem);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                ScheduleGameActivity.this, R.layout.dialog_items, R.id.tv_dialog_item,
                playoffGameArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                dialog.dismiss();
                // Position 0, "Yes", is stored as "1" and "No" as "0". This is the same encoding
                // setValue reads back, where "0" shows "no".
                if(position == 0){
                    playoffGame = "1";
                }else{
                    playoffGame = "0";
                }
                edtPlayOffGame.setText("" + playoffGameArray[position]);
            }
        });
        dialog.show();
    }

    /**
     * Checks whether the device's location settings can serve a high-accuracy request every 10 s,
     * and no faster than every 5 s. setAlwaysShow(true) asks Play services to show its settings
     * dialog without a "never" option.
     */
    private void displayLocationSettingsRequest(Context context) {
        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                .checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    // Only RESOLUTION_REQUIRED is handled. It shows a toast, then the system
                    // dialog under REQUEST_CHECK_SETTINGS. Settings already satisfied, or
                    // unchangeable, lead to no action here.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            Toast.makeText(ScheduleGameActivity.this, "Please Turn On Location", Toast.LENGTH_LONG).show();
                            status.startResolutionForResult(ScheduleGameActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Play services client that the location settings check connected.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }
}
