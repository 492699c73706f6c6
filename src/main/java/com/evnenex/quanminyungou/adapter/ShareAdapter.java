/*
 * Renders share posts. Each row shows the poster's name and avatar, the post time, title, content,
 * phase and product, plus a nested grid of the post's photos driven by a SharePhotoAdapter. When
 * the adapter is built with a UserInfo, every row shows that user's name in place of each post's
 * poster name. The user's avatar replaces the post's avatar only when the user has one. Taps on
 * the avatar or name go to an OnUserClickListener with the row position. That listener is wired
 * only when holders are created, so it must be set before the list first lays out.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.bean.Share;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.widget.AdapterGridLayout;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * <p>
 * 晒单adapter
 * </p>
 */
public class ShareAdapter extends BaseRecyclerAdapter<Share> {

    /**
     * 点击头像,用户名接口
     */
    public interface OnUserClickListener {
        void onUserClick(int position);
    }

    private OnUserClickListener mUserClickListener;

    /**
     * 指定用户时,显示该用户的名称和头像
     */
    private UserInfo mUser;

    public ShareAdapter(Context context, List<Share> data) {
        super(context, data);
    }

    public ShareAdapter(Context context, List<Share> data, UserInfo user) {
        super(context, data);
        mUser = user;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        //点击用户名,用户头像接口
        if (mUserClickListener != null) {
            holder.getView(R.id.iv_item_share_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the callback gets the row now shown
                    // rather than the one bound first.
                    mUserClickListener.onUserClick(holder.getLayoutPosition());
                }
            });
            holder.getView(R.id.tv_item_share_user).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUserClickListener.onUserClick(holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, Share data) {
        // The fixed user's name replaces the post's uname whenever mUser is set.
        holder.getTextView(R.id.tv_item_share_user).setText(mUser != null ? mUser.getName() : data.getUname());
        holder.getTextView(R.id.tv_item_share_time).setText(data.getCreateAt());
        holder.getTextView(R.id.tv_item_share_comment).setText(data.getContent());
        holder.getTextView(R.id.tv_item_share_comment_title).setText(data.getTitle());
        holder.getTextView(R.id.tv_item_share_comment_times).setText("期号：" + data.getTimes());
        holder.getTextView(R.id.tv_item_share_comment_product).setText(data.getProductTitle());
        ImageView imageView = holder.getImageView(R.id.iv_item_share_user);
        // Avatar order is the fixed user's avatar if it has one, then the post's own avatar, then
        // the bundled ic_user icon. Because this fallback runs per row, a fixed user without an
        // avatar still shows each post's own picture.
        if (mUser != null && mUser.hasAvatar()) {
            ImageLoader.getInstance(getContext()).load(imageView, mUser.getAvatar());
        } else if (data.hasAvatar()) {
            ImageLoader.getInstance(getContext()).load(imageView, data.getAvatar());
        } else {
            ImageLoader.getInstance(getContext()).load(imageView, R.mipmap.ic_user);
        }
        //初始化photoAdapter
        AdapterGridLayout adapterLayout = (AdapterGridLayout) holder.getView(R.id.gl_item_share);
        // Looks up a photo adapter by row position in a lazily created SparseArray. When none is
        // found, a new one is built from the post's image list.
        SharePhotoAdapter adapter = getAdapterArray().get(holder.getLayoutPosition());
        if (adapter == null) {
            List<String> imageList = data.getImage();
            adapter = new SharePhotoAdapter(getContext(), imageList);
        }
        adapterLayout.setAdapter(adapter);
    }

    private SparseArray<SharePhotoAdapter> mAdapterArray;

    /**
     * Creates the position-keyed adapter cache on first use.
     */
    private SparseArray<SharePhotoAdapter> getAdapterArray() {
        if (mAdapterArray == null) {
            mAdapterArray = new SparseArray<>();
        }
        return mAdapterArray;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_share;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        mUserClickListener = listener;
    }
}
