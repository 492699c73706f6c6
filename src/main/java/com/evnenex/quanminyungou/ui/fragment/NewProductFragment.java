/*
 * Shows a paged list of recommended products, where each item can be opened, added to the cart or
 * bought at once. initData and onRefresh request page one, and onLoadMore requests later pages.
 * Each response goes through getRecommendProductList and then setupRecommendProduct. The first
 * non-empty page builds the adapter and the RecyclerView options. Later pages are appended to that
 * same adapter. Cart and buy actions first pass through isLogin, which stops them and shows a
 * prompt for users who are not logged in.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.NewProductAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.BuyNowProduct;
import com.evnenex.quanminyungou.bean.Product;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;

import java.util.List;

/**
 * 新品首发界面
 */
public class NewProductFragment extends EmptyRecyclerFragment {

    /* 推荐商品适配器 */
    private NewProductAdapter mAdapter;

    /**
     * No options are supplied at creation time, because the layout manager, divider and adapter
     * are only attached by setupRecommendProduct once the first non-empty page has arrived.
     */
    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        return null;
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        getRecommendProductList(FIRST_PAGE);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(int current_page) {
        super.onLoadMore(current_page);
        getRecommendProductList(current_page);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The adapter is emptied but kept, so the refreshed first page reaches
        // setupRecommendProduct through addAll and replaces the old rows instead of being appended
        // after them.
        super.onRefresh();
        if (mAdapter != null) {
            mAdapter.clear();
        }
        getRecommendProductList(FIRST_PAGE);
    }

    /**
     * 获取热门推荐商品列表
     *
     * @param page 请求的页码
     */
    private void getRecommendProductList(int page) {
        // Only first-page requests hand the activity to the callback, and later pages pass null,
        // so load-more requests are built without the activity.
        FragmentActivity activity = null;
        if (page == FIRST_PAGE) {
            activity = getActivity();
        }
        CloudApi.getRecommendProductList(page, PAGE_SIZE, new OKCallback<ResultData<List<Product>>>(activity) {
            @Override
            public void onResponse(ResultData<List<Product>> resultData) {
                List<Product> list = resultData.getData();
                // A refresh response only clears the refreshing state and leaves the load-finished
                // flag untouched, while a load-more response also decides whether paging stops.
                if (isRefreshing()) {
                    setRefreshing(false);
                } else {
                    setLoading(false);
                    // A page shorter than PAGE_SIZE or a null list ends paging. For example, 7
                    // items on page 3 mean no page 4 is requested.
                    setLoadFinished(list == null || list.size() < PAGE_SIZE);
                }
                setupRecommendProduct(list);
            }
        });
    }

    /**
     * 设置热门推荐商品列表
     *
     * @param list 推荐商品列表
     */
    private void setupRecommendProduct(List<Product> list) {
        // A null or empty list adds nothing; it only updates whether pull-to-refresh is allowed.
        if (list != null && !list.isEmpty()) {
            // The adapter is created once and reused afterwards, so every click listener below
            // reads items from that single instance.
            if (mAdapter == null) {
                /* 创建RecyclerView的配制 */
                RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                options.layoutManager = layoutManager;
                options.itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                mAdapter = new NewProductAdapter(getActivity(), list);
                mAdapter.setAddToCartListener(new NewProductAdapter.OnAddToCartListener() {
                    @Override
                    public void addToCart(Product product) {
                        addProductToCart(product);
                    }
                });
                mAdapter.setOnBuyNowListener(new NewProductAdapter.OnBuyNowListener() {
                    @Override
                    public void buyNow(Product product) {
                        buyProductNow(product);
                    }
                });
                mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, long rowId) {
                        Product product = mAdapter.getItem(position);
                        // An awayfree value of 1 opens the free-product detail screen with true as
                        // its last argument, and any other value opens the normal detail screen;
                        // both receive the product id and its times value.
                        if (product.getAwayfree() == 1) {
                            UIHelper.showProductDetailFromFree(getActivity(), product.getId(), product.getTimes(), true);
                        } else {
                            UIHelper.showProductDetail(getActivity(), product.getId(), product.getTimes());
                        }
                    }
                });
                options.adapter = mAdapter;
                setRecyclerOptions(options);
            } else {
                mAdapter.addAll(list);
            }
            // Pull-to-refresh is enabled only while the adapter holds rows; if the first page
            // comes back empty, the adapter stays null and refresh stays disabled.
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        } else {
            mSwipeRefreshLayout.setEnabled(mAdapter != null && !mAdapter.isEmpty());
        }
    }

    /**
     * 购买商品
     *
     * @param product 要购买的商品
     */
    private void buyProductNow(Product product) {
        if (isLogin()) {
            // The purchase is built with an argument of 1, and the awayfree value picks which
            // order screen receives it, in the same way as the item click does.
            BuyNowProduct p = product.buyNow(1);
            if (product.getAwayfree() == 1) {
                UIHelper.showPlaceOrderFromFree(getActivity(), p, true);
            } else {
                UIHelper.showPlaceOrder(getActivity(), p);
            }
        }
    }

    /**
     * 添加商品至购物车
     *
     * @param product 要添加的商品
     */
    private void addProductToCart(Product product) {
        if (isLogin()) {
            int buy_numbs = 1;
            // The request uses the logged-in user's id and a quantity of one. A result code of 1
            // shows the success toast, and any other code shows the failure toast.
            CloudApi.addProduct2Cart(AppContext.getInstance().getUid(), product.getId(), buy_numbs, new OKCallback<ResultData<String>>(getActivity(), "添加至购物车中...") {
                @Override
                public void onResponse(ResultData<String> resultData) {
                    int state = resultData.getCode();
                    if (state == 1) {
                        showToast("添加成功");
                    } else {
                        showToast("添加失败");
                    }
                }
            });
        }
    }

    /**
     * 判断是否登录，如果没有登录，弹出提示信息，提示用户进行登录操作
     */
    private boolean isLogin() {
        // This check doubles as user feedback, so the callers above just skip their action when it
        // returns false.
        boolean isLogin = AppContext.getInstance().isLogin();
        if (!isLogin) {
            showToast("请先登录");
        }
        return isLogin;
    }

}
