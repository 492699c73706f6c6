/*
 * Shows one period of a product. It reads the product id and period from the arguments, fetches
 * participation records and product detail from CloudApi, and fills a banner pager, a record list
 * and one of three status panels with its bottom bar. refreshData is the one reload path. It runs
 * once from initData, three seconds after each later onResume, when an announcing countdown ends,
 * and when the announcing panel fails to set up. The isfree flag, taken from the arguments or from
 * the server, routes navigation to the free-list screens and hides the buy-all and cart buttons.
 * mTimer is shared between reloads and cancelled when the view is destroyed.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.BannerAdapter;
import com.evnenex.quanminyungou.adapter.ParticipationAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.Banner;
import com.evnenex.quanminyungou.bean.LuckyCode;
import com.evnenex.quanminyungou.bean.ParticipationRecord;
import com.evnenex.quanminyungou.bean.ProductDetail;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.bean.UserInfo;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.ImageLoader;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKLog;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.quanminyungou.widget.CirclePageIndicator;
import com.evnenex.rmbwinner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情分页
 */
public class ProductDetailFragment extends BaseFragment {

    /**
     * 商品详情
     * 需要传入商品ID，期数Times
     */
    public static final String BUNDLE_KEY_PRODUCT_ID = "BUNDLE_KEY_PRODUCT_ID"; // 商品ID
    /**
     * Key of the period string read into mTimes; together with the product id it goes into the
     * participation, detail and lucky-code requests.
     */
    public static final String BUNDLE_KEY_TIME = "BUNDLE_KEY_TIME";

    /**
     * 商品详情可以定义是否处于免费榜
     */
    public static final String BUNDLE_IS_FROM_FREE = "BUNDLE_IS_FOREM_FREE";


    /**
     * Product id and period from the arguments, fixed once initData has run; the screens opened
     * from this page receive them too.
     */
    private String mProductId;
    private String mTimes;
    private boolean mShowAllNumber; // 是否显示全部号码
    /**
     * Uid of the logged-in user, read once in initData; setupAnnouncedProduct treats null as not
     * logged in.
     */
    private String mUserId; // 用户ID
    /**
     * Countdown of the announcing panel. At most one runs, because each new one cancels the
     * previous and onDestroyView cancels the last.
     */
    private CountDownTimer mTimer;
    /**
     * Offset in ms from the detail response, added to the locally computed time left before the
     * countdown starts.
     */
    private long time_difference = 0;

    @Bind(R.id.vp_productdetail) // 图片
            AutoScrollViewPager mViewPager;
    @Bind(R.id.cpi_productdetail) // 分页
            CirclePageIndicator mPageIndicator;
    @Bind(R.id.ll_product_detail_record)
    AdapterLinearLayout mAdapterLayout;
    /**
     * The three status panels. After each detail response at most one of them is visible, chosen
     * by status in setupProductDetail.
     */
    @Bind(R.id.include_announced_product)
    View mAnnouncedView;
    @Bind(R.id.include_announcing_product)
    View mAnnouncingView;
    @Bind(R.id.include_unannounce_product)
    View mUnannouncedView;
    /**
     * mAnnounceBar serves both the announced and the announcing states; mUnannounceBar serves only
     * the unannounced one.
     */
    @Bind(R.id.include_announce_bar) // Announce
            View mAnnounceBar;
    @Bind(R.id.include_unannounce_bar)
    View mUnannounceBar;

    @Override
    public int getContentResource() {
        return R.layout.fragment_product_detail;
    }

    @Override
    protected void initView(View view) {
    }

    /**
     * Requires arguments: without a Bundle it throws before any request is made.
     */
    @Override
    protected void initData() {
        super.initData();

        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalArgumentException(
                    "arguments is null in ProductDetailFragment");
        } else {
            // getString falls back to the current field value when a key is missing, which is null
            // on first creation.
            mProductId = arguments.getString(BUNDLE_KEY_PRODUCT_ID, mProductId);
            mTimes = arguments.getString(BUNDLE_KEY_TIME, mTimes);
            mUserId = AppContext.getInstance().getUid();

            try {
                // getBoolean gives false for a missing key, and the catch also leaves isfree false
                // on any exception.
                isfree = arguments.getBoolean(BUNDLE_IS_FROM_FREE);
            } catch (Exception e) {
                e.printStackTrace();
                isfree = false;
            }


        }

