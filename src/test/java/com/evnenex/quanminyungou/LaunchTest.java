package com.evnenex.quanminyungou;

import android.app.Activity;

import com.evnenex.quanminyungou.ui.activity.FirstStartActivity;
import com.evnenex.quanminyungou.ui.activity.SplashActivity;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsSplashThenWelcomePages() {
        Activity splash = Phone.launch(SplashActivity.class);
        assertTrue(Phone.texts(splash).toString(), Phone.texts(splash).get(0).endsWith(" v1.0"));
        Phone.idle(2000);
        Activity next = Phone.follow();
        assertTrue(String.valueOf(next), next instanceof FirstStartActivity);
    }
}
