/*
 * Shows the agreement page in an injected WebView with JavaScript and built-in zoom controls
 * turned off; back(View) behaves like pressing the back key.
 */
package com.lanvora.olive.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvora.olive.R;

public class AgreementActivity extends BaseFragmentActivity {

	@InjectView(R.id.agreement_web_view)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		ButterKnife.inject(this);

		// websettings
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// 加载页面
		webView.loadUrl("http://m.app.example/agreement");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Takes a View argument, the signature an android:onClick handler needs.
	 */
	public void back(View v) {
		super.onBackPressed();
	}

}
