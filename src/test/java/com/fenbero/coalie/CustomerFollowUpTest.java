/*
 * Drives the customer's follow-up screens end to end against the shared server's Service, whose
 * maps the fixtures write directly while holding its monitor. Each test seeds users and games as
 * plain field maps and may move time past their start. It then signs the customer in and walks
 * from the dashboard or home screen into a list. Rows are bound as the RecyclerView would bind
 * them, and the test checks both the texts shown and the Service state that the taps leave. Screen
 * driving (open, follow, click, waitUntil, bind, alert) comes through JobTest.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenbero.coalie.Activity.CanceledActivity;
import com.fenbero.coalie.Activity.FavoriteActivity;
import com.fenbero.coalie.Activity.FeedbackActivity;
import com.fenbero.coalie.Activity.FeedbackDetailActivity;
import com.fenbero.coalie.Activity.FeedbackRatingActivity;
import com.fenbero.coalie.Activity.GameActivity;
import com.fenbero.coalie.Activity.HistoryActivity;
import com.fenbero.coalie.Activity.HomeActivity;
import com.fenbero.coalie.Utils.Constant;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import stubserver.Service;

/** The customer's follow-up jobs: history, canceled games, feedback on goalies, favourites. */
public class CustomerFollowUpTest extends JobTest {

    /**
     * Shared counter that keeps every user and game id made by this class distinct, so repeated
     * fixtures never reuse one.
     */
    private static int seq;

    private static Service service() {
        return server.service();
    }

    /** A user stored on the stand-in (type "1" customer, "2" goalie). */
    private static Map<String, String> person(String type, String first, String last) {
        // Ids run "followup-1", "followup-2" and so on; the e-mail is built from the id, so it is
        // distinct too.
        String id = "followup-" + (++seq);
        Map<String, String> u = new LinkedHashMap<>();
        String[] fields = {"user_id", id, "user_type", type, "firstname", first, "lastname", last, "email", id + "@example.com",
                "password", "secret1", "area_code", "+1", "is_verify", "1", "calibre", "A", "profile_pic", "", "ashl_register", "Yes"};
        // The array holds key, value pairs; stepping by two puts each key with the value that
        // follows it, in array order.
        for (int i = 0; i < fields.length; i += 2) u.put(fields[i], fields[i + 1]);
        // The fixtures hold the Service's monitor while writing its maps.
        synchronized (service()) {
            service().users.put(id, u);
        }
        return u;
    }

    /** A game of customer starting in a minute, with goalie selected (when given). */
    private static Map<String, String> game(Map<String, String> customer, String team, Map<String, String> goalie) {
        // Game ids share the counter with users, so "followup-game-3" can follow user
        // "followup-2".
        String id = "followup-game-" + (++seq);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date at = new Date(System.currentTimeMillis() + 60_000);
        // The start is one minute from now, written in UTC; the same formatter, still set to UTC,
        // then gives the 12-hour time. For a start at 18:05:00 UTC, date is the first ten
        // characters and time is "06:05 PM".
        String start = utc.format(at);
        utc.applyPattern("hh:mm a");
        Map<String, String> g = new LinkedHashMap<>();
        String[] fields = {"schedule_id", id, "user_id", customer.get("user_id"), "is_cancel", "0", "is_delete", "0",
                "caliber", "B", "goalies", "1", "format", "Full Ice", "team_name", team, "rink", "North Arena",
                "address", "1 Rink Rd", "place_id", "", "latitude", "43.65", "longitude", "-79.38", "game_duration", "60",
                "game_datetime", start, "date", start.substring(0, 10), "time", utc.format(at), "game_payment", "40", "goalie_cut", "10",
                "instruction", ""};
        for (int i = 0; i < fields.length; i += 2) g.put(fields[i], fields[i + 1]);
        synchronized (service()) {
            service().games.put(id, g);
            // Only when a goalie is given: an entry for the pair is added and marked selected, so
            // the game has its chosen goalie.
            if (goalie != null) entry(g, goalie).selected = true;
        }
        return g;
    }

