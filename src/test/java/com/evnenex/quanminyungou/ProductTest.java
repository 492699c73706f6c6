/*
 * Exercises the product detail screen in its three states (on sale, counting down, and drawn) and
 * the pages it opens. These are lucky codes, all records, a participant's page, the description,
 * past phases, the computation detail and the lottery page. Purchases and the draw countdown are
 * set on the server with buy and StubServer.setCountdownMillis before the screen is reached.
 * soldOutOnHome combines them so that a phase sells out and heads the home screen's latest list.
 * page and leave take a product page through its whole lifecycle, so a test can check what still
 * happens after the page is destroyed.
 */
package com.evnenex.quanminyungou;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.evnenex.quanminyungou.bean.BuyNowProduct;
import com.evnenex.quanminyungou.ui.activity.ContainerActivity;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.fragment.ComputationalDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.LuckyCodeFragment;
import com.evnenex.quanminyungou.ui.fragment.ParticipationFragment;
import com.evnenex.quanminyungou.ui.fragment.PastPhaseFragment;
import com.evnenex.quanminyungou.ui.fragment.ProductDescFragment;
import com.evnenex.quanminyungou.ui.fragment.ProductDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.UserFragment;
import com.evnenex.quanminyungou.ui.fragment.WebViewFragment;
import com.evnenex.rmbwinner.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import phone.Phone;
import stubserver.StubServer;

