/*
 * One activity serves three screens, chosen by the "Contact" intent extra: a contact panel filled
 * from the server, a settings panel that links to the push and email notification screens, and an
 * FAQ list loaded from the server. setListener wires the clicks, reads the extra, switches the
 * visibility of the three containers and starts the matching background task. The two inner tasks
 * show the shared progress dialog, fetch in the background, then write into the views on the UI
 * thread. Tapping the phone number places a call only when CALL_PHONE is already granted;
 * otherwise it asks for the permission and the user must tap again.
 */
package com.fenbero.coalie.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenbero.coalie.Adapter.FAQAdapter;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.FavoriteResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.util.ArrayList;
import java.util.Locale;

import retrofit.RetrofitError;

public class NotificationActivity extends Activity implements View.OnClickListener {
    TextView txtPush, txtEmail;
    ImageView txtBack;
    TextView rating;
    ScrollView scrollBar,contactScrollView;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Screen selector read from the intent extra and compared case-insensitively with "Contact",
     * "Setting" and "FAQ"; any other value leaves all three containers as the layout defines them.
     */
    String Contact;

    TextView txtContactPhone, txtContactUrl, txtContactEmail;

    ListView listView;
    /**
     * Replaced with the server's list on each successful FAQ load rather than appended to.
     */
    ArrayList<FavoriteResponse.Data> FAQList = new ArrayList<>();
    FAQAdapter faqAdapter;
    LinearLayout questionsLayout;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the answer.
     */
    private static final int MAKE_CALL_PERMISSION_REQUEST_CODE = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        // setContent must run first, because setListener dereferences every view that setContent
        // looks up.
        setContent();
        setListener();
    }

    private void setContent() {
        txtPush = findViewById(R.id.txtPush);
        txtEmail = findViewById(R.id.txtEmail);
        txtBack = findViewById(R.id.txtBack);

        rating = findViewById(R.id.rating);
        scrollBar = findViewById(R.id.scrollBar);
        contactScrollView = findViewById(R.id.contactScrollView);

        txtContactPhone = findViewById(R.id.txtContactPhone);
        txtContactUrl = findViewById(R.id.txtContactUrl);
        txtContactEmail = findViewById(R.id.txtContactEmail);
        listView = findViewById(R.id.listView);
        questionsLayout = findViewById(R.id.questionsLayout);
    }

    private void setListener() {
        txtPush.setOnClickListener(this);
        txtEmail.setOnClickListener(this);
        txtBack.setOnClickListener(this);

        txtContactEmail.setOnClickListener(this);
        txtContactUrl.setOnClickListener(this);
        txtContactPhone.setOnClickListener(this);

        try {
            Contact = getIntent().getStringExtra("Contact");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The contact fetch starts before the panel is shown, so the panel shows the layout's
        // placeholder text until getContactList fills the email, web and phone labels.
        if (Contact.equalsIgnoreCase("Contact")) {
            try {
                new getContactList().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            contactScrollView.setVisibility(View.VISIBLE);
            scrollBar.setVisibility(View.GONE);
            questionsLayout.setVisibility(View.GONE);
        } else if (Contact.equalsIgnoreCase("Setting")) {
            contactScrollView.setVisibility(View.GONE);
            scrollBar.setVisibility(View.VISIBLE);
            questionsLayout.setVisibility(View.GONE);
        } else if (Contact.equalsIgnoreCase("FAQ")) {
            contactScrollView.setVisibility(View.GONE);
            scrollBar.setVisibility(View.GONE);
            questionsLayout.setVisibility(View.VISIBLE);
            new getQuestionsList().execute();
        }

        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();

        rating.setOnClickListener(this);

        try {
            // Shows "Rating" and the dashboard's average rating on two lines; if the dashboard
            // response has not been loaded, the exception is caught and the label keeps its layout
            // text.
            rating.setText("Rating\n" + Constant.dashBoardResponse.getData().getAvg_rating());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rating: {
                Constant.getRating(NotificationActivity.this);
                break;
            }
            case R.id.txtContactPhone: {
                // The number dialled is the label text exactly as getContactList formatted it,
                // including the "+1" prefix.
                if (checkPermission(Manifest.permission.CALL_PHONE)) {
                    makeCall(txtContactPhone.getText().toString().trim());
                } else {
                    // Nothing is dialled from this branch; after a grant the user has to tap the
                    // number again.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CALL_PHONE}, MAKE_CALL_PERMISSION_REQUEST_CODE);
                }
                break;
            }
            case R.id.txtContactEmail: {
                // The shown address goes both into a mailto URI and into the EXTRA_EMAIL array,
                // with a fixed subject, and the text/plain type lets any app that handles sends
                // pick it up.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String to = txtContactEmail.getText().toString();
                intent.setData(Uri.parse("mailto:" + to));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Example Studio");
                intent.setType("text/plain");
                startActivity(intent);
                break;
            }
            case R.id.txtContactUrl: {
                // Opens TermUseActivity in its "URL" mode with the web address as currently
                // displayed.
                Intent intent = new Intent(NotificationActivity.this, TermUseActivity.class);
                intent.putExtra("text", "URL");
                intent.putExtra("url", txtContactUrl.getText().toString().trim());
                startActivity(intent);
                break;
            }
            case R.id.txtPush: {
                // Push and email settings share one screen; the "screen" extra tells it which one
                // to show, "0" here and "1" for email below.
                Intent intent = new Intent(NotificationActivity.this, EmailNotificationActivity.class);
                intent.putExtra("screen", "0");
                startActivity(intent);
                break;
            }
            case R.id.txtEmail: {
                Intent intent = new Intent(NotificationActivity.this, EmailNotificationActivity.class);
                intent.putExtra("screen", "1");
                startActivity(intent);
                break;
            }
            case R.id.txtBack: {
                finish();
                break;
            }
        }
    }


    /**
     * ACTION_CALL dials straight away without the dialer's confirmation, which is why onClick
     * checks CALL_PHONE before it gets here; for example "+1(555) 123-4567" becomes the URI
     * "tel:+1(555) 123-4567".
     */
    public void makeCall(String phn) {
        //Creating an intent for phone call.
        Intent intent = new Intent(Intent.ACTION_CALL);

        //Setting phn no in URI format.
        intent.setData(Uri.parse("tel:"+phn));

        //Starting the activity.
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the call request code is handled; a grant just shows a toast telling the user to
        // tap again, and a denial or an empty result array does nothing.
        switch (requestCode) {
            case MAKE_CALL_PERMISSION_REQUEST_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "You can call the number by clicking on the button", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private boolean checkPermission(String permission) {

        // ContextCompat performs the runtime check, so this returns true only when the permission
        // is currently granted.
        int check = ContextCompat.checkSelfPermission(this, permission);

        return (check == PackageManager.PERMISSION_GRANTED);
    }


    /**
     * Loads the FAQ entries of the signed-in user's type into the list view.
     */
    public class getQuestionsList extends BaseRestAsyncTask<Void, FavoriteResponse> {

        /**
         * The dialog shown here is closed in both onFailure and onSuccess, so every finished
         * request removes it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(NotificationActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, NotificationActivity.this);
        }

        @Override
        public void onSuccess(final FavoriteResponse result) {
            Constant.dismissDialog();
            NotificationActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The server reports success as the string "1"; any other value shows the
                        // server's message instead, and a null field throws and is caught, leaving
                        // the list as it was.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            FAQList = new ArrayList<>();
                            FAQList = result.getData();
                            // A new adapter is built over the returned list on every success
                            // rather than refreshing the old one.
                            faqAdapter = new FAQAdapter(NotificationActivity.this, FAQList);
                            listView.setAdapter(faqAdapter);
                            faqAdapter.notifyDataSetChanged();

                        } else {
                            Constant.AlertDialog(NotificationActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<FavoriteResponse> doInBackground(Void... params) {
            // Requests the FAQ entries for the user type stored statically in PreferenceManager.
            return PetesFreshApiService.getInstance().getFAQList(PreferenceManager.user_type);
        }
    }

    /**
     * Fetches the support contact entries and copies each one into the email, web or phone label
     * according to its type.
     */
    public class getContactList extends BaseRestAsyncTask<Void, FavoriteResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(NotificationActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, NotificationActivity.this);
        }

        @Override
        public void onSuccess(final FavoriteResponse result) {
            Constant.dismissDialog();
            NotificationActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            // Entries are routed by contact_type, compared case-insensitively with
                            // "email", "web" and "mobile"; other types are ignored, and a later
                            // entry of the same type overwrites an earlier one.
                            for (int i = 0; i < result.getData().size(); i++) {

                                if (result.getData().get(i).getContact_type().equalsIgnoreCase("email")) {
                                    try {
                                        txtContactEmail.setText(result.getData().get(i).getValue());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (result.getData().get(i).getContact_type().equalsIgnoreCase("web")) {
                                    try {
                                        txtContactUrl.setText(result.getData().get(i).getValue());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (result.getData().get(i).getContact_type().equalsIgnoreCase("mobile")) {
                                    try {
                                        // Formats the value for the device's country and prefixes
                                        // "+1"; for example, with country "US", "5551234567" is
                                        // shown as "+1(555) 123-4567".
                                        txtContactPhone.setText("+1"+ PhoneNumberUtils.formatNumber(result.getData().get(i).getValue(), Locale.getDefault().getCountry()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            Constant.AlertDialog(NotificationActivity.this, result.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<FavoriteResponse> doInBackground(Void... params) {
            // The contact request takes no parameters, unlike the FAQ request, which is keyed by
            // user type.
            return PetesFreshApiService.getInstance().ContactInfo();
        }
    }

}
