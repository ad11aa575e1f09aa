/*
 * Inherits all behaviour from the Umeng social WeChat callback activity, adding nothing.
 */
package com.lanvora.olive.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
