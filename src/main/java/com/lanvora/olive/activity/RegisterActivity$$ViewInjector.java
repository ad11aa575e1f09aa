/*
 * Binds RegisterActivity's views by id from the given source through the Finder. It assigns six
 * fields and attaches click listeners to five of them, each calling the matching handler on the
 * target; the name EditText gets no listener. reset nulls the same six fields.
 */
package com.lanvora.olive.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanvora.olive.R;

public class RegisterActivity$$ViewInjector<T extends com.lanvora.olive.activity.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused, so each setOnClickListener call must follow the lookup of its own view.
    View view;
    // findRequiredView fails with the description text when the id is absent from the source, so
    // every one of these views must be in the layout.
    view = finder.findRequiredView(source, R.id.portrait, "field 'portrait' and method 'switchAvatar'");
    target.portrait = finder.castView(view, R.id.portrait, "field 'portrait'");
    // The debouncing listener drops rapid repeat clicks, so one quick double tap on the portrait
    // advances the avatar once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.switchAvatar();
        }
      });
    // The gender view is still looked up as required because the genderView field needs it.
    // @Optional on editGender does not relax that.
    view = finder.findRequiredView(source, R.id.gender, "field 'genderView'");
    target.genderView = finder.castView(view, R.id.gender, "field 'genderView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.editGender();
        }
      });
    view = finder.findRequiredView(source, R.id.hometown, "field 'hometownView' and method 'editAddress'");
    target.hometownView = finder.castView(view, R.id.hometown, "field 'hometownView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.editAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthdayView' and method 'editBirthday'");
    target.birthdayView = finder.castView(view, R.id.birthday, "field 'birthdayView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.editBirthday();
        }
      });
    // The confirm button is both stored and wired, because saveUserInfo and the save result toggle
    // its enabled state.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmButton' and method 'saveUserInfo'");
    target.confirmButton = finder.castView(view, R.id.btn_confirm, "field 'confirmButton'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.saveUserInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.et_user_name, "field 'name'");
    target.name = finder.castView(view, R.id.et_user_name, "field 'name'");
  }

  /**
   * Only drops the view references; the click listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.portrait = null;
    target.genderView = null;
    target.hometownView = null;
    target.birthdayView = null;
    target.confirmButton = null;
    target.name = null;
  }
}
