/*
 * Drives the app through its buying screens, starting fresh in each test against the stub server,
 * and checks what the screens, toasts and server log show. Each test starts at the main screen as
 * a given user and taps and types through the cart, checkout, buy-now order, recharge or draw. It
 * follows each newly opened screen with next(). The private helpers wait up to five seconds for
 * texts or a toast instead of asserting at once, because screens fill in from server replies.
 * wechatAnswers follows the WeChat pay round trip and expects it to end unpaid.
 */
package com.evnenex.quanminyungou;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;

import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.wxapi.WXPayEntryActivity;
import com.evnenex.rmbwinner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import phone.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-26: the cart, checkout, buy now, recharge and the draw, each from the program's start. */
public class BuyingTest extends AppTest {

    @Test
    public void cartChangesQuantitiesDeletesAndChecksOut() {
        MainActivity main = startToMain("1");
        addToCart(main, "无线鼠标");
        addToCart(main, "坚果大礼包");
        tap(main, R.id.tv_main_tab_cart);
        // Each product was added once, so the footer counts 2 pieces for 2 yuan; 69 and 15 are
        // what each phase has left.
        shows(main, "无线鼠标", "69", "坚果大礼包", "15", "共2件商品，总共：", "2元");

        // One more bag makes 2 bags plus 1 mouse: 3 pieces, 3 yuan.
        tap(tappable(main, "坚果大礼包").findViewById(R.id.iv_item_shopping_cart_add));
        shows(main, "共3件商品，总共：", "3元");
        // Typing 500 mice is capped at the 69 left, so the total becomes 69 + 2 = 71.
        type(tappable(main, "无线鼠标"), R.id.et_place_order_num, "500");
        shows(main, "69", "共71件商品，总共：", "71元");
        // Switching tabs and back reloads the cart, so the count is seen to have been kept and not
        // only shown.
        reopenCart(main);
        shows(main, "共71件商品，总共：");

        // In edit mode ticking a row selects it for deletion; after the mouse is deleted only the
        // 2 bags remain.
        Phone.click(main, "编辑");
        tap(tappable(main, "无线鼠标").findViewById(R.id.cb_item_shopping_cart));
        shows(main, "共选中1项商品");
        Phone.click(main, "删除");
        Phone.click(main, "完成");
        shows(main, "共2件商品，总共：", "2元");
        reopenCart(main);
        shows(main, "坚果大礼包", "共2件商品，总共：");
        assertFalse(Phone.texts(main).contains("无线鼠标"));
        tap(main, "坚果大礼包");
        shows(next(), "商品详情", "期号：", "2", "剩余：", "15");

        Phone.click(main, "结算");
        Activity checkout = next();
        // The summary row opens the list of what is being bought.
        tap(checkout, "商品合计（点击查看清单）");
        shows(checkout, "2元", "坚果大礼包", "2人次");
    }

    @Test
    public void checkoutByBalanceTakesVouchersAndMoneyAndGivesOneCodePerBuy() {
        MainActivity main = startToMain("1");
        Activity checkout = checkoutMice(main, "25");
        // 25 yuan of mice, less a 2-yuan voucher out of 5 available, leaves 23.0 to pay, which the
        // balance of 200.0 can cover.
        shows(checkout, "25元", "可用：5张", "已抵扣2元", "可用：200.0元", "23.0元");
        // Ticking the balance moves all 23 onto it, leaving 0.0 for another payment method.
        tap(checkout.findViewById(R.id.chk_checkout_pay_balance));
        shows(checkout, "23元", "0.0元");
        Phone.click(checkout, "确认支付");
        toast("购买成功");
        assertTrue(checkout.isFinishing());
        // The checkout's result code is handed back to the main screen by hand, so the cart
        // reloads and shows empty after the purchase.
        shadowOf(main).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(), null);
        shows(main, "购物车还是空的");

