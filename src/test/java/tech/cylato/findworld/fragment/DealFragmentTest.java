/*
 * Checks the deals and coupons tabs of MainActivity. Each tab lists cards from the server for the
 * saved city, and tapping a card opens Details for the business behind it. openTab selects a tab
 * through its view tag and returns one card, and openedListing taps that card and returns the sno
 * extra.
 */
package tech.cylato.findworld.fragment;

import static org.junit.Assert.assertEquals;
import static tech.cylato.findworld.TestSupport.awaitRows;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.chooseCity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Details;

@RunWith(RobolectricTestRunner.class)
public class DealFragmentTest {

    private View openTab(String tab, int rows, int position) {
        chooseCity("1", "Springfield");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Tabs are found by tag across the whole window. Idling the main looper lets the fragment
        // transaction finish before the container is read.
        main.getWindow().getDecorView().findViewWithTag(tab).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        View list = main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getView();
        return awaitRows((RecyclerView) list.findViewById(R.id.deal_rv), rows).findViewHolderForAdapterPosition(position).itemView;
    }

    private String openedListing(View card) {
        card.findViewById(R.id.deal_Layout_dsp).performClick();
        // The card's context is the MainActivity hosting the fragment, which is why the cast
        // holds.
        Intent details = awaitStarted((MainActivity) card.getContext());
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        return details.getStringExtra("sno");
    }

    @Test
    public void dealsListAndOpenTheirBusiness() {
        // Deals has two cards, and the second one, at position 1, belongs to business 1005.
        View card = openTab("deals", 2, 1);
        assertEquals("Free coffee with any cake", ((TextView) card.findViewById(R.id.deal_name)).getText().toString());
        assertEquals("1005", openedListing(card));
    }

    @Test
    public void couponsListAndOpenTheirBusiness() {
        // Coupons has a single card, for business 1008.
        View card = openTab("coupons", 1, 0);
        assertEquals("10% off your first plumbing job", ((TextView) card.findViewById(R.id.deal_name)).getText().toString());
        assertEquals("1008", openedListing(card));
    }
}
