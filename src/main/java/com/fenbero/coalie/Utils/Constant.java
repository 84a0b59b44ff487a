/*
 * Central static helper and shared-state holder for the app. It keeps API endpoint names, the
 * device token and coordinates, one shared progress dialog, and a token-upload flag, and it offers
 * network checks, error toasts, input validators, time-of-day conversions, default notification
 * lists and alert dialogs. For the token, getFireBaseDeviceToken stores the Firebase token in
 * device_token, and verifyAccount later sends it, with the stored user id, the device time zone
 * and the OS release, through updateUserToken. That upload happens only while TokenFlag is true,
 * so getFireBaseDeviceToken must have delivered its result before verifyAccount runs. For email,
 * emailVerification opens a dialog whose Resend button runs EmailVerification, which uses
 * showDialog, dismissDialog and showError around its request.
 */
package com.fenbero.coalie.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.fenbero.coalie.Activity.AvailableGoalieDetailActivity;
import com.fenbero.coalie.Activity.CanceledActivity;
import com.fenbero.coalie.Activity.FavoriteActivity;
import com.fenbero.coalie.Activity.FeedbackActivity;
import com.fenbero.coalie.Activity.FeedbackDetailActivity;
import com.fenbero.coalie.Activity.GoalieAvailableActivity;
import com.fenbero.coalie.Activity.GoalieAvailableNextGameActivity;
import com.fenbero.coalie.Activity.GoalieDetailActivity;
import com.fenbero.coalie.Activity.HistoryActivity;
import com.fenbero.coalie.Activity.OutStandingPaymentActivity;
import com.fenbero.coalie.Activity.PromotionActivity;
import com.fenbero.coalie.Activity.RatingActivity;
import com.fenbero.coalie.Activity.RinkActivity;
import com.fenbero.coalie.Activity.ScheduleGameActivity;
import com.fenbero.coalie.Activity.ScheduledActivity;
import com.fenbero.coalie.Activity.SelectGoalieActivity;
import com.fenbero.coalie.Activity.SignUpActivity;
import com.fenbero.coalie.Activity.SubmittedActivity;
import com.fenbero.coalie.Activity.TopRatedActivity;
import com.fenbero.coalie.Async.BaseRestAsyncTask;
import com.fenbero.coalie.Async.Result;
import com.fenbero.coalie.Model.DashBoardResponse;
import com.fenbero.coalie.Model.GoalieAvailableResponse;
import com.fenbero.coalie.Model.NotificationData;
import com.fenbero.coalie.Model.SignupResponse;
import com.fenbero.coalie.R;
import com.fenbero.coalie.webapi.PetesFreshApiService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Pattern;

import retrofit.RetrofitError;

public class Constant {

    /**
     * Public mutable slot with no reader or writer in this class; it starts as an empty string.
     */
    public static String selectData ="";

