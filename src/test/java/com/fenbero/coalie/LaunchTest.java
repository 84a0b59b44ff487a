/*
 * Checks where the splash screen sends the user and what the remembered-user launch does in the
 * background. launch() runs the Firebase provider setup, builds SplashActivity through its full
 * lifecycle and returns the class name of the activity it started. The second test sets the
 * remembered flag and registers a package record with the permission Firebase checks. It then
 * answers the token request that the launch broadcasts through the Messenger carried in that
 * request, and waits until Constant.device_token holds the answered token.
 */
package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.Messenger;

import com.fenbero.coalie.Activity.HomeActivity;
import com.fenbero.coalie.Activity.MainActivity;
import com.fenbero.coalie.Activity.SplashActivity;
import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String launch() {
        // Runs the manifest's Firebase provider when no FirebaseApp exists, because Robolectric
        // does not do this when it starts the application.
        JobTest.startApp();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // If the splash starts no activity, getNextStartedActivity gives null and the chained call
        // fails the test.
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserLandsOnPhoneEntry() {
        // Nothing in this test sets IsRemembered, so the splash takes its new-user branch.
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void rememberedUserLandsOnHome() throws Exception {
        // The flag is committed before launch() so that SplashActivity reads it while it is being
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(PreferenceManager.IsRemembered, true).commit();
        // Play services on the device, with the permission Firebase looks for
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.versionCode = 11000000;
        gms.requestedPermissions = new String[]{"com.google.android.c2dm.permission.SEND"};
        gms.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        assertEquals(HomeActivity.class.getName(), launch());

        // the launch asked Play services for the device token: answer it, and the app keeps the token
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The request goes out from background work after the splash opens, so the recorded
        // broadcasts are polled, with the main looper idled between checks, until one has the
        // token-request action.
        JobTest.waitUntil(() -> sent.stream().anyMatch(i -> "com.google.iid.TOKEN_REQUEST".equals(i.getAction())));
        Intent request = sent.stream().filter(i -> "com.google.iid.TOKEN_REQUEST".equals(i.getAction())).findFirst().get();
        String token = "relaunch:" + System.nanoTime();
        Message reply = Message.obtain();
        // The registration_id is the request's kid followed by the token. The wait below expects
        // device_token to equal the token alone, so the kid part is removed before the value is
        // stored. The nanoTime suffix keeps the token from matching a value left by an earlier
        // test.
        reply.obj = new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", request.getStringExtra("kid") + token);
        ((Messenger) request.getParcelableExtra("google.messenger")).send(reply);
        JobTest.waitUntil(() -> token.equals(Constant.device_token));
    }
}
