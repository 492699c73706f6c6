/*
 * Receives the WeChat payment result and passes it on inside the app. onCreate and onNewIntent
 * hand each incoming intent to the WeChat API, which calls back onResp. onResp shows a toast,
 * marks a reused intent as success or fail, broadcasts it locally under ACTION_WXPAY and closes
 * the activity.
 */
package com.evnenex.quanminyungou.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Receivers of ACTION_WXPAY find CODE_SUCCESS or CODE_FAIL under the CODE_WXPAY extra; both
	 * error and cancel map to CODE_FAIL.
	 */
	public static final String ACTION_WXPAY = "action_wxpay";
	public static final String CODE_WXPAY = "code_wxpay";
	public static final String CODE_SUCCESS = "code_success";
	public static final String CODE_FAIL = "code_fail";
	private static final int PAY_SUCCESS = 0;
	private static final int PAY_ERROR = -1;
	private static final int PAY_CANCEL = -2;
	private IWXAPI api;
	private Intent mIntent = new Intent();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
			
	    super.onCreate(savedInstanceState);
	    
	    api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
	    
	    api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // Replacing the stored intent keeps getIntent matched to the latest callback when the
	    // running activity is reused.
	    setIntent(intent);
	    api.handleIntent(intent, this);
	}

	/**
	 * Requests from WeChat are ignored; only responses are handled.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		mIntent.setAction(ACTION_WXPAY);
		mIntent.setPackage(getPackageName());
		// 5 is the WeChat pay response type
		if (resp.getType() == 5) {
			
			// An errCode other than 0, -1 or -2 adds no extra, but the broadcast is still sent and
			// the activity still finishes.
			if(resp.errCode == PAY_SUCCESS){
				
				Toast.makeText(this, "微信支付成功", Toast.LENGTH_SHORT).show();
				mIntent.putExtra(CODE_WXPAY, CODE_SUCCESS);
			}else if(resp.errCode == PAY_ERROR){
				
				Toast.makeText(this, "微信支付错误", Toast.LENGTH_SHORT).show();
				mIntent.putExtra(CODE_WXPAY, CODE_FAIL);
			}else if(resp.errCode == PAY_CANCEL){
				
				Toast.makeText(this, "微信支付取消", Toast.LENGTH_SHORT).show();
				mIntent.putExtra(CODE_WXPAY, CODE_FAIL);
			}
			
			// Delivers the answer only within this app, where no other app can send one.
			LocalBroadcastManager.getInstance(this).sendBroadcast(mIntent);
			finish();
		}
	}
}
