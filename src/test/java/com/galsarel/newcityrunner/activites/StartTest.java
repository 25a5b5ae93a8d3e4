/*
 * Launches the app the way the launcher would. The test resolves the launch intent from the
 * package manager and builds its activity, then presses its start button and checks that a running
 * HomeActivity opens. It prints each screen's name as it comes up.
 */
package com.galsarel.newcityrunner.activites;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.galsarel.newcityrunner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Also the app's start command (README): it prints each screen as it comes up. */
    @Test
    public void launcherOpensHomeActivity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the test follows whatever
        // activity is declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Started " + start.getLocalClassName());
        start.findViewById(R.id.start).performClick();

        // Fails unless the start button started HomeActivity.
        HomeActivity home = Screens.next(start, HomeActivity.class);
        assertFalse(home.isFinishing());
        System.out.println("Started " + home.getLocalClassName());
    }
}
