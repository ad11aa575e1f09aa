/*
 * Wires the gender dialog's male and female views to selectGender, passing the clicked view so the
 * dialog can tell the two apart by id; reset is empty because no fields are bound.
 */
package com.lanvora.olive.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvora.olive.R;

public class ProfileEditFragment$EditGenderDialog$$ViewInjector<T extends com.lanvora.olive.fragment.ProfileEditFragment.EditGenderDialog > implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.male, "method 'selectGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.female, "method 'selectGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectGender(p0);
      }
    });
  }

  @Override public void reset(T target) {
  }
}
