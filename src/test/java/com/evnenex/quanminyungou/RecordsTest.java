package com.evnenex.quanminyungou;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.rmbwinner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import phone.Phone;
import stubserver.StubServer;

public class RecordsTest extends AppTest {

    static String winner(String goods) {
        Matcher m = Pattern.compile("SOLD OUT goods " + goods + " phase 1: .*winner user (\\d+)").matcher(StubServer.log());
        m.find();
        return m.group(1);
    }

    static View row(Activity a, String text) {
        View v = Phone.find(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void explore29() throws Exception {
        String w = winner("11");
        System.out.println(System.currentTimeMillis() % 100000 + " START");
        MainActivity main = startToMain(w);
        System.out.println(System.currentTimeMillis() % 100000 + " MAIN");
        main.findViewById(R.id.tv_main_tab_my).performClick();
        Phone.settle();
        main.findViewById(R.id.tv_mine_share_order).performClick();
        Activity my = next();
        System.out.println(System.currentTimeMillis() % 100000 + " MY " + Phone.texts(my));
        Phone.click(my, "去晒单");
        Activity ed = next();
        System.out.println(System.currentTimeMillis() % 100000 + " ED " + Phone.texts(ed));
        ((android.widget.EditText) ed.findViewById(R.id.et_share_edit_title)).setText("话费到账了呀");
        ((android.widget.EditText) ed.findViewById(R.id.et_share_edit_content)).setText("积分换来的话费卡，已经充上了");
        java.io.File f = java.io.File.createTempFile("photo", ".png");
        java.nio.file.Files.write(f.toPath(), new byte[]{1,2,3});
        RecyclerView grid = ed.findViewById(R.id.rv_share_edit_grid);
        Phone.idle(100);
        android.view.ViewGroup ll = ed.findViewById(R.id.ll_share_order_edit);
        for (int i = 0; i < ll.getChildCount(); i++) System.out.println("CH " + ll.getChildAt(i) + " " + ll.getChildAt(i).getHeight());
        System.out.println("LL " + ll.getHeight() + " " + ((View) ll.getParent()).getHeight());
        System.out.println("PRE " + grid.getChildCount() + " " + grid.getWidth()+ " " + grid.getHeight() + " " + grid.isLayoutRequested() + " " + ed.getWindow().getDecorView().getHeight());
        grid.measure(0, 0); grid.layout(0, 0, 600, 600);
        System.out.println(System.currentTimeMillis() % 100000 + " GRID " + grid.getChildCount() + " " + grid.getWidth()+ " " + grid.getHeight() + " " + grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.iv_item_publish_img).performClick();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(ed).getNextStartedActivityForResult().intent;
        System.out.println(System.currentTimeMillis() % 100000 + " PICK " + pick);
        org.robolectric.Shadows.shadowOf(ed).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(f)));
        Phone.settle();
        System.out.println(System.currentTimeMillis() % 100000 + " ED2 " + Phone.texts(ed) + grid.getAdapter().getItemCount());
        org.robolectric.Shadows.shadowOf(ed).clickMenuItem(R.id.action_share_edit_publish);
        Phone.settle();
        System.out.println(System.currentTimeMillis() % 100000 + " ED3 " + lastToast() + ed.isFinishing());
        main.findViewById(R.id.tv_mine_share_order).performClick();
        my = next();
        System.out.println(System.currentTimeMillis() % 100000 + " MY2 " + Phone.texts(my));
    }

    @Test
    public void explore() {
        String w = winner("3");
        MainActivity main = startToMain(w);
        main.findViewById(R.id.tv_main_tab_my).performClick();
        Phone.settle();
        main.findViewById(R.id.tv_mine_winning_record).performClick();
        Activity rec = next();
        System.out.println(System.currentTimeMillis() % 100000 + " WIN " + Phone.texts(rec));
        row(rec, "移动电源 10000mAh").performClick();
        Activity del = next();
        System.out.println(System.currentTimeMillis() % 100000 + " DEL " + Phone.texts(del));
        Phone.click(del, "确认地址");
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println(System.currentTimeMillis() % 100000 + " DLG " + Phone.texts(d.getWindow().getDecorView()));
        d.getWindow().findViewById(R.id.btn_alertdialog_ok).performClick();
        Phone.settle();
        System.out.println(System.currentTimeMillis() % 100000 + " DEL2 " + lastToast() + Phone.texts(del));
        System.out.println(StubServer.ship("3", "1", "顺丰速运", "SF1001"));
        del.finish();
        row(rec, "移动电源 10000mAh").performClick();
        del = next();
        System.out.println(System.currentTimeMillis() % 100000 + " DEL3 " + Phone.texts(del));
        Phone.click(del, "确认收货");
        Phone.settle();
        Phone.idle(100); Phone.settle(); System.out.println(System.currentTimeMillis() % 100000 + " DEL4 " + lastToast() + Phone.texts(del));
    }
}
