package com.lanvora.olive.activity;

import android.os.Bundle;
import android.view.View;

/**
 * A screen whose content (getActionSheetView(), placed at the bottom by the layout) sits over a
 * dim backdrop: the rest of the layout's root. Tapping the backdrop closes the screen.
 */
public abstract class ActionSheetActivity extends BaseActivity {

    /**
     * Alpha 0x99 is 153 of 255, about 60% black.
     */
    private static final int BACKDROP_COLOR = 0x99000000;

    protected abstract View getActionSheetView();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The sheet's views are bound in the subclass's onCreate, so they exist only from here on.
        View backdrop = (View) getActionSheetView().getParent();
        // The backdrop is the sheet view's direct parent, so the layout must nest the sheet right
        // under it.
        backdrop.setBackgroundColor(BACKDROP_COLOR);
        // Taps on parts of the sheet that take no clicks fall through to the backdrop and close
        // the screen too.
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
