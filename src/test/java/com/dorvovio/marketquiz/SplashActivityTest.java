/*
 * Robolectric tests of the launch flow: the launcher entry must be SplashActivity, which after a
 * delay on the main looper starts MainActivity and finishes, and must start nothing if destroyed
 * first.
 */
package com.dorvovio.marketquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    // Starts the app as the launcher does: the package's launch intent, resolved from the manifest.
    @Test
    public void launcherOpensSplashThenMainScreen() {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher filter, so this fails if that
        // filter moves to another activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.ivLogo));

        // Advancing two seconds of main-looper time runs the splash's delayed step; a longer delay
        // would leave next null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent the splash started builds MainActivity, checking the hand-off end to end up
        // to the start page load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = main.findViewById(R.id.webView);
        assertEquals("https://quizsite.example/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void splashDestroyedEarlyOpensNothing() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The activity is torn down before the two seconds pass, so any pending start must be
        // cancelled; a null next intent shows nothing was launched.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
