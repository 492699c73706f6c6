/*
 * Binds InviteFriendFragment's link label and routes share-button clicks to onShare through a
 * debouncing listener. unbind clears only mUrlTextView, so the listener stays.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class InviteFriendFragment$$ViewBinder<T extends InviteFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id or if that view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_invite_friend_url, "field 'mUrlTextView'");
    target.mUrlTextView = finder.<TextView>castView(view, R.id.tv_invite_friend_url, "field 'mUrlTextView'");
    view = finder.findRequiredView(source, R.id.btn_invite_friend_share, "method 'onShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onShare(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mUrlTextView = null;
  }
}