    // Web API endpoint names
    public static String kAddFeedback = "insert_feedback";
    public static String kAddFeedbackGeneral = "add_feedback_general";
    public static String kAddFeedbackImprovement = "add_feedback_app_improvement";
    public static String kAddFeedbackTestimonials = "add_feedback_testimonials";
    public static String kAddRedeemPromotion = "add_redeemed_promotion";
    public static String kBasicLoginUser = "user_signup";
    public static String kCancelGame = "cancel_game";
    public static String kCheckInGame = "checkin_game";
    public static String kCheckInterestedGameStatus = "check_available_game_goalie";
    public static String kContactUs = "get_contact_us";
    public static String kCustomerAvailableGameList = "all_customer_schedule";
    public static String kCustomerCanceledGameList = "customer_cancel_gamelist";
    public static String kCustomerFavouriteGoalie = "customer_favorite_goalies";
    public static String kCustomerFavouriteRink = "customer_favorite_place";
    public static String kCustomerFeedbackGameList = "customer_pending_feedbacklist";
    public static String kCustomerHistoryGameList = "customer_history";
    public static String kCustomerManageFavourite = "get_schedule_report";
    public static String kCustomerNotificationSetting = "user_customer_notification_setting";
    public static String kCustomerRatingList = "customer_review_form_goalie";
    public static String kCustomerScheduledGameList = "customer_schedule_goalie";
    public static String kCustomerSelectAvailableGoalie = "goalies_available_next_game_customer_selection";
    public static String kCustomerSelectedGoalieList = "customer_selected_goalie";
    public static String kFAQList = "faqlist";
    public static String kForgotPassword = "send_forgot_password_link";
    public static String kGetScheduleAvailability = "get_notification_schedule";
    public static String kGetUserData = "get_users_details";
    public static String kGoalieAccount = "goalie_signup";
    public static String kGoalieAvailableGameList = "all_goalise_schedule";
    public static String kGoalieCancelGame = "goalies_cancel_to_playgame";
    public static String kGoalieCanceledGameList = "goalies_cancel_game";
    public static String kGoalieFeedbackGameList = "goalies_pending_feedbacklist";
    public static String kGoalieHistoryGameList = "goalies_history";
    public static String kGoalieLadderBoard = "goalie_avg_rating";
    public static String kGoalieListForNextGame = "goalies_available_next_game";
    public static String kGoalieNotificationSetting = "user_goalie_notification_setting";
    public static String kGoalieNotifiction = "send_game_notification";
    public static String kGoalieRatingList = "goalie_particular_game_rating";
    public static String kGoalieScheduledGameList = "select_goalies_schedulelist";
    public static String kIntrestedGoalieList = "all_goalise_interested";
    public static String kIntrestedToPlayGame = "goalie_interested";
    public static String kLoginUser = "login_user";
    public static String kPaidGameList = "game_payment";
    public static String kPromotionList = "promotionlist";
    public static String kRemoveCustomerFavouriteGoalie = "remove_customer_favorite_goalies";
    public static String kRemoveCustomerFavouriteRink = "remove_customer_favorite_place";
    public static String kResendVerificationLink = "send_verify_email_link";
    public static String kScheduleGoalie = "goalie_schedule";
    public static String kSelectIntrestedGoalie = "interested_customer";
    public static String kSetScheduleAvailability = "add_notification_schedule";
    public static String kShowAllAddedFeedback = "goalies_feedbacklist";
    public static String kUnpaidGameList = "unpaid_game";
    public static String kUpdateDevicesToken = "update_device_token";
    public static String kUpdateGame = "update_game";
    public static String kUpdatePlayingDistance = "user_update_distance";
    public static String kUpdateScheduleAvailability = "update_notification_schedule";
    public static String kUpdateUserProfile = "update_profile";
    public static String kUserRating = "goalie_all_rating";
    public static String klogout = "logout";

    public static String PrivacyLink="http://app.rinkservice.example/web_services/upload/large/policy.pdf";
    public static String TermofUseLink="http://app.rinkservice.example/web_services/upload/large/terms.pdf";


    /**
     * Static references to screen instances, readable from any code in the app; this class only
     * declares them and never assigns or reads them.
     */
    public static CanceledActivity canceledActivity;
    public static GoalieAvailableActivity availableActivity;
    public static SignUpActivity signUpActivity;
    public static SubmittedActivity submittedActivity;
    public static TopRatedActivity topRatedActivity;
    public static PromotionActivity promotionActivity;
    public static RinkActivity rinkActivity;
    public static FavoriteActivity favoriteActivity;
    public static ScheduledActivity scheduledActivity;
    public static ScheduleGameActivity scheduleGameActivity;
    public static HistoryActivity historyActivity;
    public static FeedbackActivity feedbackActivity;
    public static OutStandingPaymentActivity outStandingPaymentActivity;
    public static RatingActivity ratingActivity;
    public static SelectGoalieActivity selectGoalieActivity;

    public static GoalieDetailActivity goalieDetailActivity;
    public static GoalieAvailableNextGameActivity goalieAvailableActivity;
    public static AvailableGoalieDetailActivity availableGoalieDetailActivity;
    public static FeedbackDetailActivity feedbackDetailActivity;

    // Nexmo verify endpoints
    public static String get_request_id = "https://api.nexmo.com/verify/json";
    public static String verify_otp = "https://api.nexmo.com/verify/check/json";

    // Nexmo verify credentials
    public static String ApiKey="YOUR_NEXMO_API_KEY",secretKey="YOUR_NEXMO_API_SECRET";

