/*
 * Runs the same kind of checks on the four-band page: two digit wheels, a multiplier and a
 * tolerance wheel. Each wheel has its stripe at the same index in STRIPES, and the result is read
 * from the four-band value text. Each test starts from a fresh activity.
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
public class FourFragmentTest {
    private static final int[] WHEELS = {R.id.band_14, R.id.band_24, R.id.band_mul4, R.id.band_tol4};
    private static final int[] STRIPES = {R.id.imageBand14, R.id.imageBand24, R.id.imageMul4, R.id.imageTol4};
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String turn(int... items) {
        return Wheels.turn(activity, WHEELS, R.id.textOhm4Band, items);
    }

    private int stripe(int i) {
        return Wheels.stripe(activity, STRIPES[i]);
    }

    @Test
    public void wheelsGiveTheValueAndColourTheStripes() {
        // Digits 4 and 7 times 10^2 give 4700, expected as 4.7 K. Tolerance item 10 is expected as
        // ±5% with a gold stripe.
        assertEquals("4.7 K\u2126 \u00b15%", turn(4, 7, 2, 10));
        int[] colors = {R.color.colorYellow, R.color.colorPurple, R.color.colorRed, R.color.colorGold};
        for (int i = 0; i < colors.length; i++) {
            assertEquals(activity.getResources().getColor(colors[i]), stripe(i));
        }
        // Tolerance item 11 is expected as ±10%.
        assertEquals("10.0 K\u2126 \u00b110%", turn(1, 0, 3, 11));
    }

    @Test
    public void grayWhiteAndGoldMultipliers() {
        // Items 8 and 9 scale 47 by 10^8 and 10^9, and the expected text stays in megohms.
        assertEquals("4700.0 M\u2126 \u00b15%", turn(4, 7, 8, 10));
        assertEquals("47000.0 M\u2126 \u00b15%", turn(4, 7, 9, 10));
        // Multiplier item 10 divides 03 by ten, which is expected as 0.3 Ω.
        assertEquals("0.3 \u2126 \u00b15%", turn(0, 3, 10, 10));
    }

    @Test
    public void digitWheelLeftOnGoldOrSilverStepsBackToWhite() {
        WheelView second = activity.findViewById(R.id.band_24);
        second.setCurrentItem(9);
        // Two items up from 9 on the second digit wheel. It is expected back on 9 with a white
        // stripe.
        Wheels.drag(second, 2, 100);
        assertEquals(9, second.getCurrentItem());
        // The expected text here has no tolerance part and ends in a space.
        assertEquals("9.0 \u2126 ", turn());
        assertEquals(activity.getResources().getColor(R.color.colorWhite), stripe(1));
    }
}
