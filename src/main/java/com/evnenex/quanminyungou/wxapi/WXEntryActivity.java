/*
 * Receives WeChat callbacks, with all handling inherited from the Umeng socialize base activity.
 */
package com.evnenex.quanminyungou.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
