/*
 * Binds the card title, pager and page indicator of CardViewHolder from a root view by id, and
 * reset clears them again. findRequiredView fails with the quoted field name when an id is missing
 * from the layout.
 */
package com.lanvora.olive.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvora.olive.R;
import com.lanvora.olive.ui.circle.CirclePageIndicator;

public class SelectInterestAdapter$CardViewHolder$$ViewInjector<T extends SelectInterestAdapter.CardViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cardTitle, "field 'cardTitle'");
    target.cardTitle = finder.castView(view, R.id.cardTitle, "field 'cardTitle'");
    view = (View) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  /**
   * Nulls all three fields so the holder stops referring to the views it was bound to.
   */
  @Override public void reset(T target) {
    target.cardTitle = null;
    target.mPager = null;
    target.mIndicator = null;
  }
}
