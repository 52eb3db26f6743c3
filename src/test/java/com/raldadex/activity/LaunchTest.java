/*
 * Checks a fresh install's launch with nobody registered. The launcher intent opens the splash
 * screen, and after two seconds of main-looper time, the splash starts the sign-up screen, which
 * is then started itself.
 */
package com.raldadex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.raldadex.R;
import com.raldadex.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void freshInstallGoesFromSplashToSignUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        Activity splash = Screens.start(launch);
        assertEquals(SplashScreenActivity.class, splash.getClass());

        // Two seconds of main-looper time let the splash's delayed start run.
        Screens.idle(Duration.ofSeconds(2));
        Intent next = Screens.nextStarted(splash);
        assertEquals(InscriptionActivity.class.getName(), next.getComponent().getClassName());
        // Starting the sign-up screen must succeed without an exception.
        Screens.start(next);
    }
}
