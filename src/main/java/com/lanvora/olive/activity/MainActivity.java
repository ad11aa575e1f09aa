package com.lanvora.olive.activity;

public class MainActivity extends BaseFragmentActivity {
}
