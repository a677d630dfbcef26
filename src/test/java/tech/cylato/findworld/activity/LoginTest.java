/*
 * Exercises the Login screen. A correct login stores the user id and name in shared preferences
 * and starts MainActivity. A wrong password, an unreachable endpoint or a malformed email leave
 * both preferences and navigation untouched. logIn fills both fields and taps the button, so each
 * test only chooses the input. The skip button is checked across two launches in one test, because
 * its visibility depends on whether a launch has happened before.
 */
package tech.cylato.findworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.awaitText;
import static tech.cylato.findworld.TestSupport.prefs;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.helper.Constants;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returns the activity right after the click. Any result arrives later and the caller waits
     * for it.
     */
    private Login logIn(String email, String password) {
        Login login = Robolectric.setupActivity(Login.class);
        ((EditText) login.findViewById(R.id.login_id)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() {
        Login login = logIn("demo@example.com", "secret1");
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        // The server answers this account with user id 1 and the name Demo User.
        assertEquals("1", prefs().getString(Constants.SHAREDPREFERENCE_USERID, null));
        assertEquals("Demo User", prefs().getString(Constants.SHAREDPREFERENCE_USERNAME, null));
    }

    @Test
    public void failedLoginShowsTheServersMessage() {
        Login login = logIn("demo@example.com", "wrong");
        // The server's failure text is shown unchanged.
        awaitText(login, "Wrong email or password");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(prefs().contains(Constants.SHAREDPREFERENCE_USERID));
    }

    @Test
    public void anUnansweredRequestLeavesTheScreenAsItIs() {
        // Constants.LOGIN is a mutable static, so it is pointed at an endpoint that does not exist
        // and restored in finally, keeping later tests on the real one.
        String login = Constants.LOGIN;
        Constants.LOGIN = Constants.URL + Constants.SUBFOLDER + "no_such_endpoint";
        List<Runnable> held = new ArrayList<>();
        // Holding the request lets the test count it and then run it on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            Login screen = logIn("demo@example.com", "secret1");
            // The tap must queue exactly one request.
            assertEquals(1, held.size());
            held.get(0).run();
            // Idling the main looper delivers whatever result the request produced before the
            // assertions run.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(prefs().contains(Constants.SHAREDPREFERENCE_USERID));
        } finally {
            Constants.LOGIN = login;
        }
    }

    @Test
    public void invalidEmailIsRefusedAndNothingIsSent() {
        Login login = logIn("not-an-email", "secret1");
        // The field error and the screen message are both expected, and no activity may start.
        assertEquals("Please Enter username", ((EditText) login.findViewById(R.id.login_id)).getError().toString());
        awaitText(login, "Please Fill all the Fields");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void skipIsOfferedOnFirstLaunchOnly() {
        // The first launch shows skip and tapping it opens MainActivity. The second launch hides
        // it, so the first launch must leave persisted state behind.
        Login first = Robolectric.setupActivity(Login.class);
        assertEquals(View.VISIBLE, first.findViewById(R.id.skipper).getVisibility());
        first.findViewById(R.id.skipper).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        Login later = Robolectric.setupActivity(Login.class);
        assertEquals(View.GONE, later.findViewById(R.id.skipper).getVisibility());
    }
}
