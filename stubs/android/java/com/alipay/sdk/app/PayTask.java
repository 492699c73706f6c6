// Stand-in for Alipay's PayTask (com.alipay.sdk), which no registry here serves. There is no
// Alipay on this device, so every payment ends unpaid: resultStatus 6001, cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread, like the real one, which blocks until the payment ends.
     */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
