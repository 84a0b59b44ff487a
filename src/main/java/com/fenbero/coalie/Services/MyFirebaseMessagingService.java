/*
 * Turns each incoming push message into a system notification that opens SplashActivity when
 * tapped. onMessageReceived walks the message's key/value data and takes title and message from
 * entries whose value does not parse as JSON holding a data object. It then builds a one-shot
 * PendingIntent and passes title, body and intent to NotificationUtils, which supplies the channel
 * builder on Android O and newer or the compat builder below. The notification id and the request
 * code are both the clock cut to an int, and the launcher badge is set to 1 afterwards. Everything
 * runs inside try/catch blocks that only print the stack trace, so no exception leaves the method.
 */
package com.fenbero.coalie.Services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fenbero.coalie.Activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    /**
     * These are fields, cleared for each message: a message without a title or message key shows
     * none, not what an earlier message on this service instance left.
     */
    String title, msg;
    /**
     * A new instance is built for each message, and its constructor calls createChannels each
     * time.
     */
    private NotificationUtils mNotificationUtils;
    Intent notificationIntent;
    PendingIntent contentIntent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            mNotificationUtils = new NotificationUtils(this);
            title = msg = null;
            // Casting the millisecond clock to int keeps its low 32 bits, so the value can be
            // negative. Two messages arriving in the same millisecond get the same id, and notify
            // with an id that is already shown replaces that notification.
            int random_int = (int) System.currentTimeMillis();
            Log.e("Response", "" + remoteMessage);
            Log.e("TAG", " ===>" + remoteMessage.getData().get("notification_type"));
            notificationIntent = new Intent(this, SplashActivity.class);
            JSONObject data;

            // With no data entries, title and msg stay null, and a notification is still posted
            // below.
            if (remoteMessage.getData().size() > 0) {
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    Log.e(TAG, "key, " + key + " value " + value);

                    Log.e("Notification", "Notification" + entry.getKey() + "     :   " + entry.getValue());
                    data = null;
                    try {
                        // A value that is not JSON text, or JSON without a data object, throws
                        // here. The catch leaves data null, so the key is then checked as title or
                        // message.
                        JSONObject jsonObject = new JSONObject(value.toString());
                        data = jsonObject.getJSONObject("data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Entries wrapping a "data" object are skipped; only plain title/message are used
                    if (data == null) {
                        try {
                            // Keys match case-insensitively, so Title or MESSAGE also count. When
                            // two keys match, the one reached later in iteration wins.
                            if (key.equalsIgnoreCase("title")) {
                                title = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (key.equalsIgnoreCase("message")) {
                                msg = value;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            try {
                // setFlags replaces any flags already on the intent rather than adding to them.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rebuilt for every message, with or without data. FLAG_ONE_SHOT lets it fire once.
            contentIntent = PendingIntent.getActivity(this, random_int, notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT);
            Notification.Builder nb;
            try {
                // Below O the channel builder returns null, so this branch split keeps it from
                // being called there. setContentIntent and setAutoCancel repeat what both builders
                // already set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    nb = mNotificationUtils.getAndroidChannelNotification(
                            title, msg, contentIntent);
                    nb.setContentIntent(contentIntent);
                    nb.setAutoCancel(true);
                    mNotificationUtils.getManager().notify(random_int, nb.build());
                } else {
                    NotificationCompat.Builder nb1 =
                            mNotificationUtils.getAndroidNotification(
                                    title, msg, contentIntent);
                    nb1.setContentIntent(contentIntent);
                    nb1.setAutoCancel(true);
                    nb1.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL).setNumber(1);
                    mNotificationUtils.getManager().notify(random_int, nb1.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This runs after the inner try, so the badge shows 1 even when posting failed. The
            // count is fixed at 1 and does not grow with the number of messages.
            ShortcutBadger.applyCount(this, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        Log.e("Msg Sent", "Success");

    }
}
