/*
 * Looks up the required agreement WebView by id and stores it in the activity's webView field;
 * reset sets that field back to null.
 */
package com.lanvora.olive.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lanvora.olive.R;

public class AgreementActivity$$ViewInjector<T extends AgreementActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agreement_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.agreement_web_view, "field 'webView'");
  }

  @Override public void reset(T target) {
    target.webView = null;
  }
}
