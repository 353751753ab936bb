/*
 * Runs WheelView on a five-band wheel with real touch gestures from Wheels.drag. Every listener
 * call is recorded as text in heard, so the order of started, change and finished events can be
 * compared as one string. The tests cover a slow drag settling on a whole item, a fast drag
 * flinging on, clamping at both ends, and setCurrentItem reporting only real changes.
 */
package th.co.belvatia.Resistor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import th.co.belvatia.Resistor.widget.OnWheelChangedListener;
import th.co.belvatia.Resistor.widget.OnWheelScrollListener;
import th.co.belvatia.Resistor.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private final List<String> heard = new ArrayList<>();
    private WheelView wheel;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        wheel = activity.findViewById(R.id.band_4);
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                heard.add(oldValue + ">" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                heard.add("started");
            }

            public void onScrollingFinished(WheelView wheel) {
                heard.add("finished");
            }
        });
    }

    @Test
    public void dragTurnsTheWheelAndSettlesOnAWholeItem() {
        Wheels.drag(wheel, 2.3f, 100);
        assertEquals(2, wheel.getCurrentItem());
        // Each item is reported as the drag crosses it. The 0.3 left over is settled back before
        // finished is heard.
        assertEquals("[started, 0>1, 1>2, finished]", heard.toString());
        // Settled on item 2 itself, so the 0.3 left over from the first drag is not carried on.
        Wheels.drag(wheel, 0.3f, 100);
        assertEquals(2, wheel.getCurrentItem());
    }

    @Test
    public void flingCarriesOnAndTheWheelStaysWithinItsItems() {
        // Ten moves 5 ms apart give a high release velocity, so the wheel flings past item 1.
        Wheels.drag(wheel, 1, 5);
        assertTrue("a fling goes past the dragged item", wheel.getCurrentItem() > 1);

        wheel.setCurrentItem(0);
        heard.clear();
        // Dragging three items down from 0 is clamped at item 0.
        Wheels.drag(wheel, -3, 100);
        assertEquals(0, wheel.getCurrentItem());
        // Dragging twenty items up stops at item 11, the last item on this wheel.
        Wheels.drag(wheel, 20, 100);
        assertEquals(11, wheel.getCurrentItem());

        heard.clear();
        wheel.setCurrentItem(11);
        // Setting item 11 again changes nothing, so only the move to 4 is heard.
        wheel.setCurrentItem(4);
        assertEquals("[11>4]", heard.toString());
    }
}
