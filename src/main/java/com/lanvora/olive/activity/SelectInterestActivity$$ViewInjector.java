/*
 * Binds SelectInterestActivity's views once its layout is set. inject() finds the required
 * recycler_view and stores it as interestView, and wires saveBtn so that a click calls
 * onSaveBtnClick(). reset() clears only interestView.
 */
package com.lanvora.olive.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanvora.olive.R;

public class SelectInterestActivity$$ViewInjector<T extends com.lanvora.olive.activity.SelectInterestActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'interestView'");
        target.interestView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'interestView'");
        view = finder.findRequiredView(source, R.id.saveBtn, "method 'onSaveBtnClick'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // quick double tap calls onSaveBtnClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onSaveBtnClick();
                    }
                }
        );
    }

    @Override public void reset(T target) {
        target.interestView = null;
    }
}