        tap(main, R.id.tv_main_tab_my);
        // 200 - 23 = 177: only the part left after the voucher came out of the balance.
        shows(main, "余额：177.00");
        tap(main, R.id.tv_main_tab_indiana);
        tap(main, "无线鼠标");
        Activity detail = next();
        shows(detail, "你参与了55人次", "44");
        tap(detail, "查看我的号码");
        shows(next(), "您参与了55人次");
        Phone.click(detail, "立即夺宝");
        // Two of the five vouchers were used, so a new order offers 3.
        shows(next(), "可用：3张");
    }

    @Test
    public void checkoutRefusesTooLittleBalanceAndThirdPartyPaymentsStayUnpaid() {
        // User 3 has only 50.0 in balance, less than the 60.0 to pay, so ticking the balance is
        // refused and the box stays clear.
        MainActivity main = startToMain("3");
        Activity checkout = checkoutMice(main, "60");
        shows(checkout, "可用：50.0元", "60.0元");
        CheckBox balance = checkout.findViewById(R.id.chk_checkout_pay_balance);
        tap(balance);
        toast("余额不足");
        assertFalse(balance.isChecked());

        // Paying without the balance fails, and the screen's result is RESULT_CANCELED.
        Phone.click(checkout, "确认支付");
        toast("支付失败...");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        Phone.click(checkout, "微信支付");
        Phone.click(checkout, "确认支付");
        // The WeChat attempt ends unpaid too: the checkout stays open and the server logs the
        // order as unpaid.
        wechatAnswers();
        assertFalse(checkout.isFinishing());
        assertTrue(StubServer.log().contains("goods user 3 60.00 yuan: unpaid"));

        tap(main, R.id.tv_main_tab_my);
        // The balance is untouched at 50.00.
        shows(main, "余额：50.00");
    }

    @Test
    public void buyNowPicksCountsAndPaysByBalanceOrStaysUnpaid() throws Exception {
        MainActivity main = startToMain("1");
        tap(main, "无线鼠标");
        Phone.click(next(), "立即夺宝");
        Activity order = next();
        shows(order, "1金币", "共1件,总计", "不可用");
        // Choosing 100 exceeds the 69 left and is refused with a toast, while typing 500 is capped
        // at 69 instead.
        Phone.click(order, "100");
        toast("剩余人次不足");
        type(order.getWindow().getDecorView(), R.id.et_place_order_num, "500");
        shows(order, "69金币");
        // An empty count is only caught on paying, with a minimum-of-1 toast.
        type(order.getWindow().getDecorView(), R.id.et_place_order_num, "");
        Phone.click(order, "立即支付");
        toast("购买数量最小为1");
        Phone.click(order, "10");
        // 10 coins less a 1-yuan voucher leaves 9.0 to pay.
        shows(order, "10金币", "共10件,总计", "10.10%", "已抵扣1元", "9.0元");
        tap(order.findViewById(R.id.iv_place_order_add));
        shows(order, "11金币");

        // the Alipay order can't be sent (the server is down): paying can be tapped again
        int port = StubServer.start(0);
        StubServer.stop();
        Phone.click(order, "立即支付");
        quiet();
        StubServer.start(port);
        // The failed send leaves the pay button clickable for another try.
        assertTrue(order.findViewById(R.id.btn_place_order).isClickable());
        Phone.click(order, "立即支付");
        toast("支付失败...");
        Phone.click(order, "微信支付");
        Phone.click(order, "立即支付");
        wechatAnswers();
        assertFalse(order.isFinishing());

        // Paying the 11 by balance with the 1-yuan voucher takes 10: 200 - 10 = 190.
        tap(order.findViewById(R.id.chk_checkout_pay_balance));
        Phone.click(order, "立即支付");
        toast("购买成功");
        assertTrue(order.isFinishing());
        tap(main, R.id.tv_main_tab_my);
        shows(main, "余额：190.00");

        tap(main, R.id.tv_main_tab_indiana);
        tap(main, "商务笔记本电脑 14 英寸");
        // Buying the rest of the laptop's phase costs 4999 coins less a 4-yuan voucher, more than
        // the 190 balance.
        Phone.click(next(), "包尾");
        order = next();
        shows(order, "4999金币", "已抵扣4元");
        CheckBox balance = order.findViewById(R.id.chk_checkout_pay_balance);
        tap(balance);
        toast("余额不足");
        // ticked, then a count the balance no longer covers: the other method pays all of it
        type(order.getWindow().getDecorView(), R.id.et_place_order_num, "100");
        tap(balance);
        type(order.getWindow().getDecorView(), R.id.et_place_order_num, "300");
        assertFalse(balance.isChecked());
        shows(order, "296.0元");
    }

    @Test
    public void freeProductsArePaidWithCreditsAndTooFewAreRefused() {
        // User 1 has 100 credits and pays 1 for one voucher.
        Activity order = freeOrder(startToMain("1"));
        shows(order, "1积分", "可用：100分");
        Phone.click(order, "立即支付");
        toast("购买成功");
        assertTrue(order.isFinishing());

        order = freeOrder(startToMain("3"));
        // User 3 has 20 credits, fewer than the 25 needed, so paying is refused and the order
        // stays open.
        type(order.getWindow().getDecorView(), R.id.et_place_order_num, "25");
        shows(order, "25积分", "可用：20分");
        Phone.click(order, "立即支付");
        toast("帐户积分不足");
        assertFalse(order.isFinishing());
    }

    @Test
    public void rechargeByAlipayOrWechatStaysUnpaid() {
        MainActivity main = startToMain("1");
        tap(main, R.id.tv_main_tab_my);
        Phone.click(main, "充值");
        Activity recharge = next();
        // A preset 50 and a typed 88 are each sent to the server, which logs both unpaid.
        Phone.click(recharge, "50");
        Phone.click(recharge, "立即充值");
        toast("支付失败...");
        assertTrue(StubServer.log().contains("recharge user 1 50.00 yuan: unpaid"));

        tap(recharge.findViewById(R.id.et_recharge_grid_other));
        type(recharge.getWindow().getDecorView(), R.id.et_recharge_grid_other, "88");
        Phone.click(recharge, "微信支付");
        Phone.click(recharge, "立即充值");
        wechatAnswers();
        assertFalse(recharge.isFinishing());
        assertTrue(StubServer.log().contains("recharge user 1 88.00 yuan: unpaid"));

        // Leaving and reopening the tab reloads the account, whose balance stays at 200.00.
        tap(main, R.id.tv_main_tab_indiana);
        tap(main, R.id.tv_main_tab_my);
        shows(main, "余额：200.00");
    }

    @Test
    public void buyingTheLastOnesCountsDownThenDrawsAndOpensTheNextPhase() {
        // The draw waits 8 seconds after a phase sells out.
        StubServer.setCountdownMillis(8000);
        MainActivity main = startToMain("1");
        tap(main, "坚果大礼包");
        Phone.click(next(), "包尾");
        Activity order = next();
        shows(order, "15金币", "已抵扣1元");
        tap(order.findViewById(R.id.chk_checkout_pay_balance));
        // drawn allows one second past the countdown before the result is expected.
        long drawn = System.currentTimeMillis() + 9000;
        Phone.click(order, "立即支付");
        toast("购买成功");

        tap(main, R.id.tv_main_tab_announce);
        tap(main, "期号：2");
        Activity detail = next();
        // Buying the 15 left sells out the 20-person phase, and the user now holds all 20.
        shows(detail, "正在揭晓", "揭晓倒计时：", "你参与了20人次");
        // Real time passes the draw moment first, then the phone's clock is run 8 more seconds so
        // the screen reaches its result.
        Phone.waitFor(() -> System.currentTimeMillis() > drawn, 10000);
        Phone.idle(8000);
        shows(detail, "揭晓结果", "获奖者：小明", "第3期火热进行中...");
        String lucky = text(detail, R.id.tv_announced_product_lucky_num);
        Phone.click(detail, "计算详情");
        Activity computation = next();
        // substring(5) drops the five-character label before the number.
        shows(computation, lucky.substring(5));
        long a = Long.parseLong(text(computation, R.id.tv_computational_detail_number_a));
        long b = Long.parseLong(text(computation, R.id.tv_computational_detail_number_b));
        // The lucky number is (a + b) mod 20, the phase's 20 parts, plus 10000001; for example a +
        // b = 45 gives 5 + 10000001 = 10000006.
        assertEquals(lucky, "幸运号码：" + ((a + b) % 20 + 10000001));

        tap(main, R.id.tv_main_tab_indiana);
        tap(main, R.id.tv_main_tab_announce);
        shows(main, "获奖者：", "小明", lucky.substring(5));
        // Going on opens the next phase, 3, with all 20 left and no part taken.
        Phone.click(detail, "立即前往");
        shows(next(), "期号：", "3", "剩余：", "20", "你还没有参与本期");
    }

    /** Opens a product from the home screen and adds one of it to the cart. */
    /** Puts the mouse in the cart, sets its count there and checks out. */
    private Activity checkoutMice(MainActivity main, String count) {
        addToCart(main, "无线鼠标");
        tap(main, R.id.tv_main_tab_cart);
        // The count is typed into the mouse's row in the cart before checking out, so the checkout
        // shows that many.
        type(tappable(main, "无线鼠标"), R.id.et_place_order_num, count);
        Phone.click(main, "结算");
        return next();
    }

    private void addToCart(Activity main, String product) {
        // Clearing toasts first keeps an earlier add-to-cart toast from passing this wait.
        ShadowToast.reset();
        tap(main, product);
        Activity detail = next();
        Phone.click(detail, "加入购物车");
        toast("添加成功");
    }

    /** Home, free zone, the film voucher, buy now: its order screen, paid with credits. */
    private Activity freeOrder(MainActivity main) {
        Phone.click(main, "免费专区");
        tap(next(), "(第1期)电影兑换券");
        Phone.click(next(), "立即夺宝");
        return next();
    }

    /**
     * WeChat answers unpaid by opening the app's pay entry (named by the manifest's alias), which
     * says so and hands the answer to the paying screen by broadcast.
     */
    private void wechatAnswers() {
        List<Intent> sent = new ArrayList<>();
        // The receiver is registered before the pay entry opens so its broadcast is caught; each
        // call collects into its own list.
        LocalBroadcastManager.getInstance(Phone.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(WXPayEntryActivity.ACTION_WXPAY));
        // Waits up to 5 seconds for a screen to be started, then opens it.
        Phone.waitFor(() -> shadowOf(Phone.app()).peekNextStartedActivity() != null, 5000);
        Activity entry = Phone.follow();
        assertTrue(String.valueOf(entry), entry instanceof WXPayEntryActivity);
        toast("微信支付取消");
        assertTrue(entry.isFinishing());
        quiet();
        // Only the latest broadcast is checked, and its code must be code_fail.
        assertEquals("code_fail", sent.get(sent.size() - 1).getStringExtra("code_wxpay"));
    }

    private static void reopenCart(MainActivity main) {
        tap(main, R.id.tv_main_tab_my);
        tap(main, R.id.tv_main_tab_cart);
    }

    private void toast(String text) {
        // Waits up to 5 seconds, then asserts, so a timeout reports the expected and the actual
        // text.
        Phone.waitFor(() -> text.equals(lastToast()), 5000);
        assertEquals(text, lastToast());
    }

    /** Waits a while for the screen to show all the texts. */
    private static void shows(Activity activity, String... texts) {
        List<String> wanted = Arrays.asList(texts);
        // On timeout the failure lists every text on the screen.
        if (!Phone.waitFor(() -> Phone.texts(activity).containsAll(wanted), 5000)) {
            fail(wanted + " not all in " + Phone.texts(activity));
        }
    }
}
