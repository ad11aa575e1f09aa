// Stand-in for android-spinnerwheel's WheelVerticalView: a vertical wheel showing visibleItems
// items (5 by default) with the current one in the middle between two lines. Dragging moves the
// items and changes the current item as they pass the middle; a fling runs on, and on release the
// current item settles in the middle.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class WheelVerticalView extends AbstractWheel {
    private final int touchSlop;
    private final int minFling;
    private final int maxFling;
    private final Paint linePaint = new Paint();
    private VelocityTracker velocity;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        // Only ViewGroup reads attrs in this stub; the library also reads the wheel's own
        // attributes, such as visibleItems, from them.
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFling = config.getScaledMinimumFlingVelocity();
        maxFling = config.getScaledMaximumFlingVelocity();
        linePaint.setColor(Color.LTGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        itemSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, unspecified);
            width = Math.max(width, child.getMeasuredWidth());
            itemSize = Math.max(itemSize, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemSize * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = r - l - getPaddingLeft() - getPaddingRight();
        int top = centre() - itemSize / 2 + (firstIndex - currentItem) * itemSize + offset;
        for (int i = 0; i < getChildCount(); i++, top += itemSize) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = getPaddingLeft() + (innerWidth - w) / 2;
            int childTop = top + (itemSize - h) / 2;
            child.layout(left, childTop, left + w, childTop + h);
        }
    }

    private int centre() {
        return (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = centre() - itemSize / 2;
        // Two flat grey lines mark the middle here, where the library draws its selection divider
        // drawable.
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemSize, getWidth(), top + itemSize, linePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopFling();
                // touching a flinging wheel catches it and goes on as a drag
                dragging = scrolling;
                downY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                    lastY = y;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    startScrolling();
                }
                if (dragging) {
                    int dy = (int) (y - lastY);
                    lastY += dy;
                    scrollBy(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocity.computeCurrentVelocity(1000, maxFling);
                    float vy = velocity.getYVelocity();
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(vy) > minFling) {
                        fling((int) vy);
                    } else {
                        // The current item snaps to the middle at once here, while the library
                        // scrolls it there with an animation.
                        finishScrolling();
                    }
                }
                dragging = false;
                velocity.recycle();
                velocity = null;
                break;
        }
        return true;
    }
}
