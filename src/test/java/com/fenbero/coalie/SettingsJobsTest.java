/*
 * Drives the settings and profile screens of both user types against the in-process StubServer.
 * Users and games are seeded either through HTTP calls to the server or by writing straight into
 * the maps of server.service(). Each test then works a screen reached from HomeActivity and checks
 * both what the screen shows and what the server stored. The server is static and shared by the
 * whole run, so names and emails carry counters or nanoTime to stay unique. Test data can leak
 * between tests this way, while the AsyncTask executor override is undone after each test.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenbero.coalie.Activity.EmailNotificationActivity;
import com.fenbero.coalie.Activity.GameActivity;
import com.fenbero.coalie.Activity.HomeActivity;
import com.fenbero.coalie.Activity.NotificationActivity;
import com.fenbero.coalie.Activity.PlayingProximityActivity;
import com.fenbero.coalie.Activity.ProfileActivity;
import com.fenbero.coalie.Activity.RatingActivity;
import com.fenbero.coalie.Activity.ScheduleAvailabilityActivity;
import com.fenbero.coalie.Activity.TermUseActivity;
import com.fenbero.coalie.Activity.TopRatedActivity;
import com.fenbero.coalie.Utils.Constant;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubserver.Service;

/** Settings and profile jobs of both users: availability, distance, profile, notifications, contact/FAQ, pages, ratings, ladder. */
public class SettingsJobsTest extends JobTest {

    /**
     * Counter for the signup emails. It is static, so it keeps rising across tests, and together
     * with nanoTime it avoids clashing with users already stored on the shared server.
     */
    private static int seq;

    @After
    public void realThreads() {
        // goalieReadsAndChangesPushSettings swaps the AsyncTask executor for Runnable::run, and
        // reset restores the real executor so later tests run tasks on background threads again.
        ShadowPausedAsyncTask.reset();
    }

    // ---- helpers ----

