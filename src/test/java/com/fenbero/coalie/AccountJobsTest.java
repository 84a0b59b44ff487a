/*
 * Drives the account screens under Robolectric against a StubServer. Each test opens activities,
 * types and clicks, then checks the next started intent, toasts, alerts, the user rows the
 * server's service holds and the saved preferences. Accounts are planted straight into
 * service().users under the service's lock, and unique() keeps ids, e-mails and phone numbers
 * apart across tests. Replies that arrive asynchronously are awaited with waitUntil or settle,
 * while idle() only runs main-looper work that is already due.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fenbero.coalie.Activity.FavoriteActivity;
import com.fenbero.coalie.Activity.GameActivity;
import com.fenbero.coalie.Activity.GoalieAvailableActivity;
import com.fenbero.coalie.Activity.HomeActivity;
import com.fenbero.coalie.Activity.LoginActivity;
import com.fenbero.coalie.Activity.MainActivity;
import com.fenbero.coalie.Activity.NotificationActivity;
import com.fenbero.coalie.Activity.PlayingProximityActivity;
import com.fenbero.coalie.Activity.ProfileActivity;
import com.fenbero.coalie.Activity.RateInAppStoreActivity;
import com.fenbero.coalie.Activity.ScheduleAvailabilityActivity;
import com.fenbero.coalie.Activity.ScheduleGameActivity;
import com.fenbero.coalie.Activity.ShareWithUsActivity;
import com.fenbero.coalie.Activity.SignUpActivity;
import com.fenbero.coalie.Activity.SignUpGoalieActivity;
import com.fenbero.coalie.Activity.TermUseActivity;
import com.fenbero.coalie.Activity.VerifyOTPActivity;
import com.fenbero.coalie.Model.Contact;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

/** Account jobs: phone number and SMS code, sign-up, log in and out, e-mail verification, home, device token. */
public class AccountJobsTest extends JobTest {

    /**
     * The one password every planted and signed-up account uses, so assertPasswordInNoAddress has
     * a single known string to search for in URL-encoded form, as it would appear in a query.
     */
    private static final String PASSWORD = "Secret#9x";
    /**
     * Static and only ever incremented, so it stays distinct across every call in the run.
     */
    private static int count;

    private static String unique() {
        // The counter suffix separates calls whose nanoTime remainders match; nanoTime ending in
        // 12345 with count 3 gives "account123453".
        return "account" + (System.nanoTime() % 100000) + (++count);
    }

    /** A user stored on the server, as sign-up and goalie sign-up leave one. */
    private static Map<String, String> account(String userType, String verified) {
        // The map itself is stored, not a copy, so changes the service makes to the row, such as
        // emptying device_token on logout, show through the returned reference; tests give signIn
        // a copy of it.
        String id = unique();
        Map<String, String> u = new LinkedHashMap<>();
        u.put("user_id", id);
        u.put("user_type", userType);
        u.put("firstname", "Gail");
        u.put("lastname", "One");
        u.put("email", id + "@example.com");
        u.put("password", PASSWORD);
        u.put("area_code", "M5V 2T6");
        // "1" for a verified e-mail and "0" for not; emailVerificationLinkIsResent plants "0".
        u.put("is_verify", verified);
        // Reads and writes of users all hold the service's monitor, as stored() does too.
        synchronized (server.service()) {
            server.service().users.put(id, u);
        }
        return u;
    }

    private static Map<String, String> stored(String email) {
        synchronized (server.service()) {
            // A linear scan by e-mail that gives null when no row matches; customerSignsUp uses
            // that null to prove a rejected form stored nothing.
            for (Map<String, String> u : server.service().users.values()) if (u.get("email").equals(email)) return u;
        }
        return null;
    }

