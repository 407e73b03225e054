/*
 * Tests the update flow from the first-start check on the home screen through the download to the
 * install intent, and also DownLoadService on its own. setUp signs in and grants permissions. It
 * points external storage and the public Download folder at a fresh temp folder and empties
 * FileProvider's static root cache. startHome opens IndexActivity flagged as a first start, waits
 * for the update dialog and checks that it offers 1.2.0. The tests then accept the update, try to
 * dismiss it or break the download through the server.
 */
package com.leo.garbage.sorting.home;

import static com.leo.garbage.sorting.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.leo.garbage.sorting.MainActivity;
import com.leo.garbage.sorting.R;
import com.leo.garbage.sorting.TestSupport;
import com.leo.garbage.sorting.service.DownLoadService;
import com.leo.garbage.sorting.ui.index.IndexActivity;
import com.leo.garbage.sorting.ui.setup.SetupActivity;
import com.leo.sys.base.AppContext;
import com.leo.sys.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Map;

/** The app update, from the signed-in start's check to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The MIME type that install intents must carry.
     */
    private static final String APK = "application/vnd.android.package-archive";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startHome, so tearDown skips it in tests that never open home.
     */
    private ActivityController<IndexActivity> home;

    @Before
    public void setUp() {
        TestSupport.signInSeedUser();
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // as on a device, the public Download folder lies in external storage, which the FileProvider shares;
        // FileProvider keeps its roots in a static cache, which must not outlive a test's temporary folders
        Path external = RuntimeEnvironment.getTempDirectory().createIfNotExists("external");
        // The storage root and the public folders both go to the same temp folder.
        ShadowEnvironment.setExternalStorageDirectory(external);
        ShadowEnvironment.setExternalStoragePublicDirectory(external);
        try {
            // The cache is cleared so roots pointing at an earlier test's temp folder are not
            // reused.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        if (home != null) home.destroy();
    }

    /** The home screen as the launcher opens it: first start, so it asks the server for an update. */
    private Dialog startHome() {
        // IS_FIRST_START set to true is what makes the shell check for an update.
        Intent first = new Intent(app, IndexActivity.class).putExtra(MainActivity.IS_FIRST_START, true);
        home = Robolectric.buildActivity(IndexActivity.class, first).setup();
        // Waits for a dialog that is actually showing, not just for any latest dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.2.0", ((TextView) dialog.findViewById(R.id.tv_new_version)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().contains("优化扫码开箱速度"));
        return dialog;
    }

    /**
     * Accepting downloads in the dialog itself: the title changes and the exit button is hidden.
     * When the download finishes, the installer starts and the progress bar stands at 100.
     */
    @Test
    public void updateDownloadsWithProgressAndInstalls() {
        Dialog dialog = startHome();
        click(dialog.findViewById(R.id.tv_sure));
        assertEquals("正在下载新版本...", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_exit).getVisibility());
        // The install intent is started from the application context, so it is read from the app's
        // shadow.
        TestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK, install.getType());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        TestSupport.server().setForcedUpdate(true);
        try {
            Dialog dialog = startHome();
            click(dialog.findViewById(R.id.tv_exit));
            assertEquals("请更新到最新版本！！！", ShadowToast.getTextOfLatestToast());
            dialog.onBackPressed();
            // Runs pending main-thread work, so any dismissal would have taken effect before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.isShowing());
        } finally {
            TestSupport.server().setForcedUpdate(false);
        }
    }

    @Test
    public void installedLatestVersionIsNotOfferedAgain() {
        // The installed version is set equal to the offered 1.2.0, so the manual check in settings
        // reports that the app is up to date.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2.0";
        AppContext.instance(app);   // reads the installed version, as the app does when it starts
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        click(setup.findViewById(R.id.lay_version));
        TestSupport.idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void failedDownloadsInstallNothing() {
        String missing = TestSupport.server().apiBaseUrl() + "files/garbage-9.9.9.apk";
        // answerOnce replaces only the next update-check reply. It keeps version 1.2.0 and the
        // remarks so startHome's checks still pass, but points fileUrl at the missing file.
        TestSupport.server().answerOnce("base/checkSoftwareUpdate", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"version\":\"1.2.0\","
                + "\"remarks\":\"优化扫码开箱速度\",\"compel\":false,\"fileUrl\":\"" + missing + "\"}}");
        click(startHome().findViewById(R.id.tv_sure));
        TestSupport.idleUntil(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // No installer was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class,
                new Intent(app, DownLoadService.class).putExtra("apkUrl", missing)).create();
        // Delivers the intent with flags 0 and start id 1.
        service.startCommand(0, 1);
        TestSupport.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        assertNull(shadowOf(service.get()).getNextStartedActivity());
        // The first notification's text reports the failure.
        assertEquals("下载失败", shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void downloadServiceNotifiesAndInstalls() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // restarted by the system after its process was killed, without its intent: nothing to download
        DownLoadService restarted = Robolectric.buildService(DownLoadService.class).create().get();
        restarted.onStartCommand(null, Service.START_FLAG_RETRY, 1);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
        assertEquals(0, shadowOf(notifications).size());
        Intent start = new Intent(app, DownLoadService.class)
                .putExtra("apkUrl", TestSupport.server().apiBaseUrl() + "files/garbage-1.2.0.apk");
        ServiceController<DownLoadService> service = Robolectric.buildService(DownLoadService.class, start).create();
        // The notification already appears at create, before any command arrives.
        assertEquals(1, shadowOf(notifications).size());
        service.startCommand(0, 1);
        TestSupport.idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        Intent install = shadowOf(service.get()).getNextStartedActivity();
        assertEquals(APK, install.getType());
        // Finishing the download cancels the notification.
        assertEquals(0, shadowOf(notifications).size());
        // The file is saved in the public Download folder under the app's name. A length over
        // 40000 bytes shows that content was actually written.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppUtils.getAppName() + ".apk");
        assertTrue(apk.length() > 40000);
    }
}
