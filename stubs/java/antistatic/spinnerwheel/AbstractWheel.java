// Stand-in for android-spinnerwheel's AbstractWheel: the state of a wheel (adapter, current item,
// scroll offset, listeners) and its item views. A few items around the current one are shown as
// child views; subclasses measure, lay out and turn touches into scrollBy and fling.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends ViewGroup {
    private static final int FRAME_MS = 16;

    private AbstractWheelTextAdapter adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<View> recycled = new ArrayList<>();
    private final Scroller scroller;
    private int lastFlingPos;
    int currentItem;
    int visibleItems = 5;
    /** Index of the first child view's item. */
    int firstIndex;
    /** Size of one item along the wheel, set by measuring. */
    int itemSize;
    /** Pixels the items are moved down from their rest place (up when negative). */
    int offset;
    boolean scrolling;

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int pos = scroller.getCurrY();
            boolean moved = scrollBy(pos - lastFlingPos);
            lastFlingPos = pos;
            if (more && moved) {
                postDelayed(this, FRAME_MS);
            } else {
                scroller.forceFinished(true);
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    /**
     * Takes only AbstractWheelTextAdapter, while the library accepts any WheelViewAdapter.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        recycled.clear();
        currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index at once; an index outside the adapter is ignored. */
    public void setCurrentItem(int index) {
        // There is no cyclic mode here, so an out-of-range index is always dropped. A cyclic wheel
        // in the library wraps it into range.
        if (index >= 0 && index < itemsCount()) {
            offset = 0;
            moveTo(index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void moveTo(int index) {
        int old = currentItem;
        currentItem = index;
        rebuild();
        if (old != index) {
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** Refills the child views with the items that can be seen, one spare on either side. */
    private void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViews();
        int half = visibleItems / 2 + 1;
        firstIndex = Math.max(0, currentItem - half);
        int last = Math.min(itemsCount() - 1, currentItem + half);
        for (int i = firstIndex; i <= last; i++) {
            View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            addView(adapter.getItem(i, cached, this));
        }
        requestLayout();
    }

    /**
     * Moves the items by delta pixels; the current item follows whichever item passes the centre.
     * Returns false if the first or last item stopped the move.
     */
    boolean scrollBy(int delta) {
        int count = itemsCount();
        if (itemSize == 0 || count == 0) {
            return false;
        }
        offset += delta;
        int target = currentItem - Math.round((float) offset / itemSize);
        target = Math.max(0, Math.min(target, count - 1));
        offset -= (currentItem - target) * itemSize;
        boolean stopped = (target == 0 && offset > 0) || (target == count - 1 && offset < 0);
        if (stopped) {
            offset = 0;
        }
        if (target != currentItem) {
            moveTo(target);
        } else {
            requestLayout();
        }
        return !stopped;
    }

    void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    void fling(int velocity) {
        lastFlingPos = 0;
        scroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
        postDelayed(flingStep, FRAME_MS);
    }

    void stopFling() {
        removeCallbacks(flingStep);
        scroller.forceFinished(true);
    }

    /** Settles the current item in the centre and tells the scrolling listeners. */
    void finishScrolling() {
        // Snaps to rest at once, while the library animates the settle.
        offset = 0;
        requestLayout();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFling();
        super.onDetachedFromWindow();
    }
}
