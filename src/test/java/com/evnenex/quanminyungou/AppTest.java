package com.evnenex.quanminyungou;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.evnenex.quanminyungou.app.AppConfig;
import com.evnenex.quanminyungou.app.AppManager;
import com.evnenex.quanminyungou.network.OkHttpHelper;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.activity.SplashActivity;
import com.evnenex.rmbwinner.R;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phone.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server with its seed state, clears what an earlier test left in the app's
 * singletons, and starts the program as a phone would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Seed users, all with the password 123456: user 1 has 200 yuan, 100 credits, 5 vouchers. */
    protected static final String USER1 = "13800000001";
    protected static final String PASSWORD = "123456";

    @Before
    public void setUpApp() throws Exception {
        StubServer.start(0);
        StubServer.reset();
        clear(AppConfig.class, "sInstance");
        clear(AppManager.class, "sInstance");
    }

    /**
     * Lets what a test's last tap posted run: ButterKnife keeps its clicks off until its posted
     * runnable has run, and a queue dropped at the end of a test would leave them off. Then closes
     * the test's screens, so that their timers and reloads do not run on into the next test.
     */
    @After
    public void tearDownApp() {
        shadowOf(Looper.getMainLooper()).idle();
        Phone.closeAll();
    }

    private static void clear(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A later launch: from the splash straight to the main screen, with the saved user, if any. */
    protected MainActivity startToMain(String savedUserId) {
        AppConfig config = AppConfig.getInstance(Phone.app());
        config.setFirstStart(false);
        config.setUserId(savedUserId);
        Phone.launch(SplashActivity.class);
        Phone.idle(2000);
        Activity main = Phone.follow();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        quiet();
        return (MainActivity) main;
    }

    /** Follows the screen that the app opened last, and waits for its first answers. */
    protected static Activity next() {
        Activity activity = Phone.follow();
        assertTrue("no screen was opened", activity != null);
        quiet();
        return activity;
    }

    /** Waits until no request is in flight and the main looper has nothing left to run. */
    protected static void quiet() {
        OkHttpClient client;
        try {
            Field field = OkHttpHelper.class.getDeclaredField("mClient");
            field.setAccessible(true);
            client = (OkHttpClient) field.get(OkHttpHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertTrue(Phone.waitFor(() -> client.getDispatcher().getRunningCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle(), 10000));
    }

    /** The Fragment that a container or main screen shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T shown(Activity activity) {
        return (T) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fl_container);
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A tap, and the frames after it while its answers come in (ButterKnife takes one click per frame). */
    protected static void tap(View view) {
        view.performClick();
        quiet();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the row or cell that shows the text. */
    protected static void tap(Activity activity, String text) {
        tap(tappable(activity, text));
    }

    /** The row or cell that shows the text: the nearest view around it that takes taps. */
    protected static View tappable(Activity activity, String text) {
        View view = Phone.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /** Types the text into the field, and lets what that sets off run. */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        quiet();
    }

    protected static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Asks the server directly, as another phone or the operator would. */
    protected static JsonObject api(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server.url") + "index.php/" + path).openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's log of a sell-out: "SOLD OUT goods 8 phase 2: lucky code X, winner user Y, draw at T". */
    protected static String soldOut(String goodsId, int times, int group) {
        Matcher m = Pattern.compile("SOLD OUT goods " + goodsId + " phase " + times
                + ": lucky code (\\d+), winner user (\\d+), draw at (.+)").matcher(StubServer.log());
        assertTrue(StubServer.log(), m.find());
        return m.group(group);
    }
}
