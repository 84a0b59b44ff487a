/*
 * Lets the user search for a place and hands the chosen one back to the screen held in
 * Constant.rinkActivity. Edits to search_et are debounced through timeoutHandler. Each change
 * cancels the pending typingTimeout, and a non-empty field schedules it again one second later,
 * which starts an AutoCompleteAsync with the lowercased text. That task calls the Places
 * autocomplete JSON endpoint, replaces resultList with one AutoCompleteLocation per prediction,
 * and rebinds the RecyclerView. Tapping a row copies its main text, full description and place id
 * into the rink screen, calls its getLayLong with the description, and closes this screen.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbero.coalie.Adapter.PlaceAutocompleteAdapter;
import com.fenbero.coalie.Model.AutoCompleteLocation;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.webapi.EnvironmentConfig;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLocationActivity extends Activity {

    RecyclerView list_search;
    Context context;
    /**
     * Each successful parse replaces this list with a new one rather than clearing it, so an
     * adapter built earlier keeps pointing at the old list.
     */
    private ArrayList<AutoCompleteLocation> resultList = new ArrayList<>();
    String currentLocation;
    private static final String LOG_TAG = "Google Places Autocomplete";
    private static final String PLACES_API_BASE = "https://maps.googleapis.com/maps/api/place";
    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";
    onClickListener onClickListener;
    TextView clearText;
    EditText  search_et;
    String text = "";
    /**
     * Delay in milliseconds between the last edit and the request. Typing r, ri, rin within one
     * second sends a single query for rin.
     */
    final int TYPING_TIMEOUT = 1000;
    PlaceAutocompleteAdapter placeAutocompleteAdapter;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * typingTimeout runs on that thread's looper.
     */
    final Handler timeoutHandler = new Handler();
    final Runnable typingTimeout = new Runnable() {
        public void run() {
            // Reads the shared text field when it fires, so it uses the latest value written by
            // afterTextChanged.
            new AutoCompleteAsync(text).execute();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        setContent();
        setListener();
    }


    private void setContent()
    {
        search_et = (EditText) findViewById(R.id.search_et);
        clearText = (TextView) findViewById(R.id.clearText);
        list_search = (RecyclerView) findViewById(R.id.list_search);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        list_search.setLayoutManager(mLayoutManager);
    }

    private void setListener()
    {

        placeAutocompleteAdapter = new PlaceAutocompleteAdapter(context, resultList,onClickListener);
        list_search.setAdapter(placeAutocompleteAdapter);

        search_et.setText(currentLocation);
        search_et.setSelection(search_et.getText().length());


        // On click of the item for autocomplete.
        setOnClickListener(new onClickListener() {
            @Override
            public void onClick(int position) {

                // The position comes from the adapter and is read against resultList, which
                // onPostExecute hands to the adapter it builds, so both refer to the same list.
                Constant.rinkActivity.edtAreaName.setText(resultList.get(position).getMainPlace());
                Constant.rinkActivity.txtSetAreaName.setText(resultList.get(position).getAddress());

                Constant.rinkActivity.placeId = resultList.get(position).getPlaceId();
                Constant.rinkActivity.getLayLong(resultList.get(position).getAddress() );

                Constant.rinkActivity.MainAreaName = resultList.get(position).getMainPlace();
                Constant.rinkActivity.FullAreaName = resultList.get(position).getAddress();

                finish();
            }
        });

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Cancels any pending request on every change, deletions included. An emptied
                // field therefore leaves no query queued, and the current results stay listed.
                timeoutHandler.removeCallbacks(typingTimeout);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (search_et.length() > 0) {
                    text = search_et.getText().toString().toLowerCase(Locale.getDefault());
                    timeoutHandler.postDelayed(typingTimeout, TYPING_TIMEOUT);
                }
            }
        });
    }

    // Async task to load places according to the
    // search text provided by the user.
    class AutoCompleteAsync extends AsyncTask<Void, Void, Void> {

        String input;

        public AutoCompleteAsync(String input){
            this.input = input;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(SearchLocationActivity.this);
        }


        protected Void doInBackground(Void... paramArgs) {
            HttpURLConnection conn = null;
            StringBuilder jsonResults = new StringBuilder();
            try {
                String API_KEY = "?key=" + getString(R.string.map_api_key);
                String INPUT = "&input=" + URLEncoder.encode(input, "utf8");
                // The request asks for establishment and geocode types, a 500 m radius and English
                // text. It carries the key from the map_api_key resource and the input URL-encoded
                // as UTF-8, and the base URL first passes through EnvironmentConfig.local.
                StringBuilder sb = new StringBuilder(EnvironmentConfig.local(PLACES_API_BASE) +TYPE_AUTOCOMPLETE + OUT_JSON+API_KEY+"&types=establishment|geocode&radius=500&language=en"+INPUT);

                URL url = new URL(sb.toString());
                conn = (HttpURLConnection) url.openConnection();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());

                // Load the results into a StringBuilder
                int read;
                char[] buff = new char[1024];
                // Reads up to 1024 chars at a time until end of stream and appends only the count
                // actually read.
                while ((read = in.read(buff)) != -1) {
                    jsonResults.append(buff, 0, read);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // On a malformed URL or any I/O error the task returns before parsing and leaves
                // resultList unchanged, so onPostExecute redraws the previous results.
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            try {
                // Create a JSON object hierarchy from the results
                JSONObject jsonObj = new JSONObject(jsonResults.toString());
                JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

                // Extract the predictions from the results
                resultList = new ArrayList<>();

                // Each prediction must have description, place_id and
                // structured_formatting.main_text. A missing key throws, which stops the loop and
                // keeps the rows added so far.
                for (int i = 0; i < predsJsonArray.length(); i++) {
                    System.out.println(predsJsonArray.getJSONObject(i).getString("description"));
                    System.out.println(predsJsonArray.getJSONObject(i).getJSONObject("structured_formatting").getString("main_text"));
                    System.out.println("============================================================");
                    AutoCompleteLocation completeLocation = new AutoCompleteLocation(predsJsonArray.getJSONObject(i).getJSONObject("structured_formatting").getString("main_text"),predsJsonArray.getJSONObject(i).getString("description"),predsJsonArray.getJSONObject(i).getString("place_id"));
                    resultList.add(completeLocation);
                }
            } catch (JSONException e) {
                // If the body is not JSON or has no predictions array, the exception comes before
                // resultList is replaced, so the old list survives.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Rebuilt rather than notified, because resultList may now be a different ArrayList
            // from the one the current adapter holds.
            placeAutocompleteAdapter = new PlaceAutocompleteAdapter(context, resultList,onClickListener);
            list_search.setAdapter(placeAutocompleteAdapter);
            Constant.dismissDialog();

            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view has focus. The resulting exception
                // is caught and only printed.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    public  interface onClickListener {
        public void onClick(int position);
    }

    public void setOnClickListener(onClickListener listener) {
        this.onClickListener = listener;
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

}
