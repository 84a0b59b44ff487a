/*
 * Boots the app under Robolectric as a launch would. The splash activity is set up first, then the
 * activity it starts is rebuilt from that intent and set up. The visible text of that second
 * screen's view tree is printed to standard output. Nothing is asserted, so the run only reports.
 */
package com.fenbero.coalie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbero.coalie.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, as the README says: the manifest's launcher activity under Robolectric, against the
 * server that -Dcoalie.server points at; prints the screen that opens and what it shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // When the property is unset, the text in parentheses is printed in its place.
        System.out.println("server: " + System.getProperty("coalie.server", "(the addresses in the code)"));
        JobTest.startApp();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The only part of the splash screen read here is the intent it fired; the next screen is
        // built from that intent so its extras reach it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(screenClass(next), next).setup().get();
        System.out.println("open screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screenClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets; with no hint that gives "[null]",
            // which the next line drops, so blank fields print nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!shown.equals("[null]")) System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
