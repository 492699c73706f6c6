/*
 * The program's start on the stand-in phone: launches the launcher Activity, SplashActivity, in
 * Robolectric against the server that the system property server.url names (default: the stub
 * server on http://127.0.0.1:8080/), follows each Activity the app starts, does what a new user
 * does on each (pages through the welcome pages and taps the enter button) and prints what each
 * screen shows, up to the main screen's home tab filled from the server.
 * Run: mvn test -Dtest=StartProgram [-Dserver.url=http://127.0.0.1:8080/]
 */
package phone;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evnenex.quanminyungou.ui.activity.FirstStartActivity;
import com.evnenex.quanminyungou.ui.activity.MainActivity;
import com.evnenex.quanminyungou.ui.activity.SplashActivity;
import com.evnenex.rmbwinner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() {
        System.setProperty("server.url", System.getProperty("server.url", "http://127.0.0.1:8080/"));
        Activity activity = Phone.launch(SplashActivity.class);
        print(activity);
        Phone.idle(Phone.app().getResources().getInteger(R.integer.splash_mills));
        while ((activity = Phone.follow()) != null) {
            if (activity instanceof FirstStartActivity) {
                ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
                for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                    pager.setCurrentItem(page);
                    Phone.idle(600);
                    System.out.println("== FirstStartActivity, page " + (page + 1) + " of "
                            + pager.getAdapter().getCount() + ": " + Phone.texts(activity));
                }
                activity.findViewById(R.id.btn_first_start).performClick();
            } else if (activity instanceof MainActivity) {
                final View root = activity.getWindow().getDecorView();
                long start = System.currentTimeMillis();
                // The home tab is filled when its lists stop growing.
                final int[] seen = {0};
                final long[] changed = {start};
                Phone.waitFor(() -> {
                    int count = Phone.texts(root).size();
                    if (count != seen[0]) {
                        seen[0] = count;
                        changed[0] = System.currentTimeMillis();
                    }
                    return System.currentTimeMillis() - changed[0] > 1500;
                }, 15000);
                print(activity);
                assertTrue("the home tab shows nothing from the server", seen[0] > 10);
                return;
            } else {
                print(activity);
            }
        }
        throw new AssertionError("the main screen never opened");
    }

    private static void print(Activity activity) {
        List<String> texts = Phone.texts(activity);
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
