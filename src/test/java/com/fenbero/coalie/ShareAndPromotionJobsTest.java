/*
 * Robolectric tests that drive the app's promotion list, outstanding-payment list, rate and share
 * screen, share-with-us forms and push handling against a local test server, for both customer
 * (user type "1") and goalie (user type "2") accounts. Each test puts accounts, games or entries
 * straight into the server's shared collections under a lock on server.service(), signs a user in,
 * opens a screen, clicks through it and then checks rows, toasts, alerts, started intents or what
 * the server stored. The rows, row and text helpers read RecyclerView rows, and pick drives the
 * list dialogs. Gallery is a content provider that answers image picks with a file path.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.fenbero.coalie.Activity.GameActivity;
import com.fenbero.coalie.Activity.HomeActivity;
import com.fenbero.coalie.Activity.OutStandingPaymentActivity;
import com.fenbero.coalie.Activity.PromotionActivity;
import com.fenbero.coalie.Activity.RateInAppStoreActivity;
import com.fenbero.coalie.Activity.ShareWithUsActivity;
import com.fenbero.coalie.Activity.SplashActivity;
import com.fenbero.coalie.Adapter.PromotionAdapter;
import com.fenbero.coalie.Model.PromotionResponse;
import com.fenbero.coalie.Services.MyFirebaseMessagingService;
import com.fenbero.coalie.Services.NotificationUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import stubserver.Service;

/** Both roles: promotions, outstanding payments, rate and share, share with us, push notification and badge. */
public class ShareAndPromotionJobsTest extends JobTest {

    /**
     * Incremented by both account and playedGame, so ids made within one JVM run differ even when
     * nanoTime repeats.
     */
    private static int count;

    /** A user stored on the server and signed in on the device. */
    private static Map<String, String> user(String userType, String firstname, String lastname) {
        // The account is written to the server before signIn, so the sign-in has a stored record
        // to match.
        Map<String, String> u = account(userType, firstname, lastname);
        signIn(u);
        return u;
    }

