/*
 * Binds the birthday picker layout's views into BirthdayPickerActivity fields and routes the
 * cancel and submit buttons to its cancel() and submit() methods, while reset() drops the view
 * fields again. Every one of the seven lookups goes through findRequiredView, so inject stops with
 * an error if any id is absent from the source.
 */
package com.lanvora.olive.activity;

import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvora.olive.R;

public class BirthdayPickerActivity$$ViewInjector<T extends com.lanvora.olive.activity.BirthdayPickerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.year, "field 'yearPicker'");
    target.yearPicker = finder.castView(view, R.id.year, "field 'yearPicker'");
    view = finder.findRequiredView(source, R.id.month, "field 'monthPicker'");
    target.monthPicker = finder.castView(view, R.id.month, "field 'monthPicker'");
    view = finder.findRequiredView(source, R.id.day, "field 'dayPicker'");
    target.dayPicker = finder.castView(view, R.id.day, "field 'dayPicker'");
    view = finder.findRequiredView(source, R.id.result, "field 'resultView'");
    target.resultView = finder.castView(view, R.id.result, "field 'resultView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    // contentView is typed as a plain View, so it is assigned without a castView step.
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run cancel or
    // submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners already set on the cancel and submit views
   * stay attached.
   */
  @Override public void reset(T target) {
    target.yearPicker = null;
    target.monthPicker = null;
    target.dayPicker = null;
    target.resultView = null;
    target.contentView = null;
  }
}
