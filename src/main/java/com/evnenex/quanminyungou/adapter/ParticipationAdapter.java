/*
 * Lists participation records with the user's name, time, avatar, and the text "参与了N人次" with the
 * count N shown in red.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.evnenex.quanminyungou.bean.ParticipationRecord;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class ParticipationAdapter extends BaseRecyclerAdapter<ParticipationRecord> {
    /**
     * One span object is reused for every row's count text.
     */
    private static final ForegroundColorSpan RED_SPAN = new ForegroundColorSpan(Color.RED);

    public ParticipationAdapter(Context context, List<ParticipationRecord> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, ParticipationRecord data) {
        viewHolder.getTextView(R.id.tv_item_participation_user).setText(data.getName());
        viewHolder.getTextView(R.id.tv_item_participation_time).setText(data.getTime());
        String str = "参与了" + data.getCount() + "人次";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The span runs from just after "了" to just before "人", which covers only the count. For
        // count 12, "参与了12人次" has 了 at index 2 and 人 at 5, so characters 3 and 4, "12", turn red.
        builder.setSpan(RED_SPAN, str.indexOf("了") + 1, str.indexOf("人"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.getTextView(R.id.tv_item_participation_num).setText(builder);

        // Loads the avatar when present and the default user icon otherwise, so a recycled row
        // always gets a fresh image.
        if (data.hasAvatar()) {
            ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.iv_item_participation_user), data.getAvatar());
        } else {
            ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.iv_item_participation_user), R.mipmap.ic_user);
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_participation;
    }
}
