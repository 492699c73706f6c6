/*
 * Drives the app's account flows against the stub server: tab switching and double-back exit,
 * registration, login, password reset, daily sign-in, avatar upload, personal info, settings and
 * logout. Each test starts on the main screen through startToMain. It then taps, types and waits
 * with quiet() so that requests and posted work finish before asserting on toasts, shown fragments
 * and the server's own records, read through api or its log. The day offset that the sign-in test
 * shifts is put back after every test.
 */
package com.evnenex.quanminyungou;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evnenex.quanminyungou.app.AppContext;
import com.evnenex.quanminyungou.ui.activity.ContainerActivity;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.fragment.AllProductsFragment;
import com.evnenex.quanminyungou.ui.fragment.AnnouncementListFragment;
import com.evnenex.quanminyungou.ui.fragment.ConnectUsFragment;
import com.evnenex.quanminyungou.ui.fragment.IndianaFragment;
import com.evnenex.quanminyungou.ui.fragment.LoginFragment;
import com.evnenex.quanminyungou.ui.fragment.MineFragment;
import com.evnenex.quanminyungou.ui.fragment.RegisterFragment;
import com.evnenex.quanminyungou.ui.fragment.SettingFragment;
import com.evnenex.quanminyungou.ui.fragment.ShoppingCartFragment;
import com.evnenex.rmbwinner.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phone.Phone;
import stubserver.StubServer;

