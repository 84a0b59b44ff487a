package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the job tests: the server stand-in runs in-process on a free port, and the coalie.server setting points
 * the app at it; each test drives the app's own screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(0);
            server.start();
            System.setProperty("coalie.server", "http://127.0.0.1:" + server.getPort());
        }
    }

    @Before
    public void startHost() {
        startApp();
    }

    /** What Android does when the app's process starts and Robolectric leaves out: the manifest's providers. */
    static void startApp() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.fenbero.coalie.firebaseinitprovider");
        }
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a signed-in user as the app does after log-in, so that the screens read it. */
    protected static void signIn(Map<String, String> user) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app()).edit();
        for (Map.Entry<String, String> field : user.entrySet()) {
            editor.putString(field.getKey(), field.getValue());
        }
        editor.commit();
        app().getSharedPreferences(com.fenbero.coalie.Utils.PreferenceManager.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(com.fenbero.coalie.Utils.PreferenceManager.IsRemembered, true).commit();
        com.fenbero.coalie.Utils.PreferenceManager.getUserData(app());
    }

    /** Runs steps with the app pointed at an address its uploads can't open, then back at the stand-in. */
    protected static void withUnopenableAddress(Runnable steps) {
        String address = System.getProperty("coalie.server");
        System.setProperty("coalie.server", "nosuch://127.0.0.1");
        try {
            steps.run();
        } finally {
            System.setProperty("coalie.server", address);
        }
    }

    protected static <A extends Activity> A open(Class<A> screen) {
        return open(screen, new Intent(app(), screen));
    }

    protected static <A extends Activity> A open(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** Lets the app's background requests finish, running what they post to the UI thread, until done holds. */
    protected static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Waits for the app's alert (Constant.AlertDialog) and gives its message. */
    protected static String alert() {
        waitUntil(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() && !(dialog instanceof android.app.ProgressDialog);
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static String toast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row of adapter bound at position as the list would show it; with more positions, reused for each in turn as a scrolled list does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, ViewGroup list, int... positions) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(positions[0]));
        for (int position : positions) adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Waits for the next screen that the given one starts, and gives its intent. */
    protected static Intent nextScreen(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }
}
