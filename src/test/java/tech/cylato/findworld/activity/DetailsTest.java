/*
 * Robolectric tests of the listing details screen, run against server replies for fixed listing
 * ids passed as the sno extra. open builds the activity and waits until the about text is filled,
 * which marks the details reply as handled. Other sections and dialogs are then awaited with
 * TestSupport helpers. The tests cover the filled sections, keyword links, posting a rating, the
 * enquiry form's success and refusal, and back navigation from a search result.
 */
package tech.cylato.findworld.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.await;
import static tech.cylato.findworld.TestSupport.awaitDialog;
import static tech.cylato.findworld.TestSupport.awaitRows;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.logIn;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    static Details open(Intent intent) {
        Details details = Robolectric.buildActivity(Details.class, intent).setup().get();
        // A non-empty about text marks the details reply as processed, so later assertions can
        // read the other fields directly.
        await("the details", () -> ((TextView) details.findViewById(R.id.detail_about_us)).length() > 0);
        return details;
    }

    static Details open(String sno) {
        return open(new Intent(RuntimeEnvironment.getApplication(), Details.class).putExtra("sno", sno));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void everySectionFillsFromTheServer() {
        Details details = open("1001");
        // Two pager pages mean the reply for 1001 carries two images.
        assertEquals(2, ((ViewPager) details.findViewById(R.id.collapsing_view_pager)).getAdapter().getCount());
        // Seven hours rows, one per day. The first is expected to read Closed and the last an
        // opening time range.
        RecyclerView hours = awaitRows((RecyclerView) details.findViewById(R.id.working_hours), 7);
        assertEquals("Monday", text(hours.findViewHolderForAdapterPosition(0).itemView, R.id.row_hours_day));
        assertEquals("Closed", text(hours.findViewHolderForAdapterPosition(0).itemView, R.id.row_hours_time));
        assertEquals("12:00 - 22:00", text(hours.findViewHolderForAdapterPosition(6).itemView, R.id.row_hours_time));
        RecyclerView comments = awaitRows((RecyclerView) details.findViewById(R.id.comments), 1);
        View comment = comments.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann", text(comment, R.id.reviewBy));
        assertEquals("Best crust in town", text(comment, R.id.reviewDescription));
        // The rating arrives as text and is shown on the RatingBar as a float; e.g. 5 becomes 5f,
        // compared with zero tolerance.
        assertEquals(5f, ((RatingBar) comment.findViewById(R.id.reviewRating)).getRating(), 0f);
        assertEquals("12 Main Street, Downtown", text(details.getWindow().getDecorView(), R.id.details_address));
        assertEquals("Wood-fired pizza since 1998.", text(details.getWindow().getDecorView(), R.id.detail_about_us));
        // 1001 expects the verified badge shown and 1002 expects it hidden, so the flag switches
        // visibility between VISIBLE and GONE.
        assertEquals(View.VISIBLE, details.findViewById(R.id.detail_verified).getVisibility());
        assertEquals(View.GONE, open("1002").findViewById(R.id.detail_verified).getVisibility());

        details.findViewById(R.id.details_contact_btn).performClick();
        RecyclerView contacts = awaitRows((RecyclerView) awaitDialog(null).findViewById(R.id.helper_contact_rv), 2);
        // The expected text keeps a leading space, so the contact string is displayed untrimmed.
        assertEquals(" 555 0102", text(contacts.findViewHolderForAdapterPosition(1).itemView, R.id.row_contact));

        details.findViewById(R.id.sharer_detail).performClick();
        // Sharing starts a chooser, and the actual share intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Luigi's Pizzeria", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must end with the listing id after a slash.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/1001"));
    }

    @Test
    public void keywordsShowThreeInlineAndAllInTheDialogAndOpenTheirListing() {
        Details details = open("1001");
        // Listing 1001 has four keywords. The label counts all four, while the inline list is
        // expected to show three.
        assertEquals("4 More...", text(details.getWindow().getDecorView(), R.id.more));
        RecyclerView inline = awaitRows((RecyclerView) details.findViewById(R.id.also_listed_in), 3);
        // Tapping the second inline keyword opens Listing for that keyword's sub-category, with
        // the keyword flag set to true.
        inline.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent listing = awaitStarted(details);
        assertEquals(Listing.class.getName(), listing.getComponent().getClassName());
        assertEquals("504", listing.getStringExtra("sub_cat_id"));
        assertTrue(listing.getBooleanExtra("keyword", false));

        details.findViewById(R.id.click_to_dialog).performClick();
        Dialog more = awaitDialog(null);
        RecyclerView all = awaitRows((RecyclerView) more.findViewById(R.id.dialog_also_listed_in), 4);
        assertEquals("Coffee", text(all.findViewHolderForAdapterPosition(3).itemView, R.id.row_detail_keyword_name));
        // Tapping a keyword in the dialog closes the dialog before Listing starts.
        all.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(more.isShowing());
        assertEquals("502", awaitStarted(details).getStringExtra("sub_cat_id"));
    }

    @Test
    public void aRatingAndCommentArePostedAndShownOnReload() {
        logIn("1", "Demo User");
        Details details = open("1004");
        details.findViewById(R.id.commentnow).performClick();
        Dialog rating = awaitDialog(null);
        ((RatingBar) rating.findViewById(R.id.ratingDialogBar)).setRating(3);
        // nanoTime makes the comment unique per run, so the test finds its own comment even if
        // earlier runs left comments on the server.
        String comment = "Good rye bread " + System.nanoTime();
        ((EditText) rating.findViewById(R.id.comment_id)).setText(comment);
        rating.findViewById(R.id.ok_button).performClick();
        assertFalse(rating.isShowing());

        // After posting, the screen finishes and restarts itself for the same sno, so the new
        // comment is read from a fresh load.
        Intent reload = awaitStarted(details);
        assertTrue(details.isFinishing());
        assertEquals("1004", reload.getStringExtra("sno"));
        RecyclerView comments = (RecyclerView) open(reload).findViewById(R.id.comments);
        // At least two comments are awaited because earlier posts may already exist. The newest is
        // expected to be the last row.
        await("the new comment", () -> comments.getAdapter() != null && comments.getAdapter().getItemCount() >= 2);
        // awaitRows with the current count lays out the list, so a holder exists for the last
        // position.
        View last = awaitRows(comments, comments.getAdapter().getItemCount())
                .findViewHolderForAdapterPosition(comments.getAdapter().getItemCount() - 1).itemView;
        // The comment text, the reviewer name saved by logIn and the rating 3 must all come back
        // unchanged.
        assertEquals(comment, text(last, R.id.reviewDescription));
        assertEquals("Demo User", text(last, R.id.reviewBy));
        assertEquals(3f, ((RatingBar) last.findViewById(R.id.reviewRating)).getRating(), 0f);
    }

    /**
     * Fills all four enquiry fields, with name and email chosen by the caller, and submits. The
     * dialog is returned so callers can see whether the form closed it.
     */
    private Dialog enquire(Details details, String name, String email) {
        details.findViewById(R.id.details_enquiry_btn).performClick();
        Dialog enquiry = awaitDialog(null);
        ((EditText) enquiry.findViewById(R.id.enquiry_name)).setText(name);
        ((EditText) enquiry.findViewById(R.id.enquiry_email)).setText(email);
        ((EditText) enquiry.findViewById(R.id.enquiry_contact)).setText("555 0500");
        ((EditText) enquiry.findViewById(R.id.enquiry_query)).setText("Do you cater for parties?");
        enquiry.findViewById(R.id.submit_enquiry).performClick();
        return enquiry;
    }

    @Test
    public void anEnquiryIsPostedAndClosesWithTheServersMessage() {
        Dialog enquiry = enquire(open("1001"), "Anne Lee", "anne@example.com");
        await("the reply", () -> !enquiry.isShowing());
        // The toast text comes from the server reply and includes the business name.
        assertEquals("Your enquiry has been sent to Luigi's Pizzeria", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadEnquiryIsRefusedAndStaysOpen() {
        // An apostrophe in the name fails validation: the name field shows an error, the dialog
        // stays open and no toast appears.
        Dialog enquiry = enquire(open("1001"), "O'Neil", "anne@example.com");
        assertEquals("Please Fill the Correct Name", ((EditText) enquiry.findViewById(R.id.enquiry_name)).getError().toString());
        assertTrue(enquiry.isShowing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backFromASearchResultReturnsToTheMainScreen() {
        // The direct extra marks a screen opened straight from a search result, and back then
        // explicitly starts MainActivity.
        Details details = open(new Intent(RuntimeEnvironment.getApplication(), Details.class).putExtra("sno", "1001").putExtra("direct", true));
        details.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }
}
