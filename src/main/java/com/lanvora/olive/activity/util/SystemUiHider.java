package com.lanvora.olive.activity.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Hides the status and navigation bars of an activity so its content fills the screen.
 */
public class SystemUiHider {

    /** Flag for getInstance: lay the window out under the status bar as well. */
    public static final int FLAG_LAYOUT_IN_SCREEN = 0x1;

    /**
     * Sticky immersive: a swipe shows the bars briefly, then they hide again. The LAYOUT flags
     * keep the content sized as if the bars were hidden, so it does not jump when they show.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    private final Activity activity;
    private final View anchorView;
    private final int flags;

    /**
     * Private; instances come from getInstance.
     */
    private SystemUiHider(Activity activity, View anchorView, int flags) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.flags = flags;
    }

    /** anchorView is the view whose system UI visibility is set; flags: FLAG_LAYOUT_IN_SCREEN or 0. */
    public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
        return new SystemUiHider(activity, anchorView, flags);
    }

    public void setup() {
        // Only the window layout flag is applied here. The bars themselves are hidden only by
        // hide.
        if ((flags & FLAG_LAYOUT_IN_SCREEN) != 0) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        }
    }

    public void hide() {
        // Also hides the status bar through the window flag, besides the view's visibility flags.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        anchorView.setSystemUiVisibility(HIDDEN);
    }
}
