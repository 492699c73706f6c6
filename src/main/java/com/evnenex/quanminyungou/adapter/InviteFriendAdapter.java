/*
 * Shows invited friends in item_invite_friend rows with an avatar, name, id, join count and
 * registration time.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;

import com.evnenex.quanminyungou.bean.Friend;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class InviteFriendAdapter extends BaseRecyclerAdapter<Friend> {

    public InviteFriendAdapter(Context context, List<Friend> datas) {
        super(context, datas);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder viewHolder, Friend data) {
        // Loads the avatar when the friend has one and the default user icon otherwise. Both paths
        // set the image, so a recycled row never keeps another friend's picture.
        if (data.hasAvatar()) {
            ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.civ_invite_friend_avatar), data.getAvatar());
        } else {
            ImageLoader.getInstance(getContext()).load(viewHolder.getImageView(R.id.civ_invite_friend_avatar), R.mipmap.ic_user);
        }
        viewHolder.getTextView(R.id.tv_invite_friend_name).setText(data.getName());
        viewHolder.getTextView(R.id.tv_invite_friend_id).setText(data.getId());
        viewHolder.getTextView(R.id.tv_invite_friend_people).setText(data.getJoinTimes());
        viewHolder.getTextView(R.id.tv_invite_friend_time).setText(data.getRegisterTime());
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_invite_friend;
    }
}
