/*
 * Tests the add-business dialog opened from the Login screen. A valid form is posted, a thank-you
 * toast appears and the dialog closes. A request to an endpoint that does not exist keeps the
 * dialog open, and invalid fields show errors without sending anything. fill opens the dialog,
 * types the four fields, taps submit and returns the dialog for the checks.
 */
package tech.cylato.findworld.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.await;
import static tech.cylato.findworld.TestSupport.awaitDialog;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Login;

@RunWith(RobolectricTestRunner.class)
public class AddBusinessDialogTest {

    private Dialog fill(String name, String contact, String email, String address) {
        Login login = Robolectric.setupActivity(Login.class);
        login.findViewById(R.id.add_business).performClick();
        Dialog dialog = awaitDialog(null);
        ((EditText) dialog.findViewById(R.id.add_business_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.add_business_contact)).setText(contact);
        ((EditText) dialog.findViewById(R.id.add_business_email)).setText(email);
        ((EditText) dialog.findViewById(R.id.add_business_address)).setText(address);
        dialog.findViewById(R.id.add_business_submit).performClick();
        return dialog;
    }

    @Test
    public void aValidRequestIsPostedAndThanked() {
        Dialog dialog = fill("Corner Shop", "555 0400", "shop@example.com", "7 High Street");
        // The toast only appears after the server replies, so the test polls for any toast before
        // comparing its text.
        await("the thanks", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Thanks, We will contact you shortly", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFailedRequestStaysOpenUnthanked() {
        // ADDBUSINESS is a mutable static, so it is pointed at an endpoint that does not exist and
        // restored in finally, keeping later tests on the real one.
        String addBusiness = Constants.ADDBUSINESS;
        Constants.ADDBUSINESS = Constants.URL + Constants.SUBFOLDER + "no_such_endpoint";
        List<Runnable> held = new ArrayList<>();
        // Holding the request lets the test confirm that exactly one was queued and then run it
        // synchronously.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        try {
            Dialog dialog = fill("Corner Shop", "555 0400", "shop@example.com", "7 High Street");
            assertEquals(1, held.size());
            held.get(0).run();
            // Idling the main looper delivers the failed result to the dialog before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
            // No toast was shown, so the latest toast text is null.
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            Constants.ADDBUSINESS = addBusiness;
        }
    }

    @Test
    public void anInvalidRequestStaysOpenWithItsErrors() {
        // The email shop and an address of a single space each get an error, while the name and
        // contact pass.
        Dialog dialog = fill("Corner Shop", "555 0400", "shop", " ");
        assertEquals("Please Fill Correct Email", ((EditText) dialog.findViewById(R.id.add_business_email)).getError().toString());
        assertEquals("Please Fill Correct Address", ((EditText) dialog.findViewById(R.id.add_business_address)).getError().toString());
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