import static com.evnenex.quanminyungou.CatalogueTest.buy;
import static com.evnenex.quanminyungou.CatalogueTest.count;
import static com.evnenex.quanminyungou.CatalogueTest.detailOf;
import static com.evnenex.quanminyungou.CatalogueTest.item;
import static com.evnenex.quanminyungou.CatalogueTest.list;
import static com.evnenex.quanminyungou.CatalogueTest.lucky;
import static com.evnenex.quanminyungou.CatalogueTest.open;
import static com.evnenex.quanminyungou.CatalogueTest.opened;
import static com.evnenex.quanminyungou.CatalogueTest.order;
import static com.evnenex.quanminyungou.CatalogueTest.pull;
import static com.evnenex.quanminyungou.CatalogueTest.row;
import static com.evnenex.quanminyungou.CatalogueTest.runUntil;
import static com.evnenex.quanminyungou.CatalogueTest.screenOf;
import static com.evnenex.quanminyungou.CatalogueTest.texts;
import static com.evnenex.quanminyungou.CatalogueTest.winner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductTest extends AppTest {

    /** Opens a product of the home screen's recommended grid. */
    static ProductDetailFragment fromHome(MainActivity main, String name) {
        return open(homeItem(main, name));
    }

    /** The product's cell in the home screen's recommended grid. */
    private static View homeItem(MainActivity main, String name) {
        View grid = shown(main).getView().findViewById(R.id.gl_indiana_soon);
        // Waits up to 3 s for the grid to list the product; item then picks that product's cell.
        Phone.waitFor(() -> texts(grid).contains(name), 3000);
        return item(grid, name);
    }

    /** 坚果大礼包's phase 2 sells out, counting down for the given time; its row of the home screen's latest. */
    private static View soldOutOnHome(MainActivity main, long countdownMillis) throws Exception {
        // Set before the purchase, so the draw triggered by the sell-out counts down for this
        // long.
        StubServer.setCountdownMillis(countdownMillis);
        // User 2 buys 15 of goods 8 in the phase where user 1 already holds 5, as the later checks
        // expect.
        buy("2", "8", 15);
        View home = shown(main).getView();
        // Pulls to refresh so that the latest list picks up the sold-out phase; its first row is
        // taken as that product.
        pull(home);
        View latest = home.findViewById(R.id.ll_indiana_newest);
        assertTrue(Phone.waitFor(() -> texts(latest).contains("坚果大礼包"), 3000));
        return ((ViewGroup) latest).getChildAt(0);
    }

    static boolean shown(ProductDetailFragment detail, int id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as hidden.
        return detail.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    static LuckyCodeFragment luckyCodes(View tapped, int expected) {
        LuckyCodeFragment codes = open(tapped);
        RecyclerView list = list(codes, R.id.recycler_view);
        assertEquals("您参与了" + expected + "人次", text(codes.getView(), R.id.tv_lucky_code_num));
        assertEquals(expected, count(list));
        // The last row's code must be an eight-digit number from 10000000 to 10000099.
        assertTrue(Phone.texts(row(list, expected - 1)).get(0).matches("100000\\d\\d"));
        return codes;
    }

    @Test
    public void onSaleShowsProgressRecordsMyCodesAndBuys() {
        MainActivity main = startToMain("1");
        ProductDetailFragment detail = fromHome(main, "无线鼠标");
        View view = detail.getView();
        assertEquals("商品详情", detail.getActivity().getTitle().toString());
        // An on-sale product shows the unannounced block and its bar.
        assertTrue(shown(detail, R.id.include_unannounce_product) && shown(detail, R.id.include_unannounce_bar));
        // Phase 1 of the mouse: 99 needed and 69 left, so 30 are taken, all by user 1.
        assertEquals("[无线鼠标, 期号：, 1, 总需：, 99, 剩余：, 69, 你参与了30人次, 查看我的号码]",
                texts(view.findViewById(R.id.include_unannounce_product)));
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.pb_unannounce_product);
        // Progress counts against the total: 99 − 69 = 30.
        assertEquals("30/99", progress.getProgress() + "/" + progress.getMax());
        // One record: user 1's name, the 30 taken, and a date and time.
        assertTrue(texts(view.findViewById(R.id.ll_product_detail_record)).matches("\\[小明, 参与了30人次, [-\\d]+ [:.\\d]+]"));

        // my lucky codes in this phase
        luckyCodes(view.findViewById(R.id.fl_unannounce_product_join), 30);

        tap(view.findViewById(R.id.btn_announce_bar_cart));
        Phone.settle();
        assertEquals("添加成功", lastToast());
        tap(view.findViewById(R.id.btn_unannounce_bar));
        // Buying one orders goods 5 with a count of 1; buying all orders the 69 left.
        BuyNowProduct one = order(false);
        assertEquals("5 1", one.getGoodsId() + " " + one.getNum());
        tap(view.findViewById(R.id.btn_unannounce_bar_buy_all));
        assertEquals("69", order(false).getNum());

        // 查看更多 under the records opens them all, as 所有参与记录 does
        tap(view.findViewById(R.id.tv_product_detail_more));
        // The more link opens the same participation list as the all-records entry.
        assertEquals(ParticipationFragment.class, screenOf(opened()));

        // all the records; a participant's page shows their records, wins and shares
        ParticipationFragment records = open(Phone.find(view, "所有参与记录"));
        // The first record opens that participant's page.
        UserFragment user = open(row(list(records, R.id.recycler_view), 0));
        View page = user.getView();
        assertEquals("小明 ID:1", text(page, R.id.tv_user_name) + " " + text(page, R.id.tv_user_id));
        assertTrue(texts(page), texts(page).contains("夺宝记录, 中奖记录, 晒单记录"));
        View records0 = ((ViewGroup) page.findViewById(R.id.vp_user)).getChildAt(0);
        RecyclerView mine = (RecyclerView) records0.findViewById(R.id.recycler_view);
        // The records tab fills asynchronously; user 1 has four records, and the first of them
        // names the mouse.
        assertTrue(Phone.waitFor(() -> count(mine) == 4, 3000));
        assertTrue(texts(row(mine, 0)).contains("无线鼠标"));
    }

    @Test
    public void countsDownThenShowsTheDrawnResult() throws Exception {
        MainActivity main = startToMain("1");
        // A 20 s countdown keeps the page in its counting state while it is checked.
        ProductDetailFragment detail = open(soldOutOnHome(main, 20_000));
        View view = detail.getView();
        assertEquals("正在揭晓", detail.getActivity().getTitle().toString());
        String counting = texts(view.findViewById(R.id.include_announcing_product));
        // The time reads 00:mm:ss.
        assertTrue(counting, counting.matches("\\[坚果大礼包, 期号：, 2, 揭晓倒计时：, 00:[01]\\d:\\d\\d, 你参与了5人次, 查看我的号码]"));
        // The bar points at phase 3, which opened once phase 2 sold out.
        assertEquals("[第3期火热进行中..., 立即前往]", texts(view.findViewById(R.id.include_announce_bar)));

        // the countdown ends and the result shows
        assertTrue(runUntil(() -> shown(detail, R.id.include_announced_product), 30_000));
        Phone.settle();
        assertEquals("揭晓结果", detail.getActivity().getTitle().toString());
        String result = texts(view.findViewById(R.id.include_announced_product));
        String winner = winner("8", 2);
        // The draw is random. winner gives the winning name, and the expected count is 5 for user
        // 1 and 15 otherwise, matching the two purchases.
        assertTrue(result, result.matches("\\[坚果大礼包, 期数：2, 获奖者：" + winner + ", 参与人次：" + ("小明".equals(winner) ? 5 : 15)
                + ", 获奖时间：.+, 幸运号码：" + lucky("8", 2) + ", 计算详情, 您参与了5人次, 查看我的号码]"));
        luckyCodes(view.findViewById(R.id.tv_announced_product_check_all), 5);

        tap(view.findViewById(R.id.btn_announce_bar));
        // The bar's button opens phase 3 of goods 8.
        assertEquals("8/3", detailOf(opened()));
    }

    /** Shows the product page that the app opened, keeping hold of it to leave it later. */
    private static ActivityController<ContainerActivity> page() {
        // Builds the activity from the intent the app started and takes it through setup, so the
        // page's timers run, and keeps the controller for leave.
        ActivityController<ContainerActivity> page = Robolectric.buildActivity(ContainerActivity.class, opened()).setup();
        quiet();
        return page;
    }

    /** The back key leaves the page, and the phone destroys it. */
    private static void leave(ActivityController<ContainerActivity> page) {
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        // Finishing does not destroy the page by itself, so the controller drives the rest of the
        // lifecycle to run the page's teardown.
        page.pause().stop().destroy();
    }

    @Test
    public void leftPagesDropTheirReloadsAndStopTheirCountdowns() throws Exception {
        MainActivity main = startToMain("1");
        // left within the 3 s after which a shown page reloads: the reload's reply is dropped
        tap(homeItem(main, "无线鼠标"));
        leave(page());
        Phone.waitFor(() -> false, 3500);
        quiet();

        // a counting-down page, shown past its reload, then left before the draw
        tap(soldOutOnHome(main, 8_000));
        ActivityController<ContainerActivity> page = page();
        View counting = ((ProductDetailFragment) shown(page.get())).getView();
        runUntil(() -> false, 3500);
        quiet();
        // With about 8 − 3.5 = 4.5 s left, the time reads 00:0x:xx.
        assertTrue(text(counting, R.id.tv_announcing_product_time).matches("00:0\\d:\\d\\d"));
        leave(page);
        // Idles well past the draw time; the destroyed page's text must still read as a countdown,
        // because nothing updated it.
        Phone.idle(10_000);
        quiet();
        // no countdown of the page is left to end: none says so, and none reloads it
        assertTrue(text(counting, R.id.tv_announcing_product_time).matches("00:0\\d:\\d\\d"));
    }

    @Test
    public void descriptionPastPhasesAndComputationDetail() throws Exception {
        // Fifty-five single purchases of goods 2 by user 2 put at least 55 records on the server
        // before the draw that is summed below.
        for (int i = 0; i < 55; i++) {
            buy("2", "2", 1);
        }
        // With no countdown, phase 2 of goods 8 is drawn as soon as it sells out.
        StubServer.setCountdownMillis(0);
        buy("2", "8", 15);
        MainActivity main = startToMain("1");
        ProductDetailFragment detail = fromHome(main, "坚果大礼包");
        View view = detail.getView();

        // Taps the parent of the description label, which is the row that handles the tap.
        ProductDescFragment desc = open((View) Phone.find(view, "图文详情（建议在WiFi下查看）").getParent());
        WebView web = (WebView) desc.getView().findViewById(R.id.web_view);
        // The description is loaded into the web view as HTML data rather than from a URL.
        assertEquals("<p>八种坚果，每日一包。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);

        PastPhaseFragment past = open(Phone.find(view, "往期揭晓"));
        RecyclerView phases = list(past, R.id.recycler_view);
        // Past phases are listed newest first.
        assertEquals("[第2期][第1期]", texts(row(phases, 0)) + texts(row(phases, 1)));
        ProductDetailFragment second = open(row(phases, 0));
        assertTrue(shown(second, R.id.include_announced_product));
        assertTrue(texts(second.getView()).contains("幸运号码：" + lucky("8", 2)));

        // A, B and the 50 records that A sums
        ComputationalDetailFragment computation = open(second.getView().findViewById(R.id.btn_announced_product_detail));
        View page = computation.getView();
        long a = Long.parseLong(text(page, R.id.tv_computational_detail_number_a));
        long b = Long.parseLong(text(page, R.id.tv_computational_detail_number_b));
        assertEquals(lucky("8", 2), text(page, R.id.tv_computational_detail_lucky_code));
        // The lucky code is (A + B) mod 20 plus 10000001; for example, A = 123 and B = 45 give 168
        // mod 20 = 8, so 10000009.
        assertEquals(Long.parseLong(lucky("8", 2)), (a + b) % 20 + 10000001);
        // The period label is eight digits, a dash and three digits, in brackets.
        assertTrue(text(page, R.id.tv_computational_detail_times).matches("\\(第\\d{8}-\\d{3}期\\)"));
        ViewGroup codes = (ViewGroup) page.findViewById(R.id.all_computational_detail_codes);
        // The records stay hidden until the record row is tapped, which also changes the expand
        // label.
        assertEquals(View.GONE, codes.getVisibility());
        tap(page.findViewById(R.id.ll_computational_detail_record));
        assertEquals("收起↑", text(page, R.id.tv_computational_detail_expand));
        // 51 children: one header and the 50 records.
        assertEquals(51, codes.getChildCount());
        long sum = 0;
        // Starts at 1 to skip the header; the second text of each record is the number added into
        // A.
        for (int i = 1; i < codes.getChildCount(); i++) {
            sum += Long.parseLong(Phone.texts(codes.getChildAt(i)).get(1));
        }
        assertEquals(a, sum);

        // the lottery's own page
        tap(page.findViewById(R.id.check_num));
        // The check button opens a web view fragment that loads the lottery's page.
        WebViewFragment lottery = shown(Phone.follow());
        assertEquals("http://caipiao.163.com/order/cqssc/#from=leftnav",
                shadowOf((WebView) lottery.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
