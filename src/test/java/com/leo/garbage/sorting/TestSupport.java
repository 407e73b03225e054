package com.leo.garbage.sorting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.net.NetUtils;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import stubs.server.StubServer;

/** Helpers shared by the tests and the start command: the stand-in server, sign-in, the main looper, screens, screenshots. */
public final class TestSupport {

    private TestSupport() {
    }

    private static Object testApp;

    /** Starts the stand-in server once and points the app at it; the first call in each test also clears what earlier tests left. */
    public static StubServer server() {
        if (testApp != RuntimeEnvironment.getApplication()) {
            testApp = RuntimeEnvironment.getApplication();
            forgetEarlierTests();
        }
        return StubServer.startForApp();
    }

    /**
     * Screens of earlier tests are never destroyed: they stay registered with the app's EventBus, and a tap that ended
     * a test can leave ButterKnife's static click guard shut; the device stand-ins' settings are JVM-wide. All would leak
     * into the next test.
     */
    private static void forgetEarlierTests() {
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        System.clearProperty(CaptureFragment.IMAGE_PROPERTY);
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object old : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(old);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        armClickGuard();
    }

    /** Re-opens ButterKnife's static click guard, which stays shut until the main looper runs after a click. */
    private static void armClickGuard() {
        try {
            Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the given user in through the app's own API client and user store. */
    public static UserInfoBean signIn(String mobile, String password) {
        server();
        UserManager.getInstance().logOut();
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        UserInfoBean bean = NetUtils.getApi().login(NetUtils.getRequestBody(map)).blockingFirst();
        if (!"0".equals(bean.getCode())) throw new AssertionError("sign-in failed: " + bean.getMsg());
        UserManager.getInstance().saveUser(bean);
        return bean;
    }

    public static UserInfoBean signInSeedUser() {
        return signIn(StubServer.SEED_MOBILE, StubServer.SEED_PASSWORD);
    }

    public static void signOut() {
        server();
        UserManager.getInstance().logOut();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads), or fails after 10 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, letting pending requests answer. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the steps and fails on what would crash the app: an exception thrown in a network answer's callback. */
    public static void noCrash(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        if (!crashes.isEmpty()) throw new AssertionError("the app crashed", crashes.get(0));
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity followStart(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The text of the TextView with the id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with the id in the activity's window. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types the text into the (Edit)TextView with the id. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view through ButterKnife's click guard (re-armed first) and runs the main looper. */
    public static void click(View v) {
        armClickGuard();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with the id in the activity, as {@link #click(View)}. */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the shown text in root (null: the dialog on top) once it is laid out there: the nearest clickable view around it. */
    public static void tap(View root, String text) {
        View[] found = new View[1];
        try {
            idleUntil(() -> {
                View window = root != null ? root : dialog();
                window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
                window.layout(0, 0, 720, window.getMeasuredHeight());
                return (found[0] = find(window, text)) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " on screen", e);
        }
        View v = found[0];
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    /** The first shown TextView under root whose text is the given one, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /** The window of the latest dialog, once it shows. */
    public static View dialog() {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Runs the main looper until the latest toast says the text. */
    public static void toastIs(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Draws the activity's window into a PNG under target/ (needs @GraphicsMode(NATIVE) to show pixels). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
