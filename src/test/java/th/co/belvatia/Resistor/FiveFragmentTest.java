/*
 * Runs MainActivity under Robolectric and sets the five-band page's wheels from code through
 * Wheels. It reads back the ohm text and each stripe's colour. Each test starts from a fresh
 * activity, and a wheel left unset keeps whatever item the page gave it.
 */
package th.co.belvatia.Resistor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import th.co.belvatia.Resistor.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class FiveFragmentTest {
    private static final int[] WHEELS = {R.id.band_1, R.id.band_2, R.id.band_3, R.id.band_4, R.id.band_5};
    /** The stripe of each wheel, in the same order. */
    private static final int[] STRIPES = {R.id.imageBand3, R.id.imageBand1, R.id.imageBand2, R.id.imageBand4, R.id.imageBand5};
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Sets wheels from the first one, for as many items as are given. With no items it only reads
     * the current text.
     */
    private String turn(int... items) {
        return Wheels.turn(activity, WHEELS, R.id.textOhm, items);
    }

    private int stripe(int i) {
        return Wheels.stripe(activity, STRIPES[i]);
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void wheelsGiveTheValueAndColourTheStripes() {
        // Digit items 4, 7 and 0 give 470, and multiplier item 2 scales it by 10^2 to 47000, which
        // is expected as 47.0 K.
        assertEquals("47.0 K\u2126 \u00b11%", turn(4, 7, 0, 2, 1));
        int[] colors = {R.color.colorYellow, R.color.colorPurple, R.color.colorBlack, R.color.colorRed, R.color.colorBrown};
        for (int i = 0; i < colors.length; i++) {
            assertEquals(color(colors[i]), stripe(i));
        }
        // Tolerance item 10 is expected as ±5% with a gold fifth stripe.
        assertEquals("100.0 \u2126 \u00b15%", turn(1, 0, 0, 0, 10));
        assertEquals(color(R.color.colorGold), stripe(4));
    }

    @Test
    public void grayWhiteAndGoldMultipliers() {
        // Multiplier items 8 and 9 scale 470 by 10^8 and 10^9. The expected text stays in megohms,
        // at 47000 and 470000.
        assertEquals("47000.0 M\u2126 \u00b11%", turn(4, 7, 0, 8, 1));
        assertEquals("470000.0 M\u2126 \u00b11%", turn(4, 7, 0, 9, 1));
        // Multiplier item 10 divides 033 by ten, which is expected as 3.3 Ω.
        assertEquals("3.3 \u2126 \u00b11%", turn(0, 3, 3, 10, 1));
    }

    @Test
    public void digitWheelLeftOnGoldOrSilverStepsBackToWhite() {
        WheelView first = activity.findViewById(R.id.band_1);
        first.setCurrentItem(9);
        // One item up from 9 would reach item 10. The wheel is expected back on 9, with a white
        // stripe and a value of 900.
        Wheels.drag(first, 1, 100);
        assertEquals(9, first.getCurrentItem());
        assertEquals("900.0 \u2126 \u00b11%", turn());
        assertEquals(color(R.color.colorWhite), stripe(0));

        WheelView third = activity.findViewById(R.id.band_3);
        third.setCurrentItem(9);
        // Two items up from 9 would reach 11. The third wheel is also expected back on 9, which
        // gives 909 with the first wheel still on 9.
        Wheels.drag(third, 2, 100);
        assertEquals(9, third.getCurrentItem());
        assertEquals("909.0 \u2126 \u00b11%", turn());
    }
}
