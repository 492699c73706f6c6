/*
 * Builds the home tab: a rotating banner pager, a short list of latest announced products and a
 * grid of recommended products, each filled by its own CloudApi request in initData. Every reply
 * callback returns early if the fragment has no activity, then creates a fresh adapter and
 * attaches it to a view that IndianaFragment$$ViewBinder bound. A swipe refresh posts mRunnable,
 * which reruns initData, and only the recommend reply stops the spinner. Lifecycle methods pause
 * and resume banner scrolling and drop pending work when the view is destroyed, while taps and the
 * search item open other screens through UIHelper.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.BannerAdapter;
import com.evnenex.quanminyungou.adapter.LatestIndianaAdapter;
import com.evnenex.quanminyungou.adapter.RecommendProductAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.AnnouncementProduct;
import com.evnenex.quanminyungou.bean.Banner;
import com.evnenex.quanminyungou.bean.Product;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.util.AKString;
import com.evnenex.quanminyungou.widget.AdapterGridLayout;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.quanminyungou.widget.CirclePageIndicator;
import com.evnenex.rmbwinner.R;

import java.io.File;
import java.util.List;

/**
 * 夺宝
 *
 */
public class IndianaFragment extends BaseFragment {
	/**
	 * Size passed with 0 to the latest-announcement request in initData; the latest list shows
	 * whatever that request returns.
	 */
	private static final int LATEST_INDIANA_COUNT = 3;

	File f;

	@Bind(R.id.ll_indiana_newest)
	AdapterLinearLayout mLinearLayout;

	LatestIndianaAdapter mLatestAdapter;

	@Bind(R.id.gl_indiana_soon)
	AdapterGridLayout mGridLayout;

	@Bind(R.id.vp_indiana)
	AutoScrollViewPager mViewPager;

	@Bind(R.id.cpi_indiana)
	CirclePageIndicator mPageIndicator;

	@Bind(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mRefreshLayout;

	RecommendProductAdapter mRecommendProductAdapter;

	private int pro_id;

	/**
	 * The refresh listener posts mRunnable here instead of calling initData directly, and
	 * onDestroyView removes it so a queued reload does not run after the view is gone.
	 */
	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			initData();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Required for onCreateOptionsMenu to be called, which is where the search action is
		// added.
		setHasOptionsMenu(true);
	}

	@Override
	public int getContentResource() {
		return R.layout.fragment_indiana;
	}

