/*
 * Checks where the splash screen leads. It first opens the overlay permission settings, then after
 * a delay opens Login on a first launch, or MainActivity once the first-time preference is
 * "false". afterSplash holds the sequence shared by both cases and returns the delayed intent.
 */
package tech.cylato.findworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.cylato.findworld.activity.Login;
import tech.cylato.findworld.helper.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private Intent afterSplash(SplashScreen splash) {
        Intent overlay = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // Nothing else is started yet, which shows that the next screen waits for the delay.
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // Advances the main looper's clock by 4000 ms, so the delayed start runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensLoginWithSkip() {
        Intent next = afterSplash(Robolectric.setupActivity(SplashScreen.class));
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // A first launch passes skip as true to Login.
        assertTrue(next.getBooleanExtra("skip", false));
    }

    @Test
    public void laterLaunchOpensMainScreen() {
        // commit writes synchronously, so the value is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE)
                .edit().putString(Constants.SHAREDPREFERENCE_FIRSTTIME, "false").commit();
        Intent next = afterSplash(Robolectric.setupActivity(SplashScreen.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
