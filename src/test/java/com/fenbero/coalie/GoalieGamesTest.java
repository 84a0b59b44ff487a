/*
 * Drives the goalie's screens end to end under Robolectric against an HTTP server running in the
 * same JVM. Each test first builds its preconditions by sending web-service operations through
 * call (sign-up, scheduling, interest, selection) and by editing the server's stored maps
 * directly. It then opens a screen, taps through it, and checks both what the screen shows and
 * what the server recorded. The helpers user, game, select and started build on one another:
 * select needs game's schedule_id, and started rewrites the start time that game stored. The
 * static count and System.nanoTime keep e-mails and team names distinct for every test that uses
 * the same server.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenbero.coalie.Activity.AvailableGoalieDetailActivity;
import com.fenbero.coalie.Activity.FeedbackRatingActivity;
import com.fenbero.coalie.Activity.GameActivity;
import com.fenbero.coalie.Activity.GoalieAvailableActivity;
import com.fenbero.coalie.Activity.HomeActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubserver.Service;

/** Goalie jobs: available games and interest, scheduled games, rink check-in, cancel, and the history lists. */
public class GoalieGamesTest extends JobTest {

    /**
     * Shared by user and team and never reset, so its numbers keep growing across the class's
     * tests. Because both helpers bump it, e-mails and team names take turns with the numbers
     * instead of each counting from 1.
     */
    private static int count;

