/*
 * Covers the customer's scheduling flows. Fixtures are made over HTTP against the shared stub
 * server: sign-up, e-mail verification, scheduling and goalie interest. Screens are then driven as
 * a user would, through pickers, choice dialogs, map taps and list rows, and results are checked
 * both on screen and in the server's Service. Helpers wait on the app: settle outlasts its
 * progress dialog and later advances the main looper's clock, so a step that fires a request is
 * followed by one of them before its outcome is read. Tests that change the default time zone or
 * the server restore it in finally blocks.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenbero.coalie.Activity.CanceledActivity;
import com.fenbero.coalie.Activity.FeedbackActivity;
import com.fenbero.coalie.Activity.GameActivity;
import com.fenbero.coalie.Activity.GoalieAvailableNextGameActivity;
import com.fenbero.coalie.Activity.GoalieDetailActivity;
import com.fenbero.coalie.Activity.HistoryActivity;
import com.fenbero.coalie.Activity.HomeActivity;
import com.fenbero.coalie.Activity.NotifyWaitActivity;
import com.fenbero.coalie.Activity.RinkActivity;
import com.fenbero.coalie.Activity.ScheduleGameActivity;
import com.fenbero.coalie.Activity.ScheduledActivity;
import com.fenbero.coalie.Activity.SearchLocationActivity;
import com.fenbero.coalie.Activity.SelectGoalieActivity;
import com.fenbero.coalie.Activity.SubmittedActivity;
import com.fenbero.coalie.Utils.Constant;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Service;
import stubserver.StubServer;

/** Customer jobs: dashboard, scheduling and editing a game, rinks, notifying goalies, submitted and scheduled games. */
public class CustomerGamesTest extends JobTest {

    /**
     * Suffix for generated names, so each customer and goalie gets a distinct first name and hence
     * a distinct e-mail.
     */
    private static final AtomicInteger SEQ = new AtomicInteger();
    /**
     * Rink records hold name, address, place id, latitude and longitude; helpers read them by
     * these indexes 0 to 4.
     */
    private static final String[] HARBOURFRONT = {"Harbourfront Community Arena", "120 Queens Quay W, Toronto, ON M5J 2H4, Canada",
            "rink-harbourfront", "43.6389", "-79.3817"};
    private static final String[] RIVERDALE = {"Riverdale Memorial Ice Rink", "550 Broadview Ave, Toronto, ON M4K 2N6, Canada",
            "rink-riverdale", "43.6712", "-79.3527"};

    // ---- fixtures through the server stand-in ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String op, String... kv) {
        // Keys are appended as given and only values are URL-encoded, so keys must be plain.
        StringBuilder url = new StringBuilder(server.getBaseUrl() + "/web_services/service.php?op=" + op);
        for (int i = 0; i < kv.length; i += 2) {
            url.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        // Gson maps the JSON body to nested maps, where any number would come back as a Double;
        // callers cast only string fields.
        return new Gson().fromJson(get(url.toString()), Map.class);
    }

