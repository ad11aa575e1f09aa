// Part of the android-spinnerwheel stand-in: told when a wheel starts and stops being dragged or
// flung. Changes made meanwhile reach the OnWheelChangedListeners item by item.
package antistatic.spinnerwheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
