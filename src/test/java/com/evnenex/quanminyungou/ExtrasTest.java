/*
 * Drives a signed-in user's account screens from start to finish: the address list and its
 * add/edit form with the province and city picker, the invite page, and the credits screen with
 * its exchange. A screen opened for a result is followed with nextForResult, which stores its
 * request code in mCodes. It is closed with handBack, which delivers its result to its opener, so
 * each handBack needs an earlier nextForResult for the same screen. Address checks compare the
 * joined strings from rows. That the server kept a change is checked by starting the app again and
 * reopening the list.
 */
package com.evnenex.quanminyungou;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.rmbwinner.R;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import phone.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account extras: addresses (job 31), invite friends (32), credits and their exchange (33). */
public class ExtrasTest extends AppTest {

    /**
     * Request code each followed screen was started with, keyed by that screen; written by
     * nextForResult and read back by handBack.
     */
    private final Map<Activity, Integer> mCodes = new HashMap<>();

    /** Follows the screen that opener started for a result, keeping the code the opener waits on. */
    private Activity nextForResult(Activity opener) {
        // Must run right after the opener starts the screen, because it takes the next intent the
        // opener started for a result.
        int code = shadowOf(opener).getNextStartedActivityForResult().requestCode;
        Activity screen = next();
        mCodes.put(screen, code);
        return screen;
    }

