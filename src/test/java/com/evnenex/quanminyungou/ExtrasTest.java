package com.evnenex.quanminyungou;

import android.app.Activity;
import android.os.Environment;

import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.rmbwinner.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.HashMap;
import java.util.Map;

import phone.Phone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExtrasTest extends AppTest {

    private final Map<Activity, Integer> mCodes = new HashMap<>();

    /** Follows the screen that opener started for a result, keeping the code the opener waits on. */
    private Activity nextForResult(Activity opener) {
        int code = shadowOf(opener).getNextStartedActivityForResult().requestCode;
        Activity screen = next();
        mCodes.put(screen, code);
        return screen;
    }

    /** The screen has closed itself: its result reaches the screen that opened it. */
    private void handBack(Activity screen, Activity opener) {
        assertTrue(screen.isFinishing());
        shadowOf(opener).callOnActivityResult(mCodes.get(screen), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        Phone.settle();
    }

    @Test
    public void explore() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startToMain("1");
        main.findViewById(R.id.tv_main_tab_my).performClick();
        Phone.settle();
        System.out.println("MINE " + Phone.texts(main));
        main.findViewById(R.id.iv_mine_setting).performClick();
        Activity setting = next();
        System.out.println("SETTING " + Phone.texts(setting));
        setting.findViewById(R.id.tv_setting_user_detail).performClick();
        Activity personal = next();
        System.out.println("PERSONAL " + Phone.texts(personal));
        personal.findViewById(R.id.tv_personal_addr).performClick();
        Activity list = next();
        System.out.println("LIST " + Phone.texts(list));
        list.findViewById(R.id.btn_address_show_add).performClick();
        Activity form = nextForResult(list);
        Activity select = nextForResult(form);
        System.out.println("SELECT " + Phone.texts(select));
        Phone.click(select, "浙江省");
        System.out.println("SELECT2 " + Phone.texts(select));
        Phone.click(select, "杭州市");
        handBack(select, form);
        System.out.println("FORM " + Phone.texts(form));
    }
}
