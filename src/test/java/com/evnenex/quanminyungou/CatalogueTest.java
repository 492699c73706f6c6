/*
 * Checks the catalogue screens against the stub server: the home tab's banners, countdown strip,
 * recommended grid and shortcuts, then the new-products, all-products, free-zone and search
 * screens, and the announcements tab with its countdowns and draws. Most checks tap a view, read
 * the started Intent with opened() and decode it with screenOf, order or detailOf instead of
 * showing the next screen. open() shows the screen when its fragment is needed. Lists are read row
 * by row through row(), which scrolls each position into sight first. buy() makes purchases as
 * other users through the server's API, so the screens have sold-out phases, progress and
 * countdowns to show.
 */
package com.evnenex.quanminyungou;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.webkit.WebView;

import com.evnenex.quanminyungou.bean.BuyNowProduct;
import com.evnenex.quanminyungou.bean.Container;
import com.evnenex.quanminyungou.ui.activity.ContainerActivity;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.fragment.AllProductsFragment;
import com.evnenex.quanminyungou.ui.fragment.AnnouncementListFragment;
import com.evnenex.quanminyungou.ui.fragment.CommonProblemFragment;
import com.evnenex.quanminyungou.ui.fragment.FreeZoneFragment;
import com.evnenex.quanminyungou.ui.fragment.IndianaFragment;
import com.evnenex.quanminyungou.ui.fragment.NewProductFragment;
import com.evnenex.quanminyungou.ui.fragment.PlaceOrderFragment;
import com.evnenex.quanminyungou.ui.fragment.ProductDetailFragment;
import com.evnenex.quanminyungou.ui.fragment.SearchFragment;
import com.evnenex.quanminyungou.ui.fragment.SearchResultFragment;
import com.evnenex.quanminyungou.ui.fragment.ShareFragment;
import com.evnenex.quanminyungou.ui.fragment.WebViewFragment;
import com.evnenex.rmbwinner.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import phone.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatalogueTest extends AppTest {

    /** Another phone buys through the server's API, paying by balance. */
    static JsonObject buy(String userId, String goodsId, int num) throws Exception {
        // The goods list is a JSON array sent URL-encoded; buy("2", "8", 15) sends
        // [{"goodsid":"8","num":15}] for user 2 with balance=1.
        return api("Api/Buygoods", "userid=" + userId + "&balance=1&goods=" + URLEncoder.encode("[{\"goodsid\":\"" + goodsId + "\",\"num\":" + num + "}]", "UTF-8"));
    }

    /** Taps the view and follows the screen it opens. */
    static <T extends Fragment> T open(View view) {
        // T is inferred from the variable the result is assigned to.
        tap(view);
        Phone.settle();
        return shown(next());
    }

    /** Takes the Intent of the screen the app opened, without showing it. */
    static Intent opened() {
        Phone.settle();
        // getNextStartedActivity also removes the Intent, so each call sees the next screen opened
        // and a later assertNull can prove nothing more was started.
        Intent intent = shadowOf(Phone.app()).getNextStartedActivity();
        assertTrue("no screen was opened", intent != null);
        return intent;
    }

    static Class<?> screenOf(Intent intent) {
        // A missing container id reads as -1.
        return Container.getContainerById(intent.getIntExtra(ContainerActivity.BUNDLE_KEY_CONTAINER_ID, -1)).getClazz();
    }

    /** The order screen opened by a buy-now: the product and whether it is paid with credits. */
    static BuyNowProduct order(boolean free) {
        Intent intent = opened();
        assertEquals(PlaceOrderFragment.class, screenOf(intent));
        // The default is the opposite of what is expected, so an Intent lacking the flag fails
        // too.
        assertEquals(free, intent.getBooleanExtra(PlaceOrderFragment.BUNDLE_IS_FROM_FREE, !free));
        return (BuyNowProduct) intent.getSerializableExtra(PlaceOrderFragment.BUNDLE_KEY_PRODUCT);
    }

    static String detailOf(Intent intent) {
        assertEquals(ProductDetailFragment.class, screenOf(intent));
        // Gives id/phase, e.g. "13/1 free" for product 13, phase 1, opened from a free list.
        return intent.getStringExtra(ProductDetailFragment.BUNDLE_KEY_PRODUCT_ID) + "/" + intent.getStringExtra(ProductDetailFragment.BUNDLE_KEY_TIME)
                + (intent.getBooleanExtra(ProductDetailFragment.BUNDLE_IS_FROM_FREE, false) ? " free" : "");
    }

    /** Lets the phone's clock run with real time until the condition holds. */
    static boolean runUntil(BooleanSupplier condition, long millis) {
        // Each poll first runs the phone for 20 ms, so scheduled countdown ticks keep firing while
        // real time passes.
        return Phone.waitFor(() -> {
            Phone.idle(20);
            return condition.getAsBoolean();
        }, millis);
    }

    /** The row at this position, scrolled into sight. */
    static View row(RecyclerView list, int position) {
        // Scrolling and then idling 100 ms lays the row out; findViewByPosition gives null for a
        // row that is not laid out.
        list.scrollToPosition(position);
        Phone.idle(100);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertTrue("no row " + position, row != null);
        return row;
    }

    static RecyclerView list(Fragment fragment, int id) {
        // Waits up to 3 seconds for an adapter but does not fail itself; callers then find count()
        // at 0.
        Phone.waitFor(() -> ((RecyclerView) fragment.getView().findViewById(id)).getAdapter() != null, 3000);
        return (RecyclerView) fragment.getView().findViewById(id);
    }

    /** The texts of all rows, each scrolled into sight. */
    static String rows(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        // count() is read again on each pass, and each row is scrolled to before its texts are
        // taken.
        for (int i = 0; i < count(list); i++) {
            texts.append(texts(row(list, i)));
        }
        return texts.toString();
    }

    static int count(RecyclerView list) {
        // A list with no adapter yet counts as empty.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Scrolls to the end of the list, which loads the next page. */
    static void scrollToEnd(RecyclerView list) {
        // An empty list makes this ask for row -1 and fail.
        row(list, count(list) - 1);
        Phone.settle();
        Phone.idle(100);
    }

    /** The pull-to-refresh gesture. */
    static void pull(View fragmentView) throws Exception {
        SwipeRefreshLayout layout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipe_refresh_layout);
        // The listener is read by reflection from SwipeRefreshLayout's private field and called
        // directly, after the spinner is set showing as a real pull would; if the field is
        // renamed, getDeclaredField throws.
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        Phone.idle(10);
        Phone.settle();
    }

    /** The row of an adapter layout or list that shows this text. */
    static View item(View list, String text) {
        View view = Phone.find(list, text);
        assertTrue("nothing shows " + text + " among " + texts(list), view != null);
        // Climbs from the view showing the text to the list's direct child; the text must be
        // inside list, or the walk runs off the top.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    static String texts(View view) {
        return Phone.texts(view).toString();
    }

    @Test
    public void homeShowsBannersCountdownsRecommendedAndShortcuts() throws Exception {
        // A 10-minute countdown keeps the strip's first field below 10, as the pattern's 0\d
        // needs.
        StubServer.setCountdownMillis(600_000);
        // User 2 buys all 15 left of product 8, so a phase has just sold out.
        buy("2", "8", 15);
        MainActivity main = startToMain("1");
        IndianaFragment home = shown(main);
        View view = home.getView();
        Phone.waitFor(() -> texts(view).contains("电影兑换券"), 3000);
        // the phase sold out just now counts down in the latest strip
        View latest = view.findViewById(R.id.ll_indiana_newest);
        assertTrue(texts(latest), texts(latest).matches("\\[坚果大礼包, 0\\d:\\d\\d:\\d\\d]"));
        String before = texts(latest);
        // After 1.5 seconds the countdown text must have changed.
        Phone.idle(1500);
        assertFalse(before.equals(texts(latest)));

        // a banner opens its product; the one with a URL opens the web page
        ViewPager banners = (ViewPager) view.findViewById(R.id.vp_indiana);
        assertEquals(3, banners.getAdapter().getCount());
        banners.setCurrentItem(0, false);
        tap(banners.getChildAt(0));
        // The first banner opens product 1, phase 1.
        assertEquals("1/1", detailOf(opened()));
        banners.setCurrentItem(2, false);
        // Once item 2 is current, the last child is the third banner, the one with the URL.
        tap(banners.getChildAt(banners.getChildCount() - 1));
        WebViewFragment web = shown(next());
        assertEquals(System.getProperty("server.url") + "page/about.html",
                shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl());

        // recommended: a tap opens the product, the cart icon adds one
        View grid = view.findViewById(R.id.gl_indiana_soon);
        tap(item(grid, "无线鼠标"));
        // The grid row opens product 5, phase 1.
        assertEquals("5/1", detailOf(opened()));
        tap(item(grid, "无线鼠标").findViewById(R.id.iv_item_indiana_soon_cart));
        Phone.settle();
        assertEquals("添加成功", lastToast());

        // shortcuts
        Phone.click(view, "新品首发");
        assertEquals(NewProductFragment.class, screenOf(opened()));
        // This shortcut's text sits in a child view, so its parent takes the tap; it opens new
        // products as well.
        tap(((View) Phone.find(view, "推荐商品").getParent()));
        assertEquals(NewProductFragment.class, screenOf(opened()));
        Phone.click(view, "晒单分享");
        Intent shares = opened();
        assertEquals(ShareFragment.class, screenOf(shares));
        assertEquals(ShareFragment.TYPE_ALL_SHARE, shares.getIntExtra(ShareFragment.BUNDLE_KEY_TYPE, -1));
        Phone.click(view, "免费专区");
        assertEquals(FreeZoneFragment.class, screenOf(opened()));
        Phone.click(view, "常见问题");
        assertEquals(CommonProblemFragment.class, screenOf(opened()));

        // pull to refresh shows what others bought since
        assertTrue(texts(grid), texts(grid).contains("无线鼠标, 揭晓进度 , 30%"));
        buy("3", "5", 10);
        pull(view);
        assertTrue(Phone.waitFor(() -> texts(grid).contains("无线鼠标, 揭晓进度 , 40%"), 3000));

        // Latest draws switches the main screen to the announcements tab instead of opening
        // another screen.
        tap(((View) Phone.find(view, "最新揭晓").getParent()));
        Phone.settle();
        assertTrue(shown(main) instanceof AnnouncementListFragment);
    }

    @Test
    public void newProductsPageAddToCartAndBuyNow() {
        MainActivity main = startToMain("1");
        NewProductFragment products = open(Phone.find(shown(main).getView(), "新品首发"));
        RecyclerView list = list(products, R.id.recycler_view);
        // The first page holds 10; reaching the end loads 3 more.
        assertEquals(10, count(list));
        scrollToEnd(list);
        assertTrue(Phone.waitFor(() -> count(list) == 13, 3000));
        // scrolled row by row: a row that showed a free product shows the button again for a paid one
        for (int i = 0; i < count(list); i++) {
            assertEquals("row " + i, i < 3 ? View.GONE : View.VISIBLE,
                    row(list, i).findViewById(R.id.btn_item_new_product_add).getVisibility());
        }

        // newest first: the three free products, then the others
        View free = row(list, 0);
        assertEquals("(第1期)电影兑换券", Phone.texts(free).get(0));
        assertEquals(View.GONE, free.findViewById(R.id.btn_item_new_product_add).getVisibility());
        tap(free.findViewById(R.id.btn_item_new_product_buy));
        // A free row's buy button opens a credits order for product 13.
        assertEquals("13", order(true).getGoodsId());
        tap(free);
        assertEquals("13/1 free", detailOf(opened()));

        View mouse = row(list, 8);
        assertEquals("(第1期)无线鼠标", Phone.texts(mouse).get(0));
        assertEquals(View.VISIBLE, mouse.findViewById(R.id.btn_item_new_product_add).getVisibility());
        tap(mouse.findViewById(R.id.btn_item_new_product_buy));
        BuyNowProduct p = order(false);
        // Goods 5, a count of 1, and 69 left.
        assertEquals("5 1 69", p.getGoodsId() + " " + p.getNum() + " " + p.getLast());
        tap(mouse.findViewById(R.id.btn_item_new_product_add));
        Phone.settle();
        assertEquals("添加成功", lastToast());
    }

    @Test
    public void allProductsByCategoryAndFreeProductsBoughtNow() {
        MainActivity main = startToMain("1");
        tap(main.findViewById(R.id.tv_main_tab_product));
        Phone.settle();
        AllProductsFragment all = shown(main);
        RecyclerView categories = list(all, R.id.rv_all_products_category);
        RecyclerView products = list(all, R.id.rv_all_products_product);
        // Seven categories; the first one's 3 products show without a tap.
        assertEquals(7, count(categories));
        // the first category is shown at once
        Phone.waitFor(() -> count(products) == 3, 3000);
        assertEquals("苹果手机 6s 64G 玫瑰金", Phone.texts(row(products, 0)).get(0));
        // Row 2's cart icon adds it, and tapping the row opens product 3, phase 2.
        tap(row(products, 2).findViewById(R.id.iv_item_product_buy));
        Phone.settle();
        assertEquals("添加成功", lastToast());
        tap(row(products, 2));
        assertEquals("3/2", detailOf(opened()));

        tap(item(categories, "电脑办公"));
        // A category tap reloads the products list, here to 2 rows.
        assertTrue(Phone.waitFor(() -> count(products) == 2, 3000));
        assertEquals("无线鼠标", Phone.texts(row(products, 1)).get(0));

        tap(item(categories, "免费专区"));
        assertTrue(Phone.waitFor(() -> count(products) == 3, 3000));
        View card = row(products, 0);
        assertEquals("话费充值卡 10元", Phone.texts(card).get(0));
        // Free cards hide the cart icon and offer redeeming instead, here for product 11, 1 piece,
        // phase 2.
        assertEquals(View.GONE, card.findViewById(R.id.iv_item_product_buy).getVisibility());
        Phone.click(card, "立即兑换");
        BuyNowProduct p = order(true);
        assertEquals("11 1 2", p.getGoodsId() + " " + p.getNum() + " " + p.getTimes());
        tap(card);
        assertEquals("11/2 free", detailOf(opened()));
    }

    @Test
    public void freeZoneListsFreeProductsAndBuysWithCredits() {
        MainActivity main = startToMain("1");
        FreeZoneFragment zone = open(Phone.find(shown(main).getView(), "免费专区"));
        RecyclerView list = list(zone, R.id.recycler_view);
        assertEquals(3, count(list));
        View card = row(list, 0);
        // The card's texts in order: phase and name, total 10, 10 left, and the redeem button.
        assertEquals("[(第2期)话费充值卡 10元, 总需：, 10, 剩余：, 10, 立即兑换]", texts(card));
        Phone.click(card, "立即兑换");
        assertEquals("11", order(true).getGoodsId());
        // its page offers only buying with credits
        ProductDetailFragment detail = open(row(list, 2));
        View bar = detail.getView().findViewById(R.id.include_unannounce_bar);
        // The bar holds only the buy-now button.
        assertEquals("[立即夺宝]", texts(bar));
        tap(bar.findViewById(R.id.btn_unannounce_bar));
        assertEquals("13", order(true).getGoodsId());
    }

    /** Not logged in, each add to cart or buy now asks to log in and opens nothing. */
    @Test
    public void loggedOutBuyingAsksToLogIn() {
        // null starts the app logged out.
        MainActivity main = startToMain(null);
        View home = shown(main).getView();
        Phone.waitFor(() -> texts(home).contains("无线鼠标"), 3000);
        tap(item(home.findViewById(R.id.gl_indiana_soon), "无线鼠标").findViewById(R.id.iv_item_indiana_soon_cart));
        assertEquals("请先登录", lastToast());

        NewProductFragment products = open(Phone.find(home, "新品首发"));
        RecyclerView list = list(products, R.id.recycler_view);
        for (int id : new int[]{R.id.btn_item_new_product_add, R.id.btn_item_new_product_buy}) {
            // Toasts are reset before each tap, so each button must raise its own.
            ShadowToast.reset();
            tap(row(list, 5).findViewById(id));
            assertEquals("请先登录", lastToast());
        }
        FreeZoneFragment zone = open(Phone.find(home, "免费专区"));
        ShadowToast.reset();
        Phone.click(row(list(zone, R.id.recycler_view), 0), "立即兑换");
        assertEquals("请先登录", lastToast());
        ProductDetailFragment detail = open(item(home.findViewById(R.id.gl_indiana_soon), "坚果大礼包"));
        ShadowToast.reset();
        tap(detail.getView().findViewById(R.id.btn_unannounce_bar));
        assertEquals("请先登录", lastToast());
        Phone.settle();
        // open() consumed the screens it followed, so any Intent still queued would have come from
        // a refused tap.
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());
    }

    @Test
    public void searchByTextHotLabelAndHistoryKeptAcrossLaunches() {
        MainActivity main = startToMain("1");
        shadowOf(main).clickMenuItem(R.id.action_search);
        Activity search = next();
        assertTrue(shown(search) instanceof SearchFragment);
        Phone.waitFor(() -> Phone.find(search.getWindow().getDecorView(), "笔记本") != null, 3000);
        // An empty search only toasts and opens nothing.
        tap(search.findViewById(R.id.btn_search));
        assertEquals("请输入搜索内容", lastToast());
        assertNull(shadowOf(Phone.app()).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.et_search)).setText("手机");
        tap(search.findViewById(R.id.btn_search));
        SearchResultFragment results = shown(next());
        RecyclerView list = list(results, R.id.recycler_view);
        assertEquals(2, count(list));
        assertEquals("苹果手机 6s 64G 玫瑰金", Phone.texts(row(list, 0)).get(0));
        tap(row(list, 1).findViewById(R.id.iv_item_product_buy));
        Phone.settle();
        assertEquals("添加成功", lastToast());
        tap(row(list, 1));
        assertEquals("2/1", detailOf(opened()));

        // a hot label searches at once
        Phone.click(search, "笔记本");
        results = shown(next());
        assertEquals("商务笔记本电脑 14 英寸", Phone.texts(row(list(results, R.id.recycler_view), 0)).get(0));

        // a free product in the results is bought now with credits
        ((EditText) search.findViewById(R.id.et_search)).setText("卡");
        tap(search.findViewById(R.id.btn_search));
        results = shown(next());
        list = list(results, R.id.recycler_view);
        assertEquals(2, count(list));
        Phone.click(row(list, 1), "立即兑换");
        assertEquals("12", order(true).getGoodsId());

        // nothing found
        ((EditText) search.findViewById(R.id.et_search)).setText("冰箱");
        tap(search.findViewById(R.id.btn_search));
        results = shown(next());
        SearchResultFragment empty = results;
        assertTrue(Phone.waitFor(() -> texts(empty.getView()).contains("无搜索记录~~"), 3000));

        // the history is kept for the next launch, and opens results too
        main = startToMain("1");
        shadowOf(main).clickMenuItem(R.id.action_search);
        Activity again = next();
        View history = again.findViewById(R.id.fl_search_history);
        assertEquals("[手机, 卡, 冰箱, 清空搜索历史]", texts(history));
        Phone.click(history, "卡");
        // A history entry reruns its search, giving the same 2 results as before.
        assertEquals(2, count(list(shown(next()), R.id.recycler_view)));
    }

    @Test
    public void announcementsCountDownThenShowWinners() throws Exception {
        MainActivity main = startToMain("1");
        // A 12-second countdown applies to the phase user 2 then sells out.
        StubServer.setCountdownMillis(12_000);
        buy("2", "8", 15);
        tap(main.findViewById(R.id.tv_main_tab_announce));
        Phone.settle();
        AnnouncementListFragment tab = shown(main);
        RecyclerView list = list(tab, R.id.recycler_view);
        // 4 rows: the counting-down phase and three drawn ones.
        assertTrue(Phone.waitFor(() -> count(list) == 4, 3000));
        View first = row(list, 0);
        assertTrue(texts(first), texts(first).matches("\\[坚果大礼包, 期号：2, 揭晓倒计时：, 00:[01]\\d:\\d\\d]"));
        // the drawn phases show their winners, newest first
        assertEquals("[话费充值卡 10元, 期号：, 1, 获奖者：, " + winner("11", 1) + ", 参与人次：, 10, 幸运号码：, "
                + lucky("11", 1), texts(row(list, 1)).substring(0, texts(row(list, 1)).lastIndexOf(", 揭晓时间：")));
        tap(row(list, 3));
        assertEquals("8/1", detailOf(opened()));

        // when the countdown ends the phase shows its result
        assertTrue(runUntil(() -> !texts(row(list, 0)).contains("揭晓倒计时"), 20_000));
        Phone.idle(500);
        assertEquals(4, count(list));
        String rows = rows(list);
        assertTrue(rows, rows.contains("坚果大礼包, 期号：, 2, 获奖者：, " + winner("8", 2) + ", 参与人次：, 20, 幸运号码：, " + lucky("8", 2)
                + ", 揭晓时间：, " + soldOut("8", 2, 3)));
        assertFalse(rows.contains("揭晓倒计时"));
    }

    @Test
    public void anEndedCountdownLetsTheNextOneShowItsOwnProduct() throws Exception {
        MainActivity main = startToMain("1");
        StubServer.setCountdownMillis(5_000);
        // Product 8 sells out with a 5-second countdown, then product 3 with a 10-minute one,
        // giving 5 rows with the second countdown in row 1.
        buy("2", "8", 15);
        StubServer.setCountdownMillis(600_000);
        buy("2", "3", 79);
        tap(main.findViewById(R.id.tv_main_tab_announce));
        Phone.settle();
        RecyclerView list = list(shown(main), R.id.recycler_view);
        assertTrue(Phone.waitFor(() -> count(list) == 5, 3000));
        assertTrue(texts(row(list, 1)), texts(row(list, 1)).startsWith("[移动电源 10000mAh, 期号：2, 揭晓倒计时："));
        // the first countdown ends while the server is slow to give its result: the second
        // countdown moves up to the first row, with its own product
        synchronized (StubServer.class) {
            // The wait runs while the test holds the StubServer class monitor; when the ended
            // phase leaves the list, 5 rows become 4.
            assertTrue(runUntil(() -> count(list) == 4, 20_000));
            Phone.idle(500);
            // Row 0 is read as laid out, without scrolling, to see which product its view now
            // shows.
            String first = texts(list.getLayoutManager().findViewByPosition(0));
            assertTrue(first, first.startsWith("[移动电源 10000mAh, 期号：2, 揭晓倒计时："));
        }
    }

    static String lucky(String goodsId, int times) {
        // The lucky number is field 1 of soldOut.
        return soldOut(goodsId, times, 1);
    }

    static String winner(String goodsId, int times) {
        // Field 2 indexes the names, and index 0 is blank.
        return new String[]{"", "小明", "幸运星", "138****0003"}[Integer.parseInt(soldOut(goodsId, times, 2))];
    }

}
