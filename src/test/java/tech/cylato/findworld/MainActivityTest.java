/*
 * Robolectric tests of the main screen's city choice, bar actions and tab highlighting, driven
 * through real clicks. Server replies are awaited with TestSupport's polling helpers. Every test
 * except the first saves a chosen city in preferences beforehand, so MainActivity starts without
 * the forced city dialog. Assertions read the saved preferences, dialog visibility, the fragment
 * tag in home_fragment_container, and the text colours of the tab labels.
 */
package tech.cylato.findworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.cylato.findworld.TestSupport.awaitDialog;
import static tech.cylato.findworld.TestSupport.awaitRows;
import static tech.cylato.findworld.TestSupport.chooseCity;
import static tech.cylato.findworld.TestSupport.prefs;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.cylato.findworld.helper.Constants;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartForcesACityChoiceThatIsSavedAndShown() {
        // With no saved city the activity opens the city dialog by itself; passing null accepts
        // any showing dialog.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Dialog dialog = awaitDialog(null);
        // Three cities arrive first. Typing LAKE into the search field is then expected to narrow
        // the list to one row.
        RecyclerView cities = awaitRows((RecyclerView) dialog.findViewById(R.id.city_recycler), 3);
        ((EditText) dialog.findViewById(R.id.search_city)).setText("LAKE");
        awaitRows(cities, 1);
        // awaitRows measured and laid out the list, which is why a view holder exists for position
        // 0 here.
        cities.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.row_city).performClick();

        // A first choice saves both the id and the name, closes the dialog, finishes the activity
        // and starts it again. The restart intent is then built into a new activity to check that
        // the saved name is shown.
        assertEquals("2", prefs().getString(Constants.SHAREDPREFERENCE_CITYID, null));
        assertEquals("Lakeside", prefs().getString(Constants.SHAREDPREFERENCE_CITYNAME, null));
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Lakeside", ((TextView) again.findViewById(R.id.city_home_name)).getText().toString());
    }

    @Test
    public void theCityIconReopensTheDialogAndAChoiceUpdatesTheName() {
        chooseCity("1", "Springfield");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Springfield", ((TextView) main.findViewById(R.id.city_home_name)).getText().toString());
        main.findViewById(R.id.city_home).performClick();
        Dialog dialog = awaitDialog(null);
        RecyclerView cities = awaitRows((RecyclerView) dialog.findViewById(R.id.city_recycler), 3);
        // Position 2 is the third city. With a city already saved, choosing another updates the
        // shown name in place instead of restarting, as isFinishing staying false confirms.
        cities.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.row_city).performClick();
        assertEquals("Meadowbrook", ((TextView) main.findViewById(R.id.city_home_name)).getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void theBarOpensTheSearchAndAddBusinessDialogs() {
        chooseCity("1", "Springfield");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Bar items are found by view tag rather than id, through the tab helper below.
        tab(main, "add_business").performClick();
        Dialog addBusiness = awaitDialog(null);
        assertTrue(addBusiness.findViewById(R.id.add_business_submit) != null);
        tab(main, "search").performClick();
        // Passing the previous dialog makes awaitDialog wait for a newer one, so the search dialog
        // is told apart from the add-business dialog that is still the latest tracked dialog.
        assertTrue(awaitDialog(addBusiness).findViewById(R.id.et_keyword) != null);
        // Opening either dialog leaves the home fragment in place.
        assertEquals("home_constant", main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getTag());
    }

    private android.view.View tab(MainActivity main, String tag) {
        return main.getWindow().getDecorView().findViewWithTag(tag);
    }

    private int colour(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void aTabTapHighlightsExactlyThatTab() {
        chooseCity("1", "Springfield");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The expected colours come from resources, so the assertions follow any change to the
        // colour values.
        int lit = ContextCompat.getColor(main, R.color.colorPrimary);
        int idle = ContextCompat.getColor(main, R.color.bottom);
        // Going to profile and then back to home checks that returning home restores home's
        // highlight.
        tab(main, "profile").performClick();
        tab(main, "home").performClick();
        int[] tabs = {R.id.f_1, R.id.f_2, R.id.f_3, R.id.f_4, R.id.f_5, R.id.f_6, R.id.f_7, R.id.f_8};
        for (int i = 0; i < tabs.length; i++) {
            // Home lights f_1 and f_2 only: i = 0 and 1 expect lit, and i = 2 to 7 expect idle.
            // The message names the label that failed.
            assertEquals("f_" + (i + 1), i < 2 ? lit : idle, colour(main, tabs[i]));
        }
        tab(main, "deals").performClick();
        // The fragment change is posted to the looper, so the looper is idled before the colours
        // and the tag are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(lit, colour(main, R.id.f_5));
        assertEquals(idle, colour(main, R.id.f_1));
        assertEquals("deals_constant", main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getTag());

        // Back pops the deals screen and returns to home instead of finishing, and the highlight
        // must follow the fragment now shown.
        main.onBackPressed();
        assertEquals("home_constant", main.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container).getTag());
        assertEquals("back highlights the tab shown", lit, colour(main, R.id.f_1));
        assertEquals(idle, colour(main, R.id.f_5));
        assertFalse(main.isFinishing());
    }
}
