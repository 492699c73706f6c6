/*
 * Shows a shop page split into a category list on the left third of the screen and a paged product
 * list on the rest. initData fetches the categories, makes the first one current and requests its
 * first page. Choosing another category resets paging and requests that category from page one.
 * The load-more listener on the product list asks for further pages until a page comes back
 * shorter than PAGE_SIZE. Replies for a category that is no longer current are dropped, and the
 * add-to-cart and buy-now actions need a logged-in user.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.AllProductAdapter;
import com.evnenex.quanminyungou.adapter.CategoryAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.BuyNowProduct;
import com.evnenex.quanminyungou.bean.Category;
import com.evnenex.quanminyungou.bean.Product;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;
import com.evnenex.quanminyungou.widget.OnLoadMoreListener;
import com.evnenex.rmbwinner.R;

import java.util.ArrayList;
import java.util.List;

public class AllProductsFragment extends BaseFragment {
    /**
     * Pages are numbered from 1 and each request asks for 10 products; a reply shorter than this
     * ends paging for the category.
     */
    static final int FIRST_PAGE = 1;
    static final int PAGE_SIZE = 10;
    CategoryAdapter mCategoryAdapter;
    AllProductAdapter mProductAdapter;
    private String mCategoryId;
    /**
     * Set once the current category has no further pages; reset clears it when another category is
     * chosen.
     */
    private boolean mLoadFinished;
    private boolean isfree = false;//判断是否是免费专区

    @Bind(R.id.rv_all_products_category)
    RecyclerView mCategoryRecyclerView;
    @Bind(R.id.rv_all_products_product)
    RecyclerView mProductRecyclerView;

    private Handler mHandler = new Handler();
    private OnLoadMoreListener mOnLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (!mLoadFinished) {
                // Posting defers the page request to a later turn of the handler's message loop
                // instead of running it inside the scroll callback.
                mHandler.post(mLoadMoreRunnable);
            }
        }
    };

    private Runnable mLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            // The page number is advanced before the request, so pages run 1, 2, 3 and so on;
            // reset puts it back to FIRST_PAGE.
            mPage++;
            onLoadMore(mPage);
        }
    };

    private int mPage = FIRST_PAGE;

    @Override
    public int getContentResource() {
        return R.layout.fragment_all_products;
    }

    @Override
    protected void initData() {
        CloudApi.getCategoryList(new OKCallback<ResultData<List<Category>>>() {

            @Override
            public void onResponse(ResultData<List<Category>> response) {
                if (getActivity() == null) return; // the tab was left before this reply came
                if (response.getCode() == 1) {
                    setupCategory(response.getData());
                } else {
                    showToast("获取分类信息失败");
                }
            }

        });
    }

    private void onLoadMore(int page) {
        getProductByCategory(mCategoryId, page);
    }

    /**
     * The loading flag lives in the load-more listener that is attached to the product list, so
     * these two methods only read and write it there.
     */
    public boolean isLoading() {
        return mOnLoadMoreListener.isLoading();
    }

    public void setLoading(boolean loading) {
        mOnLoadMoreListener.setLoading(loading);
    }

    public void setLoadFinished(boolean loadFinished) {
        mLoadFinished = loadFinished;
    }

    /**
     * Runs with the category reply from initData: the first category becomes current and page
     * mPage, which is FIRST_PAGE on the first load, is requested while the category list is built.
     */
    private void setupCategory(List<Category> list) {
        //第一个默认显示
        mCategoryId = list.get(0).getId();
        getProductByCategory(mCategoryId, mPage);

        mCategoryAdapter = new CategoryAdapter(getActivity(), list);
        mCategoryRecyclerView.setAdapter(mCategoryAdapter);
        mCategoryRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCategoryAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                // Category clicks are ignored until initView has created the product adapter,
                // because reset and the product reply both use it.
                if (mProductAdapter != null) {
                    Category category = mCategoryAdapter.getItem(position);
                    mCategoryId = category.getId();
                    // Clearing the old rows and the paging first makes the new category start from
                    // page one in an empty list.
                    reset();
                    getProductByCategory(mCategoryId, mPage);
                    mCategoryAdapter.setNowSelectedPosition(position);
                }
            }
        });
        mCategoryAdapter.setNowSelectedPosition(0);
    }

    /**
     * Puts paging back to page one with more pages allowed and no load running, and empties the
     * product list if its adapter exists.
     */
    public void reset() {
        mPage = FIRST_PAGE;
        mLoadFinished = false;
        setLoading(false);
        if (mProductAdapter != null) {
            mProductAdapter.clear();
        }
    }

    /**
     * The category id "13" is read through the free product request; every other id goes through
     * the category request, whose reply drops items marked free.
     */
    private void getProductByCategory(final String categoryId, int page) {
        if (categoryId.equals("13")){
            CloudApi.getFreeProductList(page, PAGE_SIZE, new OKCallback<ResultData<List<Product>>>(getActivity()) {

                @Override
                public void onResponse(ResultData<List<Product>> response) {
                    if (!categoryId.equals(mCategoryId)) return; // the category was left meanwhile
                    List<Product> list = response.getData();
                    // This branch relies on setProductList alone to mark the end: a non-empty page
                    // shorter than PAGE_SIZE finishes paging, and an empty or null page changes
                    // neither flag.
                    isfree = true;
                    setProductList(list,isfree);
                }
            });
        } else {
            CloudApi.getProductByCategory(categoryId, page, PAGE_SIZE, new OKCallback<ResultData<List<Product>>>() {

                @Override
                public void onResponse(ResultData<List<Product>> response) {
                    if (!categoryId.equals(mCategoryId)) return; // the category was left meanwhile
                    List<Product> fetched = response.getData();
                    List<Product> list = new ArrayList<>();
                    // Products whose getAwayfree() is 1 are kept out of category lists; for
                    // example, a page of 10 with 3 such items adds 7 rows.
                    if (fetched != null && fetched.size() > 0){
                        for (Product product:fetched) {
                            if (product.getAwayfree() != 1){
                                list.add(product);
                            }
                        }
                    }
                    // Order matters here: with 7 rows left from 10, setProductList marks paging
                    // finished because 7 < PAGE_SIZE, and the setLoadFinished call after it clears
                    // that again because 10 items arrived.
                    isfree = false;
                    setProductList(list,isfree);
                    // Whether more pages follow goes by the page as it came, before its free items
                    // were dropped.
                    setLoadFinished(fetched == null || fetched.size() < PAGE_SIZE);
                    // Loading is cleared here as well because setProductList returns before
                    // clearing it when every fetched item was filtered out.
                    setLoading(false);
                }

            });
        }

    }

    /**
     * Appends a page to the product list and tells the adapter whether it shows free products; a
     * non-empty page shorter than PAGE_SIZE, e.g. 4 items, marks the category finished. It needs
     * mProductAdapter, which initView creates.
     */
    private void setProductList(List<Product> list, boolean isfree) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (list.size() < PAGE_SIZE) {
            setLoadFinished(true);
        }
        setLoading(false);
        mProductAdapter.addAll(list);
        mProductAdapter.setIsfree(isfree);
    }

    @Override
    protected void initView(View view) {
        // The category list gets a third of the screen width and the product list the rest: 1080
        // px gives 360 and 720, and integer division leaves any remainder with the products, as
        // 1081 gives 360 and 721.
        int screenWidth = AKSystem.getScreenWidth(getActivity());
        int categoryWidth = screenWidth / 3;
        AKView.updateLayoutParams(mCategoryRecyclerView, categoryWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        AKView.updateLayoutParams(mProductRecyclerView, screenWidth - categoryWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        mProductAdapter = new AllProductAdapter(getActivity());
        mProductRecyclerView.setAdapter(mProductAdapter);
        mProductRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mProductRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging is tied to scrolling of the product list only, through the same listener that
        // holds the loading flag.
        mProductRecyclerView.addOnScrollListener(mOnLoadMoreListener);

        mProductAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                // Products whose getAwayfree() is 1 open the free detail screen with its flag set
                // to true; all others open the ordinary detail screen, both with the product's id
                // and times.
                Product product = mProductAdapter.getItem(position);
                //免费产品跳转页面不同
                if (product.getAwayfree() == 1){
                    UIHelper.showProductDetailFromFree(getActivity(), product.getId(), product.getTimes(), true);
                } else {
                    UIHelper.showProductDetail(getActivity(), product.getId(), product.getTimes());
                }

            }
        });

        mProductAdapter.setCartListener(new AllProductAdapter.AddToCartListener() {
            @Override
            public void addToCart(Product data) {
                // An empty user id counts as not logged in: a toast is shown and no request is
                // made.
                String userId = AppContext.getInstance().getUid();
                if (AKString.isEmpty(userId)) {
                    showToast("请先登录");
                    return;
                }
                int num = 1;
                // Adds one unit of the product to the cart; only reply code 1 is reported as
                // success.
                CloudApi.addProduct2Cart(userId, data.getId(), num, new OKCallback<ResultData<String>>(getActivity(), "添加至购物车中...") {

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

            @Override
            public void buyNow(Product data) {
                String userId = AppContext.getInstance().getUid();
                if (AKString.isEmpty(userId)) {
                    showToast("请先登录");
                    return;
                }
                // Builds an order item for a quantity of 1 and opens the order screen with it.
                BuyNowProduct buyNowProduct = data.buyNow(1);
                //立即购买，为免费专区，跳转需要传输是否为免费专区
                UIHelper.showPlaceOrderFromFree(getActivity(), buyNowProduct, true);
            }
        });
    }

}
