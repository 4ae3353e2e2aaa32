package com.norreren.funnyfacechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.norreren.funnyfacechanger.Splash.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does: its launcher, then the home screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launcher = startFrom(launch);
        assertTrue(launcher.isFinishing());

        Activity home = startFrom(shadowOf(launcher).getNextStartedActivity());
        assertTrue(home instanceof StartActivity);
        assertEquals("Start", ((Button) home.findViewById(R.id.btn_start)).getText().toString());
        assertEquals("My Creation", ((Button) home.findViewById(R.id.btn_mycreation)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_start).getVisibility());
        assertEquals(3, StartActivity.promoApps.size());
    }

    @SuppressWarnings("unchecked")
    private static Activity startFrom(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
