/*
 * Shows the logged-in user's shopping cart, switching between a checkout bar in normal mode and an
 * edit bar in edit mode, which is toggled from the options menu. initData requests the cart list
 * and builds the adapter only when the list is non-empty, so mAdapter stays null for an empty or
 * missing cart. Adapter callbacks on selection and quantity change refresh the totals text and,
 * outside edit mode, send the new quantity to the server at once. Edit-mode changes are sent when
 * edit mode is left. A successful checkout result clears the list.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.ShoppingCartAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.bean.Cart;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.util.AKView;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;
import com.evnenex.quanminyungou.widget.EmptyRecyclerView;
import com.evnenex.rmbwinner.R;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements
        ShoppingCartAdapter.onCartItemSelectListener,
        ShoppingCartAdapter.onCartItemNumberChangeListener {

    /**
     * Matched in onActivityResult to recognise the checkout screen's reply.
     */
    public static final int REQUEST_CODE_CHECKOUT = 0x01;

    @Bind(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;
    @Bind(R.id.ll_cart_empty)
    LinearLayout mLLEmptyLayout;
    @Bind(R.id.rl_shopping_cart_edit)
    RelativeLayout mEditLayout;
    @Bind(R.id.rl_shopping_cart_checkout)
    RelativeLayout mCheckoutLayout;
    @Bind(R.id.tv_shopping_cart_product_count)
    TextView mTvProductCount;
    @Bind(R.id.tv_shopping_cart_amount)
    TextView mTvCartAmount;
    @Bind(R.id.cb_shopping_cart_check_all)
    CheckBox mCbCheckAll;
    @Bind(R.id.tv_shopping_cart_edit_count)
    TextView mTvEditCount;

    /**
     * Filled from the server reply and handed to the adapter, which reads its items from it.
     */
    private List<Cart> mCartList;
    /**
     * Null until a non-empty cart arrives, which is why several callers check it.
     */
    ShoppingCartAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu would not run, and the edit menu item would never
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public int getContentResource() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void initData() {
        // Nothing is requested when the user is not logged in, so mAdapter stays null.
        getCartListForNetwork();
    }

    /**
     * Shows the edit bar, the checkout bar or neither, depending on whether the cart
     * is empty and whether the adapter is in edit mode.
     */
    private void setCartShowFromStatus() {
        // Async replies may arrive after the views were unbound, and every branch below touches
        // them.
        if (mRecyclerView == null) return;
        boolean isEmpty = mRecyclerView.isEmpty();
        if (isEmpty) {
            // Edit mode is dropped on an empty cart, so a refilled cart starts in normal mode.
            if (mAdapter != null) mAdapter.setEditable(false);

            // Re-runs onCreateOptionsMenu, which inflates the edit menu only for a non-empty list,
            // so the menu goes away here.
            getActivity().invalidateOptionsMenu();
            AKView.setViewVisible(mEditLayout, false);
            AKView.setViewVisible(mCheckoutLayout, false);
        } else {
            // In edit mode the menu is not invalidated, so the item keeps its current title.
            if (mAdapter != null && mAdapter.isEditable()) {
                AKView.setViewVisible(mEditLayout, true);
                AKView.setViewVisible(mCheckoutLayout, false);
            } else {
                getActivity().invalidateOptionsMenu();
                AKView.setViewVisible(mEditLayout, false);
                AKView.setViewVisible(mCheckoutLayout, true);
            }
        }
    }

    @Override
    protected void initView(View view) {
        // The list gets the empty-cart layout, and isEmpty later decides which bars and menu
        // appear.
        mRecyclerView.setEmptyView(mLLEmptyLayout);
    }

    /**
     * Prices are whole numbers; for example, (3, 30) shows "共3件商品，总共：" and "30元".
     */
    private void setCartTabText(int totalNumber, int totalPrince) {
        mTvProductCount.setText("共" + totalNumber + "件商品，总共：");
        mTvCartAmount.setText(totalPrince + "元");
    }

    private void setEditSelectCount(int count) {
        mTvEditCount.setText("共选中" + count + "项商品");
    }

    private void initCartList() {
        // The fragment receives the adapter's selection and quantity callbacks through the two
        // interfaces it implements.
        mAdapter = new ShoppingCartAdapter(getActivity(), mCartList);
        mAdapter.setCartItemSelectListener(this);
        mAdapter.setItemNumberChangeListener(this);
        mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, int position, long id) {
                // getItem can return null, and only a real item opens its product detail with its
                // id and times.
                Cart cart = mAdapter.getItem(position);
                if (cart != null) {
                    UIHelper.showProductDetail(getActivity(), cart.getId(), cart.getTimes());
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(null);

        mAdapter.setWathText(true);
    }

    @OnClick(R.id.btn_shopping_cart)
    void onCheckout() {
        // Does nothing for an empty cart; the checkout screen gets a new ArrayList, so later
        // changes to the adapter's list don't alter the one handed over.
        if (mAdapter.getItemCount() > 0) {
            UIHelper.showCheckoutForResult(this, REQUEST_CODE_CHECKOUT, new ArrayList<>(mAdapter.asList()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to this request code clears the cart; reapplying the status then hides
        // both bars once the list reports empty.
        if (requestCode == REQUEST_CODE_CHECKOUT && resultCode == Activity.RESULT_OK && mAdapter != null) {
            mAdapter.clear();
            setCartShowFromStatus();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // mRecyclerView must already be bound when the menu is built.
        if (!mRecyclerView.isEmpty()) {
            inflater.inflate(R.menu.menu_shopping_cart, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == R.id.action_edit) {
            // isEdit is the mode being entered. Entering clears the selection; leaving refreshes
            // the totals, deletes whatever getDeleteList returns and resends every remaining
            // item's quantity. For example, leaving with two items left sends two quantity
            // requests.
            final boolean isEdit = !mAdapter.isEditable();
            // The title shows the action the next tap will take.
            item.setTitle(isEdit ? "完成" : "编辑");
            if (isEdit) {
                mCbCheckAll.setChecked(false);
                mAdapter.cancelAllSelected();

                setEditSelectCount(mAdapter.getSelectItemCount());
            } else {
                setCartTabText(mAdapter.getTotalNumber(),
                        mAdapter.getTotalPrince());

                deleteCartForNetwork(mAdapter.getDeleteList());
                for (int i = 0; i < mAdapter.getItemCount(); i++) {
                    Cart cart = mAdapter.getItem(i);
                    modifyCartQuantityForNetwork(cart);
                }
            }

            mAdapter.setEditable(isEdit);

            // The bars are switched here directly, not through setCartShowFromStatus, so the menu
            // is not invalidated.
            AKView.setViewVisible(mEditLayout, isEdit);
            AKView.setViewVisible(mCheckoutLayout, !isEdit);

        } else {
            // Items other than edit fall through to the base class.
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @OnClick(R.id.btn_shopping_cart_delete)
    public void delete(View view) {
        // Local removal comes first, so the count shown afterwards counts only what is still
        // selected.
        mAdapter.deleteSelectItem();

        mCbCheckAll.setChecked(false);
        setEditSelectCount(mAdapter.getSelectItemCount());

        // Each delete reply reapplies setCartShowFromStatus, so deleting the last item hides the
        // edit bar.
        deleteCartForNetwork(mAdapter.getDeleteList());
    }

    @OnClick(R.id.cb_shopping_cart_check_all)
    public void checkAll(View view) {
        // The check state is read after the click has toggled it: checked now means select all,
        // unchecked means clear all.
        CheckBox checkBox = (CheckBox) view;
        if (!checkBox.isChecked()) {
            mAdapter.cancelAllSelected();
        } else {
            mAdapter.selectAll();
        }

        setEditSelectCount(mAdapter.getSelectItemCount());
    }

    @OnClick(R.id.iv_cart_go_shopping)
    public void goShopping(View view) {
        Activity activity = getActivity();
        // Outside MainActivity the tap does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).jumpTo(R.id.tv_main_tab_indiana);
        }
    }

    @Override
    public void selectStatusChange(int position, boolean isSelect) {
        // The count is recomputed from the adapter, so position and isSelect are not used.
        setEditSelectCount(mAdapter.getSelectItemCount());
    }

    @Override
    public void isAllCheck() {
        // setChecked does not fire the click listener, so checkAll is not re-entered here.
        mCbCheckAll.setChecked(true);
    }

    @Override
    public void isNonAllCheck() {
        mCbCheckAll.setChecked(false);
    }

    @Override
    public void addNumberFromItemPosition(int position) {
        // Totals refresh in both modes; in edit mode the server update waits until edit mode is
        // left.
        setCartTabText(mAdapter.getTotalNumber(), mAdapter.getTotalPrince());

        if (!mAdapter.isEditable()) {
            // The list is disabled at once; the request's onPreExecute disables it too, and
            // onAfterExecute enables it again.
            mRecyclerView.setEnabled(false);
            // The bound check skips a position that no longer exists in the adapter.
            if (mAdapter != null && position < mAdapter.getItemCount()) {
                Cart cart = mAdapter.getItem(position);
                modifyCartQuantityForNetwork(cart);
            }
        }
    }

    @Override
    public void subNumberFromItemPosition(int position) {
        setCartTabText(mAdapter.getTotalNumber(), mAdapter.getTotalPrince());

        if (!mAdapter.isEditable()) {
            if (mAdapter != null && position < mAdapter.getItemCount()) {
                Cart cart = mAdapter.getItem(position);
                modifyCartQuantityForNetwork(cart);
            }
        }
    }

    @Override
    public void modifyNumber(int position, int modifyNumber) {
        setCartTabText(mAdapter.getTotalNumber(), mAdapter.getTotalPrince());

        if (!mAdapter.isEditable()) {
            mRecyclerView.setEnabled(false);
            if (mAdapter != null && position < mAdapter.getItemCount()) {
                Cart cart = mAdapter.getItem(position);
                modifyCartQuantityForNetwork(cart);
            }
        }
    }

    private void getCartListForNetwork() {
        if (AppContext.getInstance().isLogin()) {
            CloudApi.getCartList(AppContext.getInstance().getUid(),
                    new OKCallback<ResultData<List<Cart>>>() {

                        @Override
                        public void onResponse(ResultData<List<Cart>> resultData) {
                            if (getActivity() == null) return; // the tab was left before this reply came
                            int resultCode = resultData.getCode();

                            // -1 and 0 only show error toasts; any other code is taken as success.
                            if (resultCode == -1) {
                                showToast("用户不存在");
                            } else if (resultCode == 0) {
                                showToast("访问购物车数据失败");
                            } else {
                                mCartList = resultData.getData();
                                // A null or empty list leaves mAdapter as it was, null on first
                                // load, so the totals are skipped.
                                if (mCartList != null && mCartList.size() > 0) {
                                    initCartList();
                                }

                                if (mAdapter != null) {
                                    setCartTabText(mAdapter.getTotalNumber(), mAdapter.getTotalPrince());
                                }
                            }

                            // Runs after every result code, errors included, so the bars always
                            // follow the list state.
                            setCartShowFromStatus();
                        }
                    });
        }
    }

    private void modifyCartQuantityForNetwork(Cart cart) {
        // Sends the item's current num; the reply body is ignored, and only the enabled state of
        // the list is handled around the request.
        CloudApi.modifyCartNum(AppContext.getInstance().getUid(), cart.getId(), cart.getTid(), cart.getNum(), new OKCallback<ResultData<String>>() {
            @Override
            public void onPreExecute(Request request) {
                super.onPreExecute(request);

                // These callbacks may run after the views were unbound, hence the null checks.
                if (mRecyclerView != null) {
                    mRecyclerView.setEnabled(false);
                }
            }

            @Override
            public void onResponse(ResultData<String> resultData) {
            }

            @Override
            public void onAfterExecute() {
                super.onAfterExecute();
                if (mRecyclerView != null) {
                    mRecyclerView.setEnabled(true);
                }
            }
        });
    }

    private void deleteCartForNetwork(List<Cart> list) {

        // One request goes out per item, and an empty list sends none. Each reply that isn't code
        // 1 shows a failure toast, and every reply then reapplies the bar visibility.
        for (Cart cart : list) {
            CloudApi.deleteCart(AppContext.getInstance().getUid(), cart.getId(), cart.getTid(),
                    new OKCallback<ResultData<String>>(getActivity(), "删除中...") {
                        @Override
                        public void onResponse(ResultData<String> resultData) {
                            if (resultData.getCode() != 1) {
                                showToast("删除失败");
                            }

                            setCartShowFromStatus();
                        }
                    });
        }

    }

}