    private static Map<String, String> account(String userType, String firstname, String lastname) {
        // For example, a nanoTime ending in 12345 and a count that becomes 3 gives "share123453";
        // the modulo keeps the time part to at most five digits.
        String id = "share" + (System.nanoTime() % 100000) + (++count);
        Map<String, String> u = new LinkedHashMap<>();
        u.put("user_id", id);
        u.put("user_type", userType);
        u.put("firstname", firstname);
        u.put("lastname", lastname);
        // The email is built from the id, so each account gets its own address.
        u.put("email", id + "@example.com");
        u.put("password", "Secret#9x");
        u.put("area_code", "M5V 2T6");
        u.put("is_verify", "1");
        u.put("profile_pic", "");
        // The same lock is taken by playedGame and sentBy around the service collections; the
        // stored map is a copy, so later edits to the returned map do not change the server
        // record.
        synchronized (server.service()) {
            server.service().users.put(id, new LinkedHashMap<>(u));
        }
        return u;
    }

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(Activity screen) {
        // The list gets its adapter only once the screen has loaded, so this waits for that before
        // reading it; getAdapter returns a raw Adapter, which is why the cast is unchecked.
        RecyclerView list = screen.findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter() != null);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        return adapter;
    }

    /** The row at position; with more positions, reused for each in turn as a scrolled list does. */
    private static RecyclerView.ViewHolder row(Activity screen, int... positions) {
        // The positions are passed on to bind, which the doc comment describes as reusing one
        // holder for each position in turn.
        return bind(rows(screen), screen.findViewById(R.id.recycleView), positions);
    }

    private static String text(RecyclerView.ViewHolder holder, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // row has no such view.
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    // ---- Promotions ----

    @Test
    public void customerSeesPromotionsAndRedeemsOnce() throws ParseException {
        Map<String, String> me = user("1", "Paula", "Promo");
        // Promotions are reached through the home screen's rate button and then the rate screen's
        // promotion link.
        RateInAppStoreActivity rate = home(R.id.txtRateApp, RateInAppStoreActivity.class);
        click(rate, R.id.txtPromotion);
        PromotionActivity promotions = follow(rate, PromotionActivity.class);

        // promotions.json: id 1 for customers, 2 for goalies, 3 for both
        assertEquals(2, rows(promotions).getItemCount());
        // Row 0 is the customer-only promotion; the expiry check allows a day of slack below 30 so
        // that a zone or midnight difference still passes.
        RecyclerView.ViewHolder first = row(promotions, 0);
        assertEquals("First Game Discount", text(first, R.id.txtName));
        assertEquals("Take 10$ off the first game you book with a new goalie.", text(first, R.id.txtPromotion));
        // valid 30 days from the server's today (which tests may have moved on)
        assertFalse(expiry(first).isBefore(LocalDate.now().plusDays(29)));

        RecyclerView.ViewHolder friend = row(promotions, 1);
        assertEquals("Refer A Friend", text(friend, R.id.txtName));
        // Row 1 is the promotion for both roles, which is why the server records it as
        // "<user_id>/3".
        friend.itemView.findViewById(R.id.txtRedeem).performClick();
        assertEquals("The promotion has been redeemed", alert());
        assertTrue(server.service().redeemed.contains(me.get("user_id") + "/3"));

        // The server already holds this user and promotion pair, so a second redeem of the same
        // row must bring the already-redeemed alert and not a second success.
        friend.itemView.findViewById(R.id.txtRedeem).performClick();
        assertEquals("You have already redeemed this promotion", alert());
    }

    @Test
    public void aPromotionRowReusedForOneWithoutImageDropsTheImage() {
        user("1", "Rhea", "Reuse");
        PromotionActivity promotions = open(PromotionActivity.class);
        RecyclerView list = promotions.findViewById(R.id.recycleView);
        waitUntil(() -> list.getAdapter() != null);   // the loaded list gives it its layout manager
        // Gson's fromJson reads leniently, so unquoted keys and single-quoted strings parse; item
        // 0 has a 600 by 300 image and item 1 has none.
        List<PromotionResponse.Data> two = new Gson().fromJson("{data: [{promotion_image: '" + server.getBaseUrl()
                + "/web_services/upload/thumb/promo.jpg', image_height: '300', image_width: '600'}, {promotion_image: ''}]}",
                PromotionResponse.class).getData();
        PromotionAdapter adapter = new PromotionAdapter(promotions, two);
        // The holder is made and bound by hand, outside the list, so the test controls which item
        // it shows.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        // Binding item 0 and then item 1 to the same holder is the reuse a scrolling list
        // performs.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        ImageView image = holder.itemView.findViewById(R.id.imgPhoto);
        // DrawableImageViewTarget reads the Glide request stored on the view; null means the first
        // item's image load was cleared when the holder was rebound.
        assertNull(new DrawableImageViewTarget(image).getRequest());
        // The height must go back to WRAP_CONTENT and not keep the size worked out from the first
        // item's 300 by 600 image.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, image.getLayoutParams().height);
    }

    /** The day a row shows as "Expires on: MMM dd, yyyy", in the device's zone. */
    private static LocalDate expiry(RecyclerView.ViewHolder row) throws ParseException {
        String shown = text(row, R.id.txtExpireDate);
        // The shown text is the failure message, so a wrong format is reported as the screen
        // displayed it.
        assertTrue(shown, shown.startsWith("Expires on: "));
        // The prefix ("Expires on: ", twelve characters) is stripped first; the pattern parses in
        // the default locale and zone, so the month abbreviation must match the device locale.
        Date day = new SimpleDateFormat("MMM dd, yyyy").parse(shown.substring("Expires on: ".length()));
        return day.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static <A extends Activity> A home(int button, Class<A> next) {
        // Each screen is entered through the home screen's button, so the click and its navigation
        // are covered as well.
        HomeActivity home = open(HomeActivity.class);
        click(home, button);
        return follow(home, next);
    }

    // ---- Outstanding payments ----

    @Test
    public void outstandingPaymentsListThePlayedUnpaidGameForEachSide() {
        // Both accounts are only created here; each side signs in later to see its own view of the
        // same game.
        Map<String, String> customer = account("1", "Carl", "Owes");
        Map<String, String> goalie = account("2", "Gina", "Earns");
        // The customer id in the team name ties the checked row to this test's game.
        String team = "Owls " + customer.get("user_id");
        // The game is seeded before either user opens the screen, so the first load already
        // includes it.
        playedGame(customer, goalie, team);

        signIn(customer);
        GameActivity dashboard = open(GameActivity.class);
        click(dashboard, R.id.txtPayment);
        OutStandingPaymentActivity payments = follow(dashboard, OutStandingPaymentActivity.class);
        assertEquals(1, rows(payments).getItemCount());
        RecyclerView.ViewHolder owed = row(payments, 0);
        assertEquals("Gina E.", text(owed, R.id.txtName));   // the customer owes the goalie the whole payment
        // 40$ is the whole game_payment set in playedGame.
        assertEquals("40$", text(owed, R.id.txtPrice));
        assertEquals("Un-Paid", text(owed, R.id.txtStatus));
        // The expected text has two spaces after "Team:" because that is how the row shows it.
        assertEquals("Team:  " + team, text(owed, R.id.txtTeam));

        signIn(goalie);
        // After signing in as the goalie, the same game is listed from the goalie's side.
        RecyclerView.ViewHolder earned = row(open(OutStandingPaymentActivity.class), 0);
        assertEquals("Carl O.", text(earned, R.id.txtName));   // the goalie is owed the payment less the cut
        // Worked example: game_payment 40 less goalie_cut 10 gives the 30$ the goalie is owed.
        assertEquals("30$", text(earned, R.id.txtPrice));

        // a goalie with no last name, shown in the row reused from Gina's
        playedGame(customer, account("2", "Nia", ""), team);
        // A second played game with a goalie who has no last name now gives the customer two
        // unpaid rows.
        signIn(customer);
        OutStandingPaymentActivity again = open(OutStandingPaymentActivity.class);
        // The wait runs until the reloaded list shows both games, not just the first.
        waitUntil(() -> rows(again).getItemCount() == 2);
        // Binding rows 0 and then 1 to one holder checks that the name shows the first name alone,
        // with no initial left from the earlier binding.
        assertEquals("Nia", text(row(again, 0, 1), R.id.txtName));
    }

    /** A 60-minute game that started an hour ago, with the goalie selected: played and not yet paid. */
    private static void playedGame(Map<String, String> customer, Map<String, String> goalie, String team) {
        // Game ids share the counter with account ids, and their own prefix keeps the two kinds
        // apart.
        String id = "sharegame" + (++count);
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The game time is written in UTC, and Locale.ENGLISH keeps the digits plain ASCII
        // whatever the device locale is.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, String> g = new LinkedHashMap<>();
        g.put("schedule_id", id);
        g.put("user_id", customer.get("user_id"));
        g.put("is_cancel", "0");
        // 3600_000 ms is one hour, so a 60-minute game that started then ends at about the moment
        // the test runs, which makes it played and not upcoming.
        g.put("game_datetime", utc.format(new Date(System.currentTimeMillis() - 3600_000)));
        g.put("caliber", "A");
        g.put("team_name", team);
        g.put("game_duration", "60");
        g.put("goalies", "1");
        g.put("game_payment", "40");
        g.put("goalie_cut", "10");
        // The entry links the goalie to the game; selected true makes that goalie the one chosen
        // for it.
        Service.Entry e = new Service.Entry();
        e.scheduleId = id;
        e.goalieId = goalie.get("user_id");
        e.selected = true;
        // The game and its entry are added under one lock, so a server thread never sees a game
        // without its selected goalie.
        synchronized (server.service()) {
            server.service().games.put(id, g);
            server.service().entries.add(e);
        }
    }

    // ---- Rate and share ----

    @Test
    public void rateAndShareStartTheSmsTheChooserAndTheStorePage() {
        // A goalie account; the rate screen is reached the same way for both roles.
        user("2", "Sam", "Share");
        RateInAppStoreActivity rate = home(R.id.txtRateApp, RateInAppStoreActivity.class);

        click(rate, R.id.txtEasyShare);
        // getNextStartedActivity returns started intents in order, so each click's intent is
        // checked in turn.
        Intent sms = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // smsto with no number leaves the recipient for the user to choose.
        assertEquals(Uri.parse("smsto:"), sms.getData());
        // The message body must end with the app's download link.
        assertTrue(sms.getStringExtra("sms_body").endsWith(" - http://onelink.to/swg7en"));

        click(rate, R.id.txtSocialShare);
        Intent chooser = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT, so the text is checked on the
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(" - http://onelink.to/swg7en"));

        click(rate, R.id.txtSharePlaystore);
        // The store page is first opened with the market scheme and the app's package id.
        assertEquals("market://details?id=com.fenbero.coalie", shadowOf(rate).getNextStartedActivity().getDataString());

        click(rate, R.id.txtShare);
        // txtShare opens the share-with-us screen with the flag extra set to "Share".
        assertEquals("Share", follow(rate, ShareWithUsActivity.class).getIntent().getStringExtra("flag"));
    }

    @Test
    public void withoutAStoreAppTheStorePageOpensInTheBrowser() {
        user("1", "Bea", "Browser");
        // Registers an activity that can resolve the http store page, and nothing that resolves
        // the market scheme.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fenbero.coalie")), browser());
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the market intent fails and the screen must fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RateInAppStoreActivity rate = open(RateInAppStoreActivity.class);
        click(rate, R.id.txtSharePlaystore);
        // The fallback is the http form of the same store page.
        assertEquals("http://play.google.com/store/apps/details?id=com.fenbero.coalie", shadowOf(rate).getNextStartedActivity().getDataString());
    }

    private static ResolveInfo browser() {
        // Intent resolution reads activityInfo, so it is filled in with an invented package and
        // class; the push test reuses this object for a launcher.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.browser";
        info.activityInfo.name = "com.example.browser.Browser";
        return info;
    }

    // ---- Share with us ----

    /** Opens a pick dialog with the given view and picks the item at position, as a tap would. */
    private static void pick(Activity screen, int opener, int position) {
        // The opener view shows the dialog, and getLatestDialog picks up the one just shown.
        click(screen, opener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = dialog.findViewById(R.id.listItem);
        // The row view comes from the dialog's own adapter, and the position doubles as the row
        // id, as ListView reports it for a real tap.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));   // the pickers ignore taps for 200 ms
    }

    /** What the stand-in stored from this user's last share-with-us post. */
    private static Map<String, String> sentBy(Map<String, String> user) {
        Map<String, String> last = null;
        synchronized (server.service()) {
            // The whole list is scanned and the last match is kept, so the user's latest post wins
            // over earlier ones.
            for (Map<String, String> m : server.service().messages) if (user.get("user_id").equals(m.get("user_id"))) last = m;
        }
        // Fails the test if this user never posted.
        assertNotNull("nothing stored", last);
        return last;
    }

    @Test
    public void generalFeedbackIsSentWithTheReplyChoice() {
        Map<String, String> me = user("1", "Fay", "Feedback");
        ShareWithUsActivity share = home(R.id.txtGeneralFeedback, ShareWithUsActivity.class);
        // UserType row 0 is sent to the server as "Customer".
        pick(share, R.id.UserType, 0);
        type(share, R.id.txtTitle, "Great app");
        type(share, R.id.txtComment, "Booking a goalie took a minute.");
        click(share, R.id.txtSubmit);
        // Submitting before the reply choice is made only shows a toast and posts nothing.
        assertEquals("Select Permission For Like", toast());

        // Row 0 of the reply picker is "Yes", and it is shown in edtlike and sent as
        // is_send_response.
        pick(share, R.id.txtlike, 0);
        assertEquals("Yes", text(share, R.id.edtlike));
        click(share, R.id.txtSubmit);
        assertEquals("Thank you for sharing with us", alert());
        Map<String, String> sent = sentBy(me);
        // op tells the server which of the share-with-us forms was posted.
        assertEquals("add_feedback_general", sent.get("op"));
        assertEquals("Customer", sent.get("user_type"));
        assertEquals("Great app", sent.get("title"));
        assertEquals("Booking a goalie took a minute.", sent.get("comment"));
        assertEquals("Yes", sent.get("is_send_response"));
    }

    @Test
    public void appImprovementIsPostedWithThePickedImage() throws Exception {
        Map<String, String> me = user("2", "Ian", "Improve");
        ShareWithUsActivity share = home(R.id.txtAppImprovement, ShareWithUsActivity.class);
        // UserType row 1 is sent as "Goalie", and row 2 of the related-to picker is sent as
        // "Error".
        pick(share, R.id.UserType, 1);
        pick(share, R.id.txtrelatedTo, 2);
        type(share, R.id.txtTitle, "Crash on zoom");
        type(share, R.id.txtComment, "The map closes when I zoom.");
        click(share, R.id.txtSubmit);
        // This form needs an attachment, so a submit without one stops at the toast.
        assertEquals("Add Attachment", toast());

        // the storage permission is asked for first; once granted, the gallery opens
        click(share, R.id.txtAttachment);
        // The attachment click asks for permission before anything is started.
        ShadowActivity.PermissionsRequest asked = shadowOf(share).getLastRequestedPermission();
        // The app is granted the permissions first, then the result is handed to the screen
        // directly; the array holds one grant for each of the two permissions it expects were
        // asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        share.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent gallery = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        Gallery.photo = new File(app().getCacheDir(), "shot.jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.photo);
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The picked image comes back as the gallery's result for the PICK intent started above.
        shadowOf(share).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // "Loading image..."
        click(share, R.id.txtSubmit);
        assertEquals("Thank you for sharing with us", alert());

        Map<String, String> sent = sentBy(me);
        assertEquals("add_feedback_app_improvement", sent.get("op"));
        assertEquals("Goalie", sent.get("user_type"));
        assertEquals("Error", sent.get("related"));
        assertEquals("Crash on zoom", sent.get("title"));
        assertEquals("The map closes when I zoom.", sent.get("comment"));
        assertNotNull("no image part", sent.get("image"));
        // The server keeps the uploaded part as a URL, so the test downloads it and checks the
        // bytes.
        try (InputStream in = new URL(sent.get("image")).openStream()) {
            byte[] image = in.readAllBytes();
            // A JPEG starts with the bytes 0xFF 0xD8.
            assertTrue(image.length > 2 && (image[0] & 0xff) == 0xFF && (image[1] & 0xff) == 0xD8);   // a JPEG
        }
    }

    /** A picked image with no file behind it is told and the earlier one kept; an upload that can't be opened is told. */
    @Test
    public void appImprovementTellsAnImageItCannotOpenAndAFailedUpload() throws Exception {
        user("1", "Una", "Upload");
        ShareWithUsActivity share = home(R.id.txtAppImprovement, ShareWithUsActivity.class);
        pick(share, R.id.UserType, 0);
        pick(share, R.id.txtrelatedTo, 0);
        type(share, R.id.txtTitle, "Slow list");
        type(share, R.id.txtComment, "The list takes a while.");
        // Granting both storage permissions up front lets the attachment click go straight to the
        // picker with no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.photo = new File(app().getCacheDir(), "shot.jpg");
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "jpg", Gallery.photo);
        Robolectric.setupContentProvider(Gallery.class, "media");
        // A valid image is attached first, so the failed pick that follows has an earlier image to
        // keep.
        attach(share, "content://media/external/images/media/7");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // "Loading image..."
        // No provider serves the "nowhere" authority, so this pick cannot be opened and must show
        // the toast.
        attach(share, "content://nowhere/images/1");
        assertEquals("Could not open this image", toast());

        // Inside withUnopenableAddress the submit must end with the unable-to-connect toast, not
        // the thank-you alert.
        withUnopenableAddress(() -> {
            click(share, R.id.txtSubmit);
            // The text is read from the string resource, so the check follows any change to the
            // wording.
            String unable = app().getString(R.string.un_able_to_connect_at_this_time);
            // The toast comes after the failed upload, so the test waits for it instead of
            // checking it once.
            waitUntil(() -> unable.equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    private static void attach(ShareWithUsActivity share, String image) {
        // Each attach clicks the attachment view and answers whatever that click started with the
        // given content Uri.
        click(share, R.id.txtAttachment);
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse(image)));
    }

    /**
     * The device's gallery as the picker hands a photo back: a media row whose _data column names the JPEG file. It
     * serves no file stream, so the screen's preview (ImageView.setImageURI) shows nothing, as a file Uri's preview
     * can't be opened under this JVM (ParcelFileDescriptor.close needs java.io opened to Robolectric).
     */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; each test sets it before
         * registering the provider.
         */
        static File photo;

        @Override
        public android.database.Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The Uri, columns and selection are ignored: every query returns one row whose DATA
            // column holds the photo's path, and it throws if photo is null.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{photo.getPath()});
            return rows;
        }

        /**
         * onCreate returns true so the provider is taken as loaded; getType always says JPEG, and
         * insert, delete and update change nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void testimonialIsSentWithRatingAndSharePermission() {
        Map<String, String> me = user("1", "Tess", "Timonial");
        ShareWithUsActivity share = home(R.id.txtTestimonial, ShareWithUsActivity.class);
        pick(share, R.id.UserType, 0);
        type(share, R.id.txtTitle, "Saved our season");
        type(share, R.id.txtComment, "A goalie in ten minutes.");
        click(share, R.id.txtSubmit);
        // A testimonial needs a rating, so a submit without one only shows this toast.
        assertEquals("Select Rating", toast());

        // Positions count from 0, so rating row 4 is sent as "5", and sharing row 1 is sent as
        // is_share "No".
        pick(share, R.id.txtRating, 4);
        pick(share, R.id.txtsharing, 1);
        click(share, R.id.txtSubmit);
        assertEquals("Thank you for sharing with us", alert());
        Map<String, String> sent = sentBy(me);
        assertEquals("add_feedback_testimonials", sent.get("op"));
        assertEquals("Customer", sent.get("user_type"));
        assertEquals("5", sent.get("rating"));
        assertEquals("No", sent.get("is_share"));
        assertEquals("Saved our season", sent.get("title"));
    }

    // ---- Push notification and badge ----

    @Test
    public void pushIsShownOnTheAppChannelOpensTheAppAndSetsTheBadge() throws Exception {
        // a launcher that takes the default badge broadcast, so ShortcutBadger has somewhere to send it
        ResolveInfo launcher = browser();
        // The browser ResolveInfo is renamed into a launcher that answers the default badge
        // broadcast.
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Badges";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);

        // setupService creates the service and runs its onCreate, as the system would before
        // delivering a message.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The message carries only a data payload with title and message, so the service itself
        // must build the notification.
        service.onMessageReceived(new RemoteMessage.Builder("123456@fcm.googleapis.com")
                .addData("title", "New game available").addData("message", "Owls need a goalie tonight").build());

        NotificationManager manager = app().getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification must be posted for one message.
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals(NotificationUtils.ANDROID_CHANNEL_ID, n.getChannelId());
        // The channel has to exist in the manager as well as being named on the notification.
        assertNotNull(manager.getNotificationChannel(NotificationUtils.ANDROID_CHANNEL_ID));
        assertEquals("New game available", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Owls need a goalie tonight", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must start an activity, namely the splash screen.
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        Intent badge = null;
        // Every broadcast is scanned and the last badge update is kept.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) badge = sent;
        }
        assertNotNull("no badge broadcast", badge);
        // One message received gives a badge count of 1, with the splash screen named as the
        // launcher class.
        assertEquals(1, badge.getIntExtra("badge_count", 0));
        assertEquals(SplashActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }
}
