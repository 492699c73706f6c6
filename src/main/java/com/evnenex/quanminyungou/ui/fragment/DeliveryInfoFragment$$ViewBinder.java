/*
 * Binds the logistics fragment's sixteen views by resource id, storing each cast view in a field
 * of the target. It registers no click listeners, because the fragment's actions arrive through
 * its status adapter rather than through bound views. bind must run before DeliveryInfoFragment
 * fills any field, and unbind nulls all sixteen fields so the fragment no longer holds destroyed
 * views.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

// Generated code from Butterknife. Do not modify!
public class DeliveryInfoFragment$$ViewBinder<T extends com.evnenex.quanminyungou.ui.fragment.DeliveryInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A layout missing any of these ids, or holding a view whose class
   * doesn't match the field type, makes the lookup or the cast fail during bind, naming the field
   * in the message string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The status list is an adapter-backed linear layout. The fragment later gives it a
    // DeliveryStatusAdapter, whose callbacks handle confirming receipt and address changes.
    view = finder.findRequiredView(source, R.id.all_delivery_status_list, "field 'mAllDeliveryStatusList'");
    target.mAllDeliveryStatusList = finder.castView(view, R.id.all_delivery_status_list, "field 'mAllDeliveryStatusList'");
    view = finder.findRequiredView(source, R.id.tv_delivery_goods_name, "field 'mTvGoodsName'");
    target.mTvGoodsName = finder.castView(view, R.id.tv_delivery_goods_name, "field 'mTvGoodsName'");
    // The carrier, tracking number and recipient name, phone and address views are grouped here.
    // The fragment fills all five from the server's delivery info in setupLayout.
    view = finder.findRequiredView(source, R.id.tv_logistic_info_delivery_comprise, "field 'mTvDeliveryComprise'");
    target.mTvDeliveryComprise = finder.castView(view, R.id.tv_logistic_info_delivery_comprise, "field 'mTvDeliveryComprise'");
    view = finder.findRequiredView(source, R.id.tv_logistic_info_freight_number, "field 'mTvFreightNumber'");
    target.mTvFreightNumber = finder.castView(view, R.id.tv_logistic_info_freight_number, "field 'mTvFreightNumber'");
    view = finder.findRequiredView(source, R.id.tv_logistic_info_name, "field 'mTvLogisticInfoName'");
    target.mTvLogisticInfoName = finder.castView(view, R.id.tv_logistic_info_name, "field 'mTvLogisticInfoName'");
    view = finder.findRequiredView(source, R.id.tv_logistic_info_phone, "field 'mTvLogisticInfoPhone'");
    target.mTvLogisticInfoPhone = finder.castView(view, R.id.tv_logistic_info_phone, "field 'mTvLogisticInfoPhone'");
    view = finder.findRequiredView(source, R.id.tv_logistic_info_addr, "field 'mTvLogisticInfoAddr'");
    target.mTvLogisticInfoAddr = finder.castView(view, R.id.tv_logistic_info_addr, "field 'mTvLogisticInfoAddr'");
    // These two containers are the sections the fragment hides or shows according to how many
    // status entries the server returns, so their ids must wrap the matching label groups.
    view = finder.findRequiredView(source, R.id.lin_logistic_info_delivery_info, "field 'mLinDelivery_info'");
    target.mLinDelivery_info = finder.castView(view, R.id.lin_logistic_info_delivery_info, "field 'mLinDelivery_info'");
    view = finder.findRequiredView(source, R.id.lin_logistic_info, "field 'mLinLogistic_info'");
    target.mLinLogistic_info = finder.castView(view, R.id.lin_logistic_info, "field 'mLinLogistic_info'");
    // The won-item labels are filled from the serialized record passed in the arguments, not from
    // the delivery response.
    view = finder.findRequiredView(source, R.id.tv_winning_name, "field 'mTvWinningName'");
    target.mTvWinningName = finder.castView(view, R.id.tv_winning_name, "field 'mTvWinningName'");
    view = finder.findRequiredView(source, R.id.tv_winning_total_require, "field 'mTvWinningTotalRequire'");
    target.mTvWinningTotalRequire = finder.castView(view, R.id.tv_winning_total_require, "field 'mTvWinningTotalRequire'");
    view = finder.findRequiredView(source, R.id.tv_winning_participate, "field 'mTvWinningParticipate'");
    target.mTvWinningParticipate = finder.castView(view, R.id.tv_winning_participate, "field 'mTvWinningParticipate'");
    view = finder.findRequiredView(source, R.id.tv_winning_luck_number, "field 'mTvWinningLuckNumber'");
    target.mTvWinningLuckNumber = finder.castView(view, R.id.tv_winning_luck_number, "field 'mTvWinningLuckNumber'");
    view = finder.findRequiredView(source, R.id.tv_winning_publish_time, "field 'mTvWinningPublishTime'");
    target.mTvWinningPublishTime = finder.castView(view, R.id.tv_winning_publish_time, "field 'mTvWinningPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_winning_times, "field 'mTvWinningTime'");
    target.mTvWinningTime = finder.castView(view, R.id.tv_winning_times, "field 'mTvWinningTime'");
    // The product image view is bound last. The fragment loads it only when the record reports an
    // image.
    view = finder.findRequiredView(source, R.id.iv_winning_product_img, "field 'mIvWinningImg'");
    target.mIvWinningImg = finder.castView(view, R.id.iv_winning_product_img, "field 'mIvWinningImg'");
  }

  /**
   * Only the sixteen field references are cleared; nothing on the views themselves is reset.
   */
  @Override public void unbind(T target) {
    target.mAllDeliveryStatusList = null;
    target.mTvGoodsName = null;
    target.mTvDeliveryComprise = null;
    target.mTvFreightNumber = null;
    target.mTvLogisticInfoName = null;
    target.mTvLogisticInfoPhone = null;
    target.mTvLogisticInfoAddr = null;
    target.mLinDelivery_info = null;
    target.mLinLogistic_info = null;
    target.mTvWinningName = null;
    target.mTvWinningTotalRequire = null;
    target.mTvWinningParticipate = null;
    target.mTvWinningLuckNumber = null;
    target.mTvWinningPublishTime = null;
    target.mTvWinningTime = null;
    target.mIvWinningImg = null;
  }
}
