/*
 * Shows each lucky-code string as its own item_lucky_code row by writing it into tv_code.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;

import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class LuckyCodeAdapter extends BaseRecyclerAdapter<String> {

    public LuckyCodeAdapter(Context context) {
        super(context);
    }

    public LuckyCodeAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, String data) {
        viewHolder.getTextView(R.id.tv_code).setText(data);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_lucky_code;
    }
}
