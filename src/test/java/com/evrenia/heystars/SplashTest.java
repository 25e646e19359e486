/*
 * Starts IntroActivity from the package's launcher intent and checks that it asks for all
 * permissions with request code 9. Once they are granted, it starts MainActivity three seconds
 * later and finishes. Main-looper time moves in two steps, 2.9 s and then 0.2 s, to show that
 * nothing starts before the three seconds are up and that MainActivity starts just after.
 */
package com.evrenia.heystars;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.evrenia.heystars.appservices.dashboard.IntroActivity;
import com.evrenia.heystars.appservices.dashboard.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher intent opens the splash, which asks for permissions and moves on after 3 s. */
public class SplashTest extends AppTestBase {
    @Test
    public void launcherAsksPermissionsThenOpensMainAfterThreeSeconds() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class, launcher).setup();
        IntroActivity intro = controller.get();
        ShadowActivity shadow = shadowOf(intro);

        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Code 9 must match the request code passed to onRequestPermissionsResult below.
        assertEquals(9, asked.requestCode);
        assertArrayEquals(ALL_PERMISSIONS, asked.requestedPermissions);
        shadow.getNextStartedActivity(); // the system's permission dialog

        grantAll();
        intro.onRequestPermissionsResult(9, ALL_PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // At 2.9 s nothing has started yet, and the next 0.2 s passes the 3 s mark.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadow.getNextStartedActivity());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
