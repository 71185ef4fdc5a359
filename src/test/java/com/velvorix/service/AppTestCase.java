package com.velvorix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.easemob.chat.EMChatManager;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.homepage.SplashActivity;
import com.velvorix.service.activities.repair.macro.MacroServiceActivity;
import com.velvorix.service.activities.repair.macro.SelectForthServiceGetHouseInfo;
import com.velvorix.service.activities.repair.macro.SelectFristServiceGetGrpInfo;
import com.velvorix.service.activities.repair.macro.SelectSecondServiceGetBudInfo;
import com.velvorix.service.activities.repair.macro.SelectThirdServiceGetUnitnoInfo;
import com.velvorix.service.activities.login.LoginActivity;
import com.velvorix.service.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Drives the app's screens the way Android would, against the backend stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTextToast.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        String baseUrl = CommonUtils.getMetaDataValue(RuntimeEnvironment.getApplication(), "APP_BASE_URL");
        backend = Backend.start(URI.create(baseUrl).getPort());
    }

    /**
     * Each test gets a new Application; the app's singletons must not keep the last one's context.
     */
    @After
    public void forgetSingletons() throws Exception {
        for (String[] singleton : new String[][]{{"com.velvorix.service.common.PreferenceUtils", "instance"},
                {"com.velvorix.service.common.Config", "instance"},
                {"com.velvorix.service.ActivityStackManager", "instance"}}) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        MacroServiceActivity.infoEntity = null;
        MacroServiceActivity.OrgIDs = null;
        // The chat service keeps conversations and listeners beyond one app's life.
        for (String name : new String[]{"conversationsByUser", "listeners"}) {
            Field field = EMChatManager.class.getDeclaredField(name);
            field.setAccessible(true);
            Object state = field.get(EMChatManager.getInstance());
            state.getClass().getMethod("clear").invoke(state);
        }
    }

    /**
     * Runs the main thread until the condition holds; fails after ten seconds. Its clock goes on
     * a millisecond with each message it runs, so that animations end as they do on a device.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * The screen that the activity opens next, waited for.
     */
    protected static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Launches the app from its launcher activity and follows it to the screen it opens.
     */
    protected static <T extends Activity> T startApp(Class<T> expected) {
        Intent next = nextStarted(launch(SplashActivity.class, null));
        assertOpens(expected, next);
        return launch(expected, next);
    }

    protected static void type(Activity activity, int editId, String text) {
        type(activity.getWindow().getDecorView(), editId, text);
    }

    protected static void type(View root, int editId, String text) {
        ((EditText) root.findViewById(editId)).setText(text);
    }

    protected static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }

    protected static CharSequence errorOf(Activity activity, int editId) {
        return ((EditText) activity.findViewById(editId)).getError();
    }

    protected static String titleOf(Activity activity) {
        return ((TextView) activity.findViewById(R.id.xt_action_bar_title)).getText().toString();
    }

    /**
     * Signs in on the login screen and returns the screen it opens.
     */
    protected static Intent signIn(LoginActivity login, String phone, String password) {
        type(login, R.id.phone_edit, phone);
        type(login, R.id.password_edit, password);
        click(login, R.id.action_sign_in);
        return nextStarted(login);
    }

    /**
     * Launches the app, signs in as the seed user and returns the main screen.
     */
    protected static MainActivity signedInMain(String phone) {
        Intent main = signIn(startApp(LoginActivity.class), phone, PASSWORD);
        assertOpens(MainActivity.class, main);
        return launch(MainActivity.class, main);
    }

    /**
     * Taps the title bar's right-hand view at the index.
     */
    protected static void clickActionBarRight(Activity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.xt_action_bar_right)).getChildAt(index).performClick();
    }

    /**
     * The list shown in the activity's window (a dialog's list, say) whose items include the given
     * one; null when there is none.
     */
    protected static ListView listShowing(Activity activity, Object item) {
        return listShowing(activity.getWindow().getDecorView(), item);
    }

    private static ListView listShowing(View view, Object item) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListAdapter adapter = ((ListView) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (item.equals(adapter.getItem(i))) {
                    return (ListView) view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listShowing(((ViewGroup) view).getChildAt(i), item);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * A small photo file in the app's cache, as the camera or the gallery would give.
     */
    protected static String photoFile(String name, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    protected static MainActivity openModules(String phone) {
        MainActivity main = signedInMain(phone);
        waitUntil(() -> main.findViewById(R.id.module_pager) != null
                && ((ViewPager) main.findViewById(R.id.module_pager)).getChildCount() > 0);
        return main;
    }

    /**
     * Taps the home page's service module at the index (the seed's order).
     */
    protected static void openModule(MainActivity main, int index) {
        clickItem((GridView) ((ViewPager) main.findViewById(R.id.module_pager)).getChildAt(0), index);
    }

    protected static Intent pickFirst(Activity picker) {
        ListView list = (ListView) picker.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        clickItem(list, 0);
        return picker.isFinishing() ? null : nextStarted(picker);
    }

    /**
     * The ERP's house picker, which the screen has just opened: the first group, building, unit
     * and house, each picker's result handed back to the one before it.
     */
    protected static void pickFirstHouse(Activity screen) {
        Intent toGroup = nextStarted(screen);
        Activity group = launch(SelectFristServiceGetGrpInfo.class, toGroup);
        Intent toBuilding = pickFirst(group);
        Activity building = launch(SelectSecondServiceGetBudInfo.class, toBuilding);
        Intent toUnit = pickFirst(building);
        Activity unit = launch(SelectThirdServiceGetUnitnoInfo.class, toUnit);
        Intent toHouse = pickFirst(unit);
        Activity house = launch(SelectForthServiceGetHouseInfo.class, toHouse);
        pickFirst(house);
        shadowOf(unit).receiveResult(toHouse, shadowOf(house).getResultCode(), shadowOf(house).getResultIntent());
        shadowOf(building).receiveResult(toUnit, shadowOf(unit).getResultCode(), shadowOf(unit).getResultIntent());
        shadowOf(group).receiveResult(toBuilding, shadowOf(building).getResultCode(), shadowOf(building).getResultIntent());
        shadowOf(screen).receiveResult(toGroup, shadowOf(group).getResultCode(), shadowOf(group).getResultIntent());
    }

    protected static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String textOf(Activity activity, int id) {
        return textOf(activity.getWindow().getDecorView(), id);
    }

    /**
     * A list's rows, without its header and footer views.
     */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The video view shown in the view's tree; null when there is none.
     */
    protected static VideoView videoIn(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = videoIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean isShown(Activity activity, int viewId) {
        return activity.findViewById(viewId).getVisibility() == View.VISIBLE;
    }
}
