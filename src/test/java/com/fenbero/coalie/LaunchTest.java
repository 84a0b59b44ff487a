package com.fenbero.coalie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.fenbero.coalie.Activity.HomeActivity;
import com.fenbero.coalie.Activity.MainActivity;
import com.fenbero.coalie.Activity.SplashActivity;
import com.fenbero.coalie.Utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserLandsOnPhoneEntry() {
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void rememberedUserLandsOnHome() {
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putBoolean(PreferenceManager.IsRemembered, true).commit();
        assertEquals(HomeActivity.class.getName(), launch());
    }
}
