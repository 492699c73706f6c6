/*
 * Covers a user's participation records, winnings with address confirmation and delivery,
 * publishing a share with photos, and the share lists. Draws are random, so tests first ask winner
 * which user won a phase and choose the expected names and ids from that. Screens are reached from
 * the Mine tab through openFromMine, and rows are found by a text they show through row.
 * awaitToast waits for a toast and then clears toasts, so each check sees only the newest. Some
 * screens the app opens for a result are completed by passing a result intent straight to the
 * opener instead of driving the opened screen.
 */
package com.evnenex.quanminyungou;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evnenex.quanminyungou.adapter.IndianaRecordAdapter;
import com.evnenex.quanminyungou.adapter.PublishShareImgAdapter;
import com.evnenex.quanminyungou.bean.IndianaRecord;
import com.evnenex.quanminyungou.bean.ResultData;
import com.evnenex.quanminyungou.controller.CloudApi;
import com.evnenex.quanminyungou.network.OKCallback;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.fragment.IndianaRecordFragment;
import com.evnenex.quanminyungou.widget.AdapterLinearLayout;
import com.evnenex.rmbwinner.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import phone.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27-30: my records, wins and delivery, my shares, share lists. A phone of 360x640 dp. */
@Config(qualifiers = "w360dp-h640dp")
public class RecordsTest extends AppTest {

    /** The seed's draws are random: the user id who won phase 1 of the goods, from the server's log. */
    private static String winner(String goodsId) {
        return soldOut(goodsId, 1, 2);
    }

    /** The list row (of a RecyclerView or AdapterLinearLayout) that shows the text, once it shows. */
    private static View row(View root, String text) {
        // Waits up to 5 s for the text, then climbs from the matching view to the ancestor whose
        // parent is the list. The text must sit inside a RecyclerView or AdapterLinearLayout.
        Phone.waitFor(() -> Phone.find(root, text) != null, 5000);
        View v = Phone.find(root, text);
        assertTrue("nothing shows " + text + " among " + Phone.texts(root), v != null);
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterLinearLayout)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View row(Activity activity, String text) {
        // Searches the whole window through its decor view.
        return row(activity.getWindow().getDecorView(), text);
    }

    private Activity openFromMine(MainActivity main, int id) {
        main.findViewById(R.id.tv_main_tab_my).performClick();
        // Waits for the balance to be non-empty, a sign that the Mine tab has loaded the user,
        // before tapping the entry.
        assertTrue(Phone.waitFor(() -> {
            TextView balance = main.findViewById(R.id.tv_mine_balance);
            return balance != null && balance.getText().length() > 0;
        }, 5000));
        main.findViewById(id).performClick();
        return next();
    }

    private void awaitToast(String text) {
        // On timeout the message shows the last toast actually seen.
        assertTrue(lastToast(), Phone.waitFor(() -> text.equals(lastToast()), 5000));
        // Clears the toasts so a later awaitToast cannot match this one.
        ShadowToast.reset();
    }

