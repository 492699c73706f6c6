// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves. There is no
// WeChat on this device, so it answers every pay request unpaid: like WeChat, it starts the app's
// <package>.wxapi.WXPayEntryActivity with the response, here a pay response cancelled by the user.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String EXTRA_RESP_TYPE = "wxapi_resp_type";
    private static final String EXTRA_RESP_ERR_CODE = "wxapi_resp_err_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                Intent intent = new Intent();
                intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                intent.putExtra(EXTRA_RESP_TYPE, resp.getType());
                intent.putExtra(EXTRA_RESP_ERR_CODE, resp.errCode);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                PayResp resp = new PayResp();
                if (intent == null || intent.getIntExtra(EXTRA_RESP_TYPE, 0) != resp.getType()) {
                    return false;
                }
                resp.errCode = intent.getIntExtra(EXTRA_RESP_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