    private static void idle() {
        // Runs the tasks due now without moving the clock; work that is posted with a delay needs
        // idleFor, as choose and resentCodeIsCheckedUnderTheNewRequest use.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's progress dialog is gone. */
    private static void settle() {
        waitUntil(() -> {
            // Checks only the latest AlertDialog, so it relies on the progress dialog being the
            // most recent one shown; with no dialog at all it returns at once.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d == null || !d.isShowing();
        });
    }

    private static void awaitToast(String text) {
        // Only the latest toast counts, so a matching toast followed by any other one never
        // satisfies it.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** No request line the server saw carries the password. */
    private static void assertPasswordInNoAddress() {
        // Every request line, with its path and query, is checked, and a failure reports the line
        // that leaked.
        for (String line : server.requestLines) assertFalse(line, line.contains(URLEncoder.encode(PASSWORD, StandardCharsets.UTF_8)));
    }

    private static void assertStarts(Class<?> expected, Intent intent) {
        // A null intent fails with a readable message before getComponent could throw.
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Opens the phone screen; the location permission it asks for on opening is left unanswered. */
    private static MainActivity openMain() {
        // Opening the screen may start other activities; the loop pops each started intent, idling
        // between them, so a later getNextStartedActivity sees only what the test itself triggers.
        MainActivity main = open(MainActivity.class);
        while (shadowOf(main).getNextStartedActivity() != null) idle();
        return main;
    }

    /** Picks a country in MainActivity's code dialog, as the user taps its row. */
    private static void pickCountry(MainActivity main, String country) {
        // Tapping the code field opens the country dialog. Its rows are Contact items matched on
        // name, which here holds a country code such as "KZ".
        click(main, R.id.txtCode);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listItem);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Contact) list.getAdapter().getItem(i)).name.equals(country)) {
                list.performItemClick(null, i, i);
                // Lets the work posted by the selection run before the caller reads the field.
                idle();
                return;
            }
        }
        fail(country + " is not in the list");
    }

    /** Enters a number on the phone screen and sends it; gives the screen the app then starts. */
    private static Intent requestCode(String country, String digits) {
        // Uses a fresh phone screen each call, so neither the country nor the number carries over
        // from an earlier request.
        MainActivity main = openMain();
        pickCountry(main, country);
        type(main, R.id.txtPhone, digits);
        click(main, R.id.txtSubmit);
        return nextScreen(main);
    }

    private static String digits() {
        // Ten digits starting with "90": a hash remainder of 34567891 gives "9034567891", and %08d
        // pads a remainder of 42 to "00000042".
        return "90" + String.format("%08d", Math.abs(unique().hashCode()) % 100000000);
    }

    @Test
    public void phoneNumberWithCountryCodeRequestsSmsCode() {
        MainActivity main = openMain();
        // An empty field is rejected on the screen with a field error, and no screen starts.
        click(main, R.id.txtSubmit);
        assertEquals("Please enter phone number", ((EditText) main.findViewById(R.id.txtPhone)).getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());

        String digits = digits();
        Intent verify = requestCode("KZ", digits);
        assertStarts(VerifyOTPActivity.class, verify);
        // The country prefix is joined to the digits, and the stub recorded a code under that full
        // number.
        assertEquals("+7" + digits, verify.getStringExtra("phoneNumber"));
        assertNotNull(verify.getStringExtra("requestId"));
        assertNotNull(server.lastSmsCode("+7" + digits));

        // a code for this number is still pending: the service answers "10", which opens sign-up
        assertStarts(SignUpActivity.class, requestCode("KZ", digits));

        MainActivity wrong = openMain();
        // A value that is not a number makes the SMS service answer with an error status, which
        // the app shows as this toast.
        type(wrong, R.id.txtPhone, "12-ab");
        click(wrong, R.id.txtSubmit);
        awaitToast("Error while send sms");
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    @Test
    public void countryListGivesTheRightPrefixes() {
        // Opened without openMain, since nothing here reads started intents.
        MainActivity main = open(MainActivity.class);
        String[][] expected = {{"GY", "+592"}, {"CY", "+357"}, {"KZ", "+7"}, {"PY", "+595"}};
        for (String[] country : expected) {
            pickCountry(main, country[0]);
            // The country is the assertion message, so a failure names the row that gave the wrong
            // prefix.
            assertEquals(country[0], country[1], text(main, R.id.txtCode));
        }
    }

    @Test
    public void locationPermissionIsAskedUnderTheCodeItsAnswerIsHandledWith() {
        // Opened directly, so the request made on opening is the last permission request
        // Robolectric recorded.
        MainActivity main = open(MainActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // onRequestPermissionsResult starts the location-settings check only for this code
        assertEquals(MainActivity.MY_PERMISSIONS_REQUEST_LOCATION, asked.requestCode);
    }

    @Test
    public void smsCodeIsChecked() {
        String digits = digits();
        VerifyOTPActivity verify = open(VerifyOTPActivity.class, requestCode("CA", digits));
        String code = server.lastSmsCode("+1" + digits);

        // Two digits fail the screen's own length check before any request is sent.
        type(verify, R.id.txtCode, "12");
        click(verify, R.id.txtSubmit);
        awaitToast("Please enter Proper Otp");

        // Changes only the first digit, to '0' if it was '9' and to '9' otherwise, so the code
        // always differs from the real one: "4821" becomes "9821" and "9821" becomes "0821".
        type(verify, R.id.txtCode, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        click(verify, R.id.txtSubmit);
        // Waits for the check's round trip to end before asserting that nothing started.
        settle();
        assertNull("a wrong code keeps the user here", shadowOf(verify).getNextStartedActivity());

        type(verify, R.id.txtCode, code);
        click(verify, R.id.txtSubmit);
        assertStarts(SignUpActivity.class, nextScreen(verify));
        // The verified number is saved with its country prefix, and sign-up later sends it as
        // phone_number.
        assertEquals("+1" + digits, app().getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE)
                .getString(PreferenceManager.PhoneNumber, ""));
    }

    @Test
    public void resentCodeIsCheckedUnderTheNewRequest() {
        String digits = digits();
        VerifyOTPActivity verify = open(VerifyOTPActivity.class, requestCode("CA", digits));
        // five minutes pass: the first code expires and the screen offers a new one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5).plusSeconds(1));
        // The service's clock is moved by the same amount as the main looper, so the screen and
        // the server agree that the first code has expired.
        server.service().passTime(Duration.ofMinutes(5).plusSeconds(1).toMillis());
        assertEquals("Resend Code", text(verify, R.id.txtTimer));

        click(verify, R.id.txtTimer);
        settle();
        assertTrue("a new code was sent", text(verify, R.id.txtTimer).startsWith("Wait for"));
        // lastSmsCode now gives the resent code, so this succeeds only if the check uses the new
        // request, since the first one has expired.
        type(verify, R.id.txtCode, server.lastSmsCode("+1" + digits));
        click(verify, R.id.txtSubmit);
        assertStarts(SignUpActivity.class, nextScreen(verify));
    }

    private static SignUpActivity fillSignUp(String email, int radio) {
        // Fills every field with a valid value; tests then replace one field at a time to reach
        // each rejection.
        SignUpActivity signUp = open(SignUpActivity.class);
        type(signUp, R.id.edtFName, "Casey");
        type(signUp, R.id.edtLName, "Keeper");
        type(signUp, R.id.edtAreaCode, "M5V 2T6");
        type(signUp, R.id.edtEmail, email);
        type(signUp, R.id.edtPassword, PASSWORD);
        type(signUp, R.id.edtCPassword, PASSWORD);
        ((RadioButton) signUp.findViewById(radio)).setChecked(true);
        return signUp;
    }

    @Test
    public void customerSignsUp() {
        // Stands in for a number verified earlier; commit writes at once, so sign-up reads it on
        // submit.
        app().getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(PreferenceManager.PhoneNumber, "+14165550101").commit();
        String email = unique() + "@example.com";
        SignUpActivity signUp = fillSignUp(email, R.id.rbCustomer);
        // A value not in postal-code form is rejected before anything reaches the server, which
        // the null row proves.
        type(signUp, R.id.edtAreaCode, "12345");
        click(signUp, R.id.txtSubmit);
        awaitToast("Wrong Postal Code");
        assertNull(stored(email));

        type(signUp, R.id.edtAreaCode, "M5V 2T6");
        // An address with no dot in its domain is rejected on the screen.
        type(signUp, R.id.edtEmail, "maren.alt@rinkmail");
        click(signUp, R.id.txtSubmit);
        awaitToast("Please enter Valid Email");

        type(signUp, R.id.edtEmail, email);
        click(signUp, R.id.txtSubmit);
        assertStarts(HomeActivity.class, nextScreen(signUp));
        Map<String, String> u = stored(email);
        // "1" is the customer type and "2" the goalie type, as the planted accounts and the goalie
        // test use them.
        assertEquals("1", u.get("user_type"));
        assertEquals("+14165550101", u.get("phone_number"));
        // Loads the saved user into PreferenceManager's static fields, which are then compared
        // with the server row.
        PreferenceManager.getUserData(app());
        assertEquals(u.get("user_id"), PreferenceManager.user_id);
        assertPasswordInNoAddress();
    }

    /** Opens a goalie field's pick list by touching it, and picks the row at index. */
    private static void choose(Activity screen, int field, int index) {
        // The goalie fields open their pick lists on touch down, so a raw ACTION_DOWN event is
        // sent instead of a click.
        screen.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A negative index presses the positive button and accepts what the dialog shows, which
        // the test uses for the birth-date dialog.
        if (index < 0) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ListView list = dialog.findViewById(R.id.listItem);
            list.performItemClick(null, index, index);
        }
        // Moving the clock 250 ms lets work the pick posted with a delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void goalieSignsUpWithProfile() {
        String email = unique() + "@example.com";
        SignUpActivity signUp = fillSignUp(email, R.id.rbGoalie);
        click(signUp, R.id.txtSubmit);
        SignUpGoalieActivity goalie = follow(signUp, SignUpGoalieActivity.class);
        // Submitting with nothing chosen stops at the first missing field, the birth date.
        click(goalie, R.id.txtSubmit);
        awaitToast("Please Select Birth Date");

        choose(goalie, R.id.txtAge, -1);
        choose(goalie, R.id.txtGender, 0);
        choose(goalie, R.id.txtHistory, 0);
        choose(goalie, R.id.txtCaliber, 1);
        choose(goalie, R.id.txtAvalPlay, 0);
        choose(goalie, R.id.txtRentalGoalie, 0);
        choose(goalie, R.id.txtASHL, 1);
        choose(goalie, R.id.txtWilling, 2);
        click(goalie, R.id.txtSubmit);
        Intent home = nextScreen(goalie);
        assertStarts(HomeActivity.class, home);
        // home opens in a fresh task, without the sign-up screens behind it
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Map<String, String> u = stored(email);
        assertEquals("2", u.get("user_type"));
        // List positions map to stored values: caliber row 1 is "B", willing row 2 is "30", rental
        // row 0 is "1", and ASHL row 1 is "0".
        assertEquals("B", u.get("calibre"));
        assertEquals("30", u.get("kilometers_to_travel"));
        assertEquals("1", u.get("rent_a_goalie_experience"));
        assertEquals("0", u.get("ashl_register"));
        assertEquals("6-7-2000", u.get("birthday"));
        // Gender is compared with the field's shown text, so the label is what the server stores.
        assertEquals(text(goalie, R.id.txtGender), u.get("gender"));
        PreferenceManager.getUserData(app());
        assertEquals("2", PreferenceManager.user_type);
    }

    @Test
    public void logInAndForgottenPassword() {
        Map<String, String> u = account("1", "1");
        MainActivity main = openMain();
        click(main, R.id.txtLogin);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.edtEmail, u.get("email"));
        // A known e-mail with a wrong password gets the server's message in an alert, and the user
        // stays on the login screen.
        type(login, R.id.edtPassword, "Wrong#123");
        click(login, R.id.txtSubmit);
        assertEquals("Incorrect password", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The reset request uses the e-mail still in the field, and the stub records a link for
        // that address.
        click(login, R.id.txtForgotPassword);
        assertEquals("A link to reset your password has been sent to " + u.get("email"), alert());
        assertNotNull(server.lastEmailLink(u.get("email")));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        type(login, R.id.edtPassword, PASSWORD);
        click(login, R.id.txtSubmit);
        assertStarts(HomeActivity.class, nextScreen(login));
        PreferenceManager.getUserData(app());
        assertEquals(u.get("user_id"), PreferenceManager.user_id);
        assertPasswordInNoAddress();
        // the password is not kept on the device
        assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(app()).getString("password", null));
    }

    @Test
    public void aServerOutOfReachIsToldOnLogIn() throws Exception {
        // The port is kept so the replacement server listens where the app sends its requests; the
        // finally block restores it even when an assertion fails, so later tests still have a
        // server.
        int port = server.getPort();
        server.stop();
        try {
            LoginActivity login = open(LoginActivity.class);
            type(login, R.id.edtEmail, "nobody@example.com");
            type(login, R.id.edtPassword, PASSWORD);
            click(login, R.id.txtSubmit);
            assertEquals(app().getString(R.string.un_able_to_connect_at_this_time), toast());
            // peek leaves the queue untouched; it only confirms that nothing started.
            assertNull(shadowOf(login).peekNextStartedActivity());
        } finally {
            server = new StubServer(port);
            server.start();
        }
    }

    @Test
    public void logOutForgetsTheUser() {
        Map<String, String> u = account("2", "1");
        // A known token lets the test see logout empty it in the server's row.
        u.put("device_token", "token-" + u.get("user_id"));
        signIn(new LinkedHashMap<>(u));
        HomeActivity home = open(HomeActivity.class);
        // Opening the games screen fills Constant.dashBoardResponse; waiting for it first means
        // the null after logout shows logout cleared it.
        open(GameActivity.class);
        waitUntil(() -> Constant.dashBoardResponse != null);
        click(home, R.id.txtLogout);
        Intent next = nextScreen(home);
        assertNull(Constant.dashBoardResponse);
        assertStarts(MainActivity.class, next);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", android.preference.PreferenceManager.getDefaultSharedPreferences(app()).getString("user_id", ""));
        assertTrue(!app().getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE)
                .getBoolean(PreferenceManager.IsRemembered, true));
        // u is the same map the server holds, so this reads the server's row.
        assertEquals("", u.get("device_token"));

        // a user the server does not know: its answer "0" is shown and the user stays
        Map<String, String> gone = new LinkedHashMap<>(u);
        // An id the server has no row for.
        gone.put("user_id", "none-" + u.get("user_id"));
        signIn(gone);
        HomeActivity again = open(HomeActivity.class);
        click(again, R.id.txtLogout);
        assertEquals("User not found", alert());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** Shows the app's "Email Not Verified" prompt from a screen and presses Resend. */
    private static String resendVerification(Activity screen, String email, String userId) {
        // Calls the prompt directly instead of reaching it through a screen flow; the positive
        // button is Resend, and idle lets the reply's alert appear before its message is returned.
        Constant.emailVerification(screen, email, userId);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Verified " + email, shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return alert();
    }

    @Test
    public void emailVerificationLinkIsResent() {
        // An unverified goalie, so the resend has a real row to act on.
        Map<String, String> u = account("2", "0");
        signIn(new LinkedHashMap<>(u));
        HomeActivity home = open(HomeActivity.class);
        assertEquals("A verification link has been sent to " + u.get("email"), resendVerification(home, u.get("email"), u.get("user_id")));
        assertNotNull(server.lastEmailLink(u.get("email")));

        // The first answer's alert is dismissed before the second prompt is raised.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals("User not found", resendVerification(home, "nobody-" + u.get("email"), "none-" + u.get("user_id")));
    }

    private static void assertReaches(HomeActivity home, int button, Class<?> screen, String extra, String value) {
        // Checks the button is visible before clicking it. getNextStartedActivity consumes the
        // intent, so each call sees only the screen its own click started; a null extra name skips
        // the extra check.
        assertEquals(View.VISIBLE, home.findViewById(button).getVisibility());
        click(home, button);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertStarts(screen, intent);
        if (extra != null) assertEquals(value, intent.getStringExtra(extra));
    }

    private static void assertReachesShared(HomeActivity home) {
        // Sections both account types reach. NotificationActivity serves contact, settings and FAQ
        // according to its "Contact" extra, ShareWithUsActivity its three forms by "flag", and
        // TermUseActivity terms and privacy by "text".
        assertReaches(home, R.id.txtDashboard, GameActivity.class, null, null);
        assertReaches(home, R.id.txtProfile, ProfileActivity.class, null, null);
        assertReaches(home, R.id.txtContact, NotificationActivity.class, "Contact", "Contact");
        assertReaches(home, R.id.txtSetting, NotificationActivity.class, "Contact", "Setting");
        assertReaches(home, R.id.txtFAQ, NotificationActivity.class, "Contact", "FAQ");
        assertReaches(home, R.id.txtRateApp, RateInAppStoreActivity.class, null, null);
        assertReaches(home, R.id.txtAppImprovement, ShareWithUsActivity.class, "flag", "AppImprovement");
        assertReaches(home, R.id.txtGeneralFeedback, ShareWithUsActivity.class, "flag", "GeneralFeedback");
        assertReaches(home, R.id.txtTestimonial, ShareWithUsActivity.class, "flag", "Testimonial");
        assertReaches(home, R.id.txtTerm, TermUseActivity.class, "text", "Term");
        assertReaches(home, R.id.txtPrivacy, TermUseActivity.class, "text", "Privacy");
    }

    @Test
    public void customerHomeReachesEverySection() {
        signIn(new LinkedHashMap<>(account("1", "1")));
        HomeActivity home = open(HomeActivity.class);
        assertReachesShared(home);
        assertReaches(home, R.id.txtScheduleGame, ScheduleGameActivity.class, null, null);
        assertReaches(home, R.id.txtFavorite, FavoriteActivity.class, null, null);
        // Goalie-only buttons are gone, not just hidden, for a customer.
        for (int goalieOnly : new int[]{R.id.txtPlayingDistance, R.id.txtAvailability, R.id.txtRinkCheckin}) {
            assertEquals(View.GONE, home.findViewById(goalieOnly).getVisibility());
        }
    }

    @Test
    public void goalieHomeReachesEverySection() {
        signIn(new LinkedHashMap<>(account("2", "1")));
        HomeActivity home = open(HomeActivity.class);
        assertReachesShared(home);
        assertReaches(home, R.id.txtPlayingDistance, PlayingProximityActivity.class, null, null);
        assertReaches(home, R.id.txtAvailability, ScheduleAvailabilityActivity.class, null, null);
        assertReaches(home, R.id.txtRinkCheckin, GoalieAvailableActivity.class, "Available", "rinkCheckin");
        // The customer-only buttons are gone for a goalie.
        for (int customerOnly : new int[]{R.id.txtScheduleGame, R.id.txtFavorite}) {
            assertEquals(View.GONE, home.findViewById(customerOnly).getVisibility());
        }
    }

    @Test
    public void deviceTokenReachesTheServer() {
        Map<String, String> u = account("2", "1");
        signIn(new LinkedHashMap<>(u));
        HomeActivity home = open(HomeActivity.class);
        // Built from the user id, so the value waited for belongs to this test alone.
        String token = "fcm:" + u.get("user_id");
        // device_token and TokenFlag are static fields on Constant, so these values stay set for
        // any test that runs later in the same process.
        Constant.device_token = token;
        Constant.TokenFlag = true;
        Constant.verifyAccount(home);
        // The server writes the token into the planted map, so waiting on u sees the upload
        // arrive.
        waitUntil(() -> token.equals(u.get("device_token")));
        assertNotEquals("", u.get("device_version"));
    }
}
