package com.evnenex.quanminyungou;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.wxapi.WXPayEntryActivity;
import com.evnenex.rmbwinner.R;

import org.junit.Test;

import java.util.List;

import phone.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-26: the cart, checkout, buy now, recharge and the draw, each from the program's start. */
public class BuyingTest extends AppTest {

    @Test
    public void cartChangesQuantitiesDeletesAndChecksOut() {
        MainActivity main = startToMain("1");
        addToCart(main, "无线鼠标");
        addToCart(main, "坚果大礼包");
        tab(main, R.id.tv_main_tab_cart);
        shows(main, "无线鼠标", "69", "坚果大礼包", "15", "共2件商品，总共：", "2元");

        press(row(main, "坚果大礼包").findViewById(R.id.iv_item_shopping_cart_add));
        shows(main, "共3件商品，总共：", "3元");
        ((EditText) row(main, "无线鼠标").findViewById(R.id.et_place_order_num)).setText("500");
        Phone.settle();
        shows(main, "69", "共71件商品，总共：", "71元");

        tab(main, R.id.tv_main_tab_my);
        tab(main, R.id.tv_main_tab_cart);
        shows(main, "共71件商品，总共：");

        Phone.click(main, "编辑");
        ((CheckBox) row(main, "无线鼠标").findViewById(R.id.cb_item_shopping_cart)).setChecked(true);
        shows(main, "共选中1项商品");
        Phone.click(main, "删除");
        Phone.settle();
        Phone.click(main, "完成");
        assertFalse(Phone.texts(main).contains("无线鼠标"));
        shows(main, "共2件商品，总共：", "2元");
        tab(main, R.id.tv_main_tab_my);
        tab(main, R.id.tv_main_tab_cart);
        assertFalse(Phone.texts(main).contains("无线鼠标"));

        Phone.click(main, "结算");
        Activity checkout = next();
        tap(checkout, "商品合计（点击查看清单）");
        shows(checkout, "2元", "坚果大礼包", "2人次");
    }

    @Test
    public void checkoutByBalanceTakesVouchersAndMoneyAndGivesOneCodePerBuy() {
        MainActivity main = startToMain("1");
        addToCart(main, "无线鼠标");
        tab(main, R.id.tv_main_tab_cart);
        ((EditText) row(main, "无线鼠标").findViewById(R.id.et_place_order_num)).setText("25");
        Phone.settle();
        Phone.click(main, "结算");
        Activity checkout = next();
        shows(checkout, "25元", "可用：5张", "已抵扣2元", "可用：200.0元", "23.0元");
        press(checkout.findViewById(R.id.chk_checkout_pay_balance));
        shows(checkout, "23元", "0.0元");
        Phone.click(checkout, "确认支付");
        Phone.settle();
        assertEquals("购买成功", lastToast());
        assertTrue(checkout.isFinishing());
        shadowOf(main).receiveResult(checkout.getIntent(), shadowOf(checkout).getResultCode(), null);
        shows(main, "购物车还是空的");

        tab(main, R.id.tv_main_tab_my);
        shows(main, "余额：177.00");
        tab(main, R.id.tv_main_tab_indiana);
        tap(main, "无线鼠标");
        Activity detail = next();
        shows(detail, "你参与了55人次", "44");
        tap(detail, "查看我的号码");
        shows(next(), "您参与了55人次");
    }

    @Test
    public void checkoutRefusesTooLittleBalanceAndThirdPartyPaymentsStayUnpaid() {
        MainActivity main = startToMain("3");
        addToCart(main, "无线鼠标");
        tab(main, R.id.tv_main_tab_cart);
        ((EditText) row(main, "无线鼠标").findViewById(R.id.et_place_order_num)).setText("60");
        Phone.settle();
        Phone.click(main, "结算");
        Activity checkout = next();
        CheckBox balance = checkout.findViewById(R.id.chk_checkout_pay_balance);
        press(balance);
        assertEquals("余额不足", lastToast());
        assertFalse(balance.isChecked());

        Phone.click(checkout, "确认支付");
        Phone.waitFor(() -> "支付失败...".equals(lastToast()), 5000);
        System.out.println("DBG " + lastToast() + " " + StubServer.log());
        assertTrue(Phone.waitFor(() -> "支付失败...".equals(lastToast()), 5000));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        assertFalse(checkout.isFinishing());

        Phone.click(checkout, "微信支付");
        Phone.click(checkout, "确认支付");
        Phone.settle();
        wechatAnswers();
        assertEquals("微信支付取消", lastToast());
        assertFalse(checkout.isFinishing());
        assertTrue(StubServer.log().contains("goods user 3 60.00 yuan: unpaid"));

        tab(main, R.id.tv_main_tab_my);
        shows(main, "余额：50.00");
    }

    @Test
    public void buyNowPicksCountsAndPaysByBalanceOrStaysUnpaid() {
        MainActivity main = startToMain("1");
        tap(main, "无线鼠标");
        Activity detail = next();
        Phone.click(detail, "立即夺宝");
        Activity order = next();
        shows(order, "1金币", "共1件,总计", "不可用");
        Phone.click(order, "100");
        assertEquals("剩余人次不足", lastToast());
        Phone.click(order, "10");
        shows(order, "10金币", "共10件,总计", "10.10%", "已抵扣1元", "9.0元");
        press(order.findViewById(R.id.iv_place_order_add));
        shows(order, "11金币");

        Phone.click(order, "立即支付");
        assertTrue(Phone.waitFor(() -> "支付失败...".equals(lastToast()), 5000));
        Phone.click(order, "微信支付");
        Phone.click(order, "立即支付");
        Phone.settle();
        wechatAnswers();
        assertEquals("微信支付取消", lastToast());
        assertFalse(order.isFinishing());

        press(order.findViewById(R.id.chk_checkout_pay_balance));
        Phone.click(order, "立即支付");
        Phone.settle();
        assertEquals("购买成功", lastToast());
        assertTrue(order.isFinishing());
        tab(main, R.id.tv_main_tab_my);
        shows(main, "余额：190.00");
    }

