// Stand-in for the WeChat SDK's pay request (com.tencent.mm.sdk), which no registry here serves.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The order the app's server prepared; the fields are the ones the pay screens fill.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    /**
     * 5 is the pay command, the type WXPayEntryActivity checks on the response.
     */
    @Override
    public int getType() {
        return PayResp.TYPE_PAY;
    }
}