       public static PreferenceManager preferenceManager;
       /**
        * Starts empty and is replaced only by a non-empty token from getFireBaseDeviceToken;
        * verifyAccount sends whatever value it holds at that moment.
        */
       public static String device_token = "";
       /**
        * Coordinates are kept as strings and sent as they are by updateUserToken, so the upload
        * carries "0.0" for both unless other code assigns them first.
        */
       public static String latitude = "0.0";
       public static String longitude = "0.0";
       /**
        * Shared game and dashboard objects that any screen can read or write; nothing in this
        * class reads or assigns them.
        */
       public static GoalieAvailableResponse.Data scheduleGameUpdate;
       public static GoalieAvailableResponse.Data historyData;
       public static GoalieAvailableResponse.Data goalieAvailableResponse;
       public static GoalieAvailableResponse.Game_details game_details;
    public static DashBoardResponse dashBoardResponse;

    /**
     * Invitation text and store addresses for sharing; no method in this class uses them.
     */
    public static String appInfo = "You have been invited to the Icepoint Goalie Rentals App. Reliable goalies who are always on-time.Downlaod Now ";
    public static String androidLink = "http://play.google.com/store/apps/details?id=com.fenbero.coalie";
    public static String IosLink = "https://itunes.apple.com/us/app/id1326454710?Is=1&mt=8";

    static String regId;


    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager conManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conManager.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * One dialog shared by every caller; each showDialog replaces the reference, so dismissDialog
     * closes only the most recently shown one.
     */
    static ProgressDialog progressDialog;

    /**
     * Must run on the UI thread; setCancelable(false) keeps the user from closing it with Back, so
     * the caller must later call dismissDialog.
     */
    public static void showDialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissDialog() {
        // The null check lets failure handlers call this even when showDialog never ran, as
        // updateUserToken does.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only NETWORK failures and HTTP 500 get their own messages. Every other status falls through
     * to the generic message. The string is shown in a toast and returned.
     */
    public static String showError(RetrofitError error, Context context) {
        String message;
        // Only network-kind failures are logged here, tagged with the simple class name of the
        // given context.
        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            message = context.getString(R.string.un_able_to_connect_at_this_time);
            Log.e(context.getClass().getSimpleName(), "network error", error);
        } else if (error.getResponse() != null && error.getResponse().getStatus() == 500) {
            message = context.getString(R.string.internal_server_error);
        } else {
            message = context.getString(R.string.an_unknown_error_has_occurred);

        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        return message;
    }


    /**
     * Read and cleared by verifyAccount; nothing in this class sets it back to true.
     */
    public static boolean TokenFlag=true;

    /**
     * Sends the device token, time zone, OS release and the current static latitude and longitude
     * to the server in the background.
     */
    public static class updateUserToken extends BaseRestAsyncTask<Void, SignupResponse> {
        String userId;
        String timeZONE;
        String deviceVersion;
        String deviceTOken;
        Context context;

        public updateUserToken(Context context, String userId, String timeZONE, String deviceTOken, String deviceVersion) {
            this.context = context;
            this.timeZONE = timeZONE;
            this.userId = userId;
            this.deviceVersion = deviceVersion;
            this.deviceTOken = deviceTOken;
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            // latitude and longitude are read from the static fields when the request runs, not
            // when the task is built.
            return PetesFreshApiService.getInstance().updateUserToken(userId, latitude, longitude, deviceTOken, timeZONE, deviceVersion);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * A successful reply is ignored, so the upload is fire-and-forget from the caller's side.
         */
        @Override
        public void onSuccess(SignupResponse result) {
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            // Closes the shared progress dialog even though this task never opened it, then shows
            // the error toast.
            Constant.dismissDialog();
            Constant.showError(error, context);
        }
    }




    /**
     * The token comes back asynchronously, so device_token stays unchanged until the listener
     * fires.
     */
    public static void getFireBaseDeviceToken(Activity activity) {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                    @Override
                    public void onSuccess(InstanceIdResult instanceIdResult) {
                        String newToken = instanceIdResult.getToken();
                        Log.d("Registration id :", "token received");
                        // A null or empty token leaves the previous device_token in place.
                        if (newToken != null && !newToken.equalsIgnoreCase("")) {
                            device_token = newToken;
                        }
                    }
                });
    }


