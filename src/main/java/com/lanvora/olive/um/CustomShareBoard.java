package com.lanvora.olive.um;

import android.app.Activity;
import android.widget.PopupWindow;

import com.umeng.socialize.media.UMImage;

public class CustomShareBoard extends PopupWindow {

    public CustomShareBoard(Activity activity, String text, String url, UMImage image) {
        super(activity);
    }
}
