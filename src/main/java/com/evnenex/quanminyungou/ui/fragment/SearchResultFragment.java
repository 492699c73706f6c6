/*
 * Pages through product search results for a term passed in the fragment arguments. initData reads
 * the term and loads the first page. onLoadMore loads later pages, and onRefresh clears the
 * adapter and reloads the first page; all three go through toSearch. Each response updates the
 * refresh or load-more state and the empty text, then loadSearchList builds the list on the first
 * non-empty page and appends later pages. Pull-to-refresh is enabled only while the adapter holds
 * items.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.AllProductAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.Product;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;

import java.util.List;

public class SearchResultFragment extends EmptyRecyclerFragment {

    /**
     * Argument key for the search term. A bundle without it leaves mSearchContent null, which is
     * then sent as the query.
     */
    public static final String BUNDLE_KEY_SEARCH_RESULT = "BUNDLE_KEY_SEARCH_RESULT";

    private String mSearchContent;
    private AllProductAdapter mAdapter;

    public SearchResultFragment() {
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        // Arguments are required; a fragment created without any throws here before any request is
        // made.
        if (args == null) {
            throw new IllegalArgumentException("arguments is null in SearchResultFragment");
        }
        mSearchContent = args.getString(BUNDLE_KEY_SEARCH_RESULT);
        toSearch(FIRST_PAGE);
    }

    @Override
    public void onLoadMore(int loadPage) {
        super.onLoadMore(loadPage);
        toSearch(loadPage);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The adapter stays null until a first non-empty page arrives, so an early refresh has
        // nothing to clear.
        if (mAdapter!=null){
            mAdapter.clear();
        }
        toSearch(FIRST_PAGE);
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        // Returns null so the list is configured later in loadSearchList, once there is data to
        // show.
        return null;
    }

    @Override
    public void onEmptyViewClick(View v) {

    }

    private void toSearch(int loadPage) {
        // only the first page shows a loading dialog
        FragmentActivity loading = (loadPage == FIRST_PAGE) ? getActivity() : null;

        CloudApi.search(mSearchContent,
                loadPage,
                PAGE_SIZE,
                new OKCallback<ResultData<List<Product>>>(loading) {
                    @Override
                    public void onResponse(ResultData<List<Product>> response) {
                        int code = response.getCode();
                        // If the list is also null or empty, the empty-list check below replaces
                        // this text with its own message.
                        if (code == 0) {
                            setEmptyText("无该搜索记录~~");
                        }
                        setLoading(false);
                        List<Product> list = response.getData();
                        // A refresh only stops the spinner. A load-more marks paging finished when
                        // the page is short: with a page size of 10, a page of 7 items or a null
                        // list ends paging, while a full 10 allows another load.
                        if (isRefreshing()) {
                            setRefreshing(false);
                        } else {
                            setLoading(false);
                            setLoadFinished(list == null || list.size() < PAGE_SIZE);
                        }
                        if (list == null || list.isEmpty()) {
                            setEmptyText("无搜索记录~~");
                        }
                        loadSearchList(list);
                    }
                });
    }



    private void loadSearchList(List<Product> data){
        if (data == null || data.isEmpty()){
            // An empty page keeps pull-to-refresh enabled only if earlier pages left items in the
            // adapter.
            mSwipeRefreshLayout.setEnabled(!(mAdapter == null || mAdapter.isEmpty()));
            return;
        }
        // Listeners and layout are set up once, on the first non-empty page; later pages only
        // append to the adapter.
        if (mAdapter == null){
            // init recycler view
            RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
            options.layoutManager = new LinearLayoutManager(getActivity());
            mAdapter = new AllProductAdapter(getActivity(),data);
            options.adapter = mAdapter;
            mAdapter.setCartListener(new AllProductAdapter.AddToCartListener() {
                @Override
                public void addToCart(Product data) {
                    // Without a login the user only sees a toast and no cart request is sent.
                    if (!AppContext.getInstance().isLogin()){
                        showToast("请先登录");
                    }else {
                        // Each tap adds exactly one unit of the product to the cart.
                        int num = 1;
                        CloudApi.addProduct2Cart(AppContext.getInstance().getUid(), data.getId(), num, new OKCallback<ResultData<String>>() {
                            @Override
                            public void onResponse(ResultData<String> response) {
                                if (response.getCode() == 1){
                                    showToast("添加成功");
                                }else {
                                    showToast("添加失败");
                                }
                            }
                        });
                    }
                }

                @Override
                public void buyNow(Product data) {
                    // Buy now also needs a login; otherwise it goes straight to order placement
                    // with a quantity of one.
                    if (!AppContext.getInstance().isLogin()){
                        showToast("请先登录");
                    }else {
                        UIHelper.showPlaceOrderFromFree(getActivity(), data.buyNow(1), true);
                    }
                }
            });

            mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ViewGroup parent, View view, int position, long id) {
                    Product product = mAdapter.getItem(position);
                    // Product detail is opened with both the product id and its times value.
                    UIHelper.showProductDetail(getActivity(), product.getId(), product.getTimes());
                }
            });
            setRecyclerOptions(options);
        }else {
            mAdapter.addAll(data);
        }
        mSwipeRefreshLayout.setEnabled(!(mAdapter == null || mAdapter.isEmpty()));
    }
}
