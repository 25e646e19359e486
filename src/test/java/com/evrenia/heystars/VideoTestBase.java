/*
 * Shared setup for the video lesson tests. openVideo signs a member in, asks the page bridge to
 * open the lesson, and keeps both the opened activity and the JavaScript interface registered on
 * its player view, so tests can play the page's part by calling that object. Call openVideo before
 * any other helper, because the fields stay null until then.
 */
package com.evrenia.heystars;

import android.content.Intent;
import android.widget.TextView;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity;
import com.evrenia.heystars.stubs.StandIns;
import com.evrenia.heystars.utils.youtube_player.YoutubePlayerView;

import static org.robolectric.Shadows.shadowOf;

/** Opens the video lesson from the page and plays the player's part through its JavaScript bridge. */
abstract class VideoTestBase extends AppTestBase {
    protected PlayingVideoActivity video;
    protected YoutubePlayerView.PlayerBridge player;
    protected String token;

    protected void openVideo(String premium) throws Exception {
        MainActivity main = startMain(new Intent());
        token = StandIns.backend.issueToken("google", "video-1", "video@example.com");
        bridge(main, "openDetailVideo", VIDEO, premium, token, "/", "en");
        video = opened(main, PlayingVideoActivity.class);
        player = (YoutubePlayerView.PlayerBridge) shadowOf(playerView())
                .getJavascriptInterface(YoutubePlayerView.BRIDGE_NAME);
    }

    protected YoutubePlayerView playerView() {
        return video.findViewById(R.id.youtube_view);
    }

    /**
     * Commands reach the player as loaded URLs, so the last loaded URL is the last command sent.
     */
    protected String lastCommand() {
        return shadowOf(playerView()).getLastLoadedUrl();
    }

    /** The player reports the second it is at, as the page does every 100 ms. */
    protected void at(double second) {
        player.onCurrentSecond(second);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected String text(int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the click runs whatever the click posted before the test reads the views.
     */
    protected void click(int id) {
        video.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