import static com.evnenex.quanminyungou.CatalogueTest.count;
import static com.evnenex.quanminyungou.CatalogueTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends AppTest {

    /**
     * A number that is not among the seed users, so the server lets it register; the server reset
     * in setUpApp frees it again for each test.
     */
    private static final String NEW_PHONE = "13912345678";

    @After
    public void backToToday() {
        StubServer.setDayOffset(0);
    }

    @Test
    public void mainTabsSwitchAndBackTwiceLeaves() {
        MainActivity main = startToMain(null);
        quiet();
        int[] tabs = {R.id.tv_main_tab_announce, R.id.tv_main_tab_product, R.id.tv_main_tab_cart,
                R.id.tv_main_tab_my, R.id.tv_main_tab_indiana};
        Class<?>[] screens = {AnnouncementListFragment.class, AllProductsFragment.class,
                ShoppingCartFragment.class, MineFragment.class, IndianaFragment.class};
        // Pairs tabs[i] with screens[i]: each tab in turn must show its own fragment type.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            quiet();
            assertTrue(screens[i].isInstance(shown(main)));
            // Exactly one tab is selected, the one just clicked.
            for (int tab : tabs) {
                assertEquals(tab == tabs[i], main.findViewById(tab).isSelected());
            }
        }
        // The first back press only warns with a toast and keeps the screen.
        back(main);
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        sleep(2100); // DoubleClickExit reads the wall clock
        // After the 2.1 s pause the earlier press no longer counts: this press starts over and
        // only warns, and only the next one finishes the screen.
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabsLeftBeforeTheirRepliesCameDropThem() {
        MainActivity main = startToMain("1");
        // The list ends on the product tab, so only its data should be left showing at the end.
        int[] tabs = {R.id.tv_main_tab_product, R.id.tv_main_tab_indiana, R.id.tv_main_tab_announce,
                R.id.tv_main_tab_cart, R.id.tv_main_tab_my, R.id.tv_main_tab_product};
        // a slow network: the server answers only after every tab was passed
        synchronized (StubServer.class) {
            for (int tab : tabs) {
                main.findViewById(tab).performClick();
                // Runs only the main looper's pending work; quiet() would wait for the requests
                // that are being held back here.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        quiet();
        AllProductsFragment all = shown(main);
        // Only the row count is checked: the replies of tabs left early, including the first visit
        // to this same tab, must add no rows.
        assertEquals(7, count(list(all, R.id.rv_all_products_category)));
    }

    @Test
    public void registerWithSmsCodeLogsIn() {
        Activity register = fromLogin(startToMain(null), "注册新用户");
        assertTrue(shown(register) instanceof RegisterFragment);
        type(register, R.id.et_register_phone, NEW_PHONE);
        Phone.click(register, "获取验证码");
        quiet();
        assertEquals("验证码已发送，请注意查收", lastToast());
        // The code is read from the stub server's log, so it is the one the server sent for this
        // number.
        type(register, R.id.et_register_verify_code, smsCode(NEW_PHONE));
        type(register, R.id.et_register_password, "abc123");
        Phone.click(register, "注册");
        quiet();
        assertEquals("注册成功!", lastToast());
        // Success closes the register screen; the main screen that next() then follows must show
        // the new number on its Mine tab.
        assertTrue(register.isFinishing());
        List<String> texts = Phone.texts(mine((MainActivity) next()).getView());
        assertTrue(texts.toString(), texts.contains(NEW_PHONE));
    }

    @Test
    public void registerChecksItsFieldsAndTheServerItsCodes() {
        MainActivity main = startToMain(null);
        Activity login = login(main);
        Phone.click(login, "注册新用户");
        Activity register = next();
        // Empty or bad fields are caught in turn without a request, so each toast is checked
        // straight after the click with no quiet().
        Phone.click(register, "注册");
        assertEquals("手机号不能为空", lastToast());
        // Seven digits fail the format check.
        type(register, R.id.et_register_phone, "1391234");
        Phone.click(register, "注册");
        assertEquals("手机格式错误", lastToast());
        type(register, R.id.et_register_phone, USER1);
        Phone.click(register, "注册");
        assertEquals("验证码不能为空", lastToast());
        // Any non-empty code passes this local check, so the next complaint is about the password.
        type(register, R.id.et_register_verify_code, "000000");
        Phone.click(register, "注册");
        assertEquals("密码不能为空", lastToast());
        // Requesting a code needs only the phone number; USER1 is a seed user, so the server
        // refuses.
        Phone.click(register, "获取验证码");
        quiet();
        assertEquals("该手机已注册", lastToast());

        type(register, R.id.et_register_phone, NEW_PHONE);
        type(register, R.id.et_register_password, "abc123");
        Phone.click(register, "获取验证码");
        quiet();
        // The verify field still holds 000000, not the code just sent to NEW_PHONE, so the server
        // refuses and the app stays logged out.
        Phone.click(register, "注册");
        quiet();
        assertEquals("验证码错误", lastToast());
        assertFalse(AppContext.getInstance().isLogin());
        // with the agreement unticked nothing is sent
        Phone.click(register, "我已阅读并同意");
        Phone.click(register, "注册");
        quiet();
        assertEquals("请阅读并同意服务协议", lastToast());

        // A second request within 60 s, from a new register screen, is refused.
        register.finish();
        // The login screen is still open beneath the register screen, so a fresh register screen
        // opens from it.
        Phone.click(login, "注册新用户");
        register = next();
        type(register, R.id.et_register_phone, NEW_PHONE);
        Phone.click(register, "获取验证码");
        quiet();
        // Refused because a code was already requested for NEW_PHONE earlier in this test.
        assertEquals("请在60秒后重试", lastToast());

        // The agreement link opens a screen whose WebView loads the page bundled in the app's
        // assets.
        Phone.click(register, "《服务协议》");
        WebView agreement = next().findViewById(R.id.web_argeement);
        assertEquals("file:///android_asset/serviceagreement.html", shadowOf(agreement).getLastLoadedUrl());
    }

    @Test
    public void loginFromMineTabAndWrongPasswordRefused() {
        Activity login = login(startToMain(null));
        assertTrue(shown(login) instanceof LoginFragment);
        type(login, R.id.et_login_phone, USER1);
        // Any password other than the seed PASSWORD.
        type(login, R.id.et_login_password, "654321");
        Phone.click(login, "登录");
        quiet();
        assertEquals("手机号或密码错误", lastToast());
        assertFalse(AppContext.getInstance().isLogin());
        type(login, R.id.et_login_password, PASSWORD);
        Phone.click(login, "登录");
        quiet();
        // USER1 is seed user 1, so the saved uid becomes "1".
        assertEquals("1", AppContext.getInstance().getUid());
        assertTrue(login.isFinishing());
        // Balance and credit are read from the server rather than written into the test, so the
        // check holds for any seed values.
        JsonObject user = user("1");
        List<String> texts = Phone.texts(mine((MainActivity) next()).getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小明", "ID:1",
                "余额：" + user.get("money").getAsString(), "积分：" + user.get("credit").getAsString())));
    }

    @Test
    public void forgottenPasswordResetByCodeLogsIn() {
        Activity reset = fromLogin(startToMain(null), "忘记密码？");
        // A number that no one has registered.
        type(reset, R.id.et_forget_phone, "13900000000");
        Phone.click(reset, "获取验证码");
        quiet();
        assertEquals("该手机未注册", lastToast());
        type(reset, R.id.et_forget_phone, USER1);
        Phone.click(reset, "获取验证码");
        quiet();
        assertEquals("验证码已发送，请注意查收", lastToast());
        // A reset without a code is caught before any request.
        Phone.click(reset, "重置密码");
        assertEquals("验证码不能为空", lastToast());
        type(reset, R.id.et_forget_verify_code, "000000");
        type(reset, R.id.et_forget_password, "newpw1");
        // The confirmation differs from the password, which is also caught locally, so no quiet()
        // follows.
        type(reset, R.id.et_forget_confirm_password, "newpw2");
        Phone.click(reset, "重置密码");
        assertEquals("两次密码不一致", lastToast());
        type(reset, R.id.et_forget_confirm_password, "newpw1");
        // Now the form passes every local check and goes to the server, which refuses the code.
        Phone.click(reset, "重置密码");
        quiet();
        assertEquals("验证码错误", lastToast());
        // The real code, taken from the server log.
        type(reset, R.id.et_forget_verify_code, smsCode(USER1));
        Phone.click(reset, "重置密码");
        quiet();
        // Success is confirmed through a dialog; once OK is pressed, the user is logged in as 1
        // and the main screen opens.
        pressOk();
        assertEquals("1", AppContext.getInstance().getUid());
        assertTrue(next() instanceof MainActivity);
        // Checked straight against the server: code 1 for the new password and 0 for the old one.
        assertEquals(1, api("phone/Login", "tel=" + USER1 + "&pw=newpw1").get("code").getAsInt());
        assertEquals(0, api("phone/Login", "tel=" + USER1 + "&pw=" + PASSWORD).get("code").getAsInt());
    }

    @Test
    public void mineTabSignsInOnceADay() {
        // Credit is read before signing in, so the expected +10 and +20 are relative to whatever
        // the seed gives.
        int credit = user("1").get("credit").getAsInt();
        MainActivity main = startToMain("1");
        TextView signIn = mine(main).getView().findViewById(R.id.btn_sign_up);
        signIn.performClick();
        quiet();
        assertEquals("签到成功", lastToast());
        assertTrue(Phone.texts(mine(main).getView()).contains("积分：" + (credit + 10)));
        assertEquals("已签到", signIn.getText().toString());
        assertFalse(signIn.isEnabled());

        // The next day the tab offers it again; signed meanwhile on another phone, a tap is told so.
        StubServer.setDayOffset(1);
        // Switching to another tab and back through mine() makes the Mine page show again, now on
        // the shifted day.
        main.findViewById(R.id.tv_main_tab_indiana).performClick();
        signIn = mine(main).getView().findViewById(R.id.btn_sign_up);
        assertTrue(signIn.isEnabled());
        // Signs user 1 in directly on the server, while the tab on this phone still offers the
        // button.
        api("Api/Clock", "userid=1");
        signIn.performClick();
        quiet();
        assertEquals("已签到", lastToast());
        assertFalse(signIn.isEnabled());
        // One sign-in on each day adds 20 in all, so the second tap added nothing.
        assertEquals(credit + 20, user("1").get("credit").getAsInt());
    }

    @Test
    public void signInTappedBeforeTheProfileCameIsAnsweredWithoutIt() {
        // a saved login that the server no longer knows: no profile comes, and signing in fails
        MainActivity main = startToMain("99");
        TextView signIn = mine(main).getView().findViewById(R.id.btn_sign_up);
        // mine() has already waited for the failed profile request, so its toast is the latest
        // one.
        assertEquals("获取个人信息失败", lastToast());
        signIn.performClick();
        quiet();
        assertEquals("签到失败", lastToast());
    }

    @Test
    public void mineTabLoggedOutAsksToLogInFirst() {
        MainActivity main = startToMain(null);
        View page = mine(main).getView();
        // When logged out, the login button shows and the user name is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_mine_user_name).getVisibility());
        for (String link : new String[]{"充值", "夺宝记录", "中奖记录", "我的晒单", "邀请好友"}) {
            Phone.click(page, link);
            assertEquals("请先登录", lastToast());
            // Phone.follow() returns null because no screen was opened.
            assertNull(Phone.follow());
        }
        // Settings is the one link here that opens without a login.
        Phone.click(page, "设置");
        assertTrue(shown(next()) instanceof SettingFragment);
    }

    @Test
    public void avatarPickedCroppedAndUploaded() throws Exception {
        MainActivity main = startToMain("1");
        // Tapping the avatar starts a picker for a result, which the test answers by hand.
        mine(main).getView().findViewById(R.id.civ_mine_user_avatar).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Any content URI will do; the crop request that follows must carry it unchanged.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // The crop result is returned as a 200×200 solid red bitmap in the "data" extra, so the
        // upload can be checked by its size and colour.
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        quiet();
        assertEquals("上传成功", lastToast());

        String avatar = user("1").get("headersrc").getAsString();
        // Fetches the image from the stub server at the path the profile now holds; it must keep
        // the width and centre colour of the bitmap that was sent.
        try (InputStream in = new URL(System.getProperty("server.url") + avatar).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(200, served.getWidth());
            assertEquals(Color.RED, served.getPixel(100, 100));
        }
    }

    @Test
    public void personalInfoSavesNicknameAndMail() {
        MainActivity main = startToMain("1");
        Phone.click(mine(main).getView(), "设置");
        Phone.click(next(), "个人资料");
        // Builds the personal info screen from the intent that settings started, so the test holds
        // its controller and can pause and resume it.
        ActivityController<ContainerActivity> shown = Robolectric.buildActivity(ContainerActivity.class,
                shadowOf(Phone.app()).getNextStartedActivity()).setup();
        quiet();
        Activity info = shown.get();
        assertTrue(Phone.texts(info).containsAll(Arrays.asList("1", USER1, "小明")));
        // left for another screen and back: filled again, with nothing to save
        shown.pause().resume();
        quiet();
        // After the resume, the confirm button stays hidden because the refilled fields match what
        // is saved.
        assertEquals(View.GONE, info.findViewById(R.id.btn_personal_confirm).getVisibility());
        // An empty nickname, and then an email with no domain, are each refused locally before any
        // send.
        type(info, R.id.tv_personal_info_name, "");
        Phone.click(info, "保存修改");
        assertEquals("请输入昵称", lastToast());
        type(info, R.id.tv_personal_info_name, "大明");
        type(info, R.id.tv_personal_info_email, "daming@");
        Phone.click(info, "保存修改");
        assertEquals("请输入正确的email格式", lastToast());
        type(info, R.id.tv_personal_info_email, "daming@example.com");
        Phone.click(info, "保存修改");
        quiet();
        assertEquals("上传成功", lastToast());
        // The server's record now holds both new values.
        JsonObject user = user("1");
        assertEquals("大明", user.get("name").getAsString());
        assertEquals("daming@example.com", user.get("mail").getAsString());
    }

    @Test
    public void settingsShowClearAndLogOut() throws Exception {
        File cached = new File(Phone.app().getCacheDir(), "img.cache");
        // A 3072-byte file in the cache dir gives the cache size a non-zero reading.
        Files.write(cached.toPath(), new byte[3072]);
        MainActivity main = startToMain("1");
        Phone.click(mine(main).getView(), "设置");
        Activity settings = next();
        TextView cache = settings.findViewById(R.id.tv_setting_cache);
        assertTrue(Phone.texts(settings).containsAll(Arrays.asList("1.0", "注销")));
        // Only the form of the text is checked: a non-zero figure followed by KB.
        assertTrue(cache.getText().toString(), cache.getText().toString().matches("[1-9][0-9.]*KB"));
        settings.findViewById(R.id.ll_setting_clean_cache).performClick();
        // Clearing the cache asks for confirmation first.
        pressOk();
        assertFalse(cached.exists());
        assertEquals("0K", cache.getText().toString());

        Phone.click(settings, "常见问题");
        ExpandableListView faq = next().findViewById(R.id.elv_common_problem);
        quiet();
        // The first group of the FAQ list must be the question about what 云购 is.
        assertEquals("什么是云购？", faq.getExpandableListAdapter().getGroup(0));
        Phone.click(settings, "联系我们");
        assertTrue(shown(next()) instanceof ConnectUsFragment);

        // Log out: every screen closes and the login screen opens; logging in there returns to main.
        Phone.click(settings, "注销");
        assertFalse(AppContext.getInstance().isLogin());
        assertTrue(main.isFinishing() && settings.isFinishing());
        Activity login = next();
        assertTrue(shown(login) instanceof LoginFragment);
        // Another seed user, whose Mine tab must then show the text 幸运星.
        type(login, R.id.et_login_phone, "13800000002");
        type(login, R.id.et_login_password, PASSWORD);
        Phone.click(login, "登录");
        quiet();
        assertTrue(Phone.texts(mine((MainActivity) next()).getView()).contains("幸运星"));
    }

    /** The Mine tab of the main screen, as its page shows once its answers came. */
    private static MineFragment mine(MainActivity main) {
        // Settling first lets the previous tap's posted work run; ButterKnife takes no further
        // click until that has run.
        quiet();
        main.findViewById(R.id.tv_main_tab_my).performClick();
        quiet();
        return shown(main);
    }

    /** The login screen, opened from the logged-out Mine tab. */
    private Activity login(MainActivity main) {
        mine(main).getView().findViewById(R.id.btn_login).performClick();
        return next();
    }

    /** The screen behind the given link of the login screen. */
    private Activity fromLogin(MainActivity main, String link) {
        Phone.click(login(main), link);
        return next();
    }

    private static void back(Activity activity) {
        // Sends a down event and then an up event, as a physical key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Phone.idle(10);
    }

    private static JsonObject user(String id) {
        // Reads the profile from the server's data object rather than from the app.
        return api("Api/Getuserinfo", "userid=" + id).getAsJsonObject("data");
    }

    /** Presses 确定 on the dialog shown last. */
    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the request and the screen changes that OK sets off finish.
        quiet();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    /** The last verification code the server "sent" to this phone, read from its log. */
    private static String smsCode(String tel) {
        // The log keeps every code sent, and the loop keeps the last match, so a newer request
        // wins over an older one.
        Matcher m = Pattern.compile("SMS to " + tel + ": verification code (\\d+)").matcher(StubServer.log());
        String code = null;
        while (m.find()) code = m.group(1);
        // The whole log is the failure message, so a failure shows what was sent.
        assertTrue(StubServer.log(), code != null);
        return code;
    }
}