    /** Sends one request to the server stand-in, as fixture or to read what it stored. */
    private static JsonObject call(String op, String... kv) {
        // kv holds alternating keys and values; an odd length throws on kv[i + 1]. Only values are
        // URL-encoded, so keys must be plain, and call("x", "a", "b c") requests ...?op=x&a=b+c.
        StringBuilder url = new StringBuilder(server.getBaseUrl() + "/web_services/service.php?op=" + op);
        for (int i = 0; i < kv.length; i += 2) {
            url.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        // The whole reply is read and parsed as one JSON object. A reply that is not an object
        // throws, and an IOException is rethrown unchecked so that helpers need no throws clause.
        try (InputStream in = new URL(url.toString()).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A user signed up at the stand-in (type "1" customer, "2" goalie) and signed in on the device. */
    private static Map<String, String> member(String type, String firstname) {
        // Every member gets last name "hood", area code "M5V 2T6" and password "Secret#12". The
        // distance test searches the log for that password, and rankOf looks for the "H." initial
        // taken from the last name.
        JsonObject data = call("user_signup", "firstname", firstname, "lastname", "hood", "area_code", "M5V 2T6",
                "email", "settings." + (++seq) + "." + System.nanoTime() + "@example.com", "password", "Secret#12",
                "user_type", type).getAsJsonObject("data");
        Map<String, String> user = new HashMap<>();
        // Only primitive fields are copied, as strings. JSON nulls, objects and arrays are
        // dropped, and the rest is written to preferences by signIn.
        for (String key : data.keySet()) if (data.get(key).isJsonPrimitive()) user.put(key, data.get(key).getAsString());
        signIn(user);
        return user;
    }

    private static <A extends Activity> A fromHome(int button, Class<A> screen) {
        // A new HomeActivity is built on each call. follow() asserts that the button started
        // exactly the expected screen class.
        HomeActivity home = open(HomeActivity.class);
        click(home, button);
        return follow(home, screen);
    }

    /** Waits until the app's progress dialog is gone. */
    private static void settle() {
        // Only the latest dialog is looked at. Waiting ends once it is absent, is not a
        // ProgressDialog, or has been hidden.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d == null || !(d instanceof ProgressDialog) || !d.isShowing();
        });
    }

    private static View row(ListView list, int position) {
        // With a null convertView the adapter inflates a new row on each call, so a row read after
        // a click shows the state the adapter kept, not the old view.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row bound at position; with more positions, reused for each in turn as a scrolled list does. */
    private static View row(RecyclerView list, int... positions) {
        // positions must hold at least one entry, because bind() reads positions[0] to choose the
        // view type.
        return bind(list.getAdapter(), list, positions).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean on(View row) {
        return ((Checkable) row.findViewById(R.id.swichOnOff)).isChecked();
    }

    /** A game of the customer's, minutesAgo in the past, with the goalie selected for it. */
    private static String playedGame(String customerId, String goalieId, int minutesAgo) {
        // The customer record is marked verified directly in the server's user map before the
        // schedule request is made.
        server.service().users.get(customerId).put("is_verify", "1");
        // The long literal keeps the product in long arithmetic; 120 minutes gives 7,200,000 ms
        // before now.
        Date start = new Date(System.currentTimeMillis() - minutesAgo * 60000L);
        SimpleDateFormat day = new SimpleDateFormat("dd-MM-yyyy", Locale.US), time = new SimpleDateFormat("hh:mm a", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Date and time are formatted in UTC and sent with time_zone "UTC", so the server gets the
        // same instant whatever the JVM default zone is.
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        String id = call("goalie_schedule", "user_id", customerId, "date", day.format(start), "time", time.format(start),
                "caliber", "A", "team_name", "Sharks", "game_duration", "60", "time_zone", "UTC")
                .getAsJsonObject("data").get("schedule_id").getAsString();
        // The goalie is selected by adding an entry directly rather than through the booking flow.
        // The lock on service() guards the list against the server's request thread.
        Service.Entry entry = new Service.Entry();
        entry.scheduleId = id;
        entry.goalieId = goalieId;
        entry.selected = true;
        synchronized (server.service()) {
            server.service().entries.add(entry);
        }
        return id;
    }

    /**
     * scores is positional (on time, fit in team, caliber) and must have at least three entries.
     * role tells the server which side is rating.
     */
    private static void rate(String role, String game, String rater, String rated, String feedback, String... scores) {
        call("insert_feedback", "user", role, "schedule_id", game, "customer_id", rater, "user_id", rated, "feedback", feedback,
                "goalie_on_time", scores[0], "goalie_fit_in_team", scores[1], "goalie_caliber", scores[2], "is_favorite", "0");
    }

    // ---- jobs ----

    @Test
    public void goalieSetsWeeklyAvailability() {
        // User id "0" was never signed up, so the availability read gets a "User not found" reply.
        signIn(Map.of("user_id", "0", "user_type", "2"));
        fromHome(R.id.txtAvailability, ScheduleAvailabilityActivity.class);
        assertEquals("User not found", alert());
        // alert() returns as soon as the latest dialog is showing, so an old alert left open would
        // be taken for the next reply.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        String id = member("2", "Avail").get("user_id");
        ScheduleAvailabilityActivity screen = fromHome(R.id.txtAvailability, ScheduleAvailabilityActivity.class);
        ListView list = screen.findViewById(R.id.listItem);
        // The adapter is set only when the schedule read has finished.
        waitUntil(() -> list.getAdapter() != null);
        // One row per weekday, with Monday at position 0.
        assertEquals(7, list.getAdapter().getCount());
        View tuesday = row(list, 1);
        assertEquals("Tuesday", text(tuesday, R.id.txtdayName));
        assertTrue(on(tuesday));
        tuesday.findViewById(R.id.swichOnOff).performClick();
        View monday = row(list, 0);
        monday.findViewById(R.id.txtStartA).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is added with an empty tag, so it is looked up by "" through the platform
        // fragment manager.
        TimePickerDialog picker = (TimePickerDialog) screen.getFragmentManager().findFragmentByTag("");
        // Pressing OK accepts the picker's starting time, which the row then shows as "08:30".
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        assertEquals("08:30", text(monday, R.id.txtStartA));
        // noon as the afternoon's start
        monday.findViewById(R.id.txtStartP).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog noon = (TimePickerDialog) screen.getFragmentManager().findFragmentByTag("");
        // Calling the listener directly sets 12:00 (hour, minute, second) without driving the
        // picker's dial.
        noon.getOnTimeSetListener().onTimeSet(noon, 12, 0, 0);
        click(screen, R.id.txtSubmit);
        assertEquals("Your availability has been updated", alert());

        JsonArray stored = call("get_notification_schedule", "user_id", id).getAsJsonArray("data");
        // Days are stored in list order. After the Tuesday switch was clicked and Monday's times
        // were set, the server holds status 1 at index 1 and 0 at index 0.
        assertEquals("1", stored.get(1).getAsJsonObject().get("status").getAsString());
        assertEquals("0", stored.get(0).getAsJsonObject().get("status").getAsString());
        // The morning start is stored as local HH:mm:ss, while start_time_pm holds the UTC time as
        // "hh:mm a". The expectation is built with the same helpers, so it holds in any zone; at
        // UTC-5, noon gives "05:00 PM".
        assertEquals("08:30:00", stored.get(0).getAsJsonObject().get("local_start_time_am").getAsString());
        assertEquals(Constant.changeTimeFormate(Constant.LocalToUTC("12:00:00"), "hh:mm a"),
                stored.get(0).getAsJsonObject().get("start_time_pm").getAsString());
    }

    @Test
    public void goalieChangesPlayingDistance() {
        // The submit for the unknown user is refused by the server.
        signIn(Map.of("user_id", "0", "user_type", "2"));
        click(fromHome(R.id.txtPlayingDistance, PlayingProximityActivity.class), R.id.txtSubmit);
        assertEquals("User not found", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        Map<String, String> goalie = member("2", "Distance");
        // Putting 20 into the preferences makes the screen open with the 20 km marker shown.
        goalie.put("kilometers_to_travel", "20");
        signIn(goalie);
        PlayingProximityActivity screen = fromHome(R.id.txtPlayingDistance, PlayingProximityActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img20Km).getVisibility());
        // Selecting 40 km hides the other marker, which is the value submitted below.
        click(screen, R.id.txt40Km);
        assertEquals(View.GONE, screen.findViewById(R.id.img20Km).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img40Km).getVisibility());
        // an address the upload can't open is told
        withUnopenableAddress(() -> {
            // The failed upload must show the connection string instead of ending the task.
            click(screen, R.id.txtSubmit);
            assertEquals(app().getString(R.string.un_able_to_connect_at_this_time), alert());
        });
        // The old alert is closed so that the next alert() waits for the real reply.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        click(screen, R.id.txtSubmit);
        assertEquals("Your playing distance has been updated", alert());
        // the reply carries the password: it is not written to the log
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> String.valueOf(log.msg).contains("Secret#12")));
        // Both the server record and the in-memory preferences hold the new distance.
        assertEquals("40", server.service().users.get(goalie.get("user_id")).get("kilometers_to_travel"));
        assertEquals("40", Constant.preferenceManager.kilometers_to_travel);
    }

    /** A camera photo must go out with the update. */
    @Test
    public void profileIsReadAndUpdatedWithCameraPhoto() {
        // The last name is changed on the server after sign-in, so seeing it on screen proves the
        // form is filled from the server and not from preferences.
        String id = member("1", "Robin").get("user_id");
        server.service().users.get(id).put("lastname", "Locksley");
        ProfileActivity screen = fromHome(R.id.txtProfile, ProfileActivity.class);
        waitUntil(() -> text(screen, R.id.edtLName).equals("Locksley"));
        assertEquals("Robin", text(screen, R.id.edtFName));

        // With all three permissions granted, tapping the photo shows the chooser directly, with
        // no permission request.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen, R.id.imgPhoto);
        androidx.appcompat.app.AlertDialog chooser = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the chooser is the camera, as the capture action asserted next shows.
        chooser.getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The result carries a 40x30 bitmap in the "data" extra, the thumbnail extra that an
        // image-capture result uses.
        Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, shot);

        type(screen, R.id.edtFName, "Marian");
        // "marian@" is refused by checkEmail (see RulesTest), so a toast is shown and no request
        // is sent.
        type(screen, R.id.edtEmail, "marian@");
        type(screen, R.id.edtPassword, "Arrow#2024");
        type(screen, R.id.edtCPassword, "Arrow#2024");
        click(screen, R.id.txtSubmit);
        assertEquals("Please enter Valid Email", toast());
        // The user id is put into the email so that it cannot collide with an email already stored
        // on the shared server.
        String email = "marian." + id + ".settings@example.com";
        type(screen, R.id.edtEmail, email);
        click(screen, R.id.txtSubmit);
        assertEquals("Your profile has been updated", alert());

        Map<String, String> stored = server.service().users.get(id);
        assertEquals("Marian", stored.get("firstname"));
        assertEquals(email, stored.get("email"));
        assertEquals("Arrow#2024", stored.get("password"));
        // The stored picture path includes the user id, which shows the camera photo was uploaded
        // with this update. The assertion message prints the actual path.
        assertTrue(stored.get("profile_pic"), stored.get("profile_pic").contains("/upload/thumb/u" + id + "_"));
        assertEquals(stored.get("profile_pic"), Constant.preferenceManager.profile_pic);
    }

