package com.evnenex.quanminyungou;

import com.evnenex.quanminyungou.app.AppConfig;
import com.evnenex.quanminyungou.app.AppManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import stubserver.StubServer;

/** Starts the replacement server and clears what an earlier test left in the app's singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpApp() throws Exception {
        StubServer.start(0);
        StubServer.reset();
        clear(AppConfig.class, "sInstance");
        clear(AppManager.class, "sInstance");
    }

    private static void clear(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
