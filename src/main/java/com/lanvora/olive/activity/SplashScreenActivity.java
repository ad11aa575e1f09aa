package com.lanvora.olive.activity;

public class SplashScreenActivity extends BaseActivity {
}
