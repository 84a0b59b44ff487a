/*
 * Lets the user pick a rink location for a game and hands the choice back to the scheduling screen
 * held in Constant. A location comes from one of three sources: a favorite from the server list, a
 * place geocoded from an address, or a spot the user taps or drags the pin to on the map, which is
 * then reverse-geocoded into an address. Constant.latitude and Constant.longitude are the shared
 * current coordinates: the passive-provider fix, favorite picks, map taps and drags, and forward
 * geocoding write them, while map setup, the reverse lookup and submit read them. onCreate binds
 * the views, then wires listeners and starts the favorites fetch and the asynchronous map load;
 * onMapReady schedules setvaluestart, which centres the camera, places the pin, runs the first
 * reverse lookup and installs the tap and drag handlers.
 */
package com.fenbero.coalie.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenbero.coalie.Adapter.LocationAdapter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.JSONParser;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.EnvironmentConfig;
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
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

public class RinkActivity extends Activity implements View.OnClickListener, OnMapReadyCallback{

    TextView rating,txtSubmit,txtAreaName;
    public TextView txtSetAreaName;
    public TextView edtAreaName;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    ImageView txtBack;
    JSONParser jsonParser;
    /**
     * Null until onMapReady runs; every method that touches the map is reached only from that
     * callback or from tasks started after it.
     */
    GoogleMap Mmap;
    /**
     * Stays null when setup could not parse Constant's coordinates; placePin creates it on first
     * use.
     */
    Marker marker;
    LatLng currentpos;
    /**
     * Only a map tap clears this; the reverse lookup builds its address in the task's own field of
     * the same name.
     */
    public String address;
    public String cityaddr = "";
    public String zipaddr = "";
    /**
     * Filled by a favorite pick or by the latest successful reverse lookup, and copied to the
     * scheduling screen on submit.
     */
    public String placeId = "";
    /**
     * Replaced as a whole when the fetch succeeds, so a dialog opened before then shows an empty
     * list.
     */
    ArrayList<GoalieAvailableResponse.Data> favoriteList = new ArrayList<>();
    /**
     * The empty string means nothing chosen yet, and submit refuses to proceed while it stays
     * empty.
     */
    public String MainAreaName ="";
    /**
     * Set only by a favorite pick; submit sends the displayed address text instead of this field.
     */
    public String FullAreaName ="";
    MapFragment mapFragment;
    boolean apicall = false;
    String userId;
    /**
     * Written by the reverse lookup; for postal codes the last matching component of a result
     * wins.
     */
    String postalCode = "";
    String street_number = "";
    boolean flag = false;
    // Set once the user taps the map or drags the pin: from then on a pin lookup can name the pick.
    boolean pinMoved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rink);
        // Views must be looked up before setListener attaches click handlers to them, so this
        // order matters.
        setContect();
        setListener();
    }

    private void setListener() {

        rating.setOnClickListener(this);
        txtBack.setOnClickListener(this);

        // With the "flag" extra set, the address of the game being updated is shown up front; a
        // missing game object only logs.
        if(getIntent().getBooleanExtra("flag", false)) {
            try {
                txtSetAreaName.setText(Constant.scheduleGameUpdate.getAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        jsonParser = new JSONParser();
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

        // onMapReady is called later on the main thread once the map loads, and continues setup
        // from there.
        mapFragment.getMapAsync(this);

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, MODE_PRIVATE);
        editor = prefs.edit();

        // Publishes this instance in Constant so code outside this class can reach its public
        // fields and methods.
        Constant.rinkActivity = this;

        // Loads the saved user data into PreferenceManager's static fields; user_id is read from
        // there on the next step.
        PreferenceManager.getUserData(RinkActivity.this);

        try {
            userId = PreferenceManager.user_id;
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            // Shows the dashboard's average rating on two lines, for example "Rating\n4.5"; a
            // missing dashboard response only logs.
            rating.setText("Rating\n"+Constant.dashBoardResponse.getData().getAvg_rating());
        }catch (Exception e){
            e.printStackTrace();
        }

        txtSubmit.setOnClickListener(this);
        txtSetAreaName.setOnClickListener(this);
        txtAreaName.setOnClickListener(this);

        // Runs synchronously here, so Constant's coordinates are set before the delayed map setup
        // reads them.
        currentLocationMarkerDisplay();

        try {
            // Fetches the favorites list in the background; the dialog reads favoriteList only
            // when it is opened.
            new getFavoriteGoalie().execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the passive provider's cached fix and requests no new one. Without permission or a
     * cached fix, Constant keeps whatever coordinates it already held; a fix at 43.6, -79.4
     * becomes the strings "43.6" and "-79.4".
     */
    public void currentLocationMarkerDisplay(){

        LocationManager mlocManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Location loc = mlocManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

        if(loc != null) {
            Constant.latitude = String.valueOf(loc.getLatitude());
            Constant.longitude = String.valueOf(loc.getLongitude());
        }

    }

    private void setContect() {


        txtBack = (ImageView) findViewById(R.id.txtBack);
        rating = (TextView) findViewById(R.id.rating);
        txtSubmit = (TextView) findViewById(R.id.txtSubmit);
        txtSetAreaName = (TextView) findViewById(R.id.txtSetAreaName);
        edtAreaName = (TextView) findViewById(R.id.edtAreaName);
        txtAreaName = (TextView) findViewById(R.id.txtAreaName);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.txtBack:
                finish();
                break;
            case R.id.rating:
                Constant.getRating(RinkActivity.this);
                break;
            case R.id.txtSubmit:

                // Submitting needs MainAreaName. A favorite pick sets it, and so does the lookup of
                // a pin the user moved while no rink name is chosen, so the pin alone can be sent.
                if (MainAreaName.equalsIgnoreCase("")) {
                    Toast.makeText(RinkActivity.this, "Select Rink", Toast.LENGTH_SHORT).show();
                } else {
                    // This writes the choice straight into the scheduling screen held in Constant,
                    // which must still be alive. The coordinates sent are those of the last pick:
                    // the favorite's, the searched place's or the last pin position.
                    Constant.scheduleGameActivity.placeId = placeId;
                    Constant.scheduleGameActivity.MainAreaName = MainAreaName;
                    // The full address sent is the text currently shown, which the last favorite
                    // pick or reverse lookup wrote.
                    Constant.scheduleGameActivity.FullAreaName = txtSetAreaName.getText().toString();
                    Constant.scheduleGameActivity.latitude = Constant.latitude;
                    Constant.scheduleGameActivity.longitude = Constant.longitude;
                    Constant.scheduleGameActivity.edtLocationName.setText(MainAreaName);
                    Constant.scheduleGameActivity.txtFinalAddress.setText(txtSetAreaName.getText().toString());
                    finish();
                }

                break;
            case R.id.txtPromotion:
                Constant.getPromotion(RinkActivity.this);
                break;

            case R.id.txtAreaName:
                FavoriteDialog();
                break;

        }
    }

    /**
     * Builds a new translucent dialog each time with the background dimmed to 0.2, so every
     * opening shows the current favoriteList.
     */
    public void FavoriteDialog() {
        final Dialog dialog = new Dialog(RinkActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
        wlmp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(wlmp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(R.layout.dialog_location_item);
        TextView txtOther = (TextView) dialog.findViewById(R.id.txtOther);
        ListView listView = (ListView) dialog.findViewById(R.id.listItem);


        // The adapter wraps the list object current at this moment; a fetch that finishes later
        // swaps in a new list that this dialog does not see.
        LocationAdapter adapter = new LocationAdapter(RinkActivity.this, favoriteList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // A favorite pick sets the name, placeId, address and coordinates together, and
                // leaves the pin untouched.
                GoalieAvailableResponse.Data data = (GoalieAvailableResponse.Data) parent.getItemAtPosition(position);
                Constant.latitude = data.getLatitude();
                Constant.longitude = data.getLongitude();
                edtAreaName.setText(data.getRink());
                placeId = data.getPlace_id();
                txtSetAreaName.setText(data.getAddress());
                MainAreaName = data.getRink();
                FullAreaName = data.getAddress();

                dialog.dismiss();
            }
        });

        // "Other" closes the dialog and opens the search screen instead of choosing a favorite.
        txtOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(RinkActivity.this, SearchLocationActivity.class);
                startActivity(intent);
            }
        });

        dialog.show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Hybrid is set here, but setvaluestart switches the map to normal a second later.
        Mmap = googleMap;
        Mmap.setMapType(GoogleMap.MAP_TYPE_HYBRID);

        // Without either location permission, setup stops here: no camera move, pin, reverse
        // lookup or tap and drag handlers are installed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Mmap.setMyLocationEnabled(true);
        Mmap.setTrafficEnabled(true);
        Mmap.setIndoorEnabled(true);
        Mmap.setBuildingsEnabled(true);
        Mmap.getUiSettings().setZoomControlsEnabled(true);

        setvaluestart();
    }


    /**
     * Runs after onMapReady enabled the zoom controls, so its settings leave them off; any
     * exception is logged rather than thrown.
     */
    public void map_initialize()
    {
        try{
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Mmap.setMyLocationEnabled(true);
            Mmap.getUiSettings().setZoomControlsEnabled(false);
            Mmap.getUiSettings().setMyLocationButtonEnabled(false);
            Mmap.getUiSettings().setCompassEnabled(false);
            Mmap.getUiSettings().setRotateGesturesEnabled(true);
            Mmap.getUiSettings().setZoomGesturesEnabled(true);
        }
        catch (Exception e)
        {
            Log.i("map error", "" + e.toString());
        }

    }

    public void setvaluestart()
    {
        map_initialize();
        // The Handler is bound to the main thread, so the body runs on the UI thread one second
        // (1000 ms) after the map is ready.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    Geocoder geocoder;
                    geocoder = new Geocoder(RinkActivity.this, Locale.getDefault());

                    try
                    {
                        MapsInitializer.initialize(RinkActivity.this);
                    }
                    catch (Exception e)
                    {

                    }


                    // A non-numeric coordinate string throws NumberFormatException, which skips
                    // the camera move and first lookup and leaves currentpos unset, so no pin is
                    // placed below.
                    currentpos = new LatLng(Double.parseDouble(Constant.latitude), Double.parseDouble(Constant.longitude));
                    Mmap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // Jumps to zoom 10 at the current coordinates, steps in one level, then
                    // animates to zoom 15 over 2000 ms.
                    Mmap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(Constant.latitude), Double.parseDouble(Constant.longitude)), 10.0f));
                    Mmap.animateCamera(
                            CameraUpdateFactory.zoomIn());

                    Mmap.animateCamera(CameraUpdateFactory
                                    .zoomTo(15), 2000,
                            null);

                    // The first lookup fills in the address of the starting point; pinMoved is
                    // still false, so it does not set MainAreaName.
                    new webservice_location().execute(new String());

                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();

                }


                try
                {
                    // The pin appears only when the coordinates above parsed; otherwise the first
                    // map tap creates it through placePin.
                    if(currentpos!=null)
                    {
                        marker = Mmap.addMarker(new MarkerOptions().position(currentpos).title("Draggable Marker").snippet("Long press and move the marker if needed.").draggable(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icn_map_pin)));
                    }

                    Mmap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng latLng) {
                            // Without a pin from setup (its coordinates did not parse), the first
                            // tap places it.
                            placePin(latLng);
                            pinMoved = true;
                            address = "";
                            Constant.latitude = String.valueOf(latLng.latitude);
                            Constant.longitude = String.valueOf(latLng.longitude);
                            new webservice_location().execute(new String());

                        }
                    });


                    // Only the end of a drag matters: it stores the new pin position and looks up
                    // its address, while the start and move callbacks merely log.
                    Mmap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                        @Override
                        public void onMarkerDragStart(Marker marker) {
                            Log.d("Marker", "Started");
                        }

                        @Override
                        public void onMarkerDrag(Marker marker) {
                            Log.d("Marker", "Dragging");
                        }

                        @Override
                        public void onMarkerDragEnd(Marker marker) {
                            LatLng marker_position = marker.getPosition();
                            pinMoved = true;
                            Constant.latitude = String.valueOf(marker_position.latitude);
                            Constant.longitude = String.valueOf(marker_position.longitude);
                            new webservice_location().execute(new String());
                        }
                    });

                    // The same permission check as in onMapReady; when it fails, the tap and drag
                    // handlers above stay installed but these UI settings are skipped.
                    if (ActivityCompat.checkSelfPermission(RinkActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(RinkActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Mmap.setMyLocationEnabled(true);
                    Mmap.getUiSettings().setZoomControlsEnabled(false);
                    Mmap.getUiSettings().setMyLocationButtonEnabled(false);
                    Mmap.getUiSettings().setCompassEnabled(false);
                    Mmap.getUiSettings().setRotateGesturesEnabled(true);
                    Mmap.getUiSettings().setZoomGesturesEnabled(true);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    /** Moves the pin to position, placing it first when setup made none. */
    private void placePin(LatLng position) {
        // Either branch leaves marker non-null, so later moves reuse the same pin.
        if (marker == null) {
            marker = Mmap.addMarker(new MarkerOptions().position(position).title("Draggable Marker").snippet("Long press and move the marker if needed.").draggable(true).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icn_map_pin)));
        } else {
            marker.setPosition(position);
        }
    }

    /**
     * Each missing permission is requested on its own, both under request code 3, which
     * onRequestPermissionsResult handles.
     */
    public void getPermissions() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    3);
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    3);
        }

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // A denial with "don't ask again" set only shows a toast, and a plain denial of either
        // location permission asks again. A grant calls getPermissions again, which asks only for
        // what is still missing.
        if (requestCode == 3) {
            // Walks the results entry by entry, since the permissions are requested one at a time.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        Toast.makeText(this, "You need to Allow permissions. Turn On it from Settings.", Toast.LENGTH_SHORT).show();

                    } else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                        getPermissions();
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    getPermissions();
                }
            }
        }
    }

    /**
     * Takes lat and lng from the first result's geometry.location and stores them as strings; for
     * example {"results":[{"geometry":{"location":{"lat":1.5,"lng":2.5}}}]} gives "1.5" and "2.5".
     * An empty results array or a missing key throws JSONException and returns false.
     */
    public static boolean getLatLong(JSONObject jsonObject) {
        try {

            Constant.latitude = String.valueOf(((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat"));

            Constant.longitude = String.valueOf(((JSONArray) jsonObject.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Performs a blocking fetch through JSONParser with an empty parameter list, so it is called
     * only from doInBackground. The URL and the response are logged.
     */
    public String simple_only_url_not_parameter_String(String getURL)
    {
        String responce ;
        ArrayList params = new ArrayList<>();
        responce = jsonParser.getGSONFromUrl(getURL, params);
        Log.d("UserFunctions", "url : "+getURL+"\nparameter : "+params.toString() + "\nresponce : "+responce);
        return responce;
    }

    public void getLayLong(String address)
    {
        // Starts the forward geocode, which moves the map and the pin once it gets a result.
        new getLatLongAddress(address).execute();
    }

    // Geocodes an address and moves the map and marker to the result.
    public class getLatLongAddress extends AsyncTask<String, String, String> {

        String address;
        public getLatLongAddress(String address)
        {
            this.address=address;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            String webAddress="";

            String url = "";

            try {
                // The address is URL-encoded as UTF-8, so "Main St" becomes "Main+St" in the
                // query.
                webAddress = EnvironmentConfig.local("http://maps.google.com/maps/api/geocode/json?address="
                        + URLEncoder.encode(address, "UTF-8") + "&sensor=true");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            try
            {
                url=webAddress;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                try {
                    webAddress = EnvironmentConfig.local("http://maps.google.com/maps/api/geocode/json?address="
                            + URLEncoder.encode(address, "UTF-8") + "&sensor=true");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
            }


            Log.d("url", "url" + url);
            String Serverresult = "";
            try
            {
                // A failed fetch is logged and leaves the result empty, which onPostExecute treats
                // as nothing to do.
                Serverresult = simple_only_url_not_parameter_String(url);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return Serverresult;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // An empty response changes nothing: coordinates, camera and pin stay as they were.
            if (result.equalsIgnoreCase(""))
            {

            }
            else {

                JsonParser parser = new JsonParser();
                JSONObject jResult = null;
                try {
                    jResult = new JSONObject(result);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                Log.d("map response", "map response" + jResult);

                String status = "";
                try {
                    status = jResult.getString("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only an "OK" status moves anything; other statuses leave the map as it is.
                if (status.equalsIgnoreCase("OK")) {

                    // Writes the first result's coordinates into Constant; they are read back on
                    // the next line, so a later submit sends this place's position.
                    getLatLong(jResult);

                    // This local shadows the field, so the field keeps the setup position.
                    LatLng currentpos = new LatLng(Double.parseDouble(Constant.latitude), Double.parseDouble(Constant.longitude));
                    Mmap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentpos, 10.0f));
                    Mmap.animateCamera(
                            CameraUpdateFactory.zoomIn());

                    Mmap.animateCamera(CameraUpdateFactory
                                    .zoomTo(15), 2000,
                            null);

                    // Moves the pin without setting pinMoved or starting a reverse lookup, so this
                    // step leaves MainAreaName and the shown address as they were.
                    placePin(currentpos);
                }


            }
        }
    }

    // Reverse-geocodes the current coordinates and fills in the address fields.
    public class webservice_location extends AsyncTask<String, String, String> {

        /**
         * Each lookup is a new task instance, so these start empty and each keeps the first
         * matching component only.
         */
        String streetno = "";
        String route = "";
        String political = "";
        String sublocality = "";
        /**
         * Starts null, so the first part appended has no leading comma; for example "King St" then
         * "Toronto" builds "King St, Toronto".
         */
        String address;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            // The coordinates are read when the background work runs, so a tap that lands just
            // before that uses the newest position.
            String webAddress = EnvironmentConfig.local("http://maps.googleapis.com/maps/api/geocode/json?latlng="
                    + Constant.latitude + ","
                    + Constant.longitude + "&sensor=true");

            String url = "";
            try
            {
                url=webAddress;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                webAddress = EnvironmentConfig.local("http://maps.googleapis.com/maps/api/geocode/json?latlng="
                        + Constant.latitude + ","
                        + Constant.longitude + "&sensor=true");
            }


            Log.d("url", "url" + url);
            String Serverresult = "";
            try
            {
                Serverresult = simple_only_url_not_parameter_String(url);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            return Serverresult;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            if (result.equalsIgnoreCase(""))
            {

            }
            else {

                JsonParser parser = new JsonParser();
                JSONObject jResult = null;
                try {
                    jResult = new JSONObject(result);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                Log.d("map response", "map response" + jResult);

                String status = "";
                try {
                    status = jResult.getString("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (status.equalsIgnoreCase("OK")) {

                    JSONArray jArray = null;
                    try {
                        jArray = jResult.getJSONArray("results").getJSONObject(0).getJSONArray("address_components");
                        Log.d("latitude result", "" + jArray);
                        Log.d("longituderesult ", Constant.longitude);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Walks the address components of the first result only.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jobjaddrcomp = null;
                        try {
                            jobjaddrcomp = jArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONArray jobjtypes = null;
                        try {
                            jobjtypes = jobjaddrcomp.getJSONArray("types");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The types array is matched as JSON text, so substrings count: a
                        // component typed ["sublocality","sublocality_level_1","political"] passes
                        // both the political and sublocality checks and can be appended twice.
                        if (jobjtypes.toString().contains("street_number")) {

                            try {

                                if (streetno.equalsIgnoreCase("")) {
                                    streetno = jobjaddrcomp.getString("long_name");
                                    street_number = streetno;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (jobjtypes.toString().contains("route")) {
                            try {

                                if (route.equalsIgnoreCase("")) {
                                    route = jobjaddrcomp.getString("long_name");
                                    if (route != null) {
                                        if (address == null) {

                                            address = route;
                                        } else {
                                            address = address + ", " + route;
                                        }
                                    }
                                }


                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }

                        // Excludes the suffix component, whose type text would also contain
                        // "postal_code".
                        if (jobjtypes.toString().contains("postal_code") && !jobjtypes.toString().contains("postal_code_suffix")) {
                            try {
                                postalCode = jobjaddrcomp.getString("long_name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Many component types carry "political", so this usually catches the
                        // first locality-level part, such as the city.
                        if (jobjtypes.toString().contains("political")) {

                            try {

                                if (political.equalsIgnoreCase("")) {
                                    political = jobjaddrcomp.getString("long_name");
                                    if (political != null) {
                                        if (address == null) {
                                            address = political;
                                        } else {
                                            address = address + ", " + political;
                                        }
                                    }
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }


                        if (jobjtypes.toString().contains("sublocality")) {
                            try {

                                if (sublocality.equalsIgnoreCase("")) {
                                    sublocality = jobjaddrcomp.getString("long_name");
                                    if (sublocality != null) {
                                        if (address == null) {
                                            address = sublocality;
                                        } else {
                                            address = address + ", " + sublocality;
                                        }
                                    }
                                }
                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                        }

                    }

                    String output = "";
                    String srclang = "";
                    String deslang = "";
                    String strNew = "";
                    try {
                        srclang = "ISO-8859-1";
                        deslang = "UTF-8";
                        // The address is encoded as ISO-8859-1 and those bytes are decoded as
                        // UTF-8; plain ASCII text comes out unchanged, and the result is only
                        // logged.
                        strNew = new String(address.getBytes(srclang), deslang);
                        output = strNew;
                        Log.d("output", "output" + output);

                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // Each successful lookup replaces placeId, even when a favorite's name
                        // stays in MainAreaName.
                        placeId = jResult.getJSONArray("results").getJSONObject(0).getString("place_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        String txt = jResult.getJSONArray("results").getJSONObject(0).getString("formatted_address");
                        // The shown address is the first result's formatted address, not the
                        // components assembled above.
                        txtSetAreaName.setText("" + txt);
                        // A pin the user moved, with no rink name chosen, is named by its address.
                        if (pinMoved && edtAreaName.getText().toString().equalsIgnoreCase("")) {
                            MainAreaName = txt;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * The base task calls onSuccess or onFailure with the result of doInBackground; the progress
     * dialog opened in onPreExecute is dismissed in both.
     */
    public class getFavoriteGoalie extends BaseRestAsyncTask<Void,GoalieAvailableResponse>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(RinkActivity.this);
        }

        @Override
        protected Result<GoalieAvailableResponse> doInBackground(Void... params) {
            // Blocking call made on the background thread with the user id loaded in setListener.
            return PetesFreshApiService.getInstance().favoriteGoalie(userId);
        }

        @Override
        public void onFailure(RetrofitError e) {
            e.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(e,RinkActivity.this);
        }

        @Override
        public void onSuccess(final GoalieAvailableResponse result) {
            Constant.dismissDialog();

            // The list swap runs on the main thread, where FavoriteDialog also reads favoriteList.
            RinkActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only the success code "1" replaces the list; any other code shows the
                        // server's message and keeps the old list.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            favoriteList = new ArrayList<>();
                            favoriteList = result.getData();
                        } else {
                            Constant.AlertDialog(RinkActivity.this, result.getMessage());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
