/*
 * Checks that MainActivity reloads its web page on restart only when the lesson it opened changed
 * something. In the first test, toggling the favourite in PlayingVideoActivity, opened for the
 * /favorite page, leads to a JavaScript reload once MainActivity restarts. In the second, backing
 * out with no change leaves the portal root URL in place. Both tests drive MainActivity through an
 * ActivityController so that pause, stop and restart run in order.
 */
package com.evrenia.heystars;

import android.content.Intent;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity;
import com.evrenia.heystars.stubs.StandIns;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/** Job 19: coming back from a lesson reloads the page it was opened from when flagged. */
public class RefreshTest extends AppTestBase {
    @Test
    public void favoriteChangedInVideoReloadsFavoritePageOnReturn() throws Exception {
        grantAll();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        String token = StandIns.backend.issueToken("google", "fav-1", "fav@example.com");
        bridge(main, "openDetailVideo", VIDEO, PREMIUM, token, "/favorite", "en");
        PlayingVideoActivity video = opened(main, PlayingVideoActivity.class);

        android.view.View favorite = video.findViewById(R.id.btn_favorite);
        favorite.performClick();
        // Waits until the backend holds favourite 77 and the button is enabled again, so the
        // change has finished before the lesson is left.
        await(() -> StandIns.backend.userByToken(token).favorites.contains(77L) && favorite.isEnabled());
        video.onBackPressed();
        // The reload is checked after restart, the step that brings MainActivity back into view in
        // this test.
        controller.pause().stop().restart();
        assertEquals("javascript:window.location.reload()", lastUrl(main));
    }

    @Test
    public void returnWithoutChangesKeepsThePage() throws Exception {
        grantAll();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        bridge(main, "openDetailVideo", VIDEO, PREMIUM, "tok", "/", "en");
        opened(main, PlayingVideoActivity.class).onBackPressed();
        controller.pause().stop().restart();
        // No reload happened: the last URL is still the portal root loaded at start.
        assertEquals("https://app.sample-portal.example/", lastUrl(main));
    }
}
