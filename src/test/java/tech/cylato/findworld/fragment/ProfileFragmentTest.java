/*
 * Tests the profile tab of MainActivity with and without a logged-in user, and the password-change
 * dialog end to end against the server. openProfile saves a city, builds MainActivity, selects the
 * tab by tag and returns the fragment's view. It also stores the activity in main for later checks
 * of started Intents. post sends a form request through ConnectionServer and waits for the reply,
 * which lets a test create an account and verify passwords directly on the server.
 */
package tech.cylato.findworld.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.await;
import static tech.cylato.findworld.TestSupport.awaitDialog;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.awaitText;
import static tech.cylato.findworld.TestSupport.chooseCity;
import static tech.cylato.findworld.TestSupport.logIn;
import static tech.cylato.findworld.TestSupport.prefs;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.cylato.findworld.Connection.ConnectionServer;
import tech.cylato.findworld.Connection.JsonHelper;
import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Login;
import tech.cylato.findworld.helper.Constants;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    /**
     * Set by openProfile, and read by the tests to inspect started activities.
     */
    private MainActivity main;

    private View openProfile() {
        chooseCity("1", "Springfield");
        main = Robolectric.setupActivity(MainActivity.class);
        main.getWindow().getDecorView().findViewWithTag("profile").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getView();
    }

    /**
     * keysAndValues alternates key and value. An odd length throws ArrayIndexOutOfBoundsException
     * when the last key is read.
     */
    private String post(String url, String... keysAndValues) {
        String[] reply = new String[1];
        ConnectionServer connectionServer = new ConnectionServer();
        connectionServer.set_url(url);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            connectionServer.buildParameter(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The lambda writes into a one-element array because a captured local must be effectively
        // final. await then polls until the reply is non-null.
        connectionServer.execute(output -> reply[0] = output);
        await(url, () -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void nobodyLoggedInOpensLogin() {
        openProfile();
        // With no stored user id, the tab starts Login.
        assertEquals(Login.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    @Test
    public void theUserSeesTheirNameWebLinksAndCanLogOut() {
        logIn("1", "Demo User");
        View profile = openProfile();
        assertEquals("Demo User", ((TextView) profile.findViewById(R.id.txt_user_name)).getText().toString());
        ((LinearLayout) profile.findViewById(R.id.linear_layout_for_web)).getChildAt(1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://listing-portal.example/terms", web.getDataString());

        profile.findViewById(R.id.sharer).performClick();
        // The share chooser wraps the real Intent in EXTRA_INTENT, and its text ends with the user
        // id as ref=1.
        Intent share = awaitStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("ref=1"));

        profile.findViewById(R.id.logout).performClick();
        // Logging out clears the stored id, finishes this activity and starts a fresh
        // MainActivity.
        assertFalse(prefs().contains(Constants.SHAREDPREFERENCE_USERID));
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() {
        String email = "pat" + System.nanoTime() + "@example.com";
        // A new account is created directly on the server with the password old1, and its id comes
        // back under repo.
        JsonHelper signup = new JsonHelper(post(Constants.SIGNUP, "name", "Pat", "username", email, "contact", "5550", "pass", "old1"));
        // That id and the name Pat are stored as the logged-in user.
        logIn(signup.GetResult("repo"), "Pat");
        View profile = openProfile();
        profile.findViewById(R.id.change_password).performClick();
        Dialog dialog = awaitDialog(null);
        ((EditText) dialog.findViewById(R.id.new_password)).setText("new2");
        ((EditText) dialog.findViewById(R.id.new_password_confirm)).setText("new3");
        dialog.findViewById(R.id.submit_password).performClick();
        // Fields that do not match show an error and keep the dialog open.
        awaitText(dialog.getWindow().getDecorView(), "Password & Confirm Password didn't match");
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.new_password_confirm)).setText("new2");
        dialog.findViewById(R.id.submit_password).performClick();
        // With matching fields, the dialog closes once the server has answered.
        await("the change", () -> !dialog.isShowing());
        awaitText(main, "Password has been successfully changed");
        // The old password now fails, while the new one logs in and returns the account name.
        assertEquals("failed", new JsonHelper(post(Constants.LOGIN, "username", email, "pass", "old1")).GetResult("status"));
        assertEquals("Pat", new JsonHelper(post(Constants.LOGIN, "username", email, "pass", "new2")).GetResult("name"));
    }
}