    /**
     * Adds a fresh, unselected entry linking game and goalie. It takes no lock itself, so callers
     * hold the Service's monitor, as game() and the feedback test do.
     */
    private static Service.Entry entry(Map<String, String> game, Map<String, String> goalie) {
        Service.Entry e = new Service.Entry();
        e.scheduleId = game.get("schedule_id");
        e.goalieId = goalie.get("user_id");
        service().entries.add(e);
        return e;
    }

    /** Lets the games scheduled so far start, so that they count as played. */
    private static void play() {
        // 120 000 ms is twice the one-minute lead that game() gives each start, so every game made
        // so far is past its start time.
        service().passTime(120_000);
    }

    private static void signInAs(Map<String, String> user) {
        // Only these fields are put on the device; the password matches the one person() stores on
        // the Service.
        JobTest.signIn(Map.of("user_id", user.get("user_id"), "firstname", user.get("firstname"),
                "lastname", user.get("lastname"), "email", user.get("email"), "user_type", user.get("user_type"),
                "area_code", "+1", "password", "secret1"));
    }

    /** The dashboard (GameActivity) once its counters arrived, then the screen its shortcut opens. */
    private static <A extends Activity> A fromDashboard(int shortcut, Class<A> screen) {
        GameActivity dashboard = open(GameActivity.class);
        // The History label gains its "(n)" count only after the counters' reply, so waiting for
        // "(" keeps the shortcut click from racing that request.
        waitUntil(() -> text(dashboard, R.id.txtHistory).contains("("));
        click(dashboard, shortcut);
        return follow(dashboard, screen);
    }

    /** The list of the screen once the app has set its adapter. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> list(Activity screen) {
        RecyclerView recycler = screen.findViewById(R.id.recycleView);
        // The adapter appears once the screen's request has answered; reading the count before
        // that would fail.
        waitUntil(() -> recycler.getAdapter() != null);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) recycler.getAdapter();
        return adapter;
    }

    /** Row position of the list, bound as the RecyclerView would; with more positions, reused for each in turn. */
    private static RecyclerView.ViewHolder row(Activity screen, int... positions) {
        // The adapter is re-read on every call, so a list that was reset after a removal is seen.
        return bind(list(screen), screen.findViewById(R.id.recycleView), positions);
    }

