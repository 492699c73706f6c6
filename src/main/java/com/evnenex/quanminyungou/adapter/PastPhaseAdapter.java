/*
 * Shows a list of past draw phases, one row per Times entry, each labelled with its phase number
 * in the form 第N期.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;

import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.bean.Times;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * <p>
 * 历史面板记录adapter
 * </p>
 */
public class PastPhaseAdapter extends BaseRecyclerAdapter<Times>{

    public PastPhaseAdapter(Context context) {
        super(context);
    }

    public PastPhaseAdapter(Context context, List<Times> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, Times data) {
        // A Times whose getTimes() gives 12 shows 第12期; the value is joined into the text as it
        // is, with no formatting.
        holder.getTextView(R.id.tv_item_past_phase_text).setText("第" + data.getTimes() + "期");
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_past_phase;
    }
}
