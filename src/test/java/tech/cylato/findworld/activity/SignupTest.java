/*
 * Exercises the Signup screen against the server. A fresh account starts MainActivity and stores
 * its name and id. A duplicate email shows the server's message. Invalid fields get their own
 * errors and nothing is sent. signUp fills all four fields, taps the button and returns the
 * activity at once.
 */
package tech.cylato.findworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.awaitText;
import static tech.cylato.findworld.TestSupport.prefs;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.helper.Constants;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    private Signup signUp(String name, String email, String contact, String password) {
        Signup signup = Robolectric.setupActivity(Signup.class);
        ((EditText) signup.findViewById(R.id.signup_name)).setText(name);
        ((EditText) signup.findViewById(R.id.signup_email)).setText(email);
        ((EditText) signup.findViewById(R.id.signup_contact)).setText(contact);
        ((EditText) signup.findViewById(R.id.signup_password)).setText(password);
        signup.findViewById(R.id.signup).performClick();
        return signup;
    }

    @Test
    public void signupStoresTheNewUserAndOpensTheMainScreen() {
        // System.nanoTime makes the email unique, so repeated runs never hit the duplicate-email
        // case.
        Signup signup = signUp("Carol King", "carol" + System.nanoTime() + "@example.com", "555 0199", "pass123");
        assertEquals(MainActivity.class.getName(), awaitStarted(signup).getComponent().getClassName());
        assertEquals("Carol King", prefs().getString(Constants.SHAREDPREFERENCE_USERNAME, null));
        // The new id must differ from the demo account's id of 1. The default of 1 also makes a
        // missing id fail the check.
        assertEquals(false, "1".equals(prefs().getString(Constants.SHAREDPREFERENCE_USERID, "1")));
    }

    @Test
    public void anEmailAlreadySignedUpFailsWithTheServersMessage() {
        Signup signup = signUp("Demo User", "demo@example.com", "555 0100", "secret1");
        awaitText(signup, "This email is already signed up");
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void badFieldsShowTheirMessagesAndNothingIsSent() {
        // The name containing a digit and a hyphen and the contact containing a plus sign are both
        // rejected. The email passes and keeps no error.
        Signup signup = signUp("R2-D2", "carol@example.com", "+1 555", "pass123");
        assertEquals(signup.getString(R.string.signup_name_error), ((EditText) signup.findViewById(R.id.signup_name)).getError().toString());
        assertEquals(signup.getString(R.string.signup_contact_error), ((EditText) signup.findViewById(R.id.signup_contact)).getError().toString());
        assertNull(((EditText) signup.findViewById(R.id.signup_email)).getError());
        awaitText(signup, "Please fill all the fields");
        // No activity starts, because the request is never sent.
        assertNull(shadowOf(signup).getNextStartedActivity());
    }
}
