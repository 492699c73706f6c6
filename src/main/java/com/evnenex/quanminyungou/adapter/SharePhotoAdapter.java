/*
 * Supplies the photos inside a share post, each loaded from its relative path appended to a base
 * URL. Two modes choose size and loading. Thumbnail cells are a fixed 80dp square loaded as
 * thumbnails, and normal cells take 0.7 of the parent width with a wrapped height. Size is set
 * when a holder is created but loading happens at bind time. So setMode must be called before
 * holders exist, because existing holders keep the size of the mode they were created in.
 */
package com.evnenex.quanminyungou.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnenex.quanminyungou.app.AppConfig;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.rmbwinner.R;

import java.util.List;

/**
 * <p>
 * 晒单中的图片adapter
 * </p>
 */
public class SharePhotoAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Restricts setMode's argument to MODE_THUMBNAIL or MODE_NORMAL for lint checks.
     */
    @IntDef({MODE_THUMBNAIL, MODE_NORMAL})
    public @interface Mode {

    }

    public static final int MODE_THUMBNAIL = 0;
    public static final int MODE_NORMAL = 1;
    //不同显示模式的图片
    private int mMode = MODE_THUMBNAIL;

    public SharePhotoAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerHolder holder = super.onCreateViewHolder(parent, viewType);
        ImageView view = (ImageView) holder.getView(R.id.iv_item_share_photo);
        //原图模式按父布局宽度显示,缩略图模式固定大小
        if (mMode == MODE_NORMAL) {
            //宽度大小 评论部分为0.7倍
            double v_width = 0.7 * parent.getWidth();
            // For a 1000-pixel parent, 0.7 × 1000 gives 700.0, which is turned into an int width
            // through AKString.stringToInt on its string form. FIT_CENTER keeps the whole photo
            // visible within that width.
            AKView.updateLayoutParams(view, AKString.stringToInt(String.valueOf(v_width)), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (mMode == MODE_THUMBNAIL) {
            // 80 dp is converted to pixels for the current screen density and used for both width
            // and height.
            int px = AKSystem.convertDIP2PX(getContext(), 80);
            AKView.updateLayoutParams(view, px, px);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, String data) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_item_share_photo);
        if (mMode == MODE_THUMBNAIL) {
            // Thumbnail mode passes 0.5f as the thumbnail factor. Both branches pass
            // ic_placeholder for both fallback image arguments.
            ImageLoader.getInstance(getContext()).loadThumbnail(imageView, AppConfig.url("http://203.0.113.10/") + data, 0.5f,
                    R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
        } else {
            ImageLoader.getInstance(getContext()).load(imageView,AppConfig.url("http://203.0.113.10/") + data,
                    R.mipmap.ic_placeholder, R.mipmap.ic_placeholder);
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_share_photo;
    }

    public void setMode(@Mode int mode) {
        mMode = mode;
    }
}
