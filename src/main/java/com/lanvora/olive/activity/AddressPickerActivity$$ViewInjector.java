/*
 * Binds the picker activity's views by resource id: three wheels, the result label and the content
 * view are looked up and stored in its fields. The cancel and submit views get click listeners
 * that call the activity's methods. inject must run before those fields are read. reset clears the
 * five fields again.
 */
package com.lanvora.olive.activity;

import android.view.View;
import android.widget.TextView;

import antistatic.spinnerwheel.WheelVerticalView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvora.olive.R;

public class AddressPickerActivity$$ViewInjector<T extends AddressPickerActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, using the quoted description
    // in its message; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.province, "field 'provincePicker'");
    target.provincePicker = finder.castView(view, R.id.province, "field 'provincePicker'");
    view = finder.findRequiredView(source, R.id.city, "field 'cityPicker'");
    target.cityPicker = finder.castView(view, R.id.city, "field 'cityPicker'");
    view = finder.findRequiredView(source, R.id.region, "field 'districtPicker'");
    target.districtPicker = finder.castView(view, R.id.region, "field 'districtPicker'");
    view = finder.findRequiredView(source, R.id.result, "field 'resultView'");
    target.resultView = finder.castView(view, R.id.result, "field 'resultView'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentView'");
    // contentView is declared as a plain View, so no cast is needed.
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap calls
    // cancel or submit once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.submit();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.provincePicker = null;
    target.cityPicker = null;
    target.districtPicker = null;
    target.resultView = null;
    target.contentView = null;
  }
}
