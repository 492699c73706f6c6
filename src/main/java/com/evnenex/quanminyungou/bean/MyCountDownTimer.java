/*
 * Drives a resend countdown on a button. Construction disables the button, each tick shows how
 * many whole intervals remain, and finishing enables it again. The button is held through a weak
 * reference, so ticks are skipped once it has been collected. The countdown begins only when
 * CountDownTimer.start is called.
 */
package com.evnenex.quanminyungou.bean;

import android.os.CountDownTimer;
import android.widget.Button;

import java.lang.ref.WeakReference;

/**
 * 绑定倒计时
 */
public class MyCountDownTimer extends CountDownTimer {
    private final WeakReference<Button> weakReference;
    private long countDownInterval;

    public MyCountDownTimer(Button bindingButton, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        bindingButton.setEnabled(false);
        weakReference = new WeakReference<>(bindingButton);
        this.countDownInterval = countDownInterval;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Button bindingButton = weakReference.get();
        if (bindingButton != null) {
            // Integer division truncates: with a 1000 ms interval, 59500 ms left shows 重新发送(59).
            bindingButton.setText("重新发送(" + millisUntilFinished / countDownInterval + ")");
        }
    }

    @Override
    public void onFinish() {
        Button bindingButton = weakReference.get();
        if (bindingButton != null) {
            bindingButton.setEnabled(true);
            bindingButton.setText("重新发送");
        }
    }
}
