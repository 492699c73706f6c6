/*
 * Shows a vertical list of delivery steps, using the String data as step labels. Each row is
 * styled by comparing its position with the number of logged statuses in the shared DeliveryInfo.
 * Rows before that count show their log time. The row whose position equals the count is the
 * current step and gets selected styling plus extra controls for that step. Later rows are
 * disabled and show no time. Button clicks go to the onConfirmListener passed to
 * setOnConfirmListener, and ChangeAddaress writes a new address into the DeliveryInfo and rebinds
 * every row.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.bean.DeliveryInfo;
import com.evnenex.quanminyungou.bean.DeliveryStatus;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class DeliveryStatusAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Status log taken from deliveryInfo when the adapter is built; its size decides which row is
     * the current step.
     */
    private List<DeliveryStatus> mStatusList;
    private onConfirmListener mOnConfirmListener;
    private DeliveryInfo deliveryInfo;

    public DeliveryStatusAdapter(Context context, List<String> datas, DeliveryInfo deliveryInfo) {
        super(context, datas);
        // The constructor dereferences deliveryInfo, so it must not be null.
        this.mStatusList = deliveryInfo.getInfo();
        this.deliveryInfo = deliveryInfo;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, String data) {
        TextView name = viewHolder.getTextView(R.id.tv_delivery_status_name);
        final View icon = viewHolder.getView(R.id.iv_delivery_status_icon);
        TextView time = viewHolder.getTextView(R.id.tv_delivery_status_time);
        RelativeLayout addressBlock = viewHolder.getRelativeLayout(R.id.rel_delivery_status_all);
        RelativeLayout other = viewHolder.getRelativeLayout(R.id.rel_delivery_status_other);
        View icon_big = viewHolder.getView(R.id.iv_delivery_status_icon_big);
        Button add_delivery = viewHolder.getButton(R.id.btn_delivery_add_delivery);
        Button confrim_delivery = viewHolder.getButton(R.id.btn_delivery_confirm);
        Button change_delivery = viewHolder.getButton(R.id.btn_delivery_change);
        TextView AUName = viewHolder.getTextView(R.id.tv_delivery_status_names);
        TextView AUPhone = viewHolder.getTextView(R.id.tv_delivery_status_phone);
        TextView AUAddress = viewHolder.getTextView(R.id.tv_delivery_status_addr);

        name.setText(data);
        // With no status log, every row is drawn disabled with its time hidden, so no row becomes
        // the current step.
        if (mStatusList == null || mStatusList.isEmpty()) {
            name.setEnabled(false);
            icon.setEnabled(false);
            time.setVisibility(View.GONE);
        } else {
            //设置时间和状态
            DeliveryStatus status = viewHolder.getLayoutPosition() < mStatusList.size() ? mStatusList.get(viewHolder.getLayoutPosition()) : null;
            if (status != null)
                time.setText(status.getLogtime());

            name.setEnabled(true);
            // The current step is the row just after the last logged status. With 1 logged status,
            // row 1 is current and takes the address branch below.
            if (viewHolder.getLayoutPosition() == mStatusList.size()) {
                icon.setSelected(true);
                name.setSelected(true);
                time.setSelected(true);
                // Only positions 1 and 3 add controls for their step; any other current row just
                // gets the selected styling.
                switch (viewHolder.getLayoutPosition()) {
                    case 1:
                        // When name, phone and address text are all empty, the row offers an
                        // add-address button. Otherwise it shows the stored address with confirm
                        // and change buttons.
                        if (AKString.isEmpty(deliveryInfo.getUname()) && AKString.isEmpty(deliveryInfo.getUtel()) && AKString.isEmpty(deliveryInfo.getAcontent())) {
                            icon_big.setVisibility(View.GONE);
                            icon.setVisibility(View.VISIBLE);
                            add_delivery.setVisibility(View.VISIBLE);
                            addressBlock.setVisibility(View.GONE);
                            other.setVisibility(View.GONE);
                            add_delivery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnConfirmListener.addAddress();
                                }
                            });
                        } else {
                            icon_big.setSelected(true);
                            icon.setVisibility(View.GONE);
                            icon_big.setVisibility(View.VISIBLE);
                            addressBlock.setVisibility(View.VISIBLE);
                            other.setVisibility(View.GONE);
                            AUName.setText(deliveryInfo.getUname());
                            AUPhone.setText(deliveryInfo.getUtel());
                            AUAddress.setText(deliveryInfo.getAcontent());

                            confrim_delivery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnConfirmListener.confirmAddress();
                                }
                            });
                            change_delivery.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mOnConfirmListener.changeAddress();
                                }
                            });
                        }
                        break;
                    case 3:
                        // At step 3 the time is replaced by a confirm button. Its click is
                        // forwarded only if a listener has been set.
                        time.setVisibility(View.GONE);
                        Button confirm = viewHolder.getButton(R.id.btn_delivery_status_confirm);
                        confirm.setVisibility(View.VISIBLE);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnConfirmListener != null) {
                                    mOnConfirmListener.confirm();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                icon.setSelected(false);
                name.setSelected(false);
                time.setSelected(false);
                // Rows past the current step are disabled with their time hidden. Earlier rows
                // keep the time set above.
                if (viewHolder.getLayoutPosition() > mStatusList.size()) {
                    name.setEnabled(false);
                    time.setVisibility(View.GONE);
                } else {
                    time.setVisibility(View.VISIBLE);
                }
            }
        }

        //最后一个不显示竖直方向的分隔符
        AKView.setViewVisible(viewHolder.getView(R.id.view_delivery_divider),
                viewHolder.getLayoutPosition() != getItemCount() - 1);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_delivery_status_list;
    }

    public void setOnConfirmListener(onConfirmListener l) {
        mOnConfirmListener = l;
    }


    /**
     * Writes name, phone and a "province city content" string into the shared deliveryInfo. It
     * then rebinds every row, so the position-1 branch shows the new address block.
     */
    public void ChangeAddaress(AddressInfo address) {
        deliveryInfo.setUname(address.getName());
        deliveryInfo.setUtel(address.getPhone());
        deliveryInfo.setAcontent(address.getProvince() + " " + address.getCity() + "  " + address.getContent());
        notifyDataSetChanged();
    }


    /**
     * Receives the step-3 confirm, the confirm and change clicks from the address block, and the
     * add-address click shown when no address is stored.
     */
    public interface onConfirmListener {
        void confirm();

        void changeAddress();

        void addAddress();

        void confirmAddress();
    }
}
