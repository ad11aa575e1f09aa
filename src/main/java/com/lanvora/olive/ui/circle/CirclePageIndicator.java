/*
 * View that draws one outlined dot per pager page and a filled dot for the current page.
 * setViewPager hooks it to the pager's page changes and adapter changes, each of which only
 * triggers a redraw. onPageScrolled records the page and the fraction scrolled, onPageSelected
 * records the selected page, and onDraw reads those fields. setCurrentItem needs setViewPager to
 * have been called first.
 */
package com.lanvora.olive.ui.circle;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, centred in the view; the current page's dot is
 * filled. With snap the filled dot jumps when a page is selected, otherwise it follows the scroll.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager pager;
    private boolean snap;
    private int scrollPage;
    private float scrollOffset;
    private int selectedPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels; for example, density 2 gives a 6 px radius and a 2 px
        // outline stroke.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.STROKE);
        pagePaint.setStrokeWidth(radius / 3);
        pagePaint.setColor(0xFFAAAAAA);
        fillPaint.setColor(0xFF7CB342);
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Removes the listener from any previous pager so that pager no longer drives this view.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
        }
        pager = view;
        pager.addOnPageChangeListener(this);
        // The pager must already have an adapter; a change in its data triggers a redraw.
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                invalidate();
            }
        });
        // Both positions start on the pager's current page with no scroll offset.
        scrollPage = selectedPage = pager.getCurrentItem();
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        pager.setCurrentItem(item);
        scrollPage = selectedPage = item;
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPage = position;
        scrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With no pager, no adapter or zero pages, nothing is drawn.
        if (count == 0) {
            return;
        }
        // Dot centres are four radii apart and the row is centred; for example, width 100, 3 dots
        // and spacing 24 give left 26 and centres at 26, 50 and 74.
        float spacing = radius * 4;
        float left = (getWidth() - (count - 1) * spacing) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, pagePaint);
        }
        // In scroll mode the fill sits between dots, so page 1 at offset 0.5 draws at 1.5; it is
        // capped at the last dot.
        float current = Math.min(snap ? selectedPage : scrollPage + scrollOffset, count - 1);
        canvas.drawCircle(left + current * spacing, cy, radius, fillPaint);
    }
}
