/*
 * Tests small helpers on a plain Activity without MainActivity: the favorite counter in
 * HeystarsSharedPreferences, BackPressCloseHandler's two-press exit, and PermissionUtil's check,
 * request and app-settings calls.
 */
package com.evrenia.heystars;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.evrenia.heystars.utils.BackPressCloseHandler;
import com.evrenia.heystars.utils.HeystarsSharedPreferences;
import com.evrenia.heystars.utils.PermissionUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the helpers other code calls. */
public class HelpersTest extends AppTestBase {
    @Test
    public void favoriteCounterCountsUpAndDownButNeverBelowZero() {
        HeystarsSharedPreferences prefs = HeystarsSharedPreferences.getInstance(app);
        // The expected values treat the second argument as a direction, not an amount. Here -1 on
        // an empty key stores 0, so the default 99 is not returned. Then 1 and 5 each add one (0
        // to 1 to 2), and 0 takes one away (2 to 1).
        prefs.setSharedFavoritePreferences("fav", -1);
        assertEquals(0, prefs.getSharedPreferences("fav", 99));
        prefs.setSharedFavoritePreferences("fav", 1);
        prefs.setSharedFavoritePreferences("fav", 5);
        assertEquals(2, prefs.getSharedPreferences("fav", 0));
        prefs.setSharedFavoritePreferences("fav", 0);
        assertEquals(1, prefs.getSharedPreferences("fav", 0));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackPressCloseHandler handler = new BackPressCloseHandler(activity);
        handler.onAllBackPressed();
        assertEquals(activity.getString(R.string.app_finish), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A pause longer than two seconds makes the next press count as a first press again: it
        // only warns, and the press right after it finishes the activity.
        Thread.sleep(2100); // the handler reads the wall clock
        handler.onAllBackPressed();
        assertFalse(activity.isFinishing());
        handler.onAllBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionChecksRequestsAndSettings() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(PermissionUtil.hasPermission(activity, Manifest.permission.RECORD_AUDIO));
        // False because only RECORD_AUDIO of the four is granted.
        assertFalse(PermissionUtil.hasPermission(activity, ALL_PERMISSIONS));

        PermissionUtil.requestPermissions(activity, ALL_PERMISSIONS, 9);
        // requestPermissions passes the request code through unchanged, and Robolectric records it
        // as the last request.
        assertEquals(9, shadowOf(activity).getLastRequestedPermission().requestCode);

        PermissionUtil.goToAppSettings(activity, 10);
        shadowOf(activity).getNextStartedActivity(); // the permission request
        // The settings screen is started for result, with the app's package as a "package:" URI,
        // so it opens this app's details page.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.evrenia.heystars", settings.getDataString());
    }
}
