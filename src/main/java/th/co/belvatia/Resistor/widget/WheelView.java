/*
 * Tracks a pixel position along a column of adapter items, held as the current index plus an
 * offset within one item height. Touch moves and each scroller frame pass a pixel change to turn.
 * turn clamps the position to the item range, picks the nearest item, reports a new item through
 * changeItem and redraws. A fling that stops between items is followed by a short settle back onto
 * the nearest item. Only when the offset reaches zero does scrollStep clear the scrolling flag and
 * tell the scrolling listeners. onMeasure sets the item height that all of this uses, so touches
 * are declined until items have been measured.
 */
package th.co.belvatia.Resistor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import th.co.belvatia.Resistor.widget.adapters.AbstractWheelTextAdapter;

/**
 * A column of items turned by touch, the current one in the middle. A drag moves the items with
 * the finger, a fling carries on, and the wheel then settles on one whole item. Scrolling
 * listeners hear the drag start and the wheel settle; changing listeners hear each new current
 * item in between, and each one set from code.
 */
public class WheelView extends View {
    /**
     * Duration of the scroll that carries the wheel from a fling's stopping point onto the nearest
     * whole item.
     */
    private static final int SETTLE_MILLIS = 200;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final Scroller scroller;
    private final Paint linePaint = new Paint();
    private View[] items = new View[0];
    private int visibleItems;
    private int itemHeight;
    private int currentItem;
    /** How far the wheel is turned past the current item towards the next one, in pixels. */
    private int offset;
    /**
     * Set by the first move of a drag and cleared only when a scroll step finds the wheel resting
     * with no offset. It decides whether lifting the finger starts a fling.
     */
    private boolean scrolling;
    private float lastTouchY;
    /**
     * The scroller's y at the previous frame, so each frame turns the wheel only by the change
     * since then. It is reset to 0 because both flings and settles start at y 0.
     */
    private int lastScrollerY;
    private VelocityTracker velocityTracker;

    /** One frame of a fling or a settle, posted again until the wheel rests on an item. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // The distance of the last frame is applied before checking whether to continue, so
            // the final step of a scroll is not lost.
            boolean more = scroller.computeScrollOffset();
            turn(scroller.getCurrY() - lastScrollerY);
            lastScrollerY = scroller.getCurrY();
            if (more) {
                postOnAnimation(this);
            } else if (offset != 0) {
                // Settles by minus the offset, for example 30 pixels back when the offset is 30.
                // This runnable is posted again and runs the settle to its end.
                startScroll(-offset);
            } else {
                scrolling = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(WheelView.this);
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        // One view is built per adapter item, with no recycled view and no parent, and each is
        // kept for drawing.
        items = new View[adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = adapter.getItem(i, null, null);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        offset = 0;
        changeItem(index);
        invalidate();
    }

    private void changeItem(int index) {
        // Clamps to 0..length-1. With no items the range is empty and the index becomes 0.
        // Listeners hear only real changes.
        index = Math.max(0, Math.min(index, items.length - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /** Turns the wheel by dy pixels, towards later items when positive, stopping at both ends. */
    private void turn(int dy) {
        // Works in absolute pixels from item 0. With item height 60, current 2, offset 10 and dy
        // 25, the position is 145, which rounds to index 2 ((145+30)/60) with offset 25. A
        // position of 150 rounds to index 3 with offset -30, so the offset stays within half an
        // item of the current one.
        int position = currentItem * itemHeight + offset + dy;
        // Clamping here stops both drags and flings at the first and last items.
        position = Math.max(0, Math.min(position, (items.length - 1) * itemHeight));
        int index = (position + itemHeight / 2) / itemHeight;
        offset = position - index * itemHeight;
        changeItem(index);
        invalidate();
    }

    private void startScroll(int dy) {
        // A settle starts at y 0, which matches the reset of lastScrollerY.
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, dy, SETTLE_MILLIS);
        postOnAnimation(scrollStep);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a measured item height, turn has no item size to divide by, so the touch is
        // declined.
        if (itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle that is running, so the finger takes over
                // from where the wheel is.
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only whole pixels are applied, and lastTouchY advances by that amount, so
                // fractions carry into the next move.
                int dy = (int) (event.getY() - lastTouchY);
                if (dy != 0) {
                    if (!scrolling) {
                        scrolling = true;
                        for (OnWheelScrollListener listener : scrollingListeners) {
                            listener.onScrollingStarted(this);
                        }
                    }
                    lastTouchY += dy;
                    // A finger moving up gives a negative dy, which turns the wheel towards later
                    // items.
                    turn(-dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    // Velocity is in pixels per second. The fling bounds are measured from the
                    // current position, so the scroller cannot pass item 0 or the last item. Even
                    // a slow release posts scrollStep, which then settles a drag that ended
                    // between items.
                    velocityTracker.computeCurrentVelocity(1000);
                    int position = currentItem * itemHeight + offset;
                    lastScrollerY = 0;
                    scroller.fling(0, 0, 0, (int) -velocityTracker.getYVelocity(), 0, 0,
                            -position, (items.length - 1) * itemHeight - position);
                    postOnAnimation(scrollStep);
                }
                // The tracker is released at the end of every gesture and obtained afresh on the
                // next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (View item : items) {
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Each item is measured at the full width with unbounded height. The last item's
            // height becomes the single item height used for layout, drawing and scrolling.
            itemHeight = item.getMeasuredHeight();
        }
        // Asks for room for visibleItems items, for example 300 pixels for 5 items of 60, subject
        // to the parent's spec.
        setMeasuredDimension(width, resolveSize(visibleItems * itemHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (View item : items) {
            // Every item is laid out at the origin. onDraw places each one by translating the
            // canvas.
            item.layout(0, 0, right - left, item.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the current item's slot. With a height of 300 and items of 60, the slot starts
        // at 120, and item i is drawn at 120 + (i - current) * 60 - offset.
        int middleTop = (getHeight() - itemHeight) / 2;
        for (int i = 0; i < items.length; i++) {
            int top = middleTop + (i - currentItem) * itemHeight - offset;
            // Skips items that lie wholly outside the view.
            if (top + itemHeight > 0 && top < getHeight()) {
                canvas.save();
                canvas.translate(0, top);
                items[i].draw(canvas);
                canvas.restore();
            }
        }
        // The two lines frame the middle slot that the current item settles into.
        canvas.drawLine(0, middleTop, getWidth(), middleTop, linePaint);
        canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, linePaint);
    }
}
