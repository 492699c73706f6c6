/*
 * Shows the settings screen: app version, current cache size and a button whose label follows
 * login state. One onClick handles four views by id, opening contact, help or personal screens
 * through UIHelper, while the button logs out if needed, closes every activity and opens login.
 * Clearing the cache asks for confirmation first and then reads the size again.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.controller.UIHelper;
import com.evnenex.quanminyungou.util.AKDataClean;
import com.evnenex.quanminyungou.util.AKDialog;
import com.evnenex.quanminyungou.util.AKSystem;
import com.evnenex.rmbwinner.R;

/**
 * 软件设置界面
 *
 */
public class SettingFragment extends BaseFragment {

    @Bind(R.id.tv_setting_version)
    TextView mTvVersion;
    @Bind(R.id.tv_setting_cache)
    TextView mTvCache;
    @Bind(R.id.btn_setting)
    Button mButton;

    @Override
    public int getContentResource() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View view) {
        mTvVersion.setText(AKSystem.getVersion(getActivity()));
        mTvCache.setText(AKDataClean.getTotalCacheSize(getContext()));
        boolean isLogin = AppContext.getInstance().isLogin();
        setButtonText(isLogin);
    }

    /**
     * The label is chosen once in initView; tapping the button leaves this screen, so it is not
     * set again here.
     */
    private void setButtonText(boolean isLogin) {
        mButton.setText(isLogin ? "注销" : "登录");
    }

    @OnClick({R.id.tv_setting_connect, R.id.tv_setting_problem,
            R.id.btn_setting, R.id.tv_setting_user_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_connect:
                UIHelper.showConnectUs(getActivity());
                break;
            case R.id.tv_setting_problem:
                UIHelper.showCommonProblem(getActivity());
                break;
            case R.id.tv_setting_user_detail:
                // Only the personal page checks login; the contact and help screens open without
                // it.
                if (AppContext.getInstance().isLogin()) {
                    UIHelper.showPersonal(getActivity());
                } else {
                    showToast("请先登录");
                }
                break;
            case R.id.btn_setting:
                boolean isLogin = AppContext.getInstance().isLogin();
                if (isLogin) {
                    AppContext.getInstance().logout();
                }
                // Runs whether or not the user was logged in, so a logged-out tap goes straight to
                // login with the activity stack cleared.
                AppManager.getInstance().finishAllActivity();
                UIHelper.showLogin(getActivity());
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_setting_clean_cache)
    public void toCleanCache(View view) {
        AKDialog.getConfirmDialog(getActivity(), "确认清除？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when the user confirms; the size text is read again afterwards so it
                // shows what is left.
                AKDataClean.clearAllCache(getActivity());
                mTvCache.setText(AKDataClean.getTotalCacheSize(getContext()));
            }
        }).show();
    }
}
