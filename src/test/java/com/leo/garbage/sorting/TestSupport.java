package com.leo.garbage.sorting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LocationClient;
import com.leo.garbage.sorting.bean.UserInfoBean;
import com.leo.garbage.sorting.manager.UserManager;
import com.leo.garbage.sorting.net.NetUtils;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubs.server.StubServer;

/** Helpers shared by the tests and the start command: the stand-in server, sign-in, the main looper, screenshots. */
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

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity followStart(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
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
