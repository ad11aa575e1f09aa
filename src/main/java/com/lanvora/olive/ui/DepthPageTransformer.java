package com.lanvora.olive.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transition where the leaving page fades and shrinks behind the next one, which slides in
 * over it.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // Pages a full width or more away are hidden.
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            // moving to the left: the default slide
            page.setAlpha(1);
            // Reset because the same page may have been shrunk and faded earlier.
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // moving to the right: fade out, stay in place (undo the slide) and shrink
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
