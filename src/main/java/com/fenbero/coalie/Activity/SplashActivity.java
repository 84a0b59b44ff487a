package com.fenbero.coalie.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fenbero.coalie.Utils.Constant;
import com.fenbero.coalie.Utils.PreferenceManager;

/**
 * Launcher, and the screen a push notification opens. It loads the stored user, so that
 * Constant.preferenceManager is set before any other screen reads it, then opens HomeActivity for
 * a remembered user, asking Firebase for the device token as MainActivity does, or MainActivity
 * otherwise, and finishes.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PreferenceManager.getUserData(this);

        // The flag lives in the named preferences that SignUpGoalieActivity and LoginActivity
        // write, not in the default ones that getUserData reads.
        SharedPreferences prefs = getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE);
        Intent intent;
        if (prefs.getBoolean(PreferenceManager.IsRemembered, false)) {
            // MainActivity asks Firebase for the device token; HomeActivity does not, so ask here.
            Constant.getFireBaseDeviceToken(this);
            intent = new Intent(SplashActivity.this, HomeActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
