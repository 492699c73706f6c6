/*
 * Lists the user's saved addresses and lets them add, edit, delete, or choose the default one.
 * initData requests the list from the server; the first response builds the recycler setup, whose
 * adapter reports edit, delete and default-change taps back to this fragment. Add and edit both
 * open the form with REQUEST_CODE_ADD, and a RESULT_OK from it clears the adapter and reloads the
 * list. When the ischange argument is set, tapping a row returns that address to the calling
 * activity and closes it.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.OnClick;

import com.evnenex.quanminyungou.adapter.AbstractRecyclerAdapter;
import com.evnenex.quanminyungou.adapter.AddressShowAdapter;
import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.bean.AddressInfo;
import com.evnenex.quanminyungou.bean.RecyclerFactory;
import com.evnenex.quanminyungou.bean.RecyclerHolder;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.widget.DividerItemDecoration;
import com.evnenex.rmbwinner.R;

import java.util.List;

public class AddressShowFragment extends RecyclerFragment implements AddressShowAdapter.AddressEditListener {

    public static final int REQUEST_CODE_ADD = 1;
    /**
     * Key of a boolean argument; true makes a row tap return the chosen address.
     */
    public static final String BUNDLE_KEY_ISCHANGE = "BUNDLE_KEY_ISCHANGE";

    /**
     * if it's ischanged the activity,you should return intent
     */
    private boolean ischange = false;

    private String uid;
    private AddressShowAdapter mAdapter;

    /* (non-Javadoc)
     * @see com.evnenex.quanminyungou.ui.fragment.BaseFragment#getContentResource()
     */
    @Override
    public int getContentResource() {
        return R.layout.fragment_address_show;
    }

    /* (non-Javadoc)
     * @see com.evnenex.quanminyungou.ui.fragment.BaseFragment#initData()
     */
    @Override
    protected void initData() {
        super.initData();

        uid = AppContext.getInstance().getUid();
        getAddressList();

        Bundle bundle = getArguments();

        if (null != bundle) {
            ischange = bundle.getBoolean(BUNDLE_KEY_ISCHANGE);
        }
    }

    private void getAddressList() {
        // With no uid no request is sent and the list stays empty.
        if (uid != null)
            CloudApi.getAddressList(uid, new OKCallback<ResultData<List<AddressInfo>>>(getActivity(), "地址列表加载中...") {
                @Override
                public void onResponse(ResultData<List<AddressInfo>> response) {
                    int code = response.getCode();
                    // Only code 1 builds or updates the list; codes other than -1, 0 and 1 do
                    // nothing.
                    if (code == -1)
                        showToast("用户不存在");
                    else if (code == 0)
                        showToast("无数据");
                    else if (code == 1) {
                        setupAddressList(response.getData());
                    }
                }
            });
    }

    private void setupAddressList(final List<AddressInfo> data) {

        // The first response, or a null list, builds a fresh adapter and recycler options; later
        // responses append through addAll. After a reload from onActivityResult the adapter
        // already exists, so clear() followed by addAll refills it.
        if (mAdapter == null || data == null) {
            // init
            RecyclerFactory.RecyclerOptions options = new RecyclerFactory.RecyclerOptions();
            options.layoutManager = new LinearLayoutManager(getContext());
            options.itemDecoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
            options.hasItemAnimator = true;
            mAdapter = new AddressShowAdapter(getContext(), data);
            mAdapter.setEditListener(this);
            options.adapter = mAdapter;
            setRecyclerOptions(options);

            //check if need return intent
            if (ischange)
                mAdapter.setOnItemClickListener(new AbstractRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity(), DeliveryInfoFragment.class);
                        Bundle bundle = new Bundle();
                        // The row position indexes the list that was passed in when the adapter
                        // was built.
                        bundle.putSerializable(DeliveryInfoFragment.SELECT_AD, data.get(position));
                        intent.putExtras(bundle);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        AppManager.getInstance().finishActivity(getActivity());
                    }
                });
        } else {
            // update
            mAdapter.addAll(data);
        }
    }

    @OnClick(R.id.btn_address_show_add)
    public void toAddressManager(View v) {
        UIHelper.showAddressAddForResult(this, REQUEST_CODE_ADD);
    }

    @Override
    protected RecyclerFactory.RecyclerOptions onCreateRecyclerOptions() {
        //because of it's special, so we don't use onCreateRecyclerOptions();
        return null;
    }

    @Override
    public void toEdit(RecyclerHolder holder, AddressInfo data) {
        // Edit reuses the add request code, so a saved edit also triggers the reload in
        // onActivityResult.
        UIHelper.showAddressEditForResult(this, data, REQUEST_CODE_ADD);
    }

    @Override
    public void toDelete(final RecyclerHolder holder, final AddressInfo data) {
        if (uid != null)
            CloudApi.deleteAddress(uid, data.getId(), new OKCallback<ResultData<String>>(getActivity(), "数据上传中...") {
                @Override
                public void onResponse(ResultData<String> response) {
                    int code = response.getCode();
                    if (code == -1)
                        showToast("参数错误");
                    else if (code == -2)
                        showToast("地址不存在");
                    else if (code == 0)
                        showToast("失败");
                    else {
                        // The row at the holder's current layout position is removed only after
                        // the server confirms; codes -1, -2 and 0 leave the list unchanged.
                        mAdapter.remove(holder.getLayoutPosition());
                    }
                }
            });

    }

    @Override
    public void toChangeDefault(final RecyclerHolder holder, final AddressInfo data, CheckBox box) {
        final int position = holder.getLayoutPosition();
        // check if need change
        if (position == mAdapter.getDefaultPosition()) {
            // Tapping the current default keeps its box checked, so the default cannot be cleared
            // by unchecking it.
            box.setChecked(true);
        } else {
            // Unchecking a row that is not the default does nothing further.
            if (box.isChecked()) {
                // The default moves locally before the server answers. It moves back when the
                // server answers, and is set again if the server accepts.
                final int previous = mAdapter.getDefaultPosition();
                mAdapter.setDefaultPosition(position);
                // With no uid the local change stays and no request is sent.
                if (uid != null) {
                    CloudApi.setDefaultAddress(uid, data.getId(), new OKCallback<ResultData<String>>(getActivity()) {
                        @Override
                        public void onResponse(ResultData<String> response) {
                            int code = response.getCode();
                            // A previous position of -1 means no row was default, so there is
                            // nothing to restore. Example: default at row 2, tap row 4; row 4
                            // shows as default at once, goes back to row 2 on the response, then
                            // moves to row 4 again if the code is not 0, 2, -1 or -2.
                            if (previous != -1) mAdapter.setDefaultPosition(previous);
                            if (code == 0)
                                showToast("用户不存在");
                            else if (code == 2)
                                showToast("数据修改失败");
                            else if (code == -1)
                                showToast("参数错误");
                            else if (code == -2)
                                showToast("地址不存在");
                            else {
                                mAdapter.setDefaultPosition(position);
                            }
                        }
                    });
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the list as it is.
        if (requestCode == REQUEST_CODE_ADD && resultCode == Activity.RESULT_OK) {

            // The adapter is still null when no list has loaded yet; getAddressList then builds
            // it.
            if (mAdapter != null)
                mAdapter.clear();
            getAddressList();
        }
    }
}
