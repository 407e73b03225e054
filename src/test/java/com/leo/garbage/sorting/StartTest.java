/*
 * Runs the launcher activity under Robolectric, with the sign-in state set through TestSupport,
 * and checks which screen it opens. The launcher must finish at once and start the next activity
 * with IS_FIRST_START set to true. A signed-out user goes to LoginActivity, and a signed-in seed
 * user goes to IndexActivity.
 */
package com.leo.garbage.sorting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.leo.garbage.sorting.ui.account.login.LoginActivity;
import com.leo.garbage.sorting.ui.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the sign-in screen or the home shell, asking for the silent update check. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Robolectric does not launch started activities, so the next intent is read from the
     * activity's shadow and not from a running screen.
     */
    private Intent launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        // Without this flag set to true, the extra defaults to false, so the assertion fails when
        // the launcher omits it.
        assertTrue(next.getBooleanExtra(MainActivity.IS_FIRST_START, false));
        return next;
    }

    @Test
    public void signedOutStartShowsLogin() {
        TestSupport.signOut();
        Intent next = launch();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Building LoginActivity from that intent checks that the screen really lays out its login
        // button.
        assertTrue(Robolectric.buildActivity(LoginActivity.class, next).setup().get().findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void signedInStartShowsHome() {
        TestSupport.signInSeedUser();
        assertEquals(IndexActivity.class.getName(), launch().getComponent().getClassName());
    }
}
