package com.lanvora.olive.activity.hx;

import com.lanvora.olive.activity.BaseFragmentActivity;

public class ChatActivity extends BaseFragmentActivity {
}