    public static void getPromotion(Context mContext) {
        Intent promotionIntent = new Intent(mContext, PromotionActivity.class);
        mContext.startActivity(promotionIntent);
    }

    public static void getRating(Context mContext) {
        Intent ratingIntent = new Intent(mContext, RatingActivity.class);
        mContext.startActivity(ratingIntent);

    }

    /**
     * The smsto: address with no number opens the messaging app with no recipient, leaving the
     * choice to the user, and the "sms_body" extra prefills the text.
     */
    public static void sedn_SMS_ApkLink(Context context) {

        Uri uri = Uri.parse("smsto:");
        String apkLink ="Icepoint Goalie Rentals App - " + "http://onelink.to/swg7en";
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", apkLink);
        context.startActivity(it);
    }

    /**
     * Plain-text share of the same invitation text that the SMS option sends.
     */
    public static void shareSocial(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Icepoint");
        intent.putExtra(Intent.EXTRA_TEXT, "Icepoint Goalie Rentals App - " + "http://onelink.to/swg7en");
        // Wrapping in a chooser asks the user for the target app each time instead of using a
        // saved default.
        context.startActivity(Intent.createChooser(intent, "Send..."));
    }


    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
            .compile("[a-zA-Z0-9+._%-+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" + "(\\.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+");

    /**
     * An empty string counts as valid, so callers that need the field filled must check emptiness
     * themselves; a null argument throws from matcher.
     */
    public static boolean checkEmail(String email) {

        if (EMAIL_ADDRESS_PATTERN.matcher(email).matches() || email.length() == 0) {
            return true;
        } else {
            return false;
        }

    }

    // Letter-digit-letter, optional space or dash, digit-letter-digit
    public static final Pattern AREACODE = Pattern.compile("(^[a-zA-Z][0-9][a-zA-Z][- ]*[0-9][a-zA-Z][0-9]$)");

