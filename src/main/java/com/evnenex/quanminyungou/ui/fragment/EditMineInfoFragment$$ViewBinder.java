/*
 * Binds the nickname field, email field and id label of an EditMineInfoFragment from the given
 * source into its fields by view id, and routes taps on the confirm button to the fragment's
 * onClick. unbind clears those three fields again. Each lookup uses findRequiredView, so a layout
 * missing one of these ids fails at bind time with a message naming the field.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evnenex.rmbwinner.R;

public class EditMineInfoFragment$$ViewBinder<T extends EditMineInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_edit_mine_nickname, "field 'mEtNickname'");
        target.mEtNickname = finder.castView(view, R.id.et_edit_mine_nickname, "field 'mEtNickname'");
        view = finder.findRequiredView(source, R.id.et_edit_mine_email, "field 'mEtEmail'");
        target.mEtEmail = finder.castView(view, R.id.et_edit_mine_email, "field 'mEtEmail'");
        view = finder.findRequiredView(source, R.id.tv_edit_mine_id, "field 'mIdTextView'");
        target.mIdTextView = finder.castView(view, R.id.tv_edit_mine_id, "field 'mIdTextView'");
        // The confirm button gets only a listener and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.btn_edit_mine_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                final View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtNickname = null;
        target.mEtEmail = null;
        target.mIdTextView = null;
    }
}
