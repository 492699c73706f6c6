/*
 * Stand-in for the phone: Robolectric plays the device. This launches the app's Activities as the
 * system would, follows each Activity that the app starts, lets the main looper run while the
 * app's requests are answered, and reads back what a screen shows.
 */
package phone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {
    /** The screens that launch opened, so that closeAll can close them when a run ends. */
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    private Phone() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static <T extends Activity> T launch(Class<T> clazz) {
        return launch(clazz, new Intent(app(), clazz));
    }

    public static <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        // A phone's shared storage is mounted (Robolectric's default state is "removed").
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        sOpened.add(controller);
        return controller.get();
    }

    /** Closes every screen that launch opened and that is still open, the last one first. */
    public static void closeAll() {
        for (int i = sOpened.size() - 1; i >= 0; i--) {
            if (!sOpened.get(i).get().isDestroyed()) {
                sOpened.get(i).pause().stop().destroy();
            }
        }
        sOpened.clear();
    }

    /** Launches the next Activity that the app started, as the phone would; null when none was. */
    @SuppressWarnings("unchecked")
    public static Activity follow() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            // An activity-alias opens its target Activity, as on a phone.
            ActivityInfo info = app().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            Class<? extends Activity> clazz = (Class<? extends Activity>) Class.forName(name);
            return launch(clazz, intent);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the phone's clock run on by the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, while the app's requests come back, until the condition holds. */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Waits a short while for the answers of the requests in flight. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > end, 1000);
    }

    /** Every text that the shown views of a screen hold, in order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Clicks the first shown view whose text is the given one. */
    public static View click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" among " + texts(root));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    public static View click(Activity activity, String text) {
        return click(activity.getWindow().getDecorView(), text);
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