        refreshData();
        // Cleared only after the first load has started. From here on, each onResume schedules a
        // delayed reload; while isfirst is true the onResume thread does nothing.
        isfirst = false;
    }

    /* 判断是否延时刷新 */
    private boolean isfirst = true;
    /**
     * Free-list mode. It is set from the arguments and also switched on when the detail reports
     * awayfree 1, but no response switches it off again.
     */
    private boolean isfree = false;

    /**
     * Created on the thread that constructs the fragment, so handleMessage and the view updates of
     * refreshData run there. Message 100 is the only one it acts on.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 100:
                    refreshData();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The 3000 ms sleep happens off the UI thread, and the reload is posted back through
        // myHandler. For example, returning from another screen reloads the page about three
        // seconds later. setupProductDetail also calls onResume directly to get this delayed
        // retry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isfirst){
                        Thread.sleep(3000);
                        Message message = new Message();
                        message.what = 100;
                        myHandler.sendMessage(message);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Starts two independent requests whose responses can arrive in either order. Each callback
     * fills its own part of the screen, so the record list and the product panels are replaced
     * separately on every reload.
     */
    private void refreshData() {
        // 参与记录
        CloudApi.getParticipationRecord(1, 10, mProductId, mTimes,
                new OKCallback<ResultData<List<ParticipationRecord>>>() {
                    @Override
                    public void onResponse(ResultData<List<ParticipationRecord>> response) {
                        setupParticipationRecord(response.getData());
                    }
                });
        // 商品详情
        Activity activity = getActivity();
        CloudApi.getProductDetail(mUserId, mProductId, mTimes,
                new OKCallback<ResultData<ProductDetail>>(activity) {


                    @Override
                    public void onResponse(ResultData<ProductDetail> response) {
                        Log.d("ProductDetail", "详情：" + response.getData());
                        setupProductDetail(response.getData());
                    }
                });
    }


    /**
     * <----------------- < PRODUCT DETAIL >------------------>
     */

    /**
     * 加载参与记录
     *
     * @param list 加载参与记录
     **/
    private void setupParticipationRecord(List<ParticipationRecord> list) {
        // A new adapter is built on every reload and replaces the previous list. Clicking row n
        // opens the user made from record n.
        final ParticipationAdapter adapter = new ParticipationAdapter(getActivity(), list);
        adapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                UserInfo userInfo = adapter.getItem(position).createUserInfo();
                UIHelper.showUser(getActivity(), userInfo);
            }
        });

        //加载记录为AdapterView控件的Adapter
        if (mAdapterLayout != null) mAdapterLayout.setAdapter(adapter);
    }

    /**
     * 加载商品详情
     *
     * @param productDetail 实体
     **/
    private void setupProductDetail(ProductDetail productDetail) {
        // Dropped when the page is gone: a reload can answer after the fragment has detached.
        if (getActivity() == null) return;
        // A null detail only shows the reload toast, so the banner and panels from an earlier
        // response stay as they were.
        if (productDetail == null) {
            AKLog.e("xxx", "productDetail == null ");
            showToast("加载失败，请重新加载");
        } else {
            // The detail is tagged with the id from the arguments before it is used.
            productDetail.setId(mProductId);


            // 图片轮播
            List<Banner> list = new ArrayList<>();
            // Each image string becomes one Banner, so three images give three pages. An empty
            // list leaves the pager untouched, because setupBanner skips empty lists.
            for (String image : productDetail.getImage()) {
                Banner banner = new Banner();
                banner.setImg(image);
                list.add(banner);
            }
            setupBanner(list);

            // This can only turn free mode on; see isfree.
            if (productDetail.getAwayfree() == 1) {
                isfree = true;
            }

            // Everything is hidden first, so a status change between reloads, say from announcing
            // to announced, leaves only the new panel visible. A status other than the three
            // constants leaves all panels and bars hidden.
            resetProductStatus();
            int status = productDetail.getStatus();

            if (status == STATUS_ANNOUNCED) {
                // 已公布
                setupAnnouncedProduct(productDetail);
                AKView.setViewVisible(mAnnouncedView, true);
                AKView.setViewVisible(mAnnounceBar, true);
            } else if (status == STATUS_ANNOUNCING) {
                // 公布中 -- 需要显示按钮
                try {
                    // Any exception while reading the offset or filling the panel goes to the
                    // catch. onResume then schedules one more reload in 3000 ms, and the
                    // announcing panel stays hidden.
                    time_difference = productDetail.getDifference();
                    setupAnnouncingProduct(productDetail);
                } catch (Exception e) {
                    /* 公布中界面：当数据不足时重新获取倒计时 */
                    onResume();
                    return;
                }
                AKView.setViewVisible(mAnnouncingView, true);
                AKView.setViewVisible(mAnnounceBar, true);
            } else if (status == STATUS_UNANNOUNCE) {
                // 未公布
                setupUnannounceProduct(productDetail);
                AKView.setViewVisible(mUnannouncedView, true);
                AKView.setViewVisible(mUnannounceBar, true);
            }
        }
    }

    private void resetProductStatus() {
        // 隐藏"已公布"/"公布中"/"未公布" 的商品详情
        AKView.setViewVisible(mAnnouncedView, false);
        AKView.setViewVisible(mAnnouncingView, false);
        AKView.setViewVisible(mUnannouncedView, false);

        AKView.setViewVisible(mAnnounceBar, false);
        AKView.setViewVisible(mUnannounceBar, false);
    }

    /**
     * Status codes compared against getStatus(): -1 for the announced panel, 0 for the announcing
     * countdown, and 1 for the unannounced panel with its buy buttons.
     */
    public static final int STATUS_ANNOUNCED = -1;
    public static final int STATUS_ANNOUNCING = 0;
    public static final int STATUS_UNANNOUNCE = 1;

    /**
     * 公布中-> Product Detail
     */
    private void setupAnnouncingProduct(ProductDetail productDetail) {
        getActivity().setTitle(R.string.title_announcing_product);

        View view = mAnnouncingView;
        final TextView nameTextView = (TextView) view.findViewById(R.id.tv_announcing_product);
        final TextView timesTextView = (TextView) view.findViewById(R.id.tv_announcing_times);
        final TextView timeTextView = (TextView) view.findViewById(R.id.tv_announcing_product_time);
        TextView joinTextView = (TextView) view.findViewById(R.id.tv_announcing_product_participation_num);

        nameTextView.setText(productDetail.getName());
        timesTextView.setText(productDetail.getTimes());

        // The count and its check-all link appear only when the count is above zero. The link is
        // looked up in the whole activity, and once shown it is not hidden again by later reloads.
        if (productDetail.getCoucode() > 0) {
            joinTextView.setText("你参与了" + productDetail.getCoucode() + "人次");
            getActivity().findViewById(R.id.tv_announcing_product_participation_check_all).setVisibility(View.VISIBLE);
        }

        // openAt is compared with currentTimeMillis, so both are in ms. Example: an openAt 60000
        // ms ahead of the device clock and a difference of 2000 give a 62000 ms countdown.
        long endTime = productDetail.getOpenAt();
        long milliSecond = endTime - System.currentTimeMillis();
        long time = milliSecond + time_difference;

        // The interval is 68 ms. If time is 0 or negative, CountDownTimer calls onFinish at once,
        // which reloads the data immediately.
        // A reload starts a new countdown: the one before it stops.
        if (mTimer != null) mTimer.cancel();
        mTimer = new CountDownTimer(time, 68){
            @Override
            public void onTick(long millisUntilFinished) {
                timeTextView.setText(AKString.milliSecond2Time(millisUntilFinished));
            }
            @Override
            public void onFinish() {
                // When the countdown ends, the text is replaced and both requests run again to
                // fetch the state after the announcement.
                timeTextView.setText("已结束");
                refreshData();
            }
        }.start();

        setupAnnounceBar(productDetail);
    }

    /**
     * 底部栏：显示进行中的期数，点击跳转到该期
     */
    private void setupAnnounceBar(ProductDetail productDetail) {
        // AnnounceBar
        View announceBar = mAnnounceBar;
        // The bar shows the period in progress from getProcessTime(), which need not be the period
        // on this page. The button opens that period, through the free-list route when isfree is
        // set at click time.
        TextView barTextView = (TextView) announceBar.findViewById(R.id.tv_announce_bar);
        barTextView.setText("第" + productDetail.getProcessTime() + "期火热进行中...");
        Button barButton = (Button) announceBar.findViewById(R.id.btn_announce_bar);
        barButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isfree){
                    UIHelper.showProductDetailFromFree(getActivity(), mProductId, productDetail.getProcessTime(), true);
                }else {
                    UIHelper.showProductDetail(getActivity(), mProductId, productDetail.getProcessTime());
                }

            }
        });
    }

    /**
     * 已公布-> Product Detail
     */
    private void setupAnnouncedProduct(ProductDetail productDetail) {
        // Guarded because the title is set on the activity, which is null once the fragment is
        // detached.
        if (getActivity() != null) {
            getActivity().setTitle(R.string.title_announced_product);
        }
        View view = mAnnouncedView;
        final TextView participationTextView = (TextView) view.findViewById(R.id.tv_announced_product_participation_num);
        final TextView timesTextView = (TextView) view.findViewById(R.id.tv_announced_product_times);
        final TextView showAllView = (TextView) view.findViewById(R.id.tv_announced_product_check_all); // 已公布
        final TextView joinTextView = (TextView) view.findViewById(R.id.tv_announced_product_my_participation_num); // 已公布
        ImageView userImageView = (ImageView) view.findViewById(R.id.iv_announced_product_user);
        //middle productName
        TextView productTextView = (TextView) view.findViewById(R.id.tv_announced_product);
        TextView userTextView = (TextView) view.findViewById(R.id.tv_announced_product_user_name);
        TextView announceTimeTextView = (TextView) view.findViewById(R.id.tv_announced_product_time);
        TextView luckyNumTextView = (TextView) view.findViewById(R.id.tv_announced_product_lucky_num);

        // 设置参数
        if (productDetail.hasAvatar()) {
            // ic_user serves as both placeholder and error image for the avatar URL; without an
            // avatar, only the default icon is loaded.
            ImageLoader.getInstance(this).load(userImageView, productDetail.getAvatar(),
                    R.mipmap.ic_user, R.mipmap.ic_user);
        } else {
            ImageLoader.getInstance(this).load(userImageView, R.mipmap.ic_user);
        }
        // Opens the computation detail for this page's period mTimes, not the period in progress.
        view.findViewById(R.id.btn_announced_product_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 计算详情
                UIHelper.showComputationDetail(getActivity(), mProductId, mTimes);
            }
        });

        userTextView.setText("获奖者：" + productDetail.getWinner());
        productTextView.setText(productDetail.getName());
        announceTimeTextView.setText("获奖时间：" + productDetail.getWintime());
        luckyNumTextView.setText("幸运号码：" + productDetail.getLuckyCode());

        participationTextView.setText("参与人次：" + productDetail.getParticipationNum());
        timesTextView.setText("期数：" + productDetail.getTimes());

        // Your own participation needs a uid. With one, the lucky-code request fills it in later,
        // and a null result leaves the text unchanged. A count of 0 shows the not-joined text and
        // hides check-all; any other count shows the count and the link.
        if (mUserId != null) {
            CloudApi.getLuckyCode(mUserId, mProductId, mTimes,
                    new OKCallback<ResultData<LuckyCode>>() {
                        @Override
                        public void onResponse(ResultData<LuckyCode> response) {
                            LuckyCode luckyCode = response.getData();
                            if (luckyCode != null) {
                                if (luckyCode.getCodenum() == 0) {
                                    joinTextView.setText("你还没有踏上本次赢家之旅噢!");
                                    showAllView.setVisibility(View.GONE);
                                } else {
                                    joinTextView.setText("您参与了"
                                            + luckyCode.getCodenum() + "人次");
                                    showAllView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
        } else {
            joinTextView.setText("您还没登录");
        }
        // The same bottom bar as the announcing state, pointing to the period in progress.
        setupAnnounceBar(productDetail);
    }

    /**
     * 未公布-> Product Detail
     */
    private void setupUnannounceProduct(ProductDetail productDetail) {
        // ActionBar title

        getActivity().setTitle(R.string.title_unannounce_product);


        // 参与情况 & 进度
        View view = mUnannouncedView;

        TextView nameTextView = (TextView) view.findViewById(R.id.tv_unannounce_product);

        nameTextView.setText(productDetail.getName());
        TextView timesTextView = (TextView) view.findViewById(R.id.tv_unannounce_times);
        timesTextView.setText(productDetail.getTimes());

        // The bar's scale is the total value and its fill is the number joined. For example, value
        // 100 and join 40 fill 40 percent.
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_unannounce_product); // 进度
        progressBar.setMax(productDetail.getValue());
        progressBar.setProgress(productDetail.getJoin());

        TextView remainTextView = (TextView) view.findViewById(R.id.tv_unannounce_remain_num); // 剩余
        TextView totalTextView = (TextView) view.findViewById(R.id.tv_unannounce_people_num); // 总数

        final TextView joinTextView = (TextView) view.findViewById(R.id.tv_unannounce_product_join);
        final FrameLayout joinFrameLayout = (FrameLayout) view.findViewById(R.id.fl_unannounce_product_join);
        final TextView lookAllTextView = (TextView) view.findViewById(R.id.tv_unannounce_product_join_all);
        // The panel's views are reused across reloads, so state left by an earlier response with
        // codes is cleared before this one is applied.
        AKView.setViewVisible(lookAllTextView, false);
        joinFrameLayout.setOnClickListener(null);

        if (productDetail.getCoucode() > 0) {
            joinTextView.setText("你参与了" + productDetail.getCoucode() + "人次");
            AKView.setViewVisible(lookAllTextView, true);
            joinFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.showLuckyCode(getActivity(), mUserId, mProductId, mTimes);
                }
            });
        }


        // Concatenating with "" turns the ints into text for setText.
        totalTextView.setText(productDetail.getValue() + "");
        remainTextView.setText(productDetail.getRemain() + "");

        // Bar btn
        View unannounceBar = mUnannounceBar;
        // Single buy passes 1 to buyProductNow.
        View oneTimesButton = unannounceBar.findViewById(R.id.btn_unannounce_bar); // one times
        oneTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyProductNow(productDetail, 1);
            }
        });
        // Buy-all orders the remaining count from the captured detail. For example, a remain of 60
        // calls buyNow(60).
        View buyAllButton = unannounceBar.findViewById(R.id.btn_unannounce_bar_buy_all); // buy All
        buyAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyProductNow(productDetail, productDetail.getRemain());
            }
        });
        // The cart always adds one unit, using only the product id.
        View cartButton = unannounceBar.findViewById(R.id.btn_announce_bar_cart); // 加入购物车
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addProductToCart(1);
            }
        });

        // In free-list mode only the single-buy button stays. Visibility is set in both branches
        // because the bar is reused across reloads.
        if (isfree){
            unannounceBar.findViewById(R.id.btn_unannounce_bar_buy_all).setVisibility(View.GONE);
            unannounceBar.findViewById(R.id.btn_announce_bar_cart).setVisibility(View.GONE);
        }else {
            unannounceBar.findViewById(R.id.btn_unannounce_bar_buy_all).setVisibility(View.VISIBLE);
            unannounceBar.findViewById(R.id.btn_announce_bar_cart).setVisibility(View.VISIBLE);
        }

    }

    /**
     * 立即购买
     *
     * @param num 购买数量
     */
    private void buyProductNow(ProductDetail productDetail, int num) {
        // When not logged in, isLogin shows a toast and nothing opens. Otherwise
        // productDetail.buyNow(num) builds what the order screen receives.
        if (isLogin()) {
            // 跳转购买详情
            if (isfree){
                UIHelper.showPlaceOrderFromFree(getActivity(), productDetail.buyNow(num), true);
            }else {
                UIHelper.showPlaceOrder(getActivity(), productDetail.buyNow(num));
            }
        }
    }

    /**
     * 是否登录（未登录时提示）
     */
    private boolean isLogin() {
        // Reads the current login state on each call; the toast appears only when it is false.
        boolean isLogin = AppContext.getInstance().isLogin();
        if (!isLogin) {
            showToast("请先登录");
            return false;
        }
        return true;
    }

    /**
     * 添加商品到购物车
     *
     * @param num 商品数量
     */
    private void addProductToCart(int num) {
        if (isLogin()) {
            // The uid is read at click time rather than taken from mUserId, so a login made after
            // the page opened is used. Response code 1 counts as success and any other code as
            // failure.
            CloudApi.addProduct2Cart(AppContext.getInstance().getUid(), mProductId, num,
                    new OKCallback<ResultData<String>>(getActivity(), "添加中...") {
                @Override
                public void onResponse(ResultData<String> response) {
                    if (response.getCode() == 1) {
                        showToast("添加成功");
                    } else {
                        showToast("添加失败");
                    }
                }
            });
        }
    }


    /**
     * Clicks
     */
    @OnClick({R.id.tv_product_detail_more, R.id.tv_product_detail_record, // 按钮
            R.id.tv_product_detail_share, R.id.tv_product_detail_past,
            R.id.tv_announced_product_check_all, // 查看全部参与号码
            R.id.tv_announcing_product_participation_check_all, R.id.rl_product_detail_wifi})
    void onClick(View view) {
        // Several ids share targets: more and record both open the participation list for this
        // period, and both check-all links open the current user's lucky codes.
        switch (view.getId()) {
            case R.id.rl_product_detail_wifi:
                // 商品详情
                UIHelper.showProductDesc(getActivity(), mProductId);
                break;
            case R.id.tv_product_detail_past:
                // 往期揭晓
                UIHelper.showPastPhase(getActivity(), mProductId);
                break;
            case R.id.tv_product_detail_share:
                // 分享
                UIHelper.showProductShare(getActivity(), mProductId);
                break;
            case R.id.tv_product_detail_more:
            case R.id.tv_product_detail_record:
                // 参与记录
                UIHelper.showParticipation(getActivity(), mProductId, mTimes);
                break;
            case R.id.tv_announced_product_check_all:
                // 显示全部参与号码 已公布
                UIHelper.showLuckyCode(getActivity(), mUserId, mProductId, mTimes);
                break;
            case R.id.tv_announcing_product_participation_check_all:
                // 显示全部参与号码 公布中
                UIHelper.showLuckyCode(getActivity(), mUserId, mProductId, mTimes);
                break;
        }
    }



    /**
     * <----------------- < 图片轮播 > ---------------
     */
    private void setupBanner(List<Banner> list) {
        // A null or empty list leaves the pager as it was. Otherwise each call sets a new adapter,
        // starts auto scroll, sets a 3000 ms interval and attaches the indicator to the pager.
        if (list != null && !list.isEmpty()) {
            BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), list, true);
            if (bannerAdapter != null && mViewPager != null) {
                mViewPager.setAdapter(bannerAdapter);
                mViewPager.startAutoScroll();
                mViewPager.setInterval(3000);
                mPageIndicator.setViewPager(mViewPager);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling keeps onFinish from calling refreshData after the views are gone; nulling
        // lets the next setupAnnouncingProduct skip the cancel.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
    }
}
