/*
 * Follows the home screen of MainActivity from placeholders to server data. It covers the section
 * rows, the category tiles nested inside each section, an image slider that advances on its own,
 * and the two ways out to Listing and Subcategory. Requests are held back so the placeholder count
 * can be checked first, and are then released on threads.
 */
package tech.cylato.findworld.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.awaitRows;
import static tech.cylato.findworld.TestSupport.awaitStarted;
import static tech.cylato.findworld.TestSupport.chooseCity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tech.cylato.findworld.MainActivity;
import tech.cylato.findworld.R;
import tech.cylato.findworld.activity.Listing;
import tech.cylato.findworld.activity.Subcategory;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void sectionsAndSliderFillFromTheServerAfterPlaceholders() {
        chooseCity("1", "Springfield");
        List<Runnable> held = new ArrayList<>();
        // Holding the requests keeps the sections list in its placeholder state until they are
        // released.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView sections = main.findViewById(R.id.home_top_front);
        // Five placeholder rows show while loading, and the server data then gives four sections.
        assertEquals("placeholder rows while loading", 5, sections.getAdapter().getItemCount());
        held.forEach(request -> new Thread(request).start());

        awaitRows(sections, 4);
        View food = sections.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Food", ((TextView) food.findViewById(R.id.topfront_categories_name)).getText().toString());
        // Each section row holds its own RecyclerView of tiles. Food has three tiles, with
        // Bakeries at position 1.
        RecyclerView tiles = awaitRows((RecyclerView) food.findViewById(R.id.home_category_wrapper), 3);
        View bakeries = tiles.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bakeries", ((TextView) bakeries.findViewById(R.id.hca_category_name)).getText().toString());

        ViewPager slider = main.findViewById(R.id.home_view_pager);
        // The server supplies three slides.
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(0, slider.getCurrentItem());
        // Advancing the looper clock by 2100 ms moves the slider one page, from 0 to 1, with no
        // user input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("the slider moves on by itself", 1, slider.getCurrentItem());

        bakeries.findViewById(R.id.home_category_parentlayout).performClick();
        Intent listing = awaitStarted(main);
        assertEquals(Listing.class.getName(), listing.getComponent().getClassName());
        // A tile opens Listing with its subcategory id, which is 102 for Bakeries.
        assertEquals("102", listing.getStringExtra("sub_cat_id"));

        food.findViewById(R.id.topfront_view_all).performClick();
        Intent subcategory = awaitStarted(main);
        assertEquals(Subcategory.class.getName(), subcategory.getComponent().getClassName());
        // View all opens Subcategory with the section's category id, which is 1 for Food.
        assertEquals("1", subcategory.getStringExtra("sub_cat_id"));
    }
}
