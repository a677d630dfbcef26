/*
 * Tests the search dialog of MainActivity. Typed text brings back results from the server that mix
 * businesses and keywords. A business result opens Details and a keyword result opens Listing.
 * search saves a city, opens the dialog, types the query and returns the results list, and result
 * reads the text view of one row.
 */
package tech.cylato.findworld.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tech.cylato.findworld.TestSupport.awaitDialog;
import static tech.cylato.findworld.TestSupport.awaitRows;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.chooseCity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Details;
import tech.cylato.findworld.activity.Listing;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {

    private MainActivity main;

    private RecyclerView search(String query, int results) {
        chooseCity("1", "Springfield");
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.search).performClick();
        Dialog dialog = awaitDialog(null);
        ((EditText) dialog.findViewById(R.id.et_keyword)).setText(query.substring(0, 1));
        ((EditText) dialog.findViewById(R.id.et_keyword)).setText(query);
        return awaitRows((RecyclerView) dialog.findViewById(R.id.businessListView), results);
    }

    private TextView result(RecyclerView results, int position) {
        return results.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.row_search);
    }

    @Test
    public void aBusinessResultOpensItsDetails() {
        // The upper-case GRILL still finds Riverside Grill, which is the only match.
        RecyclerView results = search("GRILL", 1);
        assertEquals("Riverside Grill", result(results, 0).getText().toString());
        result(results, 0).performClick();
        Intent details = awaitStarted(main);
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("sno"));
        // A business result sets direct to true on the Details Intent.
        assertTrue(details.getBooleanExtra("direct", false));
    }

    @Test
    public void aKeywordResultOpensItsListing() {
        // pizz yields two rows, and the keyword Pizza is at position 1.
        RecyclerView results = search("pizz", 2);
        assertEquals("Pizza", result(results, 1).getText().toString());
        result(results, 1).performClick();
        Intent listing = awaitStarted(main);
        assertEquals(Listing.class.getName(), listing.getComponent().getClassName());
        assertEquals("501", listing.getStringExtra("sub_cat_id"));
        assertTrue(listing.getBooleanExtra("keyword", false));
        // Choosing a result dismisses the dialog.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // The started Intent is reused to build the Listing, so its extras are exactly those the
        // search produced.
        Listing opened = Robolectric.buildActivity(Listing.class, listing).setup().get();
        // Pressing back from this listing starts MainActivity.
        opened.onBackPressed();
        assertEquals(MainActivity.class.getName(), awaitStarted(opened).getComponent().getClassName());
    }
}
