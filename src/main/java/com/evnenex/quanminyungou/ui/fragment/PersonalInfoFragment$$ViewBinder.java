/*
 * Connects the views of a PersonalInfoFragment's layout to its fields and sends clicks to its
 * methods. bind looks up each view by id through the given finder and casts it into the matching
 * field. For three views it also attaches a debouncing click listener that calls confirm, onClick
 * or upAvatar on the target. unbind sets the six view fields back to null. bind has to run before
 * the fragment reads any of these fields.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class PersonalInfoFragment$$ViewBinder<T extends PersonalInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_personal_info, "field 'mUserImageView'");
    target.mUserImageView = finder.castView(view, R.id.iv_personal_info, "field 'mUserImageView'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_id, "field 'mUserIdTextView'");
    target.mUserIdTextView = finder.castView(view, R.id.tv_personal_info_id, "field 'mUserIdTextView'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_phone, "field 'mPhoneTextView'");
    target.mPhoneTextView = finder.castView(view, R.id.tv_personal_info_phone, "field 'mPhoneTextView'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_name, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.tv_personal_info_name, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_email, "field 'mMailTextView'");
    target.mMailTextView = finder.castView(view, R.id.tv_personal_info_email, "field 'mMailTextView'");
    // One lookup serves the confirm button twice: it is stored in mInfoConfirm and also gets the
    // listener that calls confirm.
    view = finder.findRequiredView(source, R.id.btn_personal_confirm, "field 'mInfoConfirm' and method 'confirm'");
    target.mInfoConfirm = finder.castView(view, R.id.btn_personal_confirm, "field 'mInfoConfirm'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not submit the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // The address and avatar rows are looked up only to attach listeners and are never stored, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_personal_addr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal_avatar, "method 'upAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upAvatar(p0);
      }
    });
  }

  /**
   * Only the stored view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mUserImageView = null;
    target.mUserIdTextView = null;
    target.mPhoneTextView = null;
    target.mNameTextView = null;
    target.mMailTextView = null;
    target.mInfoConfirm = null;
  }
}