    /** With only the camera allowed the chooser opens; a picked image with no file is told; an update whose upload can't be opened is told. */
    @Test
    public void profilePhotoWithOnlyTheCameraAndAFailedUpdateAreTold() {
        member("1", "Nell");
        ProfileActivity screen = fromHome(R.id.txtProfile, ProfileActivity.class);
        waitUntil(() -> text(screen, R.id.edtLName).equals("hood"));
        // Only the camera permission is granted; storage is not.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(screen).receiveResult(choose(screen, 0), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // Item 1 returns a content URI that no provider resolves, so opening it fails and a toast
        // is shown.
        shadowOf(screen).receiveResult(choose(screen, 1), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/images/1")));
        assertEquals("Could not open this image", toast());

        type(screen, R.id.edtPassword, "Arrow#2024");
        type(screen, R.id.edtCPassword, "Arrow#2024");
        // The submit runs while the server address is one the upload cannot open, so it must fail
        // with the connection alert.
        withUnopenableAddress(() -> {
            click(screen, R.id.txtSubmit);
            assertEquals(app().getString(R.string.un_able_to_connect_at_this_time), alert());
        });
    }

    /** Taps the photo, answers the permission request as a device that grants no storage, and picks the chooser's item. */
    private static Intent choose(ProfileActivity screen, int item) {
        click(screen, R.id.imgPhoto);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The denial array is sized to the request, so every requested permission is answered as
        // denied.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Even with storage denied, the chooser must still open.
        assertTrue("no chooser", chooser instanceof androidx.appcompat.app.AlertDialog && chooser.isShowing());
        ((androidx.appcompat.app.AlertDialog) chooser).getListView().performItemClick(null, item, 0);
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    /** The read carries the user id (even when its thread runs at once), and an off reminder shows off. */
    @Test
    public void goalieReadsAndChangesPushSettings() {
        // AsyncTasks now run at once on the calling thread. The @After method undoes this.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String id = member("2", "Push").get("user_id");
        // notification "0" selects the push set and "1" the email set, as the customer test reads
        // both. Here the 2-hour reminder is seeded off.
        call("user_goalie_notification_setting", "user_id", id, "notification", "0", "2_hours_schedule_game", "0");
        NotificationActivity settings = fromHome(R.id.txtSetting, NotificationActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.scrollBar).getVisibility());
        click(settings, R.id.txtPush);
        EmailNotificationActivity screen = follow(settings, EmailNotificationActivity.class);
        ListView list = screen.findViewById(R.id.listItem);
        // settle() returns when the read's progress dialog closes.
        settle();
        assertEquals("Reminder 2 hours prior to a scheduled game", text(row(list, 4), R.id.txtLabel));
        assertFalse(on(row(list, 4)));
        assertTrue(on(row(list, 5)));
        // Row 0 is switched off, and the submit button sits in the row at position 8 of the
        // goalie's list.
        row(list, 0).findViewById(R.id.swichOnOff).performClick();
        row(list, 8).findViewById(R.id.txtSubmit).performClick();
        assertEquals("Your notification settings have been saved", alert());

        JsonObject stored = call("user_goalie_notification_setting", "user_id", id, "notification", "0").getAsJsonObject("data");
        // Only the switched row and the seeded reminder are 0, and untouched rows stay at 1.
        assertEquals("0", stored.get("is_availabel_new_game").getAsString());
        assertEquals("0", stored.get("2_hours_schedule_game").getAsString());
        assertEquals("1", stored.get("20_minutes_before").getAsString());
    }

    @Test
    public void customerChangesEmailSettings() {
        // User id "0" is unknown, so saving the settings gets "User not found".
        signIn(Map.of("user_id", "0", "user_type", "1"));
        NotificationActivity stale = fromHome(R.id.txtSetting, NotificationActivity.class);
        click(stale, R.id.txtEmail);
        EmailNotificationActivity unknown = follow(stale, EmailNotificationActivity.class);
        settle();
        row((ListView) unknown.findViewById(R.id.listItem), 5).findViewById(R.id.txtSubmit).performClick();
        assertEquals("User not found", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        String id = member("1", "Mail").get("user_id");
        call("user_customer_notification_setting", "user_id", id, "notification", "1", "feedback", "0");
        NotificationActivity settings = fromHome(R.id.txtSetting, NotificationActivity.class);
        click(settings, R.id.txtEmail);
        EmailNotificationActivity screen = follow(settings, EmailNotificationActivity.class);
        ListView list = screen.findViewById(R.id.listItem);
        settle();
        // The customer's list has six rows, and the one at position 5 holds the submit button.
        assertEquals(6, list.getAdapter().getCount());
        assertFalse(on(row(list, 4)));
        assertTrue(on(row(list, 2)));
        // Row 2 starts on and is switched off, which the email set stores as has_arrive 0.
        row(list, 2).findViewById(R.id.swichOnOff).performClick();
        row(list, 5).findViewById(R.id.txtSubmit).performClick();
        assertEquals("Your notification settings have been saved", alert());

        JsonObject mail = call("user_customer_notification_setting", "user_id", id, "notification", "1").getAsJsonObject("data");
        assertEquals("0", mail.get("has_arrive").getAsString());
        assertEquals("0", mail.get("feedback").getAsString());
        assertEquals("1", mail.get("confirmed_my_game").getAsString());
        // The push set keeps has_arrive at 1, so saving the email set leaves push values
        // untouched.
        JsonObject push = call("user_customer_notification_setting", "user_id", id, "notification", "0").getAsJsonObject("data");
        assertEquals("1", push.get("has_arrive").getAsString());
    }

    /** A read and a save whose upload can't be opened are told instead of crashing their background task. */
    @Test
    public void notificationSettingsTellAFailedReadAndSave() {
        member("2", "Cut");
        NotificationActivity settings = fromHome(R.id.txtSetting, NotificationActivity.class);
        withUnopenableAddress(() -> {
            click(settings, R.id.txtPush);
            EmailNotificationActivity screen = follow(settings, EmailNotificationActivity.class);
            String unable = app().getString(R.string.un_able_to_connect_at_this_time);
            // The failed read must show the connection alert rather than end the task.
            assertEquals(unable, alert());
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
            // The goalie's submit row at position 8 is used while the failing address is still in
            // place.
            row((ListView) screen.findViewById(R.id.listItem), 8).findViewById(R.id.txtSubmit).performClick();
            assertEquals(unable, alert());
        });
    }

    @Test
    public void contactDetailsAndFaqComeFromTheServer() {
        member("1", "Contact");
        NotificationActivity contact = fromHome(R.id.txtContact, NotificationActivity.class);
        // The contact details come from the server's reply. The phone number is compared by its
        // digits only, so how the screen formats it does not matter.
        waitUntil(() -> text(contact, R.id.txtContactEmail).equals("support@goalie-booking.example"));
        assertEquals("14165550199", text(contact, R.id.txtContactPhone).replaceAll("[^0-9]", ""));
        click(contact, R.id.txtContactUrl);
        TermUseActivity site = follow(contact, TermUseActivity.class);
        // Tapping the site opens TermUseActivity, which loads that address into its WebView.
        assertEquals("https://goalie-booking.example", shadowOf((WebView) site.findViewById(R.id.webView)).getLastLoadedUrl());

        NotificationActivity faq = fromHome(R.id.txtFAQ, NotificationActivity.class);
        ListView list = faq.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        // Customers get four questions. Goalies get a different list, checked by its first
        // question below.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("How do I book a goalie?", text(row(list, 0), R.id.txtFaq));

        member("2", "Questions");
        ListView goalies = fromHome(R.id.txtFAQ, NotificationActivity.class).findViewById(R.id.listView);
        waitUntil(() -> goalies.getAdapter() != null);
        assertEquals("How do I find games?", text(row(goalies, 0), R.id.txtFaq));
    }

    @Test
    public void termsAndPrivacyPagesShowTheirDocuments() {
        member("2", "Pages");
        // Both pages load the document link behind this embedding prefix, not the link itself.
        String viewer = "http://docs.google.com/gview?embedded=true&url=";
        TermUseActivity terms = fromHome(R.id.txtTerm, TermUseActivity.class);
        assertEquals(viewer + Constant.TermofUseLink, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        TermUseActivity privacy = fromHome(R.id.txtPrivacy, TermUseActivity.class);
        assertEquals(viewer + Constant.PrivacyLink, shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void ratingsReceivedByGoalieAndCustomer() {
        Map<String, String> customer = member("1", "Rater");
        Map<String, String> goalie = member("2", "Rated");
        String cid = customer.get("user_id"), gid = goalie.get("user_id");
        // The game started 120 minutes ago, so it is already over when the ratings are sent.
        String game = playedGame(cid, gid, 120);
        rate("customer", game, cid, gid, "Great saves", "5", "4", "3");
        rate("goalie", game, gid, cid, "Paid on time", "4", "5", "2");

        // The goalie was signed in last, so this is the rating the customer gave. The title is "On
        // Time", txtRoom shows the first score (5) and txtPayment the third (3).
        View got = ratingRow();
        assertEquals("On Time", text(got, R.id.txtRoomTitle));
        assertEquals("5", text(got, R.id.txtRoom));
        assertEquals("3", text(got, R.id.txtPayment));
        assertEquals("Great saves", text(got, R.id.txtDescription));
        assertEquals("Team:  Sharks", text(got, R.id.txtTeam));

        // Signed in as the customer, the same row uses the "Room" title and shows the goalie's
        // scores 4, 5 and 2 in order.
        signIn(customer);
        got = ratingRow();
        assertEquals("Room", text(got, R.id.txtRoomTitle));
        assertEquals("4", text(got, R.id.txtRoom));
        assertEquals("5", text(got, R.id.txtOnIce));
        assertEquals("2", text(got, R.id.txtPayment));
    }

    /** The signed-in user's only rating, on the screen the rating button opens. */
    private static View ratingRow() {
        NotificationActivity settings = fromHome(R.id.txtSetting, NotificationActivity.class);
        click(settings, R.id.rating);
        RatingActivity screen = follow(settings, RatingActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        return row(list, 0);
    }

    @Test
    public void ladderRanksGoalieByGamesAndRating() {
        Map<String, String> customer = member("1", "Coach");
        // nanoTime makes the first names unique, so rankOf finds these goalies among those left by
        // other tests.
        String name = "Top" + System.nanoTime();
        Map<String, String> goalie = member("2", name);
        String plain = "Plain" + System.nanoTime();
        member("2", plain);
        // Only the top goalie gets a photo; the plain one has none.
        server.service().users.get(goalie.get("user_id")).put("profile_pic", server.getBaseUrl() + "/web_services/upload/thumb/top.jpg");
        // A single game rated 5, 5 and 5 gives the "1 games" count and the 5.0/5.0 score asserted
        // below.
        String game = playedGame(customer.get("user_id"), goalie.get("user_id"), 5);
        rate("customer", game, customer.get("user_id"), goalie.get("user_id"), "Wall", "5", "5", "5");
        signIn(goalie);
        GameActivity dashboard = fromHome(R.id.txtDashboard, GameActivity.class);
        click(dashboard, R.id.txtGamePlayed);
        TopRatedActivity ladder = follow(dashboard, TopRatedActivity.class);

        // The rank in the header must equal the row position where the goalie was found, counted
        // from 1.
        int rank = rankOf(ladder, name);
        assertTrue(text(ladder, R.id.text).startsWith("You are currently ranked " + rank));
        assertTrue(text(ladder, R.id.text).endsWith(", with 1 games played this month."));
        // the goalie's row reused for one without a photo no longer loads the goalie's
        View reused = row(ladder.findViewById(R.id.recycleView), rank - 1, rankOf(ladder, plain) - 1);
        // The holder is bound at the top goalie's row and then rebound to the plain goalie's row.
        // No image request may remain on its ImageView afterwards.
        assertNull(new DrawableImageViewTarget(reused.findViewById(R.id.imgPhoto)).getRequest());
        // The highest-rated tab ranks by rating, so the rank is searched again before the header
        // is checked.
        click(ladder, R.id.txtHighest);
        rank = rankOf(ladder, name);
        assertTrue(text(ladder, R.id.text).startsWith("You are currently ranked " + rank));
        assertTrue(text(ladder, R.id.text).endsWith(", with a score of 5.0/5.0, based on customer rating."));
    }

    /** Waits for the ladder with the rank line, and gives the position (from 1) of the goalie's row. */
    private static int rankOf(TopRatedActivity ladder, String firstname) {
        // The header line becomes visible once the ladder has loaded.
        waitUntil(() -> ladder.findViewById(R.id.text).getVisibility() == View.VISIBLE);
        RecyclerView list = ladder.findViewById(R.id.recycleView);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row shows the first name plus the initial of the last name, so "hood" gives
            // "Top123 H." for first name "Top123".
            if (text(row(list, i), R.id.txtName).equals(firstname + " H.")) return i + 1;
        }
        // Reached only when no row has the name.
        throw new AssertionError("goalie not on the ladder");
    }
}
