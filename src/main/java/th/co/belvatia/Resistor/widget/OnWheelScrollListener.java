package th.co.belvatia.Resistor.widget;

/**
 * Hears a wheel start scrolling by touch and finish once it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