	@Override
	protected void initView(View view) {
		mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary));
		mRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// All three requests restart together; the spinner stays on until the
						// recommend reply clears it.
						mHandler.post(mRunnable);
					}
				});
	}

	private void setupBanner(final List<Banner> list) {
		// With no banners, the pager keeps whatever adapter it already had and auto-scroll is not
		// started here.
		if (list == null || list.isEmpty()) {
			return;
		}
		// Clicks index into the same list the adapter is built from, so the positions match.
		BannerAdapter bannerAdapter = new BannerAdapter(getActivity(), list);
		bannerAdapter.setOnItemClickListener(
				new AbstractRecyclerAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(ViewGroup parent, View view, int position, long id) {
						// A banner that is neither a product nor a URL does nothing on tap.
						Banner banner = list.get(position);
						if (banner.isProduct()) {
							UIHelper.showProductDetail(getActivity(), banner.getGid(), banner.getTimes());
						} else if (banner.isUrl()) {
							UIHelper.showWebView(getActivity(), banner.getUrl());
						}
					}
				});
		if (mViewPager != null && bannerAdapter != null) {
			mViewPager.setAdapter(bannerAdapter);
			mViewPager.startAutoScroll();
			// 3 * 1000 is in milliseconds, so pages turn every three seconds.
			mViewPager.setInterval(3 * 1000);
			mPageIndicator.setViewPager(mViewPager);
		}
	}

	private void setupLatestIndiana(List<AnnouncementProduct> list) {
		// A new adapter is made on each reply, so a refresh replaces the rows instead of appending
		// to them.
		mLatestAdapter = new LatestIndianaAdapter(getActivity(), list);
		mLatestAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int position, long id) {
				// Reads through the field, so after a refresh the position is resolved against the
				// newest adapter.
				AnnouncementProduct product = mLatestAdapter.getItem(position);
				UIHelper.showProductDetail(getActivity(), product.getId(), product.getTimes());
			}
		});
		if (mLinearLayout != null && mLatestAdapter != null) {
			mLinearLayout.setAdapter(mLatestAdapter);
		}
	}

	private void setupRecommendProduct(List<Product> list) {
		mRecommendProductAdapter = new RecommendProductAdapter(getActivity(), list);
		mRecommendProductAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(ViewGroup parent, View view, int position, long id) {
				Product product = mRecommendProductAdapter.getItem(position);
				UIHelper.showProductDetail(getActivity(), product.getId(), product.getTimes());
			}
		});
		mRecommendProductAdapter.setOnCartClickListener(
				new RecommendProductAdapter.OnCartClickListener() {
			@Override
			public void onCartClick(Product product) {
				// Adding to the cart needs a logged-in uid; without one, only a toast is shown and
				// no request is sent.
				String uid = AppContext.getInstance().getUid();
				if (AKString.isEmpty(uid)) {
					showToast("请先登录");
				} else {
					// Sends the uid, the product id and a fixed 1. Reply code 1 shows a success
					// toast and any other code shows a failure toast.
					CloudApi.addProduct2Cart(uid, product.getId(), 1,
							new OKCallback<ResultData<String>>() {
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
		});
		mGridLayout.setAdapter(mRecommendProductAdapter);
	}

	@Override
	protected void initData() {
		CloudApi.getBanner(new OKCallback<ResultData<List<Banner>>>() {
			@Override
			public void onResponse(ResultData<List<Banner>> response) {
				if (getActivity() == null) return; // the tab was left before this reply came
				setupBanner(response.getData());
			}
		});
		// Replies may arrive in any order; each callback builds only its own section, so none
		// waits on another.
		CloudApi.getAnnouncingProductList(0, LATEST_INDIANA_COUNT,
				new OKCallback<ResultData<List<AnnouncementProduct>>>() {
			@Override
			public void onResponse(ResultData<List<AnnouncementProduct>> response) {
				if (getActivity() == null) return; // the tab was left before this reply came
				setupLatestIndiana(response.getData());
			}
		});
		CloudApi.getRecommendProductList(0, 10,
				new OKCallback<ResultData<List<Product>>>() {
			@Override
			public void onResponse(ResultData<List<Product>> response) {
				if (getActivity() == null) return; // the tab was left before this reply came
				// Only this reply ends a refresh: it re-enables the layout and hides the spinner,
				// even if the banner or latest replies are still pending.
				setupRecommendProduct(response.getData());
				mRefreshLayout.setEnabled(true);
				mRefreshLayout.setRefreshing(false);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The field is set only once the views are bound, hence the null check before resuming
		// auto-scroll.
		if (mViewPager != null) {
			mViewPager.startAutoScroll();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mViewPager != null) {
			mViewPager.stopAutoScroll();
		}
	}

	@OnClick({
			R.id.tv_indiana_latest,
			R.id.tv_indiana_share,
			R.id.tv_indiana_question,
			R.id.fl_indiana_latest_announcement,
			R.id.fl_indiana_recommend,
			R.id.tv_indiana_free
	})
	void onClick(View view) {
		// Views are told apart by id; the latest text and the recommend panel both open the
		// new-product screen.
		switch (view.getId()) {
			case R.id.tv_indiana_latest:
				UIHelper.showNewProduct(getActivity());
				break;
			case R.id.tv_indiana_share:
				UIHelper.showAllShare(getActivity());
				break;
			case R.id.tv_indiana_free:
				UIHelper.showFreeZone(getActivity());
				break;
			case R.id.tv_indiana_question:
				UIHelper.showCommonProblem(getActivity());
				break;
			case R.id.fl_indiana_latest_announcement:
				// Switches the main screen to its announce tab only when hosted by MainActivity;
				// in any other activity the tap does nothing.
				Activity activity = getActivity();
				if (activity instanceof MainActivity) {
					((MainActivity) activity).jumpTo(R.id.tv_main_tab_announce);
				}
				break;
			case R.id.fl_indiana_recommend:
				UIHelper.showNewProduct(getActivity());
			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the countdown kept by the latest adapter, since its rows go away with this view.
		if (mLatestAdapter != null) {
			mLatestAdapter.cancelCountDown();
		}
		if(mRefreshLayout != null) {
			// Removes a refresh still queued on mHandler before the layout's children are cleared.
			mHandler.removeCallbacks(mRunnable);
			mRefreshLayout.removeAllViews();
			mRefreshLayout.destroyDrawingCache();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_indiana, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the search action is handled here; other items go to the superclass.
		if (item.getItemId() == R.id.action_search) {
			UIHelper.showSearch(getActivity());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