    /** The screen has closed: its result reaches the screen that opened it, as on the phone. */
    private void handBack(Activity screen, Activity opener) {
        // Precondition: the screen has already called finish, for example after saving or leaving
        // the picker.
        assertTrue(screen.isFinishing());
        // Passes the stored request code and the screen's result code and intent to the opener. A
        // screen not followed with nextForResult has no code stored here.
        shadowOf(opener).callOnActivityResult(mCodes.get(screen), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        // Lets the opener's reaction, such as reloading the list or filling the form, finish
        // before the test asserts.
        Phone.settle();
    }

    /** Mine tab → settings → personal info → address list, as user 1. */
    private Activity openAddresses() {
        // Starts the app again as user 1 on every call, so a second call shows only what the
        // server kept.
        MainActivity main = startToMain("1");
        tap(main, R.id.tv_main_tab_my);
        tap(main, R.id.iv_mine_setting);
        tap(next(), R.id.tv_setting_user_detail);
        tap(next(), R.id.tv_personal_addr);
        return next();
    }

    /** The rows of the address list, as "name|phone|address", a row marked default ending in " *". */
    private static List<String> rows(Activity list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        // Reads only the children the RecyclerView currently holds, top to bottom.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            // For example, a default row reads "name|13800000001|province city street *".
            rows.add(((TextView) row.findViewById(R.id.tv_address_show_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_address_show_phone)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.tv_address_show_addr)).getText()
                    + (((CheckBox) row.findViewById(R.id.chk_address_show_default)).isChecked() ? " *" : ""));
        }
        return rows;
    }

    private static void tapInRow(Activity list, int row, int id) {
        // row is an index among the RecyclerView's current children, counted from the top.
        tap(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(row).findViewById(id));
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        Activity list = openAddresses();
        // User 1 starts with a single address, and it is the default.
        assertEquals("[小明|13800000001|广东省 深圳市 南山区科技园一路1号 *]", rows(list).toString());

        // Add: the province and city picker opens with the form and reads the bundled database.
        tap(list, R.id.btn_address_show_add);
        // Adding opens the form, and the form at once opens the picker, so both are followed
        // before any tap.
        Activity form = nextForResult(list);
        Activity select = nextForResult(form);
        assertTrue(Phone.texts(select).containsAll(java.util.Arrays.asList("请选择省份", "北京市", "浙江省", "澳门特别行政区")));
        tap(select, "浙江省");
        assertTrue(Phone.texts(select).containsAll(java.util.Arrays.asList("请选择城市", "杭州市", "丽水市")));
        // Once a province is chosen only its cities are listed, so a city of another province is
        // gone.
        assertFalse(Phone.texts(select).contains("深圳市"));
        tap(select, "杭州市");
        // Closing the picker hands the chosen province and city to the form; the new row shows
        // them ahead of the street.
        handBack(select, form);
        type(form, R.id.et_address_manager_name, "张三");
        type(form, R.id.et_address_manager_phone, "13912345678");
        type(form, R.id.et_address_manager_content, "文一路1号");
        tap(form, R.id.btn_address_manager_add);
        // The saved form returns to the list, which shows the new address second and not as
        // default.
        handBack(form, list);
        assertEquals("[小明|13800000001|广东省 深圳市 南山区科技园一路1号 *, 张三|13912345678|浙江省 杭州市 文一路1号]",
                rows(list).toString());

        // Edit: the form comes filled in; leaving the picker keeps the area.
        tapInRow(list, 1, R.id.tv_address_show_edit);
        // Editing also opens the picker right away; backing out of it must keep the stored
        // province and city.
        form = nextForResult(list);
        select = nextForResult(form);
        select.onBackPressed();
        handBack(select, form);
        assertEquals("张三", ((EditText) form.findViewById(R.id.et_address_manager_name)).getText().toString());
        assertEquals("浙江省", ((EditText) form.findViewById(R.id.et_address_manager_province)).getText().toString());
        type(form, R.id.et_address_manager_content, "文二路2号");
        tap(form, R.id.btn_address_manager_add);
        handBack(form, list);
        assertEquals("[小明|13800000001|广东省 深圳市 南山区科技园一路1号 *, 张三|13912345678|浙江省 杭州市 文二路2号]",
                rows(list).toString());

        // Another default: only one is, here and on the server.
        tapInRow(list, 1, R.id.chk_address_show_default);
        // Ticking the second row's box clears the mark on the first row.
        assertEquals("[小明|13800000001|广东省 深圳市 南山区科技园一路1号, 张三|13912345678|浙江省 杭州市 文二路2号 *]",
                rows(list).toString());

        // Deleting the former default leaves one row; starting again proves the server kept both
        // the deletion and the new default.
        tapInRow(list, 0, R.id.tv_address_show_del);
        assertEquals("[张三|13912345678|浙江省 杭州市 文二路2号 *]", rows(list).toString());
        list.finish();
        Activity again = openAddresses();
        assertEquals("[张三|13912345678|浙江省 杭州市 文二路2号 *]", rows(again).toString());
    }

    @Test
    public void addressFormRefusesEmptyNameBadPhoneAndEmptyAddress() {
        Activity list = openAddresses();
        tap(list, R.id.btn_address_show_add);
        Activity form = nextForResult(list);
        Activity select = nextForResult(form);
        tap(select, "北京市");
        tap(select, "海淀区");
        handBack(select, form);

        // Name left empty: the name check comes first, even with phone and address filled in.
        type(form, R.id.et_address_manager_phone, "13912345678");
        type(form, R.id.et_address_manager_content, "中关村1号");
        tap(form, R.id.btn_address_manager_add);
        assertEquals("请输入名字", lastToast());

        type(form, R.id.et_address_manager_name, "李四");
        // Ten digits, one short of a mobile number, fails the phone check.
        type(form, R.id.et_address_manager_phone, "1391234567");
        tap(form, R.id.btn_address_manager_add);
        assertEquals("请输入正确手机号", lastToast());

        type(form, R.id.et_address_manager_phone, "13912345678");
        type(form, R.id.et_address_manager_content, "");
        tap(form, R.id.btn_address_manager_add);
        assertEquals("地址不可为空", lastToast());
        // Each refusal leaves the form open.
        assertFalse(form.isFinishing());

        // Ticked as default, the new address becomes the only default.
        type(form, R.id.et_address_manager_content, "中关村1号");
        // Ticking default on the form makes the new address the default and clears the old one.
        tap(form, R.id.chk_address_manager_default);
        tap(form, R.id.btn_address_manager_add);
        handBack(form, list);
        assertEquals("[小明|13800000001|广东省 深圳市 南山区科技园一路1号, 李四|13912345678|北京市 海淀区 中关村1号 *]",
                rows(list).toString());

        // the list of places can't be written to the phone's storage: the picker says so
        File places = new File(Environment.getExternalStorageDirectory(), "db_weather.db");
        // Replaces the database file with a directory of the same name so that the picker cannot
        // write it there. Both delete and mkdir must succeed for this setup to hold.
        assertTrue(places.delete() && places.mkdir());
        tap(list, R.id.btn_address_show_add);
        // Follows the form, then the picker the form opens.
        nextForResult(nextForResult(list));
        assertEquals("读取数据失败，请退出重试！", lastToast());
    }

    @Test
    public void inviteFriendsShowsMyFriendsAndTheLink() {
        MainActivity main = startToMain("1");
        tap(main, R.id.tv_main_tab_my);
        tap(main, R.id.tv_mine_invite);
        Activity invite = next();
        List<String> texts = Phone.texts(invite);
        String link = ((TextView) invite.findViewById(R.id.tv_invite_friend_url)).getText().toString();
        // The link points at the local server and carries the signed-in user's id as the inviter.
        assertTrue(link, link.startsWith("http://127.0.0.1:") && link.endsWith("/page/invite.html?inviter=1"));
        // The page lists user 1's friends, each with the phone number masked.
        assertTrue(texts.toString(), texts.contains("幸运星") && texts.contains("138****0003"));

        tap(invite, R.id.btn_invite_friend_share);
        // Sharing starts a chooser; the send intent wrapped inside it must carry exactly the link
        // that is shown.
        Intent chooser = shadowOf(Phone.app()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Mine tab of user 1, signed in today, then the credits screen from the credits figure. */
    private Activity openCredits(MainActivity main) {
        tap(main, R.id.tv_main_tab_my);
        // Signing in first produces a +10 credit record, so the total earned reads 10.
        tap(main, R.id.btn_sign_up);
        tap(main, R.id.tv_mine_integral);
        return next();
    }

    @Test
    public void creditsShowTheirRecordAndAnExchangeChangesTheFigures() {
        MainActivity main = startToMain("1");
        Activity credits = openCredits(main);
        // The Mine tab's money balance is read before the exchange, to compare with afterwards.
        String balance = text(main, R.id.tv_mine_balance);
        // Strips the label to get the current credits as a number.
        int before = Integer.parseInt(text(credits, R.id.tv_integral_detail_balance).replace("当前积分：", ""));
        assertEquals("积分：" + before, text(main, R.id.tv_mine_integral));
        assertEquals("累计获得：10", text(credits, R.id.tv_integral_detail_total));
        assertTrue(Phone.texts(credits).toString(), Phone.texts(credits).contains("签到 +10"));

        type(credits, R.id.et_integral_detail_exchange, "50");
        tap(credits, R.id.btn_integral_detail_exchange);
        assertEquals("兑换成功", lastToast());
        // The credits screen lowers its figure by 50 straight after the exchange.
        assertEquals("当前积分：" + (before - 50), text(credits, R.id.tv_integral_detail_balance));

        // Back on the Mine tab: 50 credits became 0.50 yuan (100 credits a yuan).
        credits.finish();
        // Switching to another tab and back makes the Mine tab show the new figures.
        tap(main, R.id.tv_main_tab_cart);
        tap(main, R.id.tv_main_tab_my);
        // For example, 余额：12.30 gives 12.30 + 0.5 = 12.80, formatted back as 余额：12.80.
        double money = Double.parseDouble(balance.replace("余额：", "")) + 0.5;
        assertEquals(String.format("余额：%.2f", money), text(main, R.id.tv_mine_balance));
        assertEquals("积分：" + (before - 50), text(main, R.id.tv_mine_integral));
    }

    @Test
    public void exchangeWithoutAmountOrBeyondTheCreditsIsRefused() {
        Activity credits = openCredits(startToMain("1"));
        String balance = text(credits, R.id.tv_integral_detail_balance);
        // Tapping exchange with the field empty is refused with a prompt for the amount.
        tap(credits, R.id.btn_integral_detail_exchange);
        assertEquals("请输入兑换积分", lastToast());

        // One more than the credits held, for example 121 when 120 are held, is refused and leaves
        // the figure unchanged.
        int tooMany = Integer.parseInt(balance.replace("当前积分：", "")) + 1;
        type(credits, R.id.et_integral_detail_exchange, "" + tooMany);
        tap(credits, R.id.btn_integral_detail_exchange);
        assertEquals("兑换失败", lastToast());
        assertEquals(balance, text(credits, R.id.tv_integral_detail_balance));
    }
}
