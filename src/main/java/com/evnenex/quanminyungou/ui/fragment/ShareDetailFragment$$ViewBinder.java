/*
 * Finds the nine views ShareDetailFragment shows by id in the given source, casts each to its
 * field's type and stores it on the target: the photo list container plus eight text views for
 * title, user, time, comment, product, times, lucky number and announcement time. findRequiredView
 * fails when an id is missing, quoting the field name in the message, so a layout lacking any id
 * stops binding at that view. unbind sets all nine fields back to null so nothing holds the views
 * after the fragment's view is gone.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evnenex.rmbwinner.R;

public class ShareDetailFragment$$ViewBinder<T extends com.evnenex.quanminyungou.ui.fragment.ShareDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The container is cast to AdapterLinearLayout, so the layout must use that widget at this id
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_share_detail, "field 'mAdapterLayout'");
    target.mAdapterLayout = finder.castView(view, R.id.ll_share_detail, "field 'mAdapterLayout'");
    view = finder.findRequiredView(source, R.id.tv_share_detail_comment_title, "field 'mTvCommentTitle'");
    target.mTvCommentTitle = finder.castView(view, R.id.tv_share_detail_comment_title, "field 'mTvCommentTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_share_user, "field 'mTvUser'");
    target.mTvUser = finder.castView(view, R.id.tv_item_share_user, "field 'mTvUser'");
    view = finder.findRequiredView(source, R.id.tv_item_share_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_item_share_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_item_share_comment, "field 'mTvComment'");
    target.mTvComment = finder.castView(view, R.id.tv_item_share_comment, "field 'mTvComment'");
    view = finder.findRequiredView(source, R.id.tv_item_share_product, "field 'mTvProduct'");
    target.mTvProduct = finder.castView(view, R.id.tv_item_share_product, "field 'mTvProduct'");
    view = finder.findRequiredView(source, R.id.tv_item_share_product_times, "field 'mTvTimes'");
    target.mTvTimes = finder.castView(view, R.id.tv_item_share_product_times, "field 'mTvTimes'");
    view = finder.findRequiredView(source, R.id.tv_item_share_lucky_num, "field 'mLuckyNum'");
    target.mLuckyNum = finder.castView(view, R.id.tv_item_share_lucky_num, "field 'mLuckyNum'");
    view = finder.findRequiredView(source, R.id.tv_item_share_announcement_time, "field 'mAnnouncementTime'");
    target.mAnnouncementTime = finder.castView(view, R.id.tv_item_share_announcement_time, "field 'mAnnouncementTime'");
  }

  @Override public void unbind(T target) {
    target.mAdapterLayout = null;
    target.mTvCommentTitle = null;
    target.mTvUser = null;
    target.mTvTime = null;
    target.mTvComment = null;
    target.mTvProduct = null;
    target.mTvTimes = null;
    target.mLuckyNum = null;
    target.mAnnouncementTime = null;
  }
}