    /**
     * Matches a whole string such as "K1A 0B1" or "K1A0B1"; the separator class allows any number
     * of spaces or dashes, so "K1A--0B1" also passes, while an empty string passes through the
     * length check.
     */
    public static boolean checkAreaCode(String phone) {
        if (AREACODE.matcher(phone).matches() || phone.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each lookahead demands one uppercase letter, one lowercase letter, one digit and one symbol
     * from #?!@$%^&*-, with at least 8 characters overall: "Abcdef1!" passes and "abcdef1!" fails
     * for lack of an uppercase letter.
     */
    public static final Pattern PASSWORDVALID = Pattern.compile("^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$");

    /**
     * Same empty-string rule as checkEmail: a blank password is reported valid.
     */
    public static boolean checkPassword(String password) {
        if (PASSWORDVALID.matcher(password).matches() || password.length() == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The input has no AM/PM marker, so its hour is read as written: "12:30:00" formatted with
     * "HH:mm" gives "12:30".
     */
    public static String changedateFormate( String times, String midformate) {
        // Parsing uses the device time zone on the epoch date, and the Calendar below uses the
        // same zone, so the clock time comes out unchanged, only reformatted.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        Date d = null;
        long milliSeconds = 0;

        try {
            // If parsing fails, milliSeconds stays 0, so the epoch instant is formatted in the
            // device zone: at UTC-5 any bad input becomes "19:00" with pattern "HH:mm", not an
            // empty string.
            d = f.parse(times);
            milliSeconds = d.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(midformate);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);

            // Only a pattern that SimpleDateFormat rejects reaches the catch and makes the method
            // return "".
            return formatter.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("calendarEvent", "Exception");
        return "";
    }


    /**
     * Same steps and results as changedateFormate, including the epoch fallback on unparseable
     * input.
     */
    public static String changeTimeFormate( String times, String midformate) {
        SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss");
        Date d = null;
        long milliSeconds = 0;

        try {
            d = f.parse(times);
            milliSeconds = d.getTime();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SimpleDateFormat formatter = new SimpleDateFormat(midformate);

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(milliSeconds);

            return formatter.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("calendarEvent", "Exception");
        return "";
    }


    /**
     * Reads a "HH:mm"-style time as GMT on today's date and returns it in the device zone as
     * 12-hour "hh:mm" with no AM/PM marker: at UTC+2, "10:00" becomes "12:00" and "11:30" becomes
     * "01:30".
     */
    public static String UtctoLocal(String times){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = null;
        try {
            // read on today's date, so that today's offset (daylight saving time) is used
            date = sdf.parse(new SimpleDateFormat("yyyy-MM-dd ").format(new Date()) + times);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        sdf.setTimeZone(TimeZone.getDefault());

        // This formatter has the device default zone, which is what turns the GMT instant into
        // local clock time.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Parsed as GMT and formatted in the device zone: with the device zone at UTC, "10:00"
        // stays "10:00".

        String newTime = null;
        try {
            newTime = timeFormat.format(c.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newTime;
    }


    /**
     * Parses in the device zone and formats in UTC. With the device zone at UTC-5, "09:00:00"
     * becomes "14:00:00". The time is read on today's date, so today's offset is used, daylight
     * saving time included.
     */
    public static String LocalToUTC(String times){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Starts at the current moment, so an unparseable input leaves it unchanged and the method
        // returns the current time in UTC.
        Date date=new Date();
        try{
            date = sdf.parse(new SimpleDateFormat("yyyy-MM-dd ").format(new Date()) + times);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The same formatter is switched to UTC and to a time-only pattern after parsing, so only
        // the output side uses UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf.applyPattern("HH:mm:ss");

        return sdf.format(date);
    }


    /**
     * Returns the manifest versionName, or "" when it cannot be read.
     */
    public static String getAppVersion(Context mContext) {
        String version = "";
        try {
            PackageInfo pInfo = null;
            try {
                // A failed lookup leaves pInfo null; the next try then catches the resulting
                // NullPointerException, so version stays "".
                pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                version = pInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Builds a new list on each call, so callers can change entries freely: eight goalie settings
     * in a fixed order, each with a server key in name, a label in display_name and isCheck "1" as
     * the default.
     */
    public static ArrayList<NotificationData> getGoliNotificationArray() {

        ArrayList<NotificationData> arrayList = new ArrayList<>();

        NotificationData data = new NotificationData();
        data.setDisplay_name("A new game is available");
        data.setName("is_availabel_new_game");
        data.setIsCheck("1");
        arrayList.add(data);
        NotificationData data1 = new NotificationData();
        data1.setDisplay_name("I was selected for an available game");
        data1.setName("is_availabel_was_selected");
        data1.setIsCheck("1");
        arrayList.add(data1);
        NotificationData data2 = new NotificationData();
        data2.setDisplay_name("A scheduled game was canceled");
        data2.setName("schedule_game_canceled");
        data2.setIsCheck("1");
        arrayList.add(data2);
        NotificationData data3 = new NotificationData();
        data3.setDisplay_name("The value of a game I am scheduled for has changed");
        data3.setName("schedule_change");
        data3.setIsCheck("1");
        arrayList.add(data3);
        NotificationData data4 = new NotificationData();
        data4.setDisplay_name("Reminder 2 hours prior to a scheduled game");
        data4.setName("2_hours_schedule_game");
        data4.setIsCheck("1");
        arrayList.add(data4);
        NotificationData data5 = new NotificationData();
        data5.setDisplay_name("Reminder 20 minutes before game time to 'check-in' at rink");
        data5.setName("20_minutes_before");
        data5.setIsCheck("1");
        arrayList.add(data5);
        NotificationData data6 = new NotificationData();
        data6.setDisplay_name("A new promotion is available");
        data6.setName("is_available_new_promotion");
        data6.setIsCheck("1");
        arrayList.add(data6);
        NotificationData data7 = new NotificationData();
        data7.setDisplay_name("I have outstanding feedback");
        data7.setName("feedback");
        data7.setIsCheck("1");
        arrayList.add(data7);

        return arrayList;
    }

    /**
     * Customer defaults: five entries, all with isCheck "1"; the promotion and feedback keys are
     * the same strings the goalie list uses.
     */
    public static ArrayList<NotificationData> getCustNotificationArray() {

        ArrayList<NotificationData> arrayList = new ArrayList<>();

        NotificationData data = new NotificationData();
        data.setDisplay_name("A goalie is available to play my game");
        data.setName("is_availabel_play_game");
        data.setIsCheck("1");
        arrayList.add(data);
        NotificationData data1 = new NotificationData();
        data1.setDisplay_name("A confirmed goalie for my game has canceled");
        data1.setName("confirmed_my_game");
        data1.setIsCheck("1");
        arrayList.add(data1);
        NotificationData data2 = new NotificationData();
        data2.setDisplay_name("Goalie has arrived at the rink");
        data2.setName("has_arrive");
        data2.setIsCheck("1");
        arrayList.add(data2);

        NotificationData data3 = new NotificationData();
        data3.setDisplay_name("A new promotion is available");
        data3.setName("is_available_new_promotion");
        data3.setIsCheck("1");
        arrayList.add(data3);
        NotificationData data4 = new NotificationData();
        data4.setDisplay_name("I have outstanding feedback");
        data4.setName("feedback");
        data4.setIsCheck("1");
        arrayList.add(data4);

        return arrayList;
    }


    /**
     * Simple one-button alert; the static method shares its name with the AlertDialog class it
     * builds, so both can appear in one expression.
     */
    public static void AlertDialog(final Context context, String msg) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage(msg);
        // The listener dismisses through the captured final reference; no other action follows the
        // tap.
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            // dismiss the dialog
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * email and UserId are captured by the Resend listener, so they are the values sent when the
     * user taps the button.
     */
    public static void emailVerification(final Activity context, String email, String UserId) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                context);

        alertDialog.setTitle("Email Not Verified");

        alertDialog
                .setMessage("Please Verified " + email);
        // Closes this dialog before starting the request, so only the progress dialog shown by
        // EmailVerification stays on screen.
        alertDialog.setPositiveButton("Resend",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        new EmailVerification(email, context,UserId).execute();
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }


    /**
     * Asks the server to resend the verification email for the given address and user id, showing
     * the shared progress dialog while it runs.
     */
    public static class EmailVerification extends BaseRestAsyncTask<Void, SignupResponse> {
        Activity context;
        String email, userId;

        public EmailVerification(String email, Activity context, String userId) {
            this.email = email;
            this.context = context;
            this.userId = userId;
        }

        @Override
        protected Result<SignupResponse> doInBackground(Void... params) {
            return PetesFreshApiService.getInstance().emailVerification(email, userId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the shared progress dialog, which onSuccess and onFailure both close.
            showDialog(context);
        }

        @Override
        public void onSuccess(final SignupResponse result) {
            // The dialog is closed before the result is shown, and the alert is built on the
            // activity's UI thread.
            dismissDialog();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both branches show the server message, so the success flag does not
                        // change what the user sees.
                        if (result.getSuccess().equalsIgnoreCase("1")) {
                            AlertDialog(context, result.getMessage());
                        } else {
                            AlertDialog(context, result.getMessage());
                        }
                    } catch (Exception e) {
                        // A null success flag or message lands here, and then no alert appears.
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onFailure(RetrofitError error) {
            error.printStackTrace();
            dismissDialog();
            Constant.showError(error, context);
        }
    }

    /**
     * Gathers the stored user id, device time zone and OS release, and then starts the token
     * upload described on TokenFlag; every failure is only printed, so this method never throws.
     */
    public static void verifyAccount(Context context) {

        try {
            // The user id is read from PreferenceManager's static field when this runs, so it must
            // have been set before the upload.
            String id = PreferenceManager.user_id;
            String device_version = String.valueOf(Build.VERSION.RELEASE);

            // If getID throws, timeZONE stays null, and the upload leaves the time zone out.
            String timeZONE = null;
            try {
                timeZONE = ((TimeZone.getDefault()).getID());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Recomputes the same OS release string that was assigned above; the value does not
            // change.
            try {
                device_version = String.valueOf(Build.VERSION.RELEASE);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // TokenFlag limits the token upload to once per process until something sets it true
            // again. It is cleared even when the execute call throws, so a failed
            // attempt is not retried here.
            if (TokenFlag) {
                try {
                    // Precondition: device_token is filled in by getFireBaseDeviceToken. If this
                    // runs before that callback, the empty initial token is sent. The time zone and
                    // token go as they are; the request's @Query parameters encode them.
                    new updateUserToken(context, id, timeZONE, device_token, device_version).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TokenFlag=false;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
