/*
 * Lists saved delivery addresses in a RecyclerView, each row showing region and street, recipient
 * name, phone and a default checkbox. Edit, delete and checkbox clicks go to an
 * AddressEditListener together with the row's holder and item. The adapter itself changes the
 * default flag only when setDefaultPosition is called. The default row index is shared between
 * setDefaultPosition and binding: binding records whichever row is marked default, and
 * setDefaultPosition uses that index to clear the old flag before setting the new one.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.rmbwinner.R;

import java.util.Collection;
import java.util.List;

public class AddressShowAdapter extends BaseRecyclerAdapter<AddressInfo> {

    private AddressEditListener mEditListener;

    /**
     * -1 means no default row is known yet. It is replaced by setDefaultPosition or by binding a
     * row whose item is marked default.
     */
    private int defaultPosition = -1;

    public AddressShowAdapter(Context context) {
        super(context);
    }

    public AddressShowAdapter(Context context, List<AddressInfo> data) {
        super(context, data);
    }

    public AddressShowAdapter(Context context, Collection<? extends AddressInfo> collection) {
        super(context, collection);
    }

    public int getDefaultPosition() {
        return defaultPosition;
    }

    /**
     * Moves the default flag. If an earlier default index is known, that item is set to NO_DEFAULT
     * first, so this path leaves one flagged item. For example, with the default at 0, calling it
     * with 2 clears item 0, flags item 2, stores 2 and redraws every row so that both checkboxes
     * update.
     */
    public void setDefaultPosition(int nowDefaultPosition) {
       if(getDefaultPosition() != -1){
           AddressInfo lastDefaultInfo = getItem(getDefaultPosition());
           lastDefaultInfo.setIsDefault(AddressInfo.NO_DEFAULT);
       }
        AddressInfo nowDefaultInfo = getItem(nowDefaultPosition);
        nowDefaultInfo.setIsDefault(AddressInfo.IS_DEFAULT);
        defaultPosition = nowDefaultPosition;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Click handlers are attached once per holder and read getLayoutPosition at click time, so
        // a recycled holder reports the item it currently shows. The listener null check also runs
        // at click time, so setEditListener may be called after rows exist.
        final RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        CheckBox defaultBox = (CheckBox) holder.getView(R.id.chk_address_show_default);
        holder.getView(R.id.tv_address_show_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditListener != null)
                    mEditListener.toEdit(holder, getItem(holder.getLayoutPosition()));
            }
        });
        holder.getView(R.id.tv_address_show_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditListener != null)
                    mEditListener.toDelete(holder, getItem(holder.getLayoutPosition()));
            }
        });
        defaultBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditListener != null)
                    mEditListener.toChangeDefault(holder, getItem(holder.getLayoutPosition()), (CheckBox) v);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, AddressInfo data) {
        // Province, city and street text are joined with single spaces, in that order.
        holder.getTextView(R.id.tv_address_show_addr).setText(data.getProvince()+" "+data.getCity() +" "+ data.getContent());
        holder.getTextView(R.id.tv_address_show_name).setText(AKString.isEmpty(data.getName()) ? "" : data.getName());
        holder.getTextView(R.id.tv_address_show_phone).setText(AKString.isEmpty(data.getPhone()) ? "" : data.getPhone());
        CheckBox defaultBox = (CheckBox) holder.getView(R.id.chk_address_show_default);
        // The checkbox state is rewritten on every bind because holders are reused. A default item
        // also sets defaultPosition to its current row.
        if (data.isDefault()) {
            defaultBox.setChecked(true);
            defaultPosition = holder.getLayoutPosition();
        } else {
            defaultBox.setChecked(false);
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_address_show;
    }

    public void setEditListener(AddressEditListener editListener) {
        this.mEditListener = editListener;
    }


    public interface AddressEditListener {
        void toEdit(RecyclerHolder holder, AddressInfo info);

        void toDelete(RecyclerHolder holder, AddressInfo info);

        void toChangeDefault(RecyclerHolder holder, AddressInfo info, CheckBox clickBox);
    }
}
