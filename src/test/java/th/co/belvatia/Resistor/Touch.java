package th.co.belvatia.Resistor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import th.co.belvatia.Resistor.widget.WheelView;

/** Turns a wheel with real touch events, then lets the main looper run until it has settled. */
final class Touch {
    private Touch() {
    }

    /** Height of one wheel item, as color_layout measures at the wheel's width. */
    static int itemHeight(WheelView wheel) {
        View item = LayoutInflater.from(wheel.getContext()).inflate(R.layout.color_layout, null);
        item.measure(View.MeasureSpec.makeMeasureSpec(wheel.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    /**
     * Drags the wheel up by the given distance in items, in ten moves of stepMillis each. The
     * finger rests before lifting when stepMillis is long, so the wheel settles without a fling.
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
