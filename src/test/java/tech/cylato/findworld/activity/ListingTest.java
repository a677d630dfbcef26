/*
 * Drives the Listing activity under Robolectric against server data for the saved city. The tests
 * check the rows it shows, where their taps lead, the call-permission flow, keyword loading and
 * locality filtering. Each test first saves a city with chooseCity, then builds Listing through
 * open with a sub_cat_id and a keyword extra, and waits for rows before touching them. Two tests
 * hold AsyncTask work in a list through ShadowPausedAsyncTask.overrideExecutor, so the screen can
 * be inspected before any request runs, and then release that work on new threads.
 */
package tech.cylato.findworld.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.awaitDialog;
import static tech.cylato.findworld.TestSupport.awaitRows;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.chooseCity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tech.cylato.findworld.R;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

    /**
     * Builds the activity from an explicit Intent so onCreate sees both extras. setup() takes it
     * through create, start, resume and visible, and get() returns the live instance.
     */
    static Listing open(String id, boolean keyword) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Listing.class)
                .putExtra("sub_cat_id", id).putExtra("keyword", keyword);
        return Robolectric.buildActivity(Listing.class, intent).setup().get();
    }

    /**
     * Reads a TextView inside a row as a String. The cast throws ClassCastException if id names
     * another view type, and a missing view gives a NullPointerException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void businessesOfTheSavedCityShowAndOpenTheirDetails() {
        chooseCity("1", "Springfield");
        Listing listing = open("101", false);
        // Sub-category 101 in city 1 is expected to give three rows, and position 0 is the first
        // business.
        RecyclerView rows = awaitRows((RecyclerView) listing.findViewById(R.id.listing_rv), 3);
        View luigis = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Luigi's Pizzeria", text(luigis, R.id.row_listing_text));
        assertEquals("Downtown", text(luigis, R.id.listing_locality));
        // Both numbers of the business appear in one field, joined by a comma and a space.
        assertEquals("555 0101, 555 0102", text(luigis, R.id.listing_phone));
        // Only the first business carries the verified badge, so the row at position 1 must show
        // it as GONE.
        assertEquals(View.VISIBLE, luigis.findViewById(R.id.listing_layout_verified).getVisibility());
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.listing_layout_verified).getVisibility());

        luigis.findViewById(R.id.row_listing_parent).performClick();
        // The details Intent carries the business id as the sno extra, which is 1001 for the first
        // row.
        Intent details = awaitStarted(listing);
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("sno"));

        luigis.findViewById(R.id.row_listing_enquiry).performClick();
        // The enquiry dialog is recognised by the presence of its submit_enquiry view.
        Dialog enquiry = awaitDialog(null);
        assertEquals(true, enquiry.findViewById(R.id.submit_enquiry) != null);

        ((RecyclerView.Adapter) rows.getAdapter()).bindViewHolder(rows.findViewHolderForAdapterPosition(0), 1);
        // Rebinding the first holder with position 1's data must reset the badge to GONE. A row
        // that kept VISIBLE from its earlier binding fails here.
        assertEquals("a recycled row loses the badge", View.GONE, luigis.findViewById(R.id.listing_layout_verified).getVisibility());
    }

    @Test
    public void theCallButtonAsksForThePermissionThenCallsTheFirstNumber() {
        chooseCity("1", "Springfield");
        Listing listing = open("101", false);
        View luigis = awaitRows((RecyclerView) listing.findViewById(R.id.listing_rv), 3).findViewHolderForAdapterPosition(0).itemView;
        // The first tap happens before CALL_PHONE is granted, so the activity must request exactly
        // that one permission.
        luigis.findViewById(R.id.row_listing_contact).performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(listing).getLastRequestedPermission().requestedPermissions);
        // Drains every started Intent and checks that none is ACTION_CALL. The loop ends when
        // getNextStartedActivity returns null.
        for (Intent started; (started = shadowOf(listing).getNextStartedActivity()) != null; ) {
            assertNotEquals("no call without the permission", Intent.ACTION_CALL, started.getAction());
        }

        // Once the permission is granted, the same tap must start the call directly.
        shadowOf(listing).grantPermissions(Manifest.permission.CALL_PHONE);
        luigis.findViewById(R.id.row_listing_contact).performClick();
        Intent call = shadowOf(listing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the first number, 555 0101, is dialled, and its space is removed, giving
        // tel:5550101.
        assertEquals("tel:5550101", call.getDataString());
    }

    @Test
    public void aKeywordListsItsBusinessesInTheSavedCity() {
        chooseCity("1", "Springfield");
        List<Runnable> held = new ArrayList<>();
        // Requests are kept in held instead of running, so the loading state can be seen before
        // any data arrives.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Listing listing = open("503", true);
        ViewGroup content = listing.findViewById(android.R.id.content);
        // While loading, a ProgressBar is expected as the last child of the content root.
        assertTrue("a progress indicator while loading", content.getChildAt(content.getChildCount() - 1) instanceof ProgressBar);
        // Each held request is released on its own thread, after which the rows can arrive.
        held.forEach(request -> new Thread(request).start());
        RecyclerView rows = awaitRows((RecyclerView) listing.findViewById(R.id.listing_rv), 3);
        // Once the rows are shown, the progress bar is no longer the last child of content.
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof ProgressBar);
        // Keyword 503 in city 1 lists the clinic first.
        assertEquals("Springfield Family Clinic", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.row_listing_text));
    }

    @Test
    public void tickedLocalitiesNarrowTheList() {
        chooseCity("1", "Springfield");
        Listing listing = open("101", false);
        awaitRows((RecyclerView) listing.findViewById(R.id.listing_rv), 3);
        // The locality button opens a dialog that lists three localities for this listing.
        listing.findViewById(R.id.list_locality).performClick();
        Dialog localities = awaitDialog(null);
        RecyclerView choices = awaitRows((RecyclerView) localities.findViewById(R.id.locality_recycler), 3);
        assertEquals("Riverside", text(choices.findViewHolderForAdapterPosition(1).itemView, R.id.row_locality));
        // Each tap toggles a check. Position 0 goes on, position 2 goes on and then off, and
        // position 1 goes on, which leaves 0 and 1 ticked.
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second tap on position 2 has hidden its check again.
        assertEquals(View.GONE, choices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.row_check).getVisibility());
        // Applying the choice filters the listing again.
        localities.findViewById(R.id.set_locality).performClick();

        // With two localities ticked, two of the three businesses remain, in their original order.
        RecyclerView rows = awaitRows((RecyclerView) listing.findViewById(R.id.listing_rv), 2);
        assertEquals("Luigi's Pizzeria", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.row_listing_text));
        assertEquals("Riverside Grill", text(rows.findViewHolderForAdapterPosition(1).itemView, R.id.row_listing_text));

        listing.findViewById(R.id.list_locality).performClick();
        // Reopening the dialog must show the earlier ticks, so Riverside at position 1 is still
        // checked.
        RecyclerView again = awaitRows((RecyclerView) awaitDialog(localities).findViewById(R.id.locality_recycler), 3);
        assertEquals("kept ticked", View.VISIBLE, again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.row_check).getVisibility());
    }
}
