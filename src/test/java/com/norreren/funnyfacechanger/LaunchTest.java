/*
 * Boots the app from the package's launch intent and checks the home screen it reaches; startFrom,
 * also used by Share1ActivityTest, turns an intent with an explicit component into a fully set-up
 * activity.
 */
package com.norreren.funnyfacechanger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
        Activity launcher = startFrom(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The launcher finishes during create, so by the end of setup it reports finishing.
        assertTrue(launcher.isFinishing());

        Activity home = startFrom(shadowOf(launcher).getNextStartedActivity());
        assertTrue(home instanceof StartActivity);
        assertEquals("Start", ((Button) home.findViewById(R.id.btn_start)).getText().toString());
        assertEquals("My Creation", ((Button) home.findViewById(R.id.btn_mycreation)).getText().toString());
        // Three entries come from assets/promo_apps.json, read in the home screen's onCreate.
        assertEquals(3, StartActivity.promoApps.size());
    }

    /** Starts the activity that the intent names, through create, start, resume and layout. */
    public static Activity startFrom(Intent intent) throws Exception {
        // Looks up the class by the intent's component name, so the intent must name a component,
        // and that class must be an Activity or asSubclass throws.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }
}
