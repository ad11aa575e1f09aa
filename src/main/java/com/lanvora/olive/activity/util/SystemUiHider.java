package com.lanvora.olive.activity.util;

import android.app.Activity;
import android.view.View;

public class SystemUiHider {

    public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
        return new SystemUiHider();
    }

    public void setup() {
    }

    public void hide() {
    }
}
