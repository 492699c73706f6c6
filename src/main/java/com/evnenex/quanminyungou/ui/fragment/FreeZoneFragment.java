/*
 * Lists free products page by page with pull-to-refresh and load-more. initData loads the first
 * page, onLoadMore loads the page it is given, and onRefresh clears the adapter before reloading
 * the first page. The fragment also refreshes whenever onUserInVisible fires. Each response ends
 * either the refresh or the load-more state and is then passed to setupFreeProduct. The first
 * non-empty response builds the adapter and recycler options, and later responses append to that
 * adapter. Buy-now first requires a login and then goes to the order page, while a tap on an item
 * opens product detail.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.FreeZoneAdapter;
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
 * 功能：免费专区解析
 */
public class FreeZoneFragment extends EmptyRecyclerFragment {
    private FreeZoneAdapter mAdapter;

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {//子类自己处理时设置
        // Returning null keeps the base class from building the list at startup. setupFreeProduct
        // supplies the options through setRecyclerOptions once data arrives.
        return null;
    }

    @Override
    protected void initData() {
        getFreeProductList(FIRST_PAGE);//加载免费商品
    }

    @Override
    public void onLoadMore(int nextPage) {
        super.onLoadMore(nextPage);
        getFreeProductList(nextPage);//加载更多免费商品
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if(mAdapter!=null)mAdapter.clear();//清除旧的数据
        getFreeProductList(FIRST_PAGE);//加载免费商品
    }

    /**
     * 获取商品列表（免费专区）
     * @param page 第几页
     */
    private void getFreeProductList(int page) {
        // Only first-page requests hand the activity to the callback. Load-more requests pass null
        // instead.
        FragmentActivity activity=page==FIRST_PAGE?getActivity():null;
        // A page shorter than PAGE_SIZE, for example 7 items, or a null list, marks loading as
        // finished.
        CloudApi.getFreeProductList(page, PAGE_SIZE, new OKCallback<ResultData<List<Product>>>(activity) {

            @Override
            public void onResponse(ResultData<List<Product>> response) {
                List<Product> productList=response.getData();
                // A refresh response only stops the refresh indicator and leaves the load-finished
                // flag as it was. Only a load-more response ends loading and checks the page size.
                if(isRefreshing()){
                    setRefreshing(false);//下拉刷新完成
                }else {
                    setLoading(false);
                    setLoadFinished(productList==null||productList.size()<PAGE_SIZE);
                }
                // This runs even for a null or empty list, so the swipe-refresh state is updated
                // on every response.
                setupFreeProduct(productList);
            }
        });
    }

    /**
     * 设置免费商品列表列表
     * @param products
     */
    private void setupFreeProduct(List<Product> products) {
        if(products!=null&&!products.isEmpty()){
            // A null adapter means this is the first non-empty result. onRefresh clears the
            // adapter but keeps it, so refreshed data later goes through addAll.
            if(mAdapter==null){//第一次加载时
                RecyclerFactory.RecyclerOptions options=new RecyclerFactory.RecyclerOptions();
                options.layoutManager=new LinearLayoutManager(getActivity());
                options.itemDecoration=new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
                mAdapter=new FreeZoneAdapter(getActivity(),products);
                mAdapter.setOnBuyNowListener(new FreeZoneAdapter.OnBuyNowListener() {

                    @Override
                    public void buyNow(Product product) {
                        buyProductNow(product);
                    }
                });
                mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, long id) {
                        // The clicked row is looked up by its position in the adapter, and its id
                        // and times go to the detail screen.
                        Product product=mAdapter.getItem(position);
                        UIHelper.showProductDetailFromFree(getActivity(), product.getId(), product.getTimes(), true);
                    }
                });

                options.adapter=mAdapter;
                setRecyclerOptions(options);
            }else mAdapter.addAll(products);//添加数据
            // Pull-to-refresh stays enabled only while the adapter holds items. An empty result
            // before any adapter exists leaves it disabled.
            mSwipeRefreshLayout.setEnabled(mAdapter!=null&&!mAdapter.isEmpty());//第一次加载或刷新时禁用或开启刷新
        }else {
            mSwipeRefreshLayout.setEnabled(mAdapter!=null&&!mAdapter.isEmpty());//第一次加载或刷新时禁用或开启刷新
        }
    }

    /**
     * 立即购买(到结算页面)
     * @param product 商品
     */
    private void buyProductNow(Product product){
        if(isLogin()){
            // Passes 1 to buyNow, and the result goes to the order screen with the free flag set.
            BuyNowProduct bnp=product.buyNow(1);
            //跳转到结算页面
            UIHelper.showPlaceOrderFromFree(getActivity(), bnp, true);
        }
    }

    /**
     * 判断是否登录,未登录时提示先登录
     * @return 是否登录
     */
    private boolean isLogin(){
        // When the user is not logged in, a toast is shown, false is returned, and the buy request
        // is dropped.
        if(!AppContext.getInstance().isLogin()){
            showToast("请先登录");
            return false;
        }else {
            return true;
        }
    }

    @Override
    public void onUserInVisible(boolean isFirstInvisible) {
        super.onUserInVisible(isFirstInvisible);
        // This refreshes every time the event fires, whether it is the first or not, so the list
        // is cleared and reloaded from the first page.
        onRefresh();
    }
}
