package com.leo.garbage.sorting;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): launches the manifest's launcher activity under Robolectric against the stand-in server,
 * prints which screen shows and writes a screenshot. -Dstart.signedIn=true signs the seeded user in first.
 * Not part of the default test run (its name matches no surefire pattern).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        if (Boolean.getBoolean("start.signedIn")) TestSupport.signInSeedUser();
        else TestSupport.signOut();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        Activity shown = first.isFinishing() ? TestSupport.followStart(first) : first;
        TestSupport.settle(1500);
        File png = TestSupport.screenshot(shown, "start-" + shown.getClass().getSimpleName());
        System.out.println("Screen shown: " + shown.getClass().getSimpleName());
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
