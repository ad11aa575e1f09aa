/*
 * Binds the pager view of GuideActivity's layout to its viewPager field and clears the field in
 * reset(); a missing pager id makes inject fail.
 */
package com.lanvora.olive.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvora.olive.R;

public class GuideActivity$$ViewInjector<T extends com.lanvora.olive.activity.GuideActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
  }
}
