package th.co.belvatia.Resistor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import th.co.belvatia.Resistor.widget.WheelView;

/** Turns the wheels of a page, from code or with real touch events, and reads what it shows. */
final class Wheels {
    private Wheels() {
    }

    /** Sets each wheel to its item in turn and gives the value text that the page then shows. */
    static String turn(Activity activity, int[] wheels, int value, int... items) {
        for (int i = 0; i < items.length; i++) {
            ((WheelView) activity.findViewById(wheels[i])).setCurrentItem(items[i]);
        }
        return ((TextView) activity.findViewById(value)).getText().toString();
    }

    static int stripe(Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /** Height of one wheel item, as color_layout measures at the wheel's width. */
    static int itemHeight(WheelView wheel) {
        View item = LayoutInflater.from(wheel.getContext()).inflate(R.layout.color_layout, null);
        item.measure(View.MeasureSpec.makeMeasureSpec(wheel.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    /**
     * Drags the wheel up by the given distance in items, in ten moves of stepMillis each, then lets
     * the main looper run until it has settled. The finger rests before lifting when stepMillis is
     * long, so the wheel settles without a fling.
     */
    static void drag(WheelView wheel, float items, long stepMillis) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float distance = items * itemHeight(wheel);
        long down = SystemClock.uptimeMillis();
        long time = down;
        send(wheel, down, time, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            time += stepMillis;
            send(wheel, down, time, MotionEvent.ACTION_MOVE, x, y - distance * i / 10);
        }
        send(wheel, down, time + stepMillis * 10, MotionEvent.ACTION_UP, x, y - distance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    private static void send(WheelView wheel, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        wheel.dispatchTouchEvent(event);
        event.recycle();
    }
}