    private static String get(String url) {
        // openStream issues a GET and the whole body is read as UTF-8; an IOException is rethrown
        // unchecked, so fixtures need no throws clause.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user signed up and e-mail verified; returns the user id. */
    @SuppressWarnings("unchecked")
    private static String user(String type, String firstname) {
        String email = firstname.toLowerCase() + "@customer-games.test";
        // Sign-up returns the new user under "data"; the e-mail must be unused, which the callers'
        // numbered names ensure.
        Map<String, Object> data = (Map<String, Object>) call("user_signup", "firstname", firstname, "lastname", "Lane",
                "email", email, "password", "secret1", "area_code", "+1", "user_type", type).get("data");
        get(server.lastEmailLink(email));
        return (String) data.get("user_id");
    }

    /** A verified customer, signed in on the device. */
    private static String customer() {
        // Names run Cust1, Cust2 and so on.
        String name = "Cust" + SEQ.incrementAndGet();
        String id = user("1", name);
        // Puts on the device the fields of a signed-in customer, matching the account just made,
        // including is_verify "1".
        Map<String, String> prefs = new HashMap<>();
        prefs.put("user_id", id);
        prefs.put("firstname", name);
        prefs.put("lastname", "Lane");
        prefs.put("email", name.toLowerCase() + "@customer-games.test");
        prefs.put("password", "secret1");
        prefs.put("area_code", "+1");
        prefs.put("user_type", "1");
        prefs.put("is_verify", "1");
        signIn(prefs);
        return id;
    }

    private static String goalie(String firstname) {
        // The counter is appended, so goalie("Nora") yields a name such as "Nora3"; tests read the
        // stored firstname back instead of using the argument.
        return user("2", firstname + SEQ.incrementAndGet());
    }

    /** A game a week ahead at the given rink (saved as a favourite rink); returns its schedule id. */
    @SuppressWarnings("unchecked")
    private static String game(String customerId, String team, String[] rink) {
        // Seven days ahead in UTC, in the dd-MM-yyyy form the request takes, sent with time 07:00
        // PM and time_zone UTC.
        String date = LocalDate.now(ZoneOffset.UTC).plusDays(7).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        // Rink fields go in array order. save_game "1" is the flag the favourite-rink test relies
        // on when it expects exactly one favourite.
        Map<String, Object> reply = call("goalie_schedule", "user_id", customerId, "date", date, "time", "07:00 PM",
                "caliber", "B", "goalies", "1", "format", "Game - 5 vs 5", "gender", "Male", "playoff", "0", "team_name", team,
                "rink", rink[0], "address", rink[1], "place_id", rink[2], "latitude", rink[3], "longitude", rink[4],
                "save_game", "1", "game_duration", "60", "instruction", "", "time_zone", "UTC");
        return (String) ((Map<String, Object>) reply.get("data")).get("schedule_id");
    }

    private static void interested(String goalieId, String scheduleId) {
        // approval_status "1" records the goalie as interested; selecting the goalie is a separate
        // step.
        call("goalie_interested", "schedule_id", scheduleId, "user_id", goalieId, "approval_status", "1");
    }

    private static Service.Entry entry(String scheduleId, String goalieId) {
        // Returns the first entry linking the pair, or null when the goalie never joined the game.
        return service().entries.stream().filter(e -> e.scheduleId.equals(scheduleId) && e.goalieId.equals(goalieId))
                .findFirst().orElse(null);
    }

    private static Service service() {
        return server.service();
    }

    // ---- driving the screens ----

    /** Waits until the app's progress dialog (its requests) is gone. */
    private static void settle() {
        // True when no dialog has been shown, when the latest dialog is another kind, or once the
        // progress dialog is dismissed.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return !(d instanceof ProgressDialog) || !d.isShowing();
        });
    }

    private static void later(long millis) {
        // Moves the paused main looper's clock forward, running the delayed tasks that fall due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Binds the row at position of a list the way the RecyclerView would show it; with more, reuses it for each. */
    private static View row(Activity screen, int listId, int... positions) {
        RecyclerView list = screen.findViewById(listId);
        // Unlike rows(), this expects the adapter to be set already.
        return bind(list.getAdapter(), list, positions).itemView;
    }

    private static int rows(Activity screen, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(listId)).getAdapter();
        // Zero until the screen has set its adapter, so it can be polled.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The position of the row whose view rowText shows text. */
    private static int rowWith(Activity screen, int listId, int rowText, String text) {
        for (int i = 0; i < rows(screen, listId); i++) {
            // Each row is bound in turn and matched by substring, so "Asked" finds "Team:  Asked";
            // the first match wins.
            if (((TextView) row(screen, listId, i).findViewById(rowText)).getText().toString().contains(text)) return i;
        }
        throw new AssertionError("no row shows " + text);
    }

    private static void clickRow(Activity screen, int listId, int position, int viewId) {
        row(screen, listId, position).findViewById(viewId).performClick();
        // Runs what the click posted to the main thread before the caller reads the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks item position of the choice dialog that the label opens. */
    private static void choose(Activity screen, int label, int position) {
        click(screen, label);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listItem);
        // Clicks by position with a null view; the index follows the order of the dialog's list.
        list.performItemClick(null, position, position);
    }

    private static void pressOk(Dialog dialog) {
        ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The form filled as a user does: pickers, choice dialogs and the team name. */
    private static void fillForm(ScheduleGameActivity form, LocalDateTime when, String team) {
        click(form, R.id.txtdate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run 0 to 11 while LocalDateTime's run 1 to 12, hence the minus one: a
        // date in March is set as month 2.
        date.updateDate(when.getYear(), when.getMonthValue() - 1, when.getDayOfMonth());
        pressOk(date);
        click(form, R.id.txtTime);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(when.getHour(), when.getMinute());
        pressOk(time);
        // The scheduling test expects these choice indexes to store caliber "B", duration "90",
        // gender "No Preference" and playoff "1".
        choose(form, R.id.txtCaliber, 1);
        choose(form, R.id.txtNoOfGoalie, 0);
        choose(form, R.id.txtFormat, 0);
        choose(form, R.id.txtDuration, 1);
        choose(form, R.id.txtGender, 2);
        choose(form, R.id.txtPlayOffGame, 0);
        type(form, R.id.edtTeam, team);
    }

    /** A device whose last location fix is at the given rink, with the location permission granted. */
    private static void deviceAt(String[] rink) {
        // The fine-location permission is granted first; then the passive provider's last known
        // location is set to the rink's coordinates, parsed from its strings.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.PASSIVE_PROVIDER);
        fix.setLatitude(Double.parseDouble(rink[3]));
        fix.setLongitude(Double.parseDouble(rink[4]));
        shadowOf((LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix);
    }

    /** Opens the rink screen from the form and waits for the map to settle on the device's fix. */
    private static RinkActivity openRink(ScheduleGameActivity form) {
        click(form, R.id.txtRink);
        RinkActivity rink = follow(form, RinkActivity.class);
        settle();
        later(1000);
        // The screen may show a progress dialog and post delayed work. After both, the address
        // label fills once the fix has been turned into an address.
        waitUntil(() -> text(rink, R.id.txtSetAreaName).length() > 0);
        return rink;
    }

    /** Taps the map dy pixels below its centre (above it when negative), as a finger does. */
    private static void tapMap(RinkActivity rink, float dy) {
        View map = rink.getFragmentManager().findFragmentById(R.id.map).getView();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f + dy;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap, not a drag or a long press.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static ScheduleGameActivity scheduleFromHome() {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.txtScheduleGame);
        // The form is the screen that home's shortcut started.
        return follow(home, ScheduleGameActivity.class);
    }

    // ---- the jobs ----

    @Test
    public void dashboardShowsTheCustomersCountsAndItsShortcutsOpenTheirScreens() {
        String me = customer();
        game(me, "Counters", RIVERDALE);
        GameActivity dashboard = open(GameActivity.class);
        settle();
        // A fresh game with no interest counts only as submitted; each label reads its name, a
        // newline, then the count in parentheses.
        assertEquals("Submitted\n(1)", text(dashboard, R.id.txtSubmitted));
        assertEquals("Scheduled\n(0)", text(dashboard, R.id.txtScheduled));
        assertEquals("History\n(0)", text(dashboard, R.id.txtHistory));
        assertEquals("Canceled\n(0)", text(dashboard, R.id.txtCanceled));
        assertEquals(View.GONE, dashboard.findViewById(R.id.txtAvailable).getVisibility());
        int[] shortcuts = {R.id.txtSubmitted, R.id.txtScheduled, R.id.txtHistory, R.id.txtCanceled, R.id.txtFeedback,
                R.id.txtAvailableGoal};
        Class<?>[] screens = {SubmittedActivity.class, ScheduledActivity.class, HistoryActivity.class, CanceledActivity.class,
                FeedbackActivity.class, GoalieAvailableNextGameActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            click(dashboard, shortcuts[i]);
            // getNextStartedActivity takes each started intent off the queue, so every click is
            // checked against its own screen; shortcuts and screens pair up by index.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // After the last shortcut the shared selection reads "goalie".
        assertEquals("goalie", Constant.selectData);

        // A user id the server does not know makes the dashboard's request fail with this message.
        signIn(Map.of("user_id", "nobody", "user_type", "1"));
        open(GameActivity.class);
        assertEquals("User not found", alert());
    }

    /** Also checks that a favourite rink's own coordinates go with the game, not the device's fix. */
    @Test
    public void scheduleGameAtAFavouriteRinkFromHome() {
        String me = customer();
        // The earlier game saved RIVERDALE as this customer's only favourite rink.
        game(me, "Earlier", RIVERDALE);
        // The device is at the other rink, so the stored coordinates show which one was used.
        deviceAt(HARBOURFRONT);
        ScheduleGameActivity form = scheduleFromHome();
        assertEquals(View.VISIBLE, form.findViewById(R.id.txtSubmit).getVisibility());
        click(form, R.id.txtSubmit);
        // The empty form is refused at its first check, the date.
        assertEquals("Select Date", toast());

        // Ten days ahead at 19:30 local time.
        LocalDateTime when = LocalDate.now().plusDays(10).atTime(19, 30);
        fillForm(form, when, "Blue Liners");
        RinkActivity rink = openRink(form);
        click(rink, R.id.txtAreaName);
        ListView favourites = ShadowDialog.getLatestDialog().findViewById(R.id.listItem);
        assertEquals(1, favourites.getAdapter().getCount());
        // Chooses the single favourite.
        favourites.performItemClick(null, 0, 0);
        click(rink, R.id.txtSubmit);
        assertTrue(rink.isFinishing());
        assertEquals(RIVERDALE[0], text(form, R.id.edtLocationName));
        assertEquals(RIVERDALE[1], text(form, R.id.txtFinalAddress));

        click(form, R.id.txtSubmit);
        Intent next = nextScreen(form);
        assertEquals(NotifyWaitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("new", next.getStringExtra("game_type"));
        assertEquals("Your game has been scheduled", next.getStringExtra("message"));
        Map<String, String> stored = service().games.get(next.getStringExtra("schedule_id"));
        assertEquals(me, stored.get("user_id"));
        assertEquals("Blue Liners", stored.get("team_name"));
        assertEquals("B", stored.get("caliber"));
        assertEquals("90", stored.get("game_duration"));
        assertEquals("No Preference", stored.get("gender"));
        assertEquals("1", stored.get("playoff"));
        // game_datetime holds the picked local time in UTC: in a zone at UTC-4, 19:30 is stored as
        // 23:30 on the same day.
        assertEquals(when.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), stored.get("game_datetime"));
        // The place id and coordinates are the favourite's, not those of the device fix at the
        // other rink.
        assertEquals(RIVERDALE[2], stored.get("place_id"));
        assertEquals(RIVERDALE[3], stored.get("latitude"));
        assertEquals(RIVERDALE[4], stored.get("longitude"));
    }

    @Test
    public void pickRinkByPlaceSearchThenMapTap() {
        customer();
        deviceAt(HARBOURFRONT);
        ScheduleGameActivity form = scheduleFromHome();
        RinkActivity rink = openRink(form);
        // Before any choice, the label shows the address of the device fix, yet submitting still
        // asks for a rink.
        assertEquals(HARBOURFRONT[1], text(rink, R.id.txtSetAreaName));
        click(rink, R.id.txtSubmit);
        assertEquals("Select Rink", toast());

        click(rink, R.id.txtAreaName);
        // "Other" in the favourites dialog leads to the place search.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOther).performClick();
        SearchLocationActivity search = follow(rink, SearchLocationActivity.class);
        type(search, R.id.search_et, "bayview pads");
        later(1000);
        // The search runs after a pause; advancing a second and waiting out the progress dialog
        // lets its one prediction arrive.
        settle();
        assertEquals(1, rows(search, R.id.list_search));
        clickRow(search, R.id.list_search, 0, R.id.predictedRow);
        assertTrue(search.isFinishing());
        assertEquals("Bayview Twin Pads", text(rink, R.id.edtAreaName));
        // Picking the prediction fetches its coordinates; the shared latitude changes once they
        // arrive.
        waitUntil(() -> Constant.latitude.equals("43.7448"));

        View map = rink.getFragmentManager().findFragmentById(R.id.map).getView();
        // 40 pixels above the centre, where the pin sits.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f - 40;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        double lat = Double.parseDouble(Constant.latitude);
        // A tap above the centre raises the latitude, but by less than the bound checked here.
        assertTrue("the tap moves the pin north of the rink: " + lat, lat > 43.7448 && lat < 43.76);
        // The tapped point is turned back into an address.
        waitUntil(() -> text(rink, R.id.txtSetAreaName).equals("2800 Bayview Ave, North York, ON M2L 1C1, Canada"));
        click(rink, R.id.txtSubmit);
        // The form keeps the searched place's name and takes the address found for the tapped
        // point.
        assertEquals("Bayview Twin Pads", text(form, R.id.edtLocationName));
        assertEquals("2800 Bayview Ave, North York, ON M2L 1C1, Canada", text(form, R.id.txtFinalAddress));
        assertEquals("rink-bayview", form.placeId);
    }

    /** On a device in Toronto (behind UTC), as the rinks are: the edit keeps the game's day and sends the zone's offset. */
    @Test
    public void editASubmittedGame() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is global to the JVM, so the previous one is restored whatever the
        // outcome.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Toronto"));
        try {
            editGame();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void editGame() {
        String me = customer();
        String sid = game(me, "Old Team", RIVERDALE);
        // a summer game, at 22:45 UTC (6:45 PM in Toronto's daylight saving time)
        String summer = (LocalDate.now(ZoneOffset.UTC).getYear() + 1) + "-07-15";
        // Moves the game to a July day next year, so Toronto is on daylight time, UTC-4, whatever
        // the current season.
        service().games.get(sid).putAll(Map.of("date", summer, "time", "10:45 PM", "game_datetime", summer + " 22:45:00"));
        SubmittedActivity submitted = open(SubmittedActivity.class);
        settle();
        // The row's edit button.
        clickRow(submitted, R.id.recycleView, 0, R.id.txtEditGame);
        Intent edit = nextScreen(submitted);
        assertTrue(edit.getBooleanExtra("edit", false));
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Opened with the edit intent, the form is filled from the game.
        ScheduleGameActivity form = open(ScheduleGameActivity.class, edit);
        // In edit mode Submit is hidden, leaving Update.
        assertEquals(View.GONE, form.findViewById(R.id.txtSubmit).getVisibility());
        assertEquals("Old Team", text(form, R.id.edtTeam));
        assertEquals(RIVERDALE[0], text(form, R.id.edtLocationName));
        // 22:45 UTC minus four hours shows as 06:45 PM.
        assertEquals("06:45 PM", text(form, R.id.edtTime));

        type(form, R.id.edtTeam, " ");
        click(form, R.id.txtUpdate);
        // A team name of one space is refused like an empty one.
        assertEquals("Enter Team Name", toast());
        // Kept so the check below can show that the edit leaves the stored start unchanged.
        String before = service().games.get(sid).get("game_datetime");
        type(form, R.id.edtTeam, "New Team");
        click(form, R.id.txtUpdate);
        Intent next = nextScreen(form);
        assertEquals("edit", next.getStringExtra("game_type"));
        assertEquals(sid, next.getStringExtra("schedule_id"));
        assertEquals("New Team", service().games.get(sid).get("team_name"));
        assertEquals(before, service().games.get(sid).get("game_datetime"));
        // The coordinates stay the rink's although the location permission is granted now.
        assertEquals(RIVERDALE[3], service().games.get(sid).get("latitude"));
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        // The offset in minutes is written as sign, hours, a colon, then minutes without padding:
        // Toronto's summer -240 gives "-4:0", and a +330 zone would give "+5:30".
        assertEquals((offset < 0 ? "-" : "+") + Math.abs(offset) / 60 + ":" + Math.abs(offset) % 60,
                service().games.get(sid).get("digit_timezone"));
    }

    /** A pin the user taps names the rink by its address; a refused game can be sent again. */
    @Test
    public void scheduleGameAtAPinTappedOnTheMap() {
        String me = customer();
        deviceAt(HARBOURFRONT);
        ScheduleGameActivity form = scheduleFromHome();
        fillForm(form, LocalDate.now().plusDays(12).atTime(18, 0), "Pin Pickers");
        RinkActivity rink = openRink(form);
        // Taps 40 pixels above the centre.
        tapMap(rink, -40);
        // MainAreaName fills once the tapped point's address is known; the rink is then named by
        // that address.
        waitUntil(() -> !rink.MainAreaName.isEmpty());
        click(rink, R.id.txtSubmit);
        assertTrue(rink.isFinishing());
        assertEquals(HARBOURFRONT[1], text(form, R.id.edtLocationName));

        // The account is taken off the server and kept so it can be put back.
        Map<String, String> account = service().users.remove(me);
        click(form, R.id.txtSubmit);
        assertEquals("User not found", alert());
        // A refused submit leaves the button enabled, so the same form can be sent again.
        assertTrue(form.findViewById(R.id.txtSubmit).isEnabled());
        service().users.put(me, account);
        click(form, R.id.txtSubmit);
        Map<String, String> stored = service().games.get(nextScreen(form).getStringExtra("schedule_id"));
        assertEquals(HARBOURFRONT[1], stored.get("rink"));
        // The stored rink name is the address, and the place id is the one for that spot.
        assertEquals(HARBOURFRONT[2], stored.get("place_id"));
    }

    /** With no coordinates to start from, the first tap on the map places the pin. */
    @Test
    public void aTapPlacesThePinWhenNoCoordinatesAreStored() {
        customer();
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Constant.latitude = "";
        // Both shared coordinates are emptied, so the screen has no position to centre on.
        Constant.longitude = "";
        RinkActivity rink = open(RinkActivity.class);
        settle();
        later(1000);
        tapMap(rink, 0);
        // A tap at the centre lands within 0.01 of latitude 0, where the map began.
        assertEquals(0.0, Double.parseDouble(Constant.latitude), 0.01);
    }

    @Test
    public void notifyGoaliesAndWait() throws Exception {
        String me = customer();
        // A goalie exists, so there is someone to notify.
        goalie("Nora");
        String sid = game(me, "Notified", RIVERDALE);
        // The extras the scheduling form sends to this screen.
        Intent intent = new Intent(app(), NotifyWaitActivity.class).putExtra("message", "Your game has been scheduled")
                .putExtra("schedule_id", sid).putExtra("available_goalies_count", 1).putExtra("game_type", "new");
        NotifyWaitActivity wait = open(NotifyWaitActivity.class, intent);
        assertEquals("Your game has been scheduled", text(wait, R.id.txtProgressText));
        // The result comes in a dialog once the request has answered.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        // Any count is accepted.
        assertTrue(((TextView) done.findViewById(R.id.txtMessage)).getText().toString()
                .matches("\\d+ available goalie\\(s\\) have been notified about your game\\."));
        assertEquals(View.GONE, wait.findViewById(R.id.dot_progress_bar).getVisibility());
        done.onBackPressed();
        // Back leaves the dialog open; only its OK closes it, and that finishes the screen.
        assertTrue(done.isShowing());
        done.findViewById(R.id.txtOk).performClick();
        assertTrue(wait.isFinishing());

        // a refusal and a server out of reach stop the dots and are told in the same dialog
        intent.putExtra("schedule_id", "none");
        // An unknown schedule id is refused with the server's message.
        assertEquals("Game not found", resultOf(intent));
        int port = server.getPort();
        // With the server stopped the request cannot connect, and the app shows its own string.
        server.stop();
        try {
            assertEquals(app().getString(R.string.un_able_to_connect_at_this_time), resultOf(intent));
        } finally {
            // A new server on the same port replaces the shared field, so later tests reach it
            // again at the address the app uses.
            server = new StubServer(port);
            server.start();
        }
    }

    /** Opens the waiting screen, waits for its result dialog, checks that the dots stopped, and gives its message. */
    private static String resultOf(Intent intent) {
        // The dialog shown before opening is kept, so the wait ends only on a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        NotifyWaitActivity wait = open(NotifyWaitActivity.class, intent);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, wait.findViewById(R.id.dot_progress_bar).getVisibility());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString();
    }

    @Test
    public void submittedGamesListedAndARowOpensGoalieSelection() {
        String me = customer();
        String asked = game(me, "Asked", RIVERDALE);
        game(me, "Quiet", HARBOURFRONT);
        // Only the "Asked" game has an interested goalie.
        interested(goalie("Ida"), asked);
        GameActivity dashboard = open(GameActivity.class);
        settle();
        click(dashboard, R.id.txtSubmitted);
        SubmittedActivity submitted = follow(dashboard, SubmittedActivity.class);
        settle();
        assertEquals(2, rows(submitted, R.id.recycleView));
        // Row order is not assumed; the position is found by the team text.
        int pos = rowWith(submitted, R.id.recycleView, R.id.txtTeam, "Asked");
        assertEquals(View.VISIBLE, row(submitted, R.id.recycleView, pos).findViewById(R.id.txtGreenDot).getVisibility());
        // With two rows, the other one is 1 - pos.
        assertEquals(View.GONE, row(submitted, R.id.recycleView, 1 - pos).findViewById(R.id.txtGreenDot).getVisibility());
        // Binding the Asked row, then reusing its holder for the other row, must hide the dot
        // again.
        assertEquals(View.GONE, row(submitted, R.id.recycleView, pos, 1 - pos).findViewById(R.id.txtGreenDot).getVisibility());

        clickRow(submitted, R.id.recycleView, pos, R.id.mainLayout);
        Intent select = nextScreen(submitted);
        // The intent carries text "submitted", unlike the scheduled list's "schedule" below.
        assertEquals("submitted", select.getStringExtra("text"));
        SelectGoalieActivity goalies = open(SelectGoalieActivity.class, select);
        assertEquals("Team:  Asked", text(goalies, R.id.txtTeam));
        assertEquals("B Caliber", text(goalies, R.id.txtCaliber));
    }

    @Test
    public void selectAnInterestedGoalieThenSeeTheGameScheduled() {
        String me = customer();
        String sid = game(me, "Pick One", RIVERDALE);
        String first = goalie("Fay"), second = goalie("Sid");
        interested(first, sid);
        interested(second, sid);
        // Only the first goalie gets a photo.
        service().users.get(first).put("profile_pic", server.getBaseUrl() + "/web_services/upload/thumb/fay.jpg");
        SubmittedActivity submitted = open(SubmittedActivity.class);
        settle();
        clickRow(submitted, R.id.recycleView, 0, R.id.mainLayout);
        SelectGoalieActivity goalies = follow(submitted, SelectGoalieActivity.class);
        settle();
        assertEquals(2, rows(goalies, R.id.recycleView));
        String firstName = service().users.get(first).get("firstname");
        // the first goalie's row reused for the second, who has no photo, no longer loads the first one's
        int pictured = rowWith(goalies, R.id.recycleView, R.id.txtName, firstName);
        ImageView photo = row(goalies, R.id.recycleView, pictured, 1 - pictured).findViewById(R.id.imgPhoto);
        assertNull(new DrawableImageViewTarget(photo).getRequest());
        clickRow(goalies, R.id.recycleView, pictured, R.id.topLayout);
        GoalieDetailActivity detail = follow(goalies, GoalieDetailActivity.class);
        // Names show as first name and last initial; every user made here has last name "Lane".
        assertEquals(firstName + " L.", text(detail, R.id.txtName));
        click(detail, R.id.txtYes);
        assertEquals(firstName + " has been selected for your game", alert());
        assertTrue(entry(sid, first).selected);

        String secondName = service().users.get(second).get("firstname");
        clickRow(goalies, R.id.recycleView, rowWith(goalies, R.id.recycleView, R.id.txtName, secondName), R.id.topLayout);
        click(follow(goalies, GoalieDetailActivity.class), R.id.txtYes);
        // The game asks for one goalie, so the second selection is refused and its entry stays
        // unselected.
        assertEquals("This game can not take another goalie", alert());
        assertFalse(entry(sid, second).selected);

        ScheduledActivity scheduled = open(ScheduledActivity.class);
        settle();
        // Once a goalie is selected, the game counts as scheduled.
        assertEquals(1, rows(scheduled, R.id.recycleView));
        clickRow(scheduled, R.id.recycleView, 0, R.id.mainLayout);
        Intent chosen = nextScreen(scheduled);
        assertEquals("schedule", chosen.getStringExtra("text"));
        SelectGoalieActivity picked = open(SelectGoalieActivity.class, chosen);
        settle();
        // Only the selected goalie is listed.
        assertEquals(1, rows(picked, R.id.recycleView));
        clickRow(picked, R.id.recycleView, 0, R.id.topLayout);
        GoalieDetailActivity shown = follow(picked, GoalieDetailActivity.class);
        assertEquals(firstName + " L.", text(shown, R.id.txtName));
        assertEquals("Goalie Already Selected", text(shown, R.id.txtSelection));
        // For an already selected goalie the Yes button is hidden.
        assertEquals(View.GONE, shown.findViewById(R.id.txtYes).getVisibility());

        // recreated after the process was killed, the screens have lost their game and close
        Constant.goalieAvailableResponse = null;
        // With the shared response cleared, both screens finish as soon as they are opened.
        assertTrue(open(SelectGoalieActivity.class, chosen).isFinishing());
        assertTrue(open(GoalieDetailActivity.class).isFinishing());
    }

    /** Yes from a user stored without the customer type selects the goalie too. */
    @Test
    public void yesSelectsTheGoalieOfASubmittedGameWhateverTheStoredUserType() {
        String me = customer();
        String sid = game(me, "Untyped", RIVERDALE);
        String keeper = goalie("Uma");
        interested(keeper, sid);
        // Overwrites the stored type with an empty string.
        signIn(Map.of("user_type", ""));
        SubmittedActivity submitted = open(SubmittedActivity.class);
        settle();
        clickRow(submitted, R.id.recycleView, 0, R.id.mainLayout);
        SelectGoalieActivity goalies = follow(submitted, SelectGoalieActivity.class);
        settle();
        clickRow(goalies, R.id.recycleView, 0, R.id.topLayout);
        click(follow(goalies, GoalieDetailActivity.class), R.id.txtYes);
        assertEquals(service().users.get(keeper).get("firstname") + " has been selected for your game", alert());
        assertTrue(entry(sid, keeper).selected);
    }

    @Test
    public void goaliesAvailableForTheNextGame() {
        String me = customer();
        // This game, a week ahead, is the customer's next game waiting for a goalie.
        String sid = game(me, "Next Up", RIVERDALE);
        String mine = goalie("Nell");
        String name = service().users.get(mine).get("firstname");
        GameActivity dashboard = open(GameActivity.class);
        settle();
        click(dashboard, R.id.txtAvailableGoal);
        GoalieAvailableNextGameActivity available = follow(dashboard, GoalieAvailableNextGameActivity.class);
        settle();
        int pos = rowWith(available, R.id.recycleView, R.id.txtName, name);
        // The new goalie's row carries the registered label.
        assertEquals("ASHL REGISTERED", ((TextView) row(available, R.id.recycleView, pos).findViewById(R.id.txtAshlRegistered)).getText());
        clickRow(available, R.id.recycleView, pos, R.id.topLayout);
        GoalieDetailActivity detail = follow(available, GoalieDetailActivity.class);
        // The detail screen shows the next game's team.
        assertEquals("Team:  Next Up", text(detail, R.id.txtTeam));
        click(detail, R.id.txtYes);
        assertEquals(name + " has been selected for your game", alert());
        assertTrue(entry(sid, mine).selected);

        // A fresh customer with no games gets this alert instead of a list.
        customer();
        open(GoalieAvailableNextGameActivity.class);
        assertEquals("You have no upcoming game waiting for a goalie", alert());
    }
}
