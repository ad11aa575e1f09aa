/*
 * Shows a focusable popup built from the share_board layout at full parent width and wires four
 * platform buttons, so that a tap calls ShareService.share with the activity, text, link and image
 * captured here and then dismisses the popup.
 */
package com.lanvora.olive.um;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvora.olive.R;
import com.umeng.socialize.ShareService;
import com.umeng.socialize.ShareService.Platform;
import com.umeng.socialize.media.UMImage;

/**
 * Popup of share platforms (layout share_board); a tap shares the text, link and image to that
 * platform and closes the board. A tap outside closes it too.
 */
public class CustomShareBoard extends PopupWindow {

    private final Activity activity;
    private final String text;
    private final String url;
    private final UMImage image;

    public CustomShareBoard(Activity activity, String text, String url, UMImage image) {
        super(LayoutInflater.from(activity).inflate(R.layout.share_board, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.text = text;
        this.url = url;
        this.image = image;
        // The background is set together with outside-touchable so that a tap outside the board
        // can dismiss it; being transparent, it leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        bind(R.id.wechat, Platform.WEIXIN);
        bind(R.id.wechat_circle, Platform.WEIXIN_CIRCLE);
        bind(R.id.qq, Platform.QQ);
        bind(R.id.sina, Platform.SINA);
    }

    /**
     * Looks id up in the inflated share_board content, so the id must exist there; platform is
     * final so the anonymous listener can capture it.
     */
    private void bind(int id, final Platform platform) {
        getContentView().findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareService.share(activity, platform, text, url, image);
                dismiss();
            }
        });
    }
}
