/*
 * Launches MainActivity under Robolectric and checks the tab bar and pager it builds. There must
 * be two tabs titled in order, with the pager starting on the first. Selecting the second tab must
 * move the pager to a FourFragment marked as visible. A second test checks that the banner shows
 * the text Ad after setup.
 */
package th.co.belvatia.Resistor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsComeInOrderAndTheSecondShowsTheFourBandPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabResistor);
        ViewPager pager = activity.findViewById(R.id.viewPageResistor);
        assertEquals(2, tabs.getTabCount());
        assertEquals("5 Band Code", tabs.getTabAt(0).getText());
        assertEquals("4 Band Code", tabs.getTabAt(1).getText());
        assertEquals(0, pager.getCurrentItem());

        // Only the tab is selected here, so the pager can move only if setup linked the two.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        PageViewAdaptor pages = (PageViewAdaptor) pager.getAdapter();
        assertTrue(pages.getItem(1) instanceof FourFragment);
        // The pager is expected to mark the selected page as the one the user sees.
        assertTrue(pages.getItem(1).getUserVisibleHint());
    }

    @Test
    public void bannerShowsItsPlaceholderOnceLoaded() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adViewHome)).getText().toString());
    }
}