    private static View shownPage(Activity records) {
        ViewPager pager = records.findViewById(R.id.vp_record_pager);
        // Asks the pager's adapter for the current page's fragment and returns that fragment's
        // view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static void pickPhoto(Activity editor, String name) throws Exception {
        RecyclerView grid = editor.findViewById(R.id.rv_share_edit_grid);
        // The last grid cell is the add slot.
        View add = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_item_publish_img);
        add.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(Files.createTempDirectory("gallery").toFile(), name);
        // Every pick gets the same few bytes; only the file name differs.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Delivers the file's URI as an OK result to the editor's pick request.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void myRecordsListEachTabWithMyCountsAndOpenTheProduct() {
        MainActivity main = startToMain("1");
        Activity records = openFromMine(main, R.id.tv_mine_indiana_record);
        TabLayout tabs = records.findViewById(R.id.tl_record_tabs);
        assertEquals("全部", tabs.getTabAt(0).getText());
        // user 1 bought 30 of the mouse and 5 of the nuts (on sale), 4 of the card and 30 of the power bank (drawn)
        String[][] expected = {{"无线鼠标 30", "坚果大礼包 5", "话费充值卡 10元 4", "移动电源 10000mAh 30"},
                {"无线鼠标 30", "坚果大礼包 5"}, {"话费充值卡 10元 4", "移动电源 10000mAh 30"}};
        for (int tab = 0; tab < 3; tab++) {
            tabs.getTabAt(tab).select();
            RecyclerView list = shownPage(records).findViewById(R.id.recycler_view);
            assertTrue(Phone.waitFor(() -> list.getAdapter() != null, 5000));
            // Reads the adapter's records, so rows that are off screen still count.
            List<IndianaRecord> shown = ((IndianaRecordAdapter) list.getAdapter()).asList();
            assertEquals(expected[tab].length, shown.size());
            for (int i = 0; i < shown.size(); i++) {
                assertEquals(expected[tab][i], shown.get(i).getName() + " " + shown.get(i).getUsum());
            }
        }
        View bank = row(shownPage(records), "移动电源 10000mAh");
        // Opening the row's details shows the winner; the expected name follows the draw recorded
        // on the server.
        Phone.click(bank, "查看详情");
        String name = winner("3").equals("1") ? "小明" : "幸运星";
        assertTrue(Phone.texts(bank).toString(), Phone.texts(bank).contains(name));

