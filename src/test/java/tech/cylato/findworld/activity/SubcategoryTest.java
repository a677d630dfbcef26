/*
 * Opens Subcategory for a category id and checks the list and heading it fills from the server. It
 * also checks the not-found image shown when a category has no subcategories. Tapping a row starts
 * Listing with that row's id as sub_cat_id.
 */
package tech.cylato.findworld.activity;

import static org.junit.Assert.assertEquals;
import static tech.cylato.findworld.TestSupport.await;
import static tech.cylato.findworld.TestSupport.awaitRows;
import static tech.cylato.findworld.TestSupport.awaitStarted;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.cylato.findworld.R;

@RunWith(RobolectricTestRunner.class)
public class SubcategoryTest {

    /**
     * The category id travels as sub_cat_id, the same extra name that Listing reads.
     */
    private Subcategory open(String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Subcategory.class).putExtra("sub_cat_id", categoryId);
        return Robolectric.buildActivity(Subcategory.class, intent).setup().get();
    }

    @Test
    public void subcategoriesListAndOpenTheirListing() {
        Subcategory subcategory = open("2");
        // Category 2 is Health and has two subcategories.
        RecyclerView rows = awaitRows((RecyclerView) subcategory.findViewById(R.id.subcategories_rv), 2);
        assertEquals("Health", ((TextView) subcategory.findViewById(R.id.subcategory_name)).getText().toString());
        View pharmacies = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Pharmacies", ((TextView) pharmacies.findViewById(R.id.row_subcategory_text)).getText().toString());
        // The click target is the row's parent layout, not the row view itself.
        pharmacies.findViewById(R.id.row_subcategory_parentlinear).performClick();
        Intent listing = awaitStarted(subcategory);
        assertEquals(Listing.class.getName(), listing.getComponent().getClassName());
        // Pharmacies has the id 202.
        assertEquals("202", listing.getStringExtra("sub_cat_id"));
    }

    @Test
    public void anEmptyCategoryShowsTheNotFoundImage() {
        Subcategory subcategory = open("4");
        // Category 4, Travel, has no subcategories, so the image appears and the list is hidden.
        await("the not-found image", () -> subcategory.findViewById(R.id.notfound).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, subcategory.findViewById(R.id.subcategories_rv).getVisibility());
        assertEquals("Travel", ((TextView) subcategory.findViewById(R.id.subcategory_name)).getText().toString());
    }
}
