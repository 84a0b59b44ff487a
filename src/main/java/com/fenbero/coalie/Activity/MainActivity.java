/*
 * Runs the phone-number entry screen. On creation it binds the views, fills an in-memory table of
 * country and dialing codes, then either asks for the fine-location permission or checks the
 * device's location settings through Play services. The user picks a dialing prefix from a dialog
 * list, types a number and submits it. The prefixed number is posted with API credentials, and the
 * JSON reply decides whether the app moves to OTP verification, to sign-up, or stays with an error
 * toast. COUNTRY_CODE is the state shared between the picker dialog and the submit path, so the
 * prefix sent is the last one chosen, or "+1" if none was.
 */
package com.fenbero.coalie.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenbero.coalie.Adapter.CountryAdapter;
import com.fenbero.coalie.Model.Contact;
import com.fenbero.coalie.Model.RequestId;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.EnvironmentConfig;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

/**
 * Activity for the entry screen; setListener depends on setContent having bound the views before
 * it attaches handlers.
 */
public class MainActivity extends Activity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when the
     * callback carries this same value.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Request code given to startResolutionForResult so the outcome of the settings dialog can be
     * told apart from other activity results.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;
    TextView txtLogin, txtSubmit, txtCode;
    /**
     * Dialing prefix put in front of the typed number, both in the request and in the extra sent
     * to the verify screen; the picker replaces it with "+" plus the chosen code, so picking the
     * "44" entry makes it "+44".
     */
    String COUNTRY_CODE = "+1";
    /**
     * Two-letter name of the last picked entry, overwritten together with COUNTRY_CODE in the
     * picker.
     */
    String countryName = "IN";
    int PERMISSION_ALL = 1;
    /**
     * Starts as the single fine-location permission; hasPermissions narrows it to only the ones
     * not yet granted before it is passed to requestPermissions.
     */
    String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Country table built once in setListener and shared with the adapter of every picker dialog.
     */
    ArrayList<Contact> contactArrayList;
    EditText txtPhone;
    /**
     * Set true by hasPermissions when any listed permission is missing; nothing here sets it back
     * to false, so it only records that something was missing when checked.
     */
    boolean permissionunsatisfied = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homescreen);

        // Views must be bound first, because setListener attaches click handlers to these fields.
        setContent();
        setListener();

        // hasPermissions returns true on every path, so this branch depends only on
        // permissionunsatisfied, which that call sets as a side effect; the && order makes the
        // call run before the flag is read. A missing permission leads to the runtime prompt,
        // otherwise the location settings check runs directly.
        if (hasPermissions(this, PERMISSIONS) && permissionunsatisfied) {
            ActivityCompat.requestPermissions(this,
                    PERMISSIONS,
                    MY_PERMISSIONS_REQUEST_LOCATION);
        } else {
            // Also reached on devices below API 23, where hasPermissions skips its check and the
            // flag stays false.
            displayLocationSettingsRequest(getApplicationContext());
        }


        // Runs on every creation, whichever branch above was taken, without waiting for the
        // permission or settings outcome.
        Constant.getFireBaseDeviceToken(this);
    }

    /**
     * Binds the four views; the casts require the layout ids to carry these widget types.
     */
    private void setContent() {
        txtLogin = (TextView) findViewById(R.id.txtLogin);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtCode = (TextView) findViewById(R.id.txtCode);
    }

    /**
     * Checks each permission and collects those not granted; if any are found it replaces
     * PERMISSIONS with just that subset and sets permissionunsatisfied. For example, with fine
     * location denied, PERMISSIONS becomes a one-element array holding it and the flag turns true.
     * Below API 23, or with a null context or array, nothing is checked. The return value is true
     * on every path, so callers learn the outcome only from the flag.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            ArrayList<String> arrayPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    arrayPermissions.add(permission);
                    permissionunsatisfied = true;
                }
            }

            // When everything is granted, PERMISSIONS is left untouched and keeps its earlier
            // contents.
            if (!arrayPermissions.isEmpty()) {
                PERMISSIONS = new String[arrayPermissions.size()];
                for (int i = 0; i < arrayPermissions.size(); ++i) {
                    PERMISSIONS[i] = arrayPermissions.get(i);
                }
            }
        }
        return true;
    }

    private void setListener() {
        // The list must exist before addData fills it and before any picker dialog reads it.
        contactArrayList = new ArrayList<>();
        addData();
        // Each tap on the prefix view builds and opens a new picker dialog.
        txtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCOdeDialog();
            }
        });

        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so pressing back on the login screen returns
                // to it.
                Intent i = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        txtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected; a field holding only spaces passes and
                // is sent as typed.
                if (txtPhone.getText().toString().equalsIgnoreCase("")) {
                    txtPhone.setError("Please enter phone number");
                    txtPhone.requestFocus();
                } else {
                    // The request is only attempted when the network check passes; otherwise a
                    // toast is shown and nothing is posted.
                    if (Constant.isNetworkAvailable(MainActivity.this))
                        sendsms();
                    else
                        Toast.makeText(MainActivity.this, "Network not available", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reacts only to MY_PERMISSIONS_REQUEST_LOCATION; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is inspected, which matches the single permission
                    // requested in onCreate; on a denial the flow ends with no settings check. The
                    // permission is read again from the system before the settings check starts.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        displayLocationSettingsRequest(getApplicationContext());
                    }
                }
            }
        }
    }

    /**
     * Builds a Play services client, then asks whether the current location settings satisfy a
     * high-accuracy request with a 10000 ms interval and a 5000 ms fastest interval. The answer
     * arrives later in the callback. Only RESOLUTION_REQUIRED leads to any action; every other
     * status code ends silently.
     */
    private void displayLocationSettingsRequest(Context context) {
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to show the settings dialog whenever a change is needed.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                // The client served this one check only.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    // Shows a toast and launches the system dialog that turns location on; its
                    // result comes back to this activity tagged with REQUEST_CHECK_SETTINGS. If
                    // sending that intent throws, the exception is swallowed and the screen stays
                    // as it is.
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            Toast.makeText(MainActivity.this, "Please Turn On Location", Toast.LENGTH_LONG).show();
                            status.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                }
            }
        });

    }

    /**
     * Posts the API key, secret, full prefixed number and a fixed brand value as form parameters
     * to the request-id endpoint. For example, prefix "+91" and typed digits "12345" send number
     * "+9112345". The post is asynchronous, and the response handler decides the next screen.
     */
    private void sendsms() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("api_key", Constant.ApiKey);
        requestParams.put("api_secret", Constant.secretKey);
        requestParams.put("number", COUNTRY_CODE + txtPhone.getText().toString());
        requestParams.put("brand", "HOSSPORTS");
        // Opened before the post; onSuccess and onFailure both call Constant.dismissDialog, so it
        // is closed on either outcome.
        Constant.showDialog(this);
        new AsyncHttpClient().post(this, EnvironmentConfig.local(Constant.get_request_id), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Dismissed first so the dialog closes even if the parsing below throws.
                    Constant.dismissDialog();
                    // Response bytes are decoded with the platform default charset before Gson
                    // reads them.
                    String response = new String(responseBody);
                    Log.e("response", response);
                    Gson gson = new GsonBuilder().create();
                    RequestId requestId = gson.fromJson(response, RequestId.class);
                    // Status "0" with a non-empty request id opens VerifyOTPActivity with the id
                    // and the full number. Status "0" with an empty id does nothing, and the user
                    // stays on this screen.
                    if (requestId.getStatus().equals("0")) {
                        if (!requestId.getRequest_id().equals("")) {
                            Intent i = new Intent(MainActivity.this, VerifyOTPActivity.class);
                            i.putExtra("requestId", requestId.getRequest_id());
                            i.putExtra("phoneNumber", COUNTRY_CODE + txtPhone.getText().toString());
                            startActivity(i);
                            // Finishing removes this screen, so pressing back on the verify screen
                            // does not return here.
                            finish();
                        }
                    } else if (requestId.getStatus().equals("10")) {
                        // Status "10" opens SignUpActivity with no extras and finishes this
                        // screen; any other status only shows the error toast.
                        Intent i = new Intent(MainActivity.this, SignUpActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(MainActivity.this, "Error while send sms", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception from decoding or from the status checks ends here and shows
                    // the same toast as an unknown status.
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Error while send sms", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a transport failure the stack trace is printed and the dialog closed; the
                // user gets no message.
                error.printStackTrace();
                Constant.dismissDialog();
            }
        });
    }

    /**
     * Fills the table with two-letter country names paired with dialing codes written without the
     * "+", which the picker adds. Codes repeat across entries, such as "1", "44" and "590", so the
     * chosen code alone does not identify the entry; countryName records which one was picked. The
     * order of these calls is the order shown in the picker.
     */
    private void addData() {
        contactArrayList.add(new Contact("US", "1"));
        contactArrayList.add(new Contact("AS", "1"));
        contactArrayList.add(new Contact("CA", "1"));
        contactArrayList.add(new Contact("AF", "93"));
        contactArrayList.add(new Contact("AL", "355"));
        contactArrayList.add(new Contact("DZ", "213"));
        contactArrayList.add(new Contact("AD", "376"));
        contactArrayList.add(new Contact("AO", "244"));
        contactArrayList.add(new Contact("AI", "1"));
        contactArrayList.add(new Contact("AG", "1"));
        contactArrayList.add(new Contact("AR", "54"));
        contactArrayList.add(new Contact("AM", "374"));
        contactArrayList.add(new Contact("AW", "297"));
        contactArrayList.add(new Contact("AU", "61"));
        contactArrayList.add(new Contact("AT", "43"));
        contactArrayList.add(new Contact("AZ", "994"));
        contactArrayList.add(new Contact("BS", "1"));
        contactArrayList.add(new Contact("BH", "973"));
        contactArrayList.add(new Contact("BD", "880"));
        contactArrayList.add(new Contact("BB", "1"));
        contactArrayList.add(new Contact("BY", "375"));
        contactArrayList.add(new Contact("BE", "32"));
        contactArrayList.add(new Contact("BZ", "501"));
        contactArrayList.add(new Contact("BJ", "229"));
        contactArrayList.add(new Contact("BM", "1"));
        contactArrayList.add(new Contact("BT", "975"));
        contactArrayList.add(new Contact("BA", "387"));
        contactArrayList.add(new Contact("BW", "267"));
        contactArrayList.add(new Contact("BR", "55"));
        contactArrayList.add(new Contact("IO", "246"));
        contactArrayList.add(new Contact("BG", "359"));
        contactArrayList.add(new Contact("BF", "226"));
        contactArrayList.add(new Contact("BI", "257"));
        contactArrayList.add(new Contact("KH", "855"));
        contactArrayList.add(new Contact("CM", "237"));
        contactArrayList.add(new Contact("CV", "238"));
        contactArrayList.add(new Contact("KY", "345"));
        contactArrayList.add(new Contact("CF", "236"));
        contactArrayList.add(new Contact("TD", "235"));
        contactArrayList.add(new Contact("CL", "56"));
        contactArrayList.add(new Contact("CN", "86"));
        contactArrayList.add(new Contact("CX", "61"));
        contactArrayList.add(new Contact("CO", "57"));
        contactArrayList.add(new Contact("KM", "269"));
        contactArrayList.add(new Contact("CG", "242"));
        contactArrayList.add(new Contact("CK", "682"));
        contactArrayList.add(new Contact("CR", "506"));
        contactArrayList.add(new Contact("HR", "385"));
        contactArrayList.add(new Contact("CU", "53"));
        contactArrayList.add(new Contact("CY", "357"));
        contactArrayList.add(new Contact("CZ", "420"));
        contactArrayList.add(new Contact("DK", "45"));
        contactArrayList.add(new Contact("DJ", "253"));
        contactArrayList.add(new Contact("DM", "1"));
        contactArrayList.add(new Contact("DO", "1"));
        contactArrayList.add(new Contact("EC", "593"));
        contactArrayList.add(new Contact("EG", "20"));
        contactArrayList.add(new Contact("SV", "503"));
        contactArrayList.add(new Contact("GQ", "240"));
        contactArrayList.add(new Contact("ER", "291"));
        contactArrayList.add(new Contact("EE", "372"));
        contactArrayList.add(new Contact("ET", "251"));
        contactArrayList.add(new Contact("FO", "298"));
        contactArrayList.add(new Contact("FJ", "679"));
        contactArrayList.add(new Contact("FI", "358"));
        contactArrayList.add(new Contact("FR", "33"));
        contactArrayList.add(new Contact("GF", "594"));
        contactArrayList.add(new Contact("PF", "689"));
        contactArrayList.add(new Contact("GA", "241"));
        contactArrayList.add(new Contact("GM", "220"));
        contactArrayList.add(new Contact("GE", "995"));
        contactArrayList.add(new Contact("DE", "49"));
        contactArrayList.add(new Contact("GH", "233"));
        contactArrayList.add(new Contact("GI", "350"));
        contactArrayList.add(new Contact("GR", "30"));
        contactArrayList.add(new Contact("GL", "299"));
        contactArrayList.add(new Contact("GD", "1"));
        contactArrayList.add(new Contact("GP", "590"));
        contactArrayList.add(new Contact("GU", "1"));
        contactArrayList.add(new Contact("GT", "502"));
        contactArrayList.add(new Contact("GN", "224"));
        contactArrayList.add(new Contact("GW", "245"));
        contactArrayList.add(new Contact("GY", "592"));
        contactArrayList.add(new Contact("HT", "509"));
        contactArrayList.add(new Contact("HN", "504"));
        contactArrayList.add(new Contact("HU", "36"));
        contactArrayList.add(new Contact("IS", "354"));
        contactArrayList.add(new Contact("IN", "91"));
        contactArrayList.add(new Contact("ID", "62"));
        contactArrayList.add(new Contact("IQ", "964"));
        contactArrayList.add(new Contact("IE", "353"));
        contactArrayList.add(new Contact("IL", "972"));
        contactArrayList.add(new Contact("IT", "39"));
        contactArrayList.add(new Contact("JM", "1"));
        contactArrayList.add(new Contact("JP", "81"));
        contactArrayList.add(new Contact("JO", "962"));
        contactArrayList.add(new Contact("KZ", "7"));
        contactArrayList.add(new Contact("KE", "254"));
        contactArrayList.add(new Contact("KI", "686"));
        contactArrayList.add(new Contact("KW", "965"));
        contactArrayList.add(new Contact("KG", "996"));
        contactArrayList.add(new Contact("LV", "371"));
        contactArrayList.add(new Contact("LB", "961"));
        contactArrayList.add(new Contact("LS", "266"));
        contactArrayList.add(new Contact("LR", "231"));
        contactArrayList.add(new Contact("LI", "423"));
        contactArrayList.add(new Contact("LT", "370"));
        contactArrayList.add(new Contact("LU", "352"));
        contactArrayList.add(new Contact("MG", "261"));
        contactArrayList.add(new Contact("MW", "265"));
        contactArrayList.add(new Contact("MY", "60"));
        contactArrayList.add(new Contact("MV", "960"));
        contactArrayList.add(new Contact("ML", "223"));
        contactArrayList.add(new Contact("MT", "356"));
        contactArrayList.add(new Contact("MH", "692"));
        contactArrayList.add(new Contact("MQ", "596"));
        contactArrayList.add(new Contact("MR", "222"));
        contactArrayList.add(new Contact("MU", "230"));
        contactArrayList.add(new Contact("YT", "262"));
        contactArrayList.add(new Contact("MX", "52"));
        contactArrayList.add(new Contact("MC", "377"));
        contactArrayList.add(new Contact("MN", "976"));
        contactArrayList.add(new Contact("ME", "382"));
        contactArrayList.add(new Contact("MS", "1"));
        contactArrayList.add(new Contact("MA", "212"));
        contactArrayList.add(new Contact("MM", "95"));
        contactArrayList.add(new Contact("NA", "264"));
        contactArrayList.add(new Contact("NR", "674"));
        contactArrayList.add(new Contact("NP", "977"));
        contactArrayList.add(new Contact("NL", "31"));
        contactArrayList.add(new Contact("AN", "599"));
        contactArrayList.add(new Contact("NC", "687"));
        contactArrayList.add(new Contact("NZ", "64"));
        contactArrayList.add(new Contact("NI", "505"));
        contactArrayList.add(new Contact("NE", "227"));
        contactArrayList.add(new Contact("NG", "234"));
        contactArrayList.add(new Contact("NU", "683"));
        contactArrayList.add(new Contact("NF", "672"));
        contactArrayList.add(new Contact("MP", "1"));
        contactArrayList.add(new Contact("NO", "47"));
        contactArrayList.add(new Contact("OM", "968"));
        contactArrayList.add(new Contact("PK", "92"));
        contactArrayList.add(new Contact("PW", "680"));
        contactArrayList.add(new Contact("PA", "507"));
        contactArrayList.add(new Contact("PG", "675"));
        contactArrayList.add(new Contact("PY", "595"));
        contactArrayList.add(new Contact("PE", "51"));
        contactArrayList.add(new Contact("PH", "63"));
        contactArrayList.add(new Contact("PL", "48"));
        contactArrayList.add(new Contact("PT", "351"));
        contactArrayList.add(new Contact("PR", "1"));
        contactArrayList.add(new Contact("QA", "974"));
        contactArrayList.add(new Contact("RO", "40"));
        contactArrayList.add(new Contact("RW", "250"));
        contactArrayList.add(new Contact("WS", "685"));
        contactArrayList.add(new Contact("SM", "378"));
        contactArrayList.add(new Contact("SA", "966"));
        contactArrayList.add(new Contact("SN", "221"));
        contactArrayList.add(new Contact("RS", "381"));
        contactArrayList.add(new Contact("SC", "248"));
        contactArrayList.add(new Contact("SL", "232"));
        contactArrayList.add(new Contact("SG", "65"));
        contactArrayList.add(new Contact("SK", "421"));
        contactArrayList.add(new Contact("SI", "386"));
        contactArrayList.add(new Contact("SB", "677"));
        contactArrayList.add(new Contact("ZA", "27"));
        contactArrayList.add(new Contact("GS", "500"));
        contactArrayList.add(new Contact("ES", "34"));
        contactArrayList.add(new Contact("LK", "94"));
        contactArrayList.add(new Contact("SD", "249"));
        contactArrayList.add(new Contact("SR", "597"));
        contactArrayList.add(new Contact("SZ", "268"));
        contactArrayList.add(new Contact("SE", "46"));
        contactArrayList.add(new Contact("CH", "41"));
        contactArrayList.add(new Contact("TJ", "992"));
        contactArrayList.add(new Contact("TH", "66"));
        contactArrayList.add(new Contact("TG", "228"));
        contactArrayList.add(new Contact("TK", "690"));
        contactArrayList.add(new Contact("TO", "676"));
        contactArrayList.add(new Contact("TT", "1"));
        contactArrayList.add(new Contact("TN", "216"));
        contactArrayList.add(new Contact("TR", "90"));
        contactArrayList.add(new Contact("TM", "993"));
        contactArrayList.add(new Contact("TC", "1"));
        contactArrayList.add(new Contact("TV", "688"));
        contactArrayList.add(new Contact("UG", "256"));
        contactArrayList.add(new Contact("UA", "380"));
        contactArrayList.add(new Contact("AE", "971"));
        contactArrayList.add(new Contact("GB", "44"));
        contactArrayList.add(new Contact("UY", "598"));
        contactArrayList.add(new Contact("UZ", "998"));
        contactArrayList.add(new Contact("VU", "678"));
        contactArrayList.add(new Contact("WF", "681"));
        contactArrayList.add(new Contact("YE", "967"));
        contactArrayList.add(new Contact("ZM", "260"));
        contactArrayList.add(new Contact("ZW", "263"));
        contactArrayList.add(new Contact("BO", "591"));
        contactArrayList.add(new Contact("BN", "673"));
        contactArrayList.add(new Contact("CC", "61"));
        contactArrayList.add(new Contact("CD", "243"));
        contactArrayList.add(new Contact("CI", "225"));
        contactArrayList.add(new Contact("FK", "500"));
        contactArrayList.add(new Contact("GG", "44"));
        contactArrayList.add(new Contact("VA", "379"));
        contactArrayList.add(new Contact("HK", "852"));
        contactArrayList.add(new Contact("IR", "98"));
        contactArrayList.add(new Contact("IM", "44"));
        contactArrayList.add(new Contact("JE", "44"));
        contactArrayList.add(new Contact("KP", "850"));
        contactArrayList.add(new Contact("KR", "82"));
        contactArrayList.add(new Contact("LA", "856"));
        contactArrayList.add(new Contact("LY", "218"));
        contactArrayList.add(new Contact("MO", "853"));
        contactArrayList.add(new Contact("MK", "389"));
        contactArrayList.add(new Contact("FM", "691"));
        contactArrayList.add(new Contact("MD", "373"));
        contactArrayList.add(new Contact("MZ", "258"));
        contactArrayList.add(new Contact("PS", "970"));
        contactArrayList.add(new Contact("PN", "872"));
        contactArrayList.add(new Contact("RE", "262"));
        contactArrayList.add(new Contact("RU", "7"));
        contactArrayList.add(new Contact("BL", "590"));
        contactArrayList.add(new Contact("SH", "290"));
        contactArrayList.add(new Contact("KN", "1"));
        contactArrayList.add(new Contact("LC", "1"));
        contactArrayList.add(new Contact("MF", "590"));
        contactArrayList.add(new Contact("PM", "508"));
        contactArrayList.add(new Contact("VC", "1"));
        contactArrayList.add(new Contact("ST", "239"));
        contactArrayList.add(new Contact("SO", "252"));
        contactArrayList.add(new Contact("SJ", "47"));
        contactArrayList.add(new Contact("SY", "963"));
        contactArrayList.add(new Contact("TW", "886"));
        contactArrayList.add(new Contact("TZ", "255"));
        contactArrayList.add(new Contact("TL", "670"));
        contactArrayList.add(new Contact("VE", "58"));
        contactArrayList.add(new Contact("VN", "84"));
        contactArrayList.add(new Contact("VG", "284"));
        contactArrayList.add(new Contact("VI", "340"));
    }

    /**
     * Builds a new translucent, untitled dialog on each call, with a list backed by the shared
     * country table. Tapping a row sets COUNTRY_CODE to "+" plus the row's code, records the row's
     * name, shows the prefix in txtCode and closes the dialog. Closing the dialog without a tap
     * leaves the previous prefix in place.
     */
    public void createCOdeDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // dimAmount only takes effect together with the FLAG_DIM_BEHIND flag added below.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.dialog_item);
        ListView lv = (ListView) dialog.findViewById(R.id.listItem);
        CountryAdapter adapter = new CountryAdapter(this, contactArrayList);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the adapter to return Contact items for each position.
                Contact contact = (Contact) parent.getItemAtPosition(position);
                COUNTRY_CODE = "+" + contact.code;
                countryName = contact.name;
                txtCode.setText(COUNTRY_CODE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs the default back handling, finishes this activity, then ends the whole process with
     * System.exit(0), so any other activities in the same process go away with it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        System.exit(0);
    }
}