        // Tapping the row opens the product detail, which names the same winner.
        bank.performClick();
        Activity detail = next();
        List<String> texts = Phone.texts(detail);
        assertTrue(texts.toString(), texts.contains("移动电源 10000mAh") && texts.contains("获奖者：" + name));
    }

    @Test
    public void myRecordsEndAtAnEmptyPage() throws Exception {
        // Six more single purchases bring user 1's records to the ten the list then shows.
        for (String goods : new String[]{"1", "2", "4", "6", "7", "9"}) CatalogueTest.buy("1", goods, 1);
        Activity records = openFromMine(startToMain("1"), R.id.tv_mine_indiana_record);
        ViewPager pager = records.findViewById(R.id.vp_record_pager);
        IndianaRecordFragment all = (IndianaRecordFragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        assertTrue(Phone.waitFor(() -> CatalogueTest.count(list) == 10, 5000));
        // the next page of the ten is empty: the list is at its end, and loads no more
        CatalogueTest.scrollToEnd(list);
        quiet();
        assertTrue(all.isLoadFinished());
        assertFalse(all.isLoading());
    }

    @Test
    public void winnerConfirmsAddressThenSeesCourierAndConfirmsReceipt() {
        String winner = winner("3");
        MainActivity main = startToMain(winner);
        Activity wins = openFromMine(main, R.id.tv_mine_winning_record);
        View win = row(wins, "移动电源 10000mAh");
        // A new win waits for its address to be confirmed.
        assertTrue(Phone.texts(win).toString(), Phone.texts(win).contains("请确认收货地址"));

        win.performClick();
        Activity delivery = next();
        // The expected receiver depends on which user won, because each has a different address.
        String receiver = winner.equals("1") ? "小明" : "王芳";
        assertTrue(Phone.texts(delivery).toString(), Phone.texts(delivery).contains(receiver));
        Phone.click(delivery, "确认地址");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the dialog sends the confirmation and closes the dialog.
        dialog.findViewById(R.id.btn_alertdialog_ok).performClick();
        awaitToast("确认成功");
        assertFalse(dialog.isShowing());
        // No courier line is shown before the server records a shipment.
        assertFalse(Phone.texts(delivery).contains("快递公司："));

        // Ships phase 1 of goods 3 on the server with a courier name and tracking number; the call
        // must return true.
        assertTrue(StubServer.ship("3", "1", "顺丰速运", "SF1001"));
        delivery.finish();
        // Reopening the win after shipping shows the courier, the number and the same receiver.
        win.performClick();
        Activity shipped = next();
        List<String> texts = Phone.texts(shipped);
        assertTrue(texts.toString(), texts.contains("顺丰速运") && texts.contains("SF1001") && texts.contains(receiver));
        row(shipped, "确认收货").findViewById(R.id.btn_delivery_status_confirm).performClick();
        awaitToast("确认成功");
        // After receipt is confirmed, the confirm button of that row stops showing.
        assertTrue(Phone.waitFor(() -> !row(shipped, "确认收货").findViewById(R.id.btn_delivery_status_confirm).isShown(), 5000));

        wins = openFromMine(main, R.id.tv_mine_winning_record);
        // The wins list now marks the win as signed for.
        assertTrue(Phone.texts(row(wins, "移动电源 10000mAh")).contains("已签收"));
    }

    @Test
    public void winnerWithoutAddressAddsOneChangesItAndConfirmsReceiptFromTheList() {
        // user 3 spent all 20 credits on the free video card earlier: the only buyer, drawn at once
        StubServer.setCountdownMillis(0);
        // -9 means no reply yet; the wait ends only when the reply's code is 1.
        final int[] code = {-9};
        // User 3 spends 20 credits on 20 shares of goods 12, the only purchase, so it is drawn at
        // once.
        CloudApi.buyGoodsByIntegral("3", "[{\"goodsid\":\"12\",\"num\":20}]", new OKCallback<ResultData<String>>() {
            @Override
            public void onResponse(ResultData<String> response) {
                code[0] = response.getCode();
            }
        });
        assertTrue(Phone.waitFor(() -> code[0] == 1, 5000));

        MainActivity main = startToMain("3");
        Activity wins = openFromMine(main, R.id.tv_mine_winning_record);
        row(wins, "视频会员月卡").performClick();
        Activity delivery = next();
        Phone.click(delivery, "添加收货地址");
        Activity form = next();
        // the form asks for the province and city first
        ShadowActivity.IntentForResult select = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(select.intent, Activity.RESULT_OK,
                new Intent().putExtra("BUNDLE_KEY_PRO", "江苏省").putExtra("BUNDLE_KEY_CITY", "南京市"));
        ((EditText) form.findViewById(R.id.et_address_manager_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_address_manager_phone)).setText("13900000003");
        ((EditText) form.findViewById(R.id.et_address_manager_content)).setText("鼓楼区中山路1号");
        form.findViewById(R.id.btn_address_manager_add).performClick();
        assertTrue(Phone.waitFor(form::isFinishing, 5000));
        ShadowActivity.IntentForResult add = shadowOf(delivery).getNextStartedActivityForResult();
        // Passes the finished form's result to the delivery screen, which then shows the new
        // address.
        shadowOf(delivery).receiveResult(add.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(Phone.texts(delivery).toString(), Phone.texts(delivery).contains("张三"));

        Phone.click(delivery, "修改地址");
        Activity addresses = next();
        row(addresses, "张三").performClick();
        ShadowActivity.IntentForResult change = shadowOf(delivery).getNextStartedActivityForResult();
        // Tapping a row in the address list returns that address to the delivery screen.
        shadowOf(delivery).receiveResult(change.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        Phone.click(delivery, "确认地址");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alertdialog_ok).performClick();
        awaitToast("确认成功");
        // After confirmation the full address reads province, city and street.
        assertTrue(Phone.waitFor(() -> Phone.texts(delivery).contains("江苏省 南京市 鼓楼区中山路1号"), 5000));

        assertTrue(StubServer.ship("12", "1", "中通快递", "ZT2002"));
        wins = openFromMine(main, R.id.tv_mine_winning_record);
        View win = row(wins, "视频会员月卡");
        // Receipt is confirmed from the row in the wins list itself.
        win.findViewById(R.id.btn_wining_confirm).performClick();
        awaitToast("确认成功");
        assertTrue(Phone.texts(win).toString(), Phone.texts(win).contains("已签收"));
    }

    @Test
    public void winnerPublishesAShareWithPhotosAfterTheLengthChecks() throws Exception {
        MainActivity main = startToMain(winner("11"));
        Activity myShares = openFromMine(main, R.id.tv_mine_share_order);
        View unshared = myShares.findViewById(R.id.all_unshare_layout);
        // This winner has exactly one win not yet shared.
        assertEquals(1, ((ViewGroup) unshared).getChildCount());
        Phone.click(unshared, "去晒单");
        Activity editor = next();
        assertTrue(Phone.texts(editor).contains("话费充值卡 10元"));

        EditText title = editor.findViewById(R.id.et_share_edit_title);
        EditText content = editor.findViewById(R.id.et_share_edit_content);
        title.setText("到账了");
        content.setText("积分换来的话费卡，已经充上了");
        shadowOf(editor).clickMenuItem(R.id.action_share_edit_publish);
        // A three-character title fails the six-character minimum; the title is checked before the
        // content.
        assertEquals("主题不少于6个字", lastToast());
        title.setText("话费到账了呀");
        content.setText("很好");
        shadowOf(editor).clickMenuItem(R.id.action_share_edit_publish);
        // Two characters of content fail the same minimum.
        assertEquals("内容不少于6个字", lastToast());
        content.setText("积分换来的话费卡，已经充上了");

        pickPhoto(editor, "card.gif");
        // A .gif pick is refused with a toast and adds no photo.
        assertEquals("选择图片格式不支持上传", lastToast());
        RecyclerView grid = editor.findViewById(R.id.rv_share_edit_grid);
        for (String name : new String[]{"a.png", "b.jpg", "c.png"}) {
            pickPhoto(editor, name);
        }
        // three photos and no add slot left
        List<String> slots = ((PublishShareImgAdapter) grid.getAdapter()).asList();
        // Three photos fill the grid, and the empty add slot is gone.
        assertEquals(3, slots.size());
        assertFalse(slots.contains(""));
        shadowOf(editor).clickMenuItem(R.id.action_share_edit_publish);
        awaitToast("发布成功");
        // Publishing succeeds and closes the editor.
        assertTrue(editor.isFinishing());

        myShares = openFromMine(main, R.id.tv_mine_share_order);
        // No unshared wins remain; the new share shows all three photos.
        assertEquals(0, ((ViewGroup) myShares.findViewById(R.id.all_unshare_layout)).getChildCount());
        View mine = row(myShares, "话费到账了呀");
        assertEquals(3, ((ViewGroup) mine.findViewById(R.id.gl_item_share)).getChildCount());
    }

    @Test
    public void shareListsFromHomeProductAndUserOpenTheDetailWithPhotos() {
        // Started with a null user.
        MainActivity main = startToMain(null);
        main.findViewById(R.id.tv_indiana_share).performClick();
        Activity all = next();
        assertEquals("晒单分享", all.getTitle().toString());
        // The home screen's share list shows shares of several products.
        View nuts = row(all, "第一次中奖，开心");
        assertTrue(Phone.texts(all).contains("充电宝到手了"));

        nuts.findViewById(R.id.tv_item_share_user).performClick();
        Activity user = next();
        // The share's author page shows the id of the user who won goods 8.
        assertEquals("ID:" + winner("8"), ((TextView) user.findViewById(R.id.tv_user_id)).getText().toString());
        assertTrue(Phone.texts(user).contains("晒单记录"));

        nuts.performClick();
        Activity detail = next();
        assertTrue(Phone.texts(detail).contains("只花了几块钱就中了坚果大礼包，味道很好！"));
        // The share detail holds two photos.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_share_detail)).getChildCount());

        main.findViewById(R.id.tv_main_tab_announce).performClick();
        row(main, "坚果大礼包").performClick();
        Activity product = next();
        product.findViewById(R.id.tv_product_detail_share).performClick();
        List<String> shares = Phone.texts(next());
        // A product's share list shows only shares of that product.
        assertTrue(shares.toString(), shares.contains("第一次中奖，开心") && !shares.contains("充电宝到手了"));
    }
}