    private static String rowText(Activity screen, int position, int id) {
        // Binds a fresh holder each call, so the text reflects the adapter's data at that moment.
        return ((TextView) row(screen, position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsThePlayedGames() {
        Map<String, String> customer = person("1", "Hank", "hill"), goalie = person("2", "Gus", "grey");
        game(customer, "Hill Hawks", goalie);
        play();
        signInAs(customer);

        HistoryActivity history = fromDashboard(R.id.txtHistory, HistoryActivity.class);
        // The single game, with a selected goalie and past its start, is the only row.
        assertEquals(1, list(history).getItemCount());
        // The row puts "Team:" and two spaces before the team; caliber "B" shows as "B Caliber",
        // and the played game as "Completed".
        assertEquals("Team:  Hill Hawks", rowText(history, 0, R.id.txtTeam));
        assertEquals("Completed", rowText(history, 0, R.id.txtStatus));
        assertEquals("B Caliber", rowText(history, 0, R.id.txtCaliber));
    }

    @Test
    public void canceledListsGamesCanceledByTheCustomerOrTheGoalie() {
        Map<String, String> customer = person("1", "Cora", "cole"), goalie = person("2", "Gil", "gray");
        // is_cancel "1" on the game itself records a cancellation by the customer; this game has
        // no goalie.
        game(customer, "Cole Cats", null).put("is_cancel", "1");
        Map<String, String> left = game(customer, "Cole Comets", goalie);
        synchronized (service()) {
            // The second game is canceled on the goalie's side: the flag sits on its entry, not on
            // the game.
            service().entries.stream().filter(e -> e.scheduleId.equals(left.get("schedule_id"))).forEach(e -> e.canceled = true);
        }
        signInAs(customer);

        CanceledActivity canceled = fromDashboard(R.id.txtCanceled, CanceledActivity.class);
        // Both kinds are listed, the game-level cancellation first.
        assertEquals(2, list(canceled).getItemCount());
        assertEquals("Team:  Cole Cats", rowText(canceled, 0, R.id.txtTeam));
        // The canceller shows as the first name plus the upper-cased initial of the lower-case
        // last name, so "cole" gives "C.".
        assertEquals("Cancelled By: Cora C.", rowText(canceled, 0, R.id.txtCanceledBy));
        assertEquals("Team:  Cole Comets", rowText(canceled, 1, R.id.txtTeam));
        assertEquals("Cancelled By: Gil G.", rowText(canceled, 1, R.id.txtCanceledBy));
    }

    @Test
    public void feedbackOnTheGoalieOfAPlayedGame() {
        Map<String, String> customer = person("1", "Fay", "fox"), other = person("2", "Otto", "oak"), goalie = person("2", "Gwen", "gale");
        // Only the first goalie has a photo, under the server's upload path, so the reuse of its
        // row can be checked below.
        other.put("profile_pic", server.getBaseUrl() + "/web_services/upload/thumb/otto.jpg");
        Map<String, String> played = game(customer, "Fox Flyers", other);
        synchronized (service()) {
            // A second selected goalie on the same game; entry() needs the lock held here.
            entry(played, goalie).selected = true;
        }
        play();
        signInAs(customer);

        FeedbackActivity pending = fromDashboard(R.id.txtFeedback, FeedbackActivity.class);
        assertEquals(2, list(pending).getItemCount());
        assertEquals("Team:  Fox Flyers", rowText(pending, 0, R.id.txtTeam));
        // Tapping the row's main layout opens that game's goalies.
        row(pending, 0).itemView.findViewById(R.id.mainLayout).performClick();
        FeedbackDetailActivity detail = follow(pending, FeedbackDetailActivity.class);
        assertEquals(2, list(detail).getItemCount());
        assertEquals("Gwen G.", rowText(detail, 1, R.id.txtName));
        // Otto's row reused for Gwen, who has no photo, no longer loads Otto's
        assertNull(new DrawableImageViewTarget(row(detail, 0, 1).itemView.findViewById(R.id.imgPhoto)).getRequest());
        row(detail, 1).itemView.findViewById(R.id.topLayout).performClick();
        FeedbackRatingActivity rate = follow(detail, FeedbackRatingActivity.class);
        assertEquals("Gwen G.", text(rate, R.id.txtName));

        // Submitting with nothing set is refused at the first check, the on-time rating.
        click(rate, R.id.txtSubmit);
        assertEquals("Please Rate Goalie On Time", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // pick() stores the star count as the rating, so 5, 4 and 3 reappear below as
        // goalie_on_time, goalie_fit_in_team and goalie_caliber.
        pick(rate, R.id.goalieTimeLayout, 5);
        pick(rate, R.id.GoalieFitLayout, 4);
        pick(rate, R.id.caliberLayout, 3);
        click(rate, R.id.txtSubmit);
        // With all three ratings set, the next refusal is for the missing comment.
        assertEquals("Please Enter Some Comments", alert());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        type(rate, R.id.txtComment, "Great saves");
        // The save-as box is what puts is_favorite "1" into the stored record.
        click(rate, R.id.chkSaveAs);
        click(rate, R.id.txtSubmit);
        assertEquals("Thank you for your feedback", alert());

        Map<String, String> stored = service().feedback.stream()
                .filter(f -> f.get("schedule_id").equals(played.get("schedule_id"))).findFirst().orElseThrow();
        // Map equality means the request carried exactly these keys and no others.
        assertEquals(Map.of("user", "customer", "customer_id", customer.get("user_id"), "user_id", goalie.get("user_id"),
                "feedback", "Great saves", "goalie_on_time", "5", "goalie_fit_in_team", "4", "goalie_caliber", "3",
                "is_favorite", "1", "schedule_id", played.get("schedule_id")), stored);
        // OK on the thank-you alert closes the rating screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(rate::isFinishing);
        // A reopened pending list now has one row fewer than the two it had before.
        assertEquals(1, list(open(FeedbackActivity.class)).getItemCount());

        // recreated after the process was killed, the detail screen has lost its game and closes
        Constant.goalieAvailableResponse = null;
        // With the shared response cleared, the detail screen finishes as soon as it is opened.
        assertTrue(open(FeedbackDetailActivity.class).isFinishing());
    }

    @Test
    public void historyAndCanceledShowTheServersRefusal() {
        Map<String, String> gone = person("1", "Ned", "none");
        signInAs(gone);
        synchronized (service()) {
            // The account disappears after the device has signed in, so the server refuses both
            // screens' requests and its message shows as an alert.
            service().users.remove(gone.get("user_id"));
        }
        open(HistoryActivity.class);
        assertEquals("User not found", alert());
        // The first alert is dismissed so that alert() then reads the canceled screen's own.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        open(CanceledActivity.class);
        assertEquals("User not found", alert());
    }

    /** Opens a rating row's dialog and picks stars (1 to 5) in it. */
    private static void pick(Activity rate, int row, int stars) {
        click(rate, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView choices = dialog.findViewById(R.id.listItem);
        // Positions are zero-based, so 5 stars is item 4; the clicked view comes from the adapter,
        // so the listener gets a real row.
        choices.performItemClick(choices.getAdapter().getView(stars - 1, null, choices), stars - 1, stars - 1);
        // A pick must close its dialog; otherwise the next row's click would not reach the screen.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void favouriteGoaliesAndRinksAreListedAndRemoved() {
        Map<String, String> customer = person("1", "Vic", "vale"), kept = person("2", "Kim", "king"),
                dropped = person("2", "Dan", "dale");
        String uid = customer.get("user_id");
        synchronized (service()) {
            // LinkedHashSet keeps insertion order, so the goalie to be dropped is row 0 and the
            // kept one row 1.
            service().favoriteGoalies.put(uid, new LinkedHashSet<>(List.of(dropped.get("user_id"), kept.get("user_id"))));
            Map<String, Map<String, String>> places = new LinkedHashMap<>();
            for (String rink : new String[]{"East Rink", "West Rink"}) {
                // Each rink is keyed by its name and uses it as place_id too, which is how the
                // removal is checked below through the key set.
                places.put(rink, new LinkedHashMap<>(Map.of("user_id", uid, "place_id", rink, "rink", rink,
                        "address", rink + " Rd", "latitude", "43.6", "longitude", "-79.4")));
            }
            service().favoritePlaces.put(uid, places);
        }
        signInAs(customer);

        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.txtFavorite);
        FavoriteActivity favorites = follow(home, FavoriteActivity.class);
        assertEquals(2, list(favorites).getItemCount());
        assertEquals("Dan D.", rowText(favorites, 0, R.id.txtName));
        // Caliber "A" from person() shows as "Caliber A".
        assertEquals("Caliber A", rowText(favorites, 0, R.id.txtCaliber));
        row(favorites, 0).itemView.findViewById(R.id.txtRemove).performClick();
        // The removal goes through the server, so the new count is awaited rather than read at
        // once.
        waitUntil(() -> list(favorites).getItemCount() == 1);
        // The server's set keeps only the other goalie.
        assertEquals(Set.of(kept.get("user_id")), service().favoriteGoalies.get(uid));
        assertEquals("Kim K.", rowText(favorites, 0, R.id.txtName));

        click(favorites, R.id.txtRink);
        // The rink tab refills the same list; both the count and the first name are awaited, since
        // goalie rows could still be showing.
        waitUntil(() -> list(favorites).getItemCount() == 2 && rowText(favorites, 0, R.id.txtName).equals("East Rink"));
        assertEquals("West Rink", rowText(favorites, 1, R.id.txtName));
        row(favorites, 0).itemView.findViewById(R.id.txtRemove).performClick();
        waitUntil(() -> list(favorites).getItemCount() == 1);
        assertEquals(Set.of("West Rink"), service().favoritePlaces.get(uid).keySet());

        // a goalie removed meanwhile (on another device): the server refuses, and the row stays
        click(favorites, R.id.txtGoalie);
        // Switching back waits for the remaining goalie's row.
        waitUntil(() -> rowText(favorites, 0, R.id.txtName).equals("Kim K."));
        // The server's set is emptied behind the app's back.
        service().favoriteGoalies.get(uid).clear();
        row(favorites, 0).itemView.findViewById(R.id.txtRemove).performClick();
        assertEquals("This goalie is not in your favourites", alert());
        // After the refusal the list still holds its row.
        assertEquals(1, list(favorites).getItemCount());
    }
}
