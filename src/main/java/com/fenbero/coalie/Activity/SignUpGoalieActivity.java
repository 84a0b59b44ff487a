/*
 * Collects a goalie's profile answers through pick-list dialogs and a birth-date picker, then
 * registers the account with two chained server calls. Touches on the form fields go to one
 * onTouch handler, which hides the keyboard and opens the matching picker; each picker writes the
 * chosen text back into its EditText. The submit click copies the fields into instance strings,
 * turns the Yes/No answers into "1"/"0", checks every answer in form order and starts signup. When
 * signup succeeds, its stored user id and profile picture become inputs to Goaliesignup, which
 * sends the goalie fields. When Goaliesignup succeeds, it opens HomeActivity with the back stack
 * cleared.
 */
package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;
import com.fenbero.coalie.webapi.PetesFreshApiService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit.RetrofitError;

/**
 * The activity is its own touch listener for all eight form fields and its own date-set listener
 * for the birth-date picker, so one onTouch and one onDateSet serve the whole form.
 */
public class SignUpGoalieActivity extends Activity implements View.OnTouchListener,DatePickerDialog.OnDateSetListener{

    /**
     * Only the pickers fill these fields. Their displayed text is exactly what the submit click
     * reads, so option labels and request values are the same strings.
     */
    EditText txtGender,txtAge,txtHistory,txtCaliber,txtAvalPlay,txtRentalGoalie,txtASHL,txtWilling;
    DatePickerDialog datePickerDialog;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * The submit click fills these strings from the fields, and the two background tasks read them
     * in doInBackground. userID and ProfilePic are assigned only after the first call succeeds,
     * just before the second one starts.
     */
    String phoneNumber,Yourage,age,Caliber,Gender,RentalGoalie,AVailable,ASHL,Willing,history,ProfilePic,userID,latitude,longitude;
    TextView txtSubmit;
    String timeZone="";
    String deviceVersion = "";
    /**
     * A debounce gate shared by every touch case. It is cleared when a picker opens and set back
     * 200 ms later, so the several touch events of one gesture (down, move, up) open only one
     * dialog.
     */
    boolean flag=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_goalie);
        // setContent must run before setListener, because setListener attaches listeners to the
        // views that setContent looks up. Reversing the two calls would dereference null fields.
        setContent();
        setListener();
    }

    /**
     * Looks up the submit text and the eight answer fields in activity_signup_goalie, so the rest
     * of the activity can use them.
     */
    private void setContent() {
        txtSubmit = (TextView)findViewById(R.id.txtSubmit);
        txtAge=(EditText)findViewById(R.id.txtAge);
        txtGender=(EditText)findViewById(R.id.txtGender);
        txtHistory=(EditText)findViewById(R.id.txtHistory);
        txtCaliber=(EditText)findViewById(R.id.txtCaliber);
        txtAvalPlay=(EditText)findViewById(R.id.txtAvalPlay);
        txtRentalGoalie=(EditText)findViewById(R.id.txtRentalGoalie);
        txtASHL=(EditText)findViewById(R.id.txtASHL);
        txtWilling=(EditText)findViewById(R.id.txtWilling);

    }

    private void setListener() {

        // prefs and editor are kept in fields because signup's success handler later writes
        // IsRemembered through this same editor.
        prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
        PreferenceManager.getUserData(this);

        Calendar newCalendar = Calendar.getInstance();
        newCalendar.get(Calendar.YEAR);
        newCalendar.get(Calendar.MONTH);
        newCalendar.get(Calendar.DAY_OF_MONTH);

        // DatePickerDialog months are zero-based, so the arguments 2000, 6, 6 open the picker on
        // the 6th of July 2000, not June.
        datePickerDialog=new DatePickerDialog(SignUpGoalieActivity.this, this, 2000,6,6);
        try {
            // The stored phone number becomes an argument of the first signup call. A missing key
            // yields the empty string rather than null.
            phoneNumber=prefs.getString(PreferenceManager.PhoneNumber,"");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Build.VERSION.RELEASE is the Android release string of the device. It is sent with the
        // first signup call.
        deviceVersion = String.valueOf(Build.VERSION.RELEASE);
        // Touch listeners are used instead of click listeners. Because onTouch returns true, the
        // EditText's own touch handling (focus, cursor, keyboard) never runs, and the fields act
        // as read-only pickers.
        txtAge.setOnTouchListener(this);
        txtASHL.setOnTouchListener(this);
        txtAvalPlay.setOnTouchListener(this);
        txtCaliber.setOnTouchListener(this);
        txtGender.setOnTouchListener(this);
        txtRentalGoalie.setOnTouchListener(this);
        txtWilling.setOnTouchListener(this);
        txtHistory.setOnTouchListener(this);


       txtSubmit.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {

               try{

                   // The birth date is parsed back from the text that onDateSet wrote. The year
                   // difference is then lowered by one if this year's birthday is still ahead. For
                   // example, with a year difference of 24 and a birthday later this year, the
                   // moved birthday falls after today, so the age becomes 23.
                   String birthDate = txtAge.getText().toString().trim();
                   // The pattern dd-MM-yyyy matches the day-month-year order that onDateSet
                   // writes. Lenient parsing also accepts that text's unpadded single-digit days
                   // and months such as 6.
                   DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                   Date birth = null;
                   try {
                       // If parsing fails, birth stays null and setTime throws. The outer catch
                       // absorbs that, so Yourage keeps whatever it held before, and the submit
                       // still goes on to the checks below.
                       birth = sdf.parse(birthDate);
                   } catch (ParseException e) {
                       e.printStackTrace();
                   }
                   java.util.Calendar currentDate = java.util.Calendar.getInstance();
                   java.util.Calendar birthDate_ = java.util.Calendar.getInstance();
                   birthDate_.setTime(birth);

                   int myAge = currentDate.get(java.util.Calendar.YEAR) - birthDate_.get(java.util.Calendar.YEAR);

                   // move the birthday into the current year
                   birthDate_.add(java.util.Calendar.YEAR, myAge);

                   // birthday not reached yet this year
                   if (currentDate.before(birthDate_))
                       myAge--;

                   // Yourage holds the computed years as text. The goalie request below sends age,
                   // which is the entered date text.
                   Yourage=String.valueOf(myAge);

               }catch(Exception e){
                   e.printStackTrace();
               }

               // age holds the birth date exactly as displayed, in day-month-year form, and
               // Goaliesignup sends it unchanged.
               age=txtAge.getText().toString().trim();
               history=txtHistory.getText().toString().trim();
               Caliber=txtCaliber.getText().toString().trim();
               Gender=txtGender.getText().toString().trim();
                // "Yes" maps to "1" and "No" maps to "0". Any other text, such as an empty field,
                // leaves RentalGoalie at its earlier value. On the first submit that value is
                // null, which the null check in the validation chain catches.
                if(txtRentalGoalie.getText().toString().trim().equalsIgnoreCase("Yes")){
                    RentalGoalie="1";
                }else if(txtRentalGoalie.getText().toString().trim().equalsIgnoreCase("No")){
                    RentalGoalie="0";
                }
               AVailable=txtAvalPlay.getText().toString().trim();
               // ASHL uses the same Yes/No to "1"/"0" mapping. An unanswered field leaves ASHL
               // null on the first submit, which the validation chain below reports.
               if(txtASHL.getText().toString().trim().equalsIgnoreCase("Yes")){
                   ASHL="1";
               }else if(txtASHL.getText().toString().trim().equalsIgnoreCase("No")){
                   ASHL="0";
               }
               Willing=txtWilling.getText().toString().trim();


               // Checks run in form order and stop at the first missing answer, showing one toast.
               // Only when all eight answers are present does the first network call start.
               // RentalGoalie and ASHL get null checks because they are never assigned from an
               // empty field.
               if(age.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select Birth Date",Toast.LENGTH_SHORT).show();
               }else if(Gender.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select Gender",Toast.LENGTH_SHORT).show();
               }else if(history.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select Playing History",Toast.LENGTH_SHORT).show();
               }else if(Caliber.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select Current Level",Toast.LENGTH_SHORT).show();
               }else if(AVailable.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select Availability to play",Toast.LENGTH_SHORT).show();
               }else if(RentalGoalie == null || RentalGoalie.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select Rent a goalie experience",Toast.LENGTH_SHORT).show();
               }else if(ASHL == null || ASHL.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select ASHL Registerd",Toast.LENGTH_SHORT).show();
               }else if(Willing.equalsIgnoreCase("")){
                   Toast.makeText(SignUpGoalieActivity.this,"Please Select Kilometer to travel",Toast.LENGTH_SHORT).show();
               }else {
                // This starts the first of two chained calls. Goaliesignup is launched only from
                // signup's success path, never directly from here.
                new signup().execute();
               }
           }
       });
    }

    /**
     * Shows a title and message with a single OK button. OK both dismisses the dialog and finishes
     * the activity, so a rejected first signup closes this screen.
     */
    public void AlertDialogMsg(Context context, String title, String message) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
                finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Hides the soft keyboard first. If nothing has focus, getCurrentFocus returns null and the
     * resulting exception is caught, so the picker still opens. The method returns true for every
     * view, consuming the touch so the EditText never takes focus.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try{
            InputMethodManager inputManager = (InputMethodManager) this .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each case guards its picker with flag, then schedules flag's reset on a new main-thread
        // Handler. A second touch within 200 ms of opening does nothing.
        switch (v.getId()) {
            case R.id.txtAge:
                if (flag) {
                    flag = false;
                    datePickerDialog.show();
                    // The max date is set to the current time after showing the picker, so a birth
                    // date in the future cannot be chosen.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() );
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
            case R.id.txtGender:
                if (flag) {
                    flag = false;
                    createGenderDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
            case R.id.txtHistory:
                if (flag) {
                    flag = false;
                    createHistoryDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
            case R.id.txtCaliber:
                if (flag) {
                    flag = false;
                    createCaliberDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
            case R.id.txtAvalPlay:
                if (flag) {
                    flag = false;
                    createAVailableDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
            case R.id.txtRentalGoalie:
                if (flag) {
                    flag = false;
                    createRentalDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
            case R.id.txtASHL:
                if (flag) {
                    flag = false;
                    createASHLDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
            case R.id.txtWilling:
                if (flag) {
                    flag = false;
                    createWillingDialog();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            flag = true;
                        }
                    }, 200);
                }
                break;
        }
        return true;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear arrives zero-based, so one is added for display. Numbers are not
        // zero-padded, and the submit click's parser must accept that form.
        txtAge.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
    }

    /**
     * All seven picker builders share one shape: a translucent title-less dialog, a light dim,
     * signup_dialog_layout, a title, dismissal on background touch, and a list whose click writes
     * the chosen label into one field. Only the options, the title and the target field differ.
     */
    public void createGenderDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dimAmount of 0.2 darkens the form only slightly. It has an effect only together with
        // the FLAG_DIM_BEHIND flag added two lines below.
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);

        final String[] from = { "Male", "Female"};
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Gender");
        RelativeLayout mainLayout=(RelativeLayout)dialog.findViewById(R.id.mainLayout);
        // A touch that reaches mainLayout closes the dialog without changing the field. The
        // listener returns true, so the touch goes no further.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dialog.dismiss();

                return true;
            }
        });
        ListView listItem=(ListView)dialog.findViewById(R.id.listItem);
        // Each option is inflated from dialog_items, and its text is placed into tv_dialog_item.
        // The adapter is backed by the same array that the click handler indexes.
        listItem.setAdapter(new ArrayAdapter<String>(SignUpGoalieActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from));

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {

                dialog.dismiss();
                // The clicked position indexes from directly, because the adapter lists the array
                // in order. The label is stored verbatim as the Gender answer.
                txtGender.setText(""+from[index]);
            }
        });
        dialog.show();
    }

    public void createHistoryDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);

        // These labels are sent verbatim as the history value, so changing a label changes what
        // the server receives.
        final String[] from = { "Jr.", "AAA", "AA", "A", "Below"};
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Playing History");
        RelativeLayout mainLayout=(RelativeLayout)dialog.findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dialog.dismiss();

                return true;
            }
        });
        ListView listItem=(ListView)dialog.findViewById(R.id.listItem);
        listItem.setAdapter(new ArrayAdapter<String>(SignUpGoalieActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from));

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {

                dialog.dismiss();
                txtHistory.setText(""+from[index]);
            }
        });
        dialog.show();
    }

    public void createCaliberDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);

        // The chosen letter becomes Caliber and is sent as text in Goaliesignup.
        final String[] from = { "A", "B", "C", "D", "E"};
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Caliber");
        RelativeLayout mainLayout=(RelativeLayout)dialog.findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dialog.dismiss();

                return true;
            }
        });
        ListView listItem=(ListView)dialog.findViewById(R.id.listItem);
        listItem.setAdapter(new ArrayAdapter<String>(SignUpGoalieActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from));

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
                dialog.dismiss();
                txtCaliber.setText(""+from[index]);
            }
        });
        dialog.show();
    }

    public void createAVailableDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);

        // Each click closes the dialog and replaces the field's text, so the field holds exactly
        // one of these options at a time.
        final String[] from = { "5 vs 5", "3 vs 3", "Co-Ed"};
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Available To Play" +
                "\n(Pick All That Apply)");
        RelativeLayout mainLayout=(RelativeLayout)dialog.findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dialog.dismiss();

                return true;
            }
        });
        ListView listItem=(ListView)dialog.findViewById(R.id.listItem);
        listItem.setAdapter(new ArrayAdapter<String>(SignUpGoalieActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from));

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
                dialog.dismiss();
                txtAvalPlay.setText(""+from[index]);
            }
        });
        dialog.show();
    }

    public void createRentalDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);

        // The submit click matches these labels case-insensitively against "Yes" and "No" to
        // produce "1" or "0". Renaming them would leave RentalGoalie unset and block submission.
        final String[] from = { "Yes", "No"};
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Rental Goilie");
        RelativeLayout mainLayout=(RelativeLayout)dialog.findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dialog.dismiss();

                return true;
            }
        });
        ListView listItem=(ListView)dialog.findViewById(R.id.listItem);
        listItem.setAdapter(new ArrayAdapter<String>(SignUpGoalieActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from));

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
                dialog.dismiss();
                txtRentalGoalie.setText(""+from[index]);
            }
        });
        dialog.show();
    }

    public void createASHLDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);

        // Like the rental picker, these labels must stay Yes and No for the submit click's
        // conversion of ASHL to "1" or "0".
        final String[] from = { "Yes", "No"};
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("ASHL Registered");
        RelativeLayout mainLayout=(RelativeLayout)dialog.findViewById(R.id.mainLayout);
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dialog.dismiss();

                return true;
            }
        });
        ListView listItem=(ListView)dialog.findViewById(R.id.listItem);
        listItem.setAdapter(new ArrayAdapter<String>(SignUpGoalieActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from));

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
                dialog.dismiss();
                txtASHL.setText(""+from[index]);
            }
        });
        dialog.show();
    }

    public void createWillingDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount=0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(R.layout.signup_dialog_layout);

        // The numbers are sent as text in Willing. The submit toast for an empty field refers to
        // them as kilometres to travel.
        final String[] from = { "10", "20", "30", "40", "50"};
        RelativeLayout mainLayout=(RelativeLayout)dialog.findViewById(R.id.mainLayout);
        TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
        txtTitle.setText("Willing To Travel");
        mainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                dialog.dismiss();

                return true;
            }
        });
        ListView listItem=(ListView)dialog.findViewById(R.id.listItem);
        listItem.setAdapter(new ArrayAdapter<String>(SignUpGoalieActivity.this, R.layout.dialog_items, R.id.tv_dialog_item, from));

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
                dialog.dismiss();
                txtWilling.setText(""+from[index]);
            }
        });
        dialog.show();
    }

    /**
     * The first call creates the base account. It uses the name, area code, email and password
     * held on Constant.signUpActivity, plus this screen's phone number and device details.
     */
    public class signup extends BaseRestAsyncTask<Void, SignupResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A progress dialog is shown before the request. The failure path and the success path
            // each dismiss it before doing anything else.
            Constant.showDialog(SignUpGoalieActivity.this);
        }

        /**
         * On a Retrofit error the dialog is dismissed and the error is shown. Goaliesignup is not
         * started, and the user stays on the form.
         */
        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, SignUpGoalieActivity.this);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A success value of "1" means the account was created. Any other value shows
                    // the server's message through AlertDialogMsg, whose OK button finishes this
                    // activity.
                    if (result.getSuccess().equalsIgnoreCase("1")) {

                        PreferenceManager.getUserData(SignUpGoalieActivity.this);

                        editor.putBoolean(PreferenceManager.IsRemembered,true);
                        // commit writes IsRemembered synchronously before the user fields are
                        // copied and the second call starts.
                        editor.commit();

                        // Every field from the response is assigned before setUserData is called,
                        // so setUserData runs after the values from this response are in place.
                        PreferenceManager.user_id = result.getData().getUser_id();
                        PreferenceManager.firstname = result.getData().getFirstname();
                        PreferenceManager.lastname = result.getData().getLastname();
                        PreferenceManager.area_code = result.getData().getArea_code();
                        PreferenceManager.email = result.getData().getEmail();
                        PreferenceManager.is_verify = result.getData().getIs_verify();
                        PreferenceManager.password = result.getData().getPassword();
                        PreferenceManager.user_type = result.getData().getUser_type();
                        Constant.preferenceManager.kilometers_to_travel = result.getData().getKilometers_to_travel();

                        PreferenceManager.setUserData(SignUpGoalieActivity.this);

                        // These two values must be set here, before Goaliesignup executes, because
                        // its doInBackground reads userID and ProfilePic as request arguments.
                        userID=Constant.preferenceManager.user_id;
                        ProfilePic=Constant.preferenceManager.profile_pic;

                        new Goaliesignup().execute();
                    } else {
                        AlertDialogMsg(SignUpGoalieActivity.this, "Alert", result.getMessage());
                    }
                }
            });
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            // The service method takes twelve positional arguments, so their order here must match
            // its parameter order exactly.
            return PetesFreshApiService.getInstance().signup(Constant.signUpActivity.fname,Constant.signUpActivity.lname,
                    phoneNumber,Constant.signUpActivity.areacode, Constant.signUpActivity.email,Constant.signUpActivity.password
                    ,latitude,longitude,"",timeZone,deviceVersion,"2");
        }
    }

    /**
     * The second call attaches the goalie answers to the account that signup just created,
     * identified by userID.
     */
    public class Goaliesignup extends BaseRestAsyncTask<Void, SignupResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Constant.showDialog(SignUpGoalieActivity.this);
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            Constant.dismissDialog();
            Constant.showError(error, SignUpGoalieActivity.this);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            Constant.dismissDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // On "1", the returned account fields are stored again and HomeActivity is
                        // opened. Any other value shows the server message, and this branch does
                        // not call finish. The surrounding catch only prints an exception, such as
                        // one thrown while reading the response, and leaves the screen open.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            PreferenceManager.getUserData(SignUpGoalieActivity.this);
                            PreferenceManager.user_id = result.getData().getUser_id();
                            PreferenceManager.firstname = result.getData().getFirstname();
                            PreferenceManager.lastname = result.getData().getLastname();
                            PreferenceManager.area_code = result.getData().getArea_code();
                            PreferenceManager.email = result.getData().getEmail();
                            PreferenceManager.password = result.getData().getPassword();
                            PreferenceManager.user_type = result.getData().getUser_type();
                            PreferenceManager.is_verify = result.getData().getIs_verify();

                            PreferenceManager.setUserData(SignUpGoalieActivity.this);
                            Intent i = new Intent(SignUpGoalieActivity.this,HomeActivity.class);
                            // CLEAR_TASK with the NEW_TASK flag empties the back stack, so the
                            // earlier sign-up screens do not stay behind the home screen.
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);
                            // finish ends this activity explicitly as well, so it closes even
                            // apart from the effect of the intent flags.
                            finish();
                        } else {
                            Constant.AlertDialog(SignUpGoalieActivity.this,result.getMessage());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            // Eleven positional arguments are passed in an order that differs from the form order,
            // so they must match the service's parameter order. RentalGoalie and ASHL go out as
            // "1" or "0", and age goes out as the entered date text.
            return PetesFreshApiService.getInstance().Goaliesignup(userID,Gender,Caliber,age,AVailable,Willing,ProfilePic,history,
                    RentalGoalie,ASHL,"2");
        }
    }

}
