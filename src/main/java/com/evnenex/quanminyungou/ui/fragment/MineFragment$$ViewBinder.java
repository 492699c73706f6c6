/*
 * Binds the views of a MineFragment layout to its fields, wires their clicks and clears the fields
 * again on unbind. bind looks up each id through the Finder's findRequiredView, which throws when
 * the view is missing. It casts the view to the field's type where there is a field, then attaches
 * a DebouncingOnClickListener that forwards the tap to target.onClick, onLoginEvent or toSetting.
 * unbind nulls the eight fields only; the listeners set in bind stay on the views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings only name the field and method for error messages. Each id is looked
   * up once into the shared local view, so a view that is both a field and a click target gets its
   * listener right after the cast, before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mine_user_id, "field 'mUserIdTextView'");
    target.mUserIdTextView = finder.castView(view, R.id.tv_mine_user_id, "field 'mUserIdTextView'");
    view = finder.findRequiredView(source, R.id.civ_mine_user_avatar, "field 'mUserImageView' and method 'onClick'");
    target.mUserImageView = finder.castView(view, R.id.civ_mine_user_avatar, "field 'mUserImageView'");
    // The debouncing listener swallows a click that arrives before an earlier handled click has
    // been released, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_user_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tv_mine_user_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_mine_integral, "field 'mIntegralTextView' and method 'onClick'");
    target.mIntegralTextView = finder.castView(view, R.id.tv_mine_integral, "field 'mIntegralTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_balance, "field 'mBalanceTextView'");
    target.mBalanceTextView = finder.castView(view, R.id.tv_mine_balance, "field 'mBalanceTextView'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'mLoginButton' and method 'onLoginEvent'");
    target.mLoginButton = finder.castView(view, R.id.btn_login, "field 'mLoginButton'");
    // The login button is routed to onLoginEvent, which takes no view, so the clicked view is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLoginEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'mSignUpTextView' and method 'onClick'");
    target.mSignUpTextView = finder.castView(view, R.id.btn_sign_up, "field 'mSignUpTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_integral_tips, "field 'mIntegralTips'");
    target.mIntegralTips = finder.castView(view, R.id.tv_mine_integral_tips, "field 'mIntegralTips'");
    // The winning-record, share-order, invite, record and recharge views have no field. They are
    // bound only to pass their taps to onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.tv_mine_winning_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_share_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_indiana_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mine_recharge, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The settings icon goes to toSetting rather than onClick, so it skips onClick's login check.
    view = finder.findRequiredView(source, R.id.iv_mine_setting, "method 'toSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSetting(p0);
      }
    });
  }

  /**
   * Only the views stored in fields are released here; the click-only views above hold no
   * reference in the fragment.
   */
  @Override public void unbind(T target) {
    target.mUserIdTextView = null;
    target.mUserImageView = null;
    target.mNameTextView = null;
    target.mIntegralTextView = null;
    target.mBalanceTextView = null;
    target.mLoginButton = null;
    target.mSignUpTextView = null;
    target.mIntegralTips = null;
  }
}
