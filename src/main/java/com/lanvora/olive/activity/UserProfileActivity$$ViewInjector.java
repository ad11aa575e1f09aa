/*
 * Binds the profile screen's views from a layout source into the fields of a UserProfileActivity
 * and routes clicks on its like, share and chat views to the activity's handler methods. inject
 * looks up each view by resource id through the Finder, casts it to the field's type and stores
 * it. Views that only carry a handler get a listener and no field. reset clears the stored view
 * fields and leaves the listeners set on the views. inject must run after the layout exists in the
 * source, because every lookup is required.
 */
package com.lanvora.olive.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.olive.R;

public class UserProfileActivity$$ViewInjector<T extends UserProfileActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is absent, so
    // every view listed here must exist in the source layout; castView then checks the found view
    // against the field's declared type.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatar, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.highlightTimes, "field 'favourCount'");
    target.favourCount = finder.castView(view, R.id.highlightTimes, "field 'favourCount'");
    view = finder.findRequiredView(source, R.id.passbyTimes, "field 'passbyTimes'");
    target.passbyTimes = finder.castView(view, R.id.passbyTimes, "field 'passbyTimes'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.constellation, "field 'constellation'");
    target.constellation = finder.castView(view, R.id.constellation, "field 'constellation'");
    view = finder.findRequiredView(source, R.id.ageText, "field 'ageText'");
    target.ageText = finder.castView(view, R.id.ageText, "field 'ageText'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.signature, "field 'signature'");
    target.signature = finder.castView(view, R.id.signature, "field 'signature'");
    view = finder.findRequiredView(source, R.id.layout_favorite, "field 'layoutFavorite'");
    target.layoutFavorite = finder.castView(view, R.id.layout_favorite, "field 'layoutFavorite'");
    // button_praise is both stored in favourBtn and given a click listener, so its description
    // names both the field and the method for the error message.
    view = finder.findRequiredView(source, R.id.button_praise, "field 'favourBtn' and method 'onFavourBtnClick'");
    target.favourBtn = finder.castView(view, R.id.button_praise, "field 'favourBtn'");
    // DebouncingOnClickListener drops a click while an earlier debounced click is still waiting
    // for its posted re-enable to run; doClick is reached only for clicks that pass, and the
    // clicked view argument is ignored.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onFavourBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.no_same_interest, "field 'no_same_interest'");
    target.no_same_interest = finder.castView(view, R.id.no_same_interest, "field 'no_same_interest'");
    view = finder.findRequiredView(source, R.id.loadingPanel, "field 'loadingPanel'");
    target.loadingPanel = finder.castView(view, R.id.loadingPanel, "field 'loadingPanel'");
    // shareBtn and shareBtnLayout are not kept in fields; each gets its own listener calling
    // onShareBtnClick, so a click on either one opens the share board.
    view = finder.findRequiredView(source, R.id.shareBtn, "method 'onShareBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShareBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.shareBtnLayout, "method 'onShareBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onShareBtnClick();
        }
      });
    // chatBtn, chatBtnIcon and chatButton all lead to onChatBtnClick through three separate
    // listeners.
    view = finder.findRequiredView(source, R.id.chatBtn, "method 'onChatBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChatBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.chatBtnIcon, "method 'onChatBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChatBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.chatButton, "method 'onChatBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChatBtnClick();
        }
      });
  }

  /**
   * Nulls the thirteen view fields set by inject; views bound only for clicks have no field to
   * clear, and listeners already attached stay on their views.
   */
  @Override public void reset(T target) {
    target.avatarView = null;
    target.nickname = null;
    target.favourCount = null;
    target.passbyTimes = null;
    target.gender = null;
    target.constellation = null;
    target.ageText = null;
    target.address = null;
    target.signature = null;
    target.layoutFavorite = null;
    target.favourBtn = null;
    target.no_same_interest = null;
    target.loadingPanel = null;
  }
}