    // ---- Preconditions, set through the stand-in's own requests ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> call(String op, String... params) {
        // Params come in name/value pairs. Only values are URL-encoded in UTF-8; names are
        // appended raw, so they must already be URL-safe.
        StringBuilder url = new StringBuilder(server.getBaseUrl() + "/web_services/service.php?op=" + op);
        // Steps by two. An odd number of params makes params[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
        }
        // openStream issues a GET, and try-with-resources closes the stream even when parsing or
        // the assertion fails.
        try (InputStream in = new URL(url.toString()).openStream()) {
            // Parsing into a raw Map makes Gson turn JSON numbers into Double. The check below
            // therefore passes only when success arrives as the JSON string "1"; a bare number 1
            // would come back as 1.0.
            Map<String, Object> reply = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
            // The server's message goes into the failure text, so a refused precondition names the
            // operation and the server's reason, and the test stops before touching any screen.
            assertEquals(op + ": " + reply.get("message"), "1", reply.get("success"));
            return reply;
        } catch (java.io.IOException e) {
            // Wrapped unchecked so that user and select can call this without declaring
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    /** A verified user of the given type ("1" customer, "2" goalie), as the server stores it. */
    @SuppressWarnings("unchecked")
    private static Map<String, String> user(String type, String firstname) {
        // The counter plus nanoTime makes each sign-up e-mail unique, even when the server already
        // holds users from earlier tests.
        String email = "goalie" + (++count) + "." + System.nanoTime() + "@example.com";
        Map<String, Object> data = (Map<String, Object>) call("user_signup", "firstname", firstname, "lastname", "lee",
                "phone_number", "4165550100", "area_code", "+1", "email", email, "password", "secret1",
                "confirm_password", "secret1", "user_type", type).get("data");
        // Looks up the map held in the server's users table, keyed by the user_id the sign-up
        // returned. The put marks it verified without an e-mail round trip, and later steps flip
        // is_verify on this same map.
        Map<String, String> u = server.service().users.get(data.get("user_id"));
        u.put("is_verify", "1");
        return u;
    }

    private static Map<String, String> goalie() {
        Map<String, String> g = user("2", "Gus");
        // signIn receives a fresh HashMap copy, so whatever it does to its argument leaves the
        // server's record (returned as g) untouched.
        signIn(new HashMap<>(g));
        return g;
    }

    private static SimpleDateFormat utc(String pattern) {
        // Locale.US keeps "a" rendering AM/PM. The UTC zone makes the formatting and parsing match
        // the server's UTC timestamps, whatever the JVM's default zone is.
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    /** The server's clock (other tests may have moved it), read off a user it just stored. */
    private static long serverNow(Map<String, String> u) throws Exception {
        // registered_on is fixed at sign-up, so this "now" is the moment that user was stored, not
        // the moment of the call.
        return utc("yyyy-MM-dd HH:mm:ss").parse(u.get("registered_on")).getTime();
    }

    /** A game of the customer's, two days ahead on the server's clock; gives its schedule_id. */
    @SuppressWarnings("unchecked")
    private static String game(Map<String, String> customer, String team, String minutes) throws Exception {
        // 2 × 86,400,000 ms is 48 hours. If the customer registered at 10:15 UTC, the game goes
        // out dated two days later with time "10:15 AM".
        long start = serverNow(customer) + 2 * 86400000L;
        // The date and time are formatted in UTC and time_zone is sent as "UTC", so the server
        // reads back the same instant.
        Map<String, Object> data = (Map<String, Object>) call("goalie_schedule", "user_id", customer.get("user_id"),
                "date", utc("dd-MM-yyyy").format(start), "time", utc("hh:mm a").format(start), "caliber", "B",
                "goalies", "1", "format", "5 on 5", "team_name", team, "rink", "North Rink", "latitude", "43.7",
                "longitude", "-79.4", "game_duration", minutes, "instruction", "White jersey", "address", "1 Rink Rd",
                "time_zone", "UTC").get("data");
        // The cast assumes the server returns schedule_id as a JSON string; a number would arrive
        // as Double and fail the cast.
        return (String) data.get("schedule_id");
    }

    /** The goalie says yes and the customer selects them. */
    private static void select(String sid, Map<String, String> customer, Map<String, String> goalie) {
        // Two requests, one from each side: first the goalie's interest, then the customer's
        // approval of that goalie for the same schedule_id.
        call("goalie_interested", "schedule_id", sid, "user_id", goalie.get("user_id"), "approval_status", "1");
        call("interested_customer", "schedule_id", sid, "customer_id", customer.get("user_id"),
                "user_id", goalie.get("user_id"), "approval_status", "1");
    }

    /** Moves the game's start to an hour ago on the server's clock, so that it counts as played. */
    private static void started(String sid, Map<String, String> someone) throws Exception {
        // Subtracts 3,600,000 ms (one hour) from the given user's registration time. The result is
        // written straight into the server's stored game, so the change skips any server-side
        // validation.
        server.service().games.get(sid).put("game_datetime", utc("yyyy-MM-dd HH:mm:ss").format(serverNow(someone) - 3600000L));
    }

    /**
     * Linear scan for the record tying this game to this goalie. Returns null when the goalie
     * never acted on the game, which the interest test accepts as "no interest".
     */
    private static Service.Entry entry(String sid, Map<String, String> goalie) {
        for (Service.Entry e : server.service().entries) {
            if (e.scheduleId.equals(sid) && e.goalieId.equals(goalie.get("user_id"))) return e;
        }
        return null;
    }

    private static String team() {
        // Every team is "Hawks", so tests find rows by the "(game N)" part, taken with substring
        // from '('.
        return "Hawks (game " + (++count) + ")";
    }

    // ---- Screens ----

    /** The goalie's dashboard, after its counters have loaded, then one of its lists. */
    private static GoalieAvailableActivity list(int button) {
        GameActivity dashboard = open(GameActivity.class);
        // Waits until the History label no longer reads exactly "History", which this helper
        // treats as the counters having loaded, before tapping.
        waitUntil(() -> !text(dashboard, R.id.txtHistory).equals("History"));
        click(dashboard, button);
        return follow(dashboard, GoalieAvailableActivity.class);
    }

    /** The row of the list's RecyclerView that shows the text, bound as the list binds it; null when none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View row(Activity list, String shown) {
        RecyclerView recycler = list.findViewById(R.id.recycleView);
        // Also waits until no progress dialog is showing, so the adapter is read only once the
        // list's load has finished.
        waitUntil(() -> recycler.getAdapter() != null && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a new holder for every position, using its own view type. Items
            // never laid out on screen are checked too, and the view returned is not attached to
            // the RecyclerView. The first match wins.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(recycler, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            if (shows(holder.itemView, shown)) return holder.itemView;
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose entire text equals shown; partial text never
     * matches, so callers pass exact strings such as "Team:  " with its two spaces.
     */
    private static boolean shows(View view, String shown) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(shown)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), shown)) return true;
        }
        return false;
    }

    /** Taps the row that shows the text and opens the game's detail screen. */
    private static AvailableGoalieDetailActivity detail(Activity list, String shown) {
        View row = row(list, shown);
        assertNotNull("no row shows " + shown, row);
        // Clicking mainLayout on the detached, bound view fires the click listener the adapter set
        // during binding.
        row.findViewById(R.id.mainLayout).performClick();
        return follow(list, AvailableGoalieDetailActivity.class);
    }

    /** The app's alert message, then its OK pressed. */
    private static String answer() {
        // Reads the latest alert's message, presses its positive button, dismisses it and drains
        // the looper. Calling it twice in a row reads a dialog the first OK opened, as the cancel
        // test does.
        String message = alert();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        dialog.dismiss();
        idle();
        return message;
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, so effects of a button press (a finishing
        // activity, a follow-up dialog) are visible before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    // ---- Jobs ----

    @Test
    public void goalieSaysInterestedInAnOpenGame() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie(), other = user("2", "Otto");
        // The photo URL points at the test server, so the detail screen has an image to load.
        customer.put("profile_pic", server.getBaseUrl() + "/web_services/upload/thumb/cara.jpg");
        String team = team(), gone = team(), sid = game(customer, team, "60"), goneSid = game(customer, gone, "60");
        GoalieAvailableActivity list = list(R.id.txtAvailable);
        assertEquals("Available Games", text(list, R.id.txtGameHistory));

        // the customer picks another goalie while this one still looks at the game
        AvailableGoalieDetailActivity late = detail(list, gone.substring(gone.indexOf('(')));
        select(goneSid, customer, other);
        click(late, R.id.txtYes);
        assertEquals("This game is no longer available", answer());
        assertFalse(late.isFinishing());
        // Either no record or a blank interest counts as no interest having been stored for this
        // goalie.
        assertEquals("", entry(goneSid, goalie) == null ? "" : entry(goneSid, goalie).interest);

        AvailableGoalieDetailActivity detail = detail(list, team.substring(team.indexOf('(')));
        assertEquals("B Caliber", text(detail, R.id.txtCaliber));
        assertEquals("Rink Details: North Rink", text(detail, R.id.txtLocation));
        // 30$ for a 60-minute game matches the per-hour net that the earnings test totals: 40$
        // less 10$.
        assertEquals("30$", text(detail, R.id.txtgoaliecut));
        // the customer's photo is put into the screen's photo view
        ImageView photo = detail.findViewById(R.id.imgPhoto);
        assertNotNull(photo);
        // Glide keeps its request in the view's tag, so a non-null request means an image load was
        // started into this view.
        assertNotNull(new DrawableImageViewTarget(photo).getRequest());

        click(detail, R.id.txtYes);
        assertEquals("The customer has been told you are interested in this game", answer());
        assertTrue(detail.isFinishing());
        assertEquals("1", entry(sid, goalie).interest);
    }

    @Test
    public void interestAlreadyGivenCanBeRemoved() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie();
        String team = team(), sid = game(customer, team, "60");
        call("goalie_interested", "schedule_id", sid, "user_id", goalie.get("user_id"), "approval_status", "1");
        AvailableGoalieDetailActivity detail = detail(list(R.id.txtAvailable), team.substring(team.indexOf('(')));
        // Waits for the screen to show the server's answer that interest is already recorded.
        waitUntil(() -> text(detail, R.id.txtYes).equals("Interested"));
        assertEquals("Remove", text(detail, R.id.txtNO));

        click(detail, R.id.txtYes);
        assertEquals("You have already marked your interest in this game.", answer());
        click(detail, R.id.txtNO);
        assertEquals("Your interest in this game has been removed", answer());
        assertTrue(detail.isFinishing());
        assertEquals("0", entry(sid, goalie).interest);
    }

    @Test
    public void goalieCancelsAScheduledGame() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie();
        String team = team(), sid = game(customer, team, "60");
        select(sid, customer, goalie);
        GoalieAvailableActivity list = list(R.id.txtScheduled);
        assertEquals("Scheduled Games", text(list, R.id.txtGameHistory));
        AvailableGoalieDetailActivity detail = detail(list, "Team:  " + team);
        assertEquals("Customer Name: Cara", text(detail, R.id.txtuserName));
        assertEquals("Instructions: White jersey", text(detail, R.id.txtInstructions));

        // the game starts before the goalie answers: the server refuses
        String start = server.service().games.get(sid).get("game_datetime");
        started(sid, goalie);
        click(detail, R.id.txtCancel);
        assertEquals("Do you wish to cancel this game?", answer());
        // The first answer pressed OK on the confirmation and so sent the cancel; this second one
        // reads the server's refusal.
        assertEquals("You can not cancel this game", answer());
        assertFalse(entry(sid, goalie).canceled);

        server.service().games.get(sid).put("game_datetime", start);
        click(detail, R.id.txtCancel);
        // Confirms the question without checking its text, which the step above already checked.
        answer();
        assertEquals("You have cancelled this game", answer());
        assertTrue(detail.isFinishing());
        assertTrue(entry(sid, goalie).canceled);
    }

    @Test
    public void goalieChecksInAtTheRink() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie();
        String team = team(), sid = game(customer, team, "60");
        select(sid, customer, goalie);
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.txtRinkCheckin);
        GoalieAvailableActivity list = follow(home, GoalieAvailableActivity.class);
        AvailableGoalieDetailActivity detail = detail(list, "Team:  " + team);
        assertEquals("You Are Checked In", text(detail, R.id.txtTitle));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.checkinLayout).getVisibility());
        assertEquals("Yes and No both check you in. Will you also play an additional game?", text(detail, R.id.txtcheckinDesc));

        // an unverified e-mail: the server answers "2" and the app offers to resend the link
        goalie.put("is_verify", "0");
        click(detail, R.id.txtYes);
        assertEquals("Please Verified " + goalie.get("email"), alert());
        // Dismissed rather than pressing OK, so the offer to resend the link is not taken up.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertFalse(entry(sid, goalie).checkedIn);

        goalie.put("is_verify", "1");
        click(detail, R.id.txtYes);
        assertEquals("You are checked in at North Rink", answer());
        assertTrue(entry(sid, goalie).checkedIn);
        // Pressing Yes also records the goalie as playing an additional game, stored as "1".
        assertEquals("1", entry(sid, goalie).additionalGame);
    }

    @Test
    public void goalieSeesGameHistory() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie();
        String team = team(), upcoming = team(), sid = game(customer, team, "60"), next = game(customer, upcoming, "60");
        select(sid, customer, goalie);
        select(next, customer, goalie);
        // Only sid is moved into the past; next stays two days ahead, so history must list the
        // first game and not the second.
        started(sid, goalie);
        GoalieAvailableActivity list = list(R.id.txtHistory);
        assertEquals("Game History", text(list, R.id.txtGameHistory));
        assertNotNull(row(list, "Team:  " + team));
        assertEquals(null, row(list, "Team:  " + upcoming));
    }

    @Test
    public void goalieSeesCanceledGames() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie();
        // One game is cancelled by the goalie and the other by the customer, so both "Cancelled
        // By" names should appear.
        String mine = game(customer, team(), "60"), theirs = game(customer, team(), "60");
        select(mine, customer, goalie);
        select(theirs, customer, goalie);
        call("goalies_cancel_to_playgame", "schedule_id", mine, "user_id", goalie.get("user_id"));
        call("cancel_game", "schedule_id", theirs);
        GoalieAvailableActivity list = list(R.id.txtCanceled);
        assertEquals("Canceled Games", text(list, R.id.txtGameHistory));
        // The goalie is new to this test, so exactly these two games make up the list.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        // Names show as first name plus last initial: "Gus" with lastname "lee" becomes "Gus L.".
        assertNotNull(row(list, "Cancelled By: Gus L."));
        assertNotNull(row(list, "Cancelled By: Cara L."));
    }

    @Test
    public void goalieRatesTheCustomer() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie();
        String team = team(), sid = game(customer, team, "60");
        select(sid, customer, goalie);
        started(sid, goalie);
        GoalieAvailableActivity list = list(R.id.txtFeedback);
        assertEquals("Customer Feedback", text(list, R.id.txtGameHistory));
        row(list, "Team:  " + team).findViewById(R.id.mainLayout).performClick();
        FeedbackRatingActivity rate = follow(list, FeedbackRatingActivity.class);
        assertEquals("Cara L.", text(rate, R.id.txtName));
        assertEquals("Rate Customer Experience", text(rate, R.id.txtScheduled));

        click(rate, R.id.txtSubmit);
        // Submitting before any score is picked is refused at the first rating row, and the screen
        // stays open.
        assertEquals("Please Rate Goalie On Time", answer());
        rateRow(rate, R.id.goalieTimeLayout, 5);
        rateRow(rate, R.id.GoalieFitLayout, 4);
        rateRow(rate, R.id.caliberLayout, 3);
        type(rate, R.id.txtComment, "Friendly room");
        click(rate, R.id.txtSubmit);
        assertEquals("Thank you for your feedback", answer());
        assertTrue(rate.isFinishing());

        Map<String, String> stored = server.service().feedback.stream()
                .filter(f -> f.get("schedule_id").equals(sid)).findFirst().orElseThrow();
        // For a goalie's rating, the stored record holds the goalie's id in customer_id and the
        // customer's id in user_id.
        assertEquals("goalie", stored.get("user"));
        assertEquals(goalie.get("user_id"), stored.get("customer_id"));
        assertEquals(customer.get("user_id"), stored.get("user_id"));
        assertEquals("5/4/3/Friendly room", stored.get("goalie_on_time") + "/" + stored.get("goalie_fit_in_team")
                + "/" + stored.get("goalie_caliber") + "/" + stored.get("feedback"));
    }

    /** Opens a rating row's dialog and picks the score. */
    private static void rateRow(Activity screen, int row, int score) {
        click(screen, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView scores = dialog.findViewById(R.id.listItem);
        // Positions are 0-based, so a score of 5 clicks position 4; no item view is passed.
        scores.performItemClick(null, score - 1, score - 1);
        idle();
    }

    @Test
    public void goalieSeesEarnings() throws Exception {
        Map<String, String> customer = user("1", "Cara"), goalie = goalie();
        // A 60-minute and a 90-minute game, so the two earnings differ and their sum can be
        // checked.
        String hour = game(customer, team(), "60"), longer = game(customer, team(), "90");
        select(hour, customer, goalie);
        select(longer, customer, goalie);
        started(hour, goalie);
        started(longer, goalie);
        GoalieAvailableActivity list = list(R.id.txtEarningHistory);
        // Waits until the title has the total appended, which happens after the list is loaded.
        waitUntil(() -> text(list, R.id.txtGameHistory).contains("Total"));
        // 40$ less 10$ for the hour, 60$ less 15$ for ninety minutes
        assertEquals("Earning History - Total 75$", text(list, R.id.txtGameHistory));
        // Each row shows one game's net amount: 30$ and 45$, which add up to the 75$ in the title.
        assertNotNull(row(list, "Earning Amount: 30$"));
        assertNotNull(row(list, "Earning Amount: 45$"));
    }
}
