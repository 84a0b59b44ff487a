/*
 * Wraps a Context to create the app's two notification channels and hand out builders preset with
 * the app logo, sound, vibration and lights. The constructor creates both channels on Android O
 * and newer, so every new instance repeats that call, while getManager fetches the
 * NotificationManager once per instance and caches it. getAndroidChannelNotification targets the
 * first channel and works only on O and newer. getAndroidNotification uses the compat builder
 * without a channel id for older systems. Callers build the result and pass it to notify
 * themselves.
 */
package com.fenbero.coalie.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.fenbero.coalie.R;

public class NotificationUtils extends ContextWrapper {

    private NotificationManager mManager;
    public static final String ANDROID_CHANNEL_ID = "com.gigl.ANDROID";
    public static final String ANDROID_CHANNEL_NAME = "ANDROID CHANNEL";

    public static final String IOS_CHANNEL_ID = "com.gigl.IOS";
    public static final String IOS_CHANNEL_NAME = "IOS CHANNEL";
    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    public NotificationUtils(Context base) {
        super(base);
        createChannels();
    }

    public void createChannels() {
        // Below O channels do not exist, so this does nothing. Once a channel exists, Android
        // keeps its importance, lights and vibration as first created, so edits here reach only
        // installs where the channel is new.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            NotificationChannel androidChannel = new NotificationChannel(ANDROID_CHANNEL_ID,
                    ANDROID_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);

            androidChannel.enableLights(true);

            androidChannel.enableVibration(true);
            androidChannel.setLightColor(Color.GREEN);
            // PRIVATE hides the content on a secure lock screen, while the second channel below
            // uses PUBLIC and shows it in full.
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            androidChannel.setShowBadge(true);
            getManager().createNotificationChannel(androidChannel);

            NotificationChannel iosChannel = new NotificationChannel(IOS_CHANNEL_ID,
                    IOS_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            iosChannel.enableLights(true);
            iosChannel.enableVibration(true);
            iosChannel.setLightColor(Color.GRAY);
            iosChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            getManager().createNotificationChannel(iosChannel);
        }
    }

    public NotificationManager getManager() {
        // The manager is created lazily so that createChannels, called from the constructor, can
        // fetch it; getSystemService needs the base context that super(base) has already set.
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getAndroidChannelNotification(String title, String body, PendingIntent intent) {
        // The annotation only warns at compile time. This runtime check makes the method return
        // null below O instead of failing in the channel-aware constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and newer a channel decides sound, vibration and lights, so setDefaults here
            // has no effect there.
            return new Notification.Builder(getApplicationContext(), ANDROID_CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new Notification.BigTextStyle().bigText(body))
                    .setSmallIcon(R.mipmap.icn_logo)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.icn_logo)).setAutoCancel(true).setContentIntent(intent)
                    .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                    .setNumber(1)
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        }

        return null;
    }

    public NotificationCompat.Builder getAndroidNotification(String title, String body, PendingIntent intent) {
        // Appending "" turns a null title or body into the text "null", while bigText(body) still
        // receives the raw value. This constructor sets no channel id, which matches the pre-O
        // path that calls it.
        return new NotificationCompat.Builder(this)
                .setContentTitle(title + "")
                .setContentText(body + "")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(R.mipmap.icn_logo)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.icn_logo))
                .setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS).setContentIntent(intent);
    }
}
