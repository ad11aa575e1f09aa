/*
 * Binds ProfileEditFragment's layout views to its fields and wires click listeners on five views
 * to its handler methods; source is the object the views are looked up in. reset clears the seven
 * view fields again.
 */
package com.lanvora.olive.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.olive.R;
import com.lanvora.olive.ui.LabelEditView;

public class ProfileEditFragment$$ViewInjector<T extends com.lanvora.olive.fragment.ProfileEditFragment > implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.<LabelEditView>castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.<SimpleDraweeView>castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.gender, "field 'genderView'");
    target.genderView = finder.<TextView>castView(view, R.id.gender, "field 'genderView'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.<TextView>castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.hometown, "field 'hometown'");
    target.hometown = finder.<TextView>castView(view, R.id.hometown, "field 'hometown'");
    // One lookup serves both the saveBtn field and its click handler, so the description names
    // both for the failure message.
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'saveUserInfo'");
    target.saveBtn = finder.<Button>castView(view, R.id.saveBtn, "field 'saveBtn'");
    // Each handler uses a DebouncingOnClickListener, which ignores further clicks for a short
    // moment after one is handled, which limits repeated save taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveUserInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.signature, "field 'signature'");
    target.signature = finder.<EditText>castView(view, R.id.signature, "field 'signature'");
    // The four layout rows are bound only for clicks, so they get no field and reset never touches
    // them.
    view = finder.findRequiredView(source, R.id.genderLayout, "method 'editGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editGender();
      }
    });
    view = finder.findRequiredView(source, R.id.hometownLayout, "method 'editAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.birthdayLayout, "method 'editBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.portrait_layout, "method 'switchAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchAvatar();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.avatarView = null;
    target.genderView = null;
    target.birthday = null;
    target.hometown = null;
    target.saveBtn = null;
    target.signature = null;
  }
}
