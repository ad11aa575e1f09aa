/*
 * Wires the dialog's male and female views to selectGender and passes the clicked view, so the one
 * handler can tell them apart by id. No fields are bound, so reset has nothing to clear.
 */
package com.lanvora.olive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvora.olive.R;

public class RegisterActivity$EditGenderDialog$$ViewInjector<T extends RegisterActivity.EditGenderDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.male, "method 'selectGender'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.selectGender(view);
        }
      });
    view = finder.findRequiredView(source, R.id.female, "method 'selectGender'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.selectGender(view);
        }
      });
  }

  @Override public void reset(T target) {
  }
}