    @Test
    public void freeProductsArePaidWithCreditsAndTooFewAreRefused() {
        MainActivity main = startToMain("1");
        Phone.click(main, "免费专区");
        Activity zone = next();
        System.out.println("DBG " + Phone.texts(zone));
        tap(zone, "(第1期)电影兑换券");
        Activity detail = next();
        Phone.click(detail, "立即夺宝");
        Activity order = next();
        shows(order, "1积分", "可用：100分");
        Phone.click(order, "立即支付");
        Phone.settle();
        assertEquals("购买成功", lastToast());
        tab(main, R.id.tv_main_tab_my);
        shows(main, "积分：99");

        main = startToMain("3");
        Phone.click(main, "免费专区");
        zone = next();
        tap(zone, "(第1期)电影兑换券");
        detail = next();
        Phone.click(detail, "立即夺宝");
        order = next();
        ((EditText) order.findViewById(R.id.et_place_order_num)).setText("25");
        shows(order, "25积分", "可用：20分");
        Phone.click(order, "立即支付");
        Phone.settle();
        assertEquals("帐户积分不足", lastToast());
        assertFalse(order.isFinishing());
    }

    @Test
    public void rechargeByAlipayOrWechatStaysUnpaid() {
        MainActivity main = startToMain("1");
        tab(main, R.id.tv_main_tab_my);
        Phone.click(main, "充值");
        Activity recharge = next();
        Phone.click(recharge, "50");
        Phone.click(recharge, "立即充值");
        assertTrue(Phone.waitFor(() -> "支付失败...".equals(lastToast()), 5000));
        assertTrue(StubServer.log().contains("recharge user 1 50.00 yuan: unpaid"));

        EditText other = recharge.findViewById(R.id.et_recharge_grid_other);
        press(other);
        other.setText("88");
        Phone.click(recharge, "微信支付");
        Phone.click(recharge, "立即充值");
        Phone.settle();
        wechatAnswers();
        assertEquals("微信支付取消", lastToast());
        assertTrue(StubServer.log().contains("recharge user 1 88.00 yuan: unpaid"));
        assertFalse(recharge.isFinishing());

        tab(main, R.id.tv_main_tab_indiana);
        tab(main, R.id.tv_main_tab_my);
        shows(main, "余额：200.00");
    }

    @Test
    public void buyingTheLastOnesCountsDownThenDrawsAndOpensTheNextPhase() {
        StubServer.setCountdownMillis(3000);
        try {
            MainActivity main = startToMain("1");
            tap(main, "坚果大礼包");
            Activity detail = next();
            Phone.click(detail, "包尾");
            Activity order = next();
            shows(order, "15金币", "已抵扣1元");
            press(order.findViewById(R.id.chk_checkout_pay_balance));
            Phone.click(order, "立即支付");
            Phone.settle();
            assertEquals("购买成功", lastToast());

            tab(main, R.id.tv_main_tab_announce);
            shows(main, "坚果大礼包");
            tap(main, "坚果大礼包");
            detail = next();
            shows(detail, "你参与了20人次");
            final Activity shown = detail;
            long end = System.currentTimeMillis() + 3500;
            Phone.waitFor(() -> System.currentTimeMillis() > end, 5000);
            Phone.idle(4000);
            assertTrue(Phone.waitFor(() -> Phone.texts(shown).contains("获奖者：小明"), 5000));
            String lucky = null;
            for (String text : Phone.texts(detail)) if (text.startsWith("幸运号码：")) lucky = text.substring(5);
            shows(detail, "第3期火热进行中...");
            Phone.click(detail, "计算详情");
            Activity computation = next();
            shows(computation, lucky);

            tab(main, R.id.tv_main_tab_indiana);
            tab(main, R.id.tv_main_tab_announce);
            shows(main, "小明", lucky);
            Phone.click(detail, "立即前往");
            shows(next(), "期号：", "3", "剩余：", "20");
        } finally {
            StubServer.setCountdownMillis(180_000);
        }
    }

    /** Opens a product from the home screen and adds one of it to the cart. */
    private void addToCart(Activity main, String product) {
        tap(main, product);
        Activity detail = next();
        Phone.click(detail, "加入购物车");
        Phone.settle();
        assertEquals("添加成功", lastToast());
    }

    /** WeChat answers by opening the app's pay entry, which the manifest names under its alias. */
    private void wechatAnswers() {
        Intent intent = shadowOf(Phone.app()).getNextStartedActivity();
        assertEquals("com.evnenex.rmbwinner.wxapi.WXPayEntryActivity", intent.getComponent().getClassName());
        Phone.launch(WXPayEntryActivity.class, intent);
        Phone.settle();
    }

    private static void tab(MainActivity main, int id) {
        press(main.findViewById(id));
    }

    private static void shows(Activity activity, String... texts) {
        List<String> shown = Phone.texts(activity);
        for (String text : texts) assertTrue(text + " not in " + shown, shown.contains(text));
    }

    /** The row or cell that shows the text: the nearest view around it that takes taps. */
    private static View row(Activity activity, String text) {
        View view = Phone.find(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    private static void tap(Activity activity, String text) {
        press(row(activity, text));
    }

    /** A tap, and the frames after it (the app's click handlers ignore a second tap within one). */
    private static void press(View view) {
        view.performClick();
        Phone.settle();
    }
}
