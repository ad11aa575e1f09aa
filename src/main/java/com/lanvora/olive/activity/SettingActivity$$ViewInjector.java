/*
 * Binds the RecyclerView with id rv_list in the given source to SettingActivity.mSettingList, and
 * findRequiredView fails with the quoted field description when that view is absent; reset clears
 * the field again.
 */
package com.lanvora.olive.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvora.olive.R;

public class SettingActivity$$ViewInjector<T extends com.lanvora.olive.activity.SettingActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rv_list, "field 'mSettingList'");
    target.mSettingList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'mSettingList'");
  }

  @Override public void reset(T target) {
    target.mSettingList = null;
  }
}
