/*
 * Checks how the app starts. It covers the splash screen, the three welcome pages shown only on
 * the first launch, and starting straight into the main screen with a saved user. Time is moved on
 * with Phone.idle and Phone.waitFor, and Phone.follow returns the screen the current one started,
 * or null when none has been started yet.
 */
package com.evnenex.quanminyungou;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.ui.activity.FirstStartActivity;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.activity.SplashActivity;
import com.evnenex.rmbwinner.R;

import org.junit.Test;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchShowsSplashThenWelcomePages() {
        Activity splash = Phone.launch(SplashActivity.class);
        // The first text on the splash screen ends with the version label.
        assertTrue(Phone.texts(splash).toString(), Phone.texts(splash).get(0).endsWith(" v1.0"));
        ImageView picture = splash.findViewById(R.id.iv_splash);
        assertTrue("splash picture", Phone.waitFor(() -> picture.getDrawable() != null, 5000));
        // After 1.9 s nothing has been started; 100 ms later, at 2 s, the welcome screen follows
        // and the splash screen closes.
        Phone.idle(1900);
        assertNull(Phone.follow());
        Phone.idle(100);
        Activity next = Phone.follow();
        assertTrue(String.valueOf(next), next instanceof FirstStartActivity);
        assertTrue(splash.isFinishing());

        // The enter button shows only on the last of the three pages, half a second after it.
        ViewPager pager = next.findViewById(R.id.viewpager);
        View enter = next.findViewById(R.id.btn_first_start);
        assertEquals(3, pager.getAdapter().getCount());
        // Waits until every page the pager holds has loaded its picture.
        assertTrue("welcome page 1", Phone.waitFor(() -> picturesShown(pager), 5000));
        pager.setCurrentItem(1);
        Phone.idle(1000);
        // On the second page the enter button stays hidden, even after a full second.
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(2);
        Phone.idle(500);
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertTrue("welcome page 3", Phone.waitFor(() -> picturesShown(pager), 5000));
        // The enter button opens the main screen and closes the welcome screen.
        enter.performClick();
        assertTrue(Phone.follow() instanceof MainActivity);
        assertTrue(next.isFinishing());

        // The next launch skips the welcome pages.
        Phone.launch(SplashActivity.class);
        // The first launch left a record, so this launch goes from the splash screen straight to
        // the main screen after 2 s.
        Phone.idle(2000);
        assertTrue(Phone.follow() instanceof MainActivity);
    }

    /** Each page that the pager holds shows its picture. */
    private static boolean picturesShown(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) return false;
        }
        // An empty pager counts as not shown yet, so waitFor keeps polling.
        return pager.getChildCount() > 0;
    }

    @Test
    public void laterLaunchGoesToMainWithSavedUser() {
        MainActivity main = startToMain("2");
        assertEquals("2", AppContext.getInstance().getUid());
        // Lets pending work finish before the Mine tab is opened and read.
        quiet();
        main.findViewById(R.id.tv_main_tab_my).performClick();
        quiet();
        assertTrue(Phone.texts(main).toString(), Phone.texts(main).contains("幸运星"));
    }
}
