/*
 * Keeps a UserInfo alive across configuration changes. setRetainInstance(true) tells the framework
 * to keep this fragment instance when its activity is recreated, so a value stored with
 * setUserInfo is still returned by getUserInfo.
 */
package com.evnenex.quanminyungou.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evnenex.quanminyungou.bean.UserInfo;

public class RetainedFragment extends Fragment {

    private UserInfo mUserInfo;

    public RetainedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain this fragment
        setRetainInstance(true);
    }


    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }
}
