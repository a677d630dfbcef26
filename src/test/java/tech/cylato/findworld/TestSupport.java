/*
 * Static helpers for the Robolectric tests. await polls the main looper until a condition holds,
 * and thin wrappers use it to wait for a started activity, a RecyclerView row count or a newly
 * shown dialog. Preference writers fake a chosen city or a logged-in user, and findText searches a
 * view tree for text. Network replies are produced on background threads and posted to the main
 * looper, so every poll idles the looper before it tests the condition.
 */
package tech.cylato.findworld;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tech.cylato.findworld.helper.Constants;

/**
 * Waits for the stand-in server's replies on the main looper, and finds what a screen shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Polls about every 20 ms for up to 20000 ms of wall time. The condition is still checked once
     * after the deadline passes, before the test fails.
     */
    public static void await(String what, BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs callbacks posted by background tasks, so the condition sees their
            // effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                // Sleeping gives background threads real time to finish, since idling the looper
                // alone does not run them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent awaitStarted(Activity activity) {
        await("a started activity", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // The peek leaves the intent queued for get to consume, so each call returns the next
        // started activity exactly once.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static RecyclerView awaitRows(RecyclerView list, int rows) {
        await(rows + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Measuring and laying out an area 1080 wide and up to 4000 tall creates holders for the
        // rows that fit, so findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    public static Dialog awaitDialog(Dialog previous) {
        // The identity check against previous lets a caller wait for a second dialog while the
        // first one is still the latest.
        await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.SHAREDPREFERENCE, Context.MODE_PRIVATE);
    }

    public static void chooseCity(String id, String name) {
        // commit writes synchronously, so both values are saved before the next activity starts.
        prefs().edit().putString(Constants.SHAREDPREFERENCE_CITYID, id).putString(Constants.SHAREDPREFERENCE_CITYNAME, name).commit();
    }

    public static void logIn(String id, String name) {
        prefs().edit().putString(Constants.SHAREDPREFERENCE_USERID, id).putString(Constants.SHAREDPREFERENCE_USERNAME, name).commit();
    }

    /** The first view below root whose text is text, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares character content, so styled text also matches its plain string.
        // The search is depth-first, taking children in index order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void awaitText(Activity activity, String text) {
        awaitText(activity.getWindow().getDecorView(), text);
    }

    public static void awaitText(View root, String text) {
        await("\"" + text + "\"", () -> findText(root, text) != null);
    }
}
