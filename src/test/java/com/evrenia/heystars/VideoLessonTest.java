/*
 * Drives PlayingVideoActivity by calling the player bridge's callbacks as the embedded page would.
 * It then checks the activity's views, the commands it loads into the player and what BackendStub
 * recorded. State codes follow the YouTube IFrame API, where 1 is playing and 2 is paused.
 */
package com.evrenia.heystars;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity;
import com.evrenia.heystars.singleton.RefreshPageSingleton;
import com.evrenia.heystars.stubs.BackendStub;
import com.evrenia.heystars.stubs.StandIns;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the video lesson screen, driven by the player's events. */
public class VideoLessonTest extends VideoTestBase {
    @Test
    public void playsFromFirstSubtitleAndFollowsThePlayer() throws Exception {
        openVideo(PREMIUM);
        assertTrue(shadowOf(playerView()).getLastLoadDataWithBaseURL().data.contains("videoId:'abc123XYZ'"));
        assertEquals("Drama One", text(R.id.tv_video_title));

        // The ready event is answered with a playVideo command. The looper is idled so that queued
        // main-thread work runs before the check.
        player.onDuration(60);
        player.onReady();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(lastCommand().contains("player.playVideo()"));
        // Entering the playing state sends a history-view request. The await is needed because
        // viewedVideos fills only once that HTTP call completes.
        player.onStateChange(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BackendStub.User user = StandIns.backend.userByToken(token);
        await(() -> user.viewedVideos.contains(77L));

        // At 2.5 s the first subtitle and its translation are current, and the clock reads 00:02
        // with the seconds truncated.
        at(2.5);
        assertEquals("Good morning!", text(R.id.tv_subtitle));
        assertEquals("좋은 아침", text(R.id.tv_sub_trans));
        assertEquals("1 / 3", text(R.id.tv_amount_sub));
        assertEquals("00:02", text(R.id.tv_video_time));
        assertEquals(41, ((SeekBar) video.findViewById(R.id.sbTime)).getProgress());

        click(R.id.btn_next_sub);
        assertEquals("잘 지내요", text(R.id.tv_subtitle));
        assertEquals("2 / 3", text(R.id.tv_amount_sub));
        click(R.id.btn_previous_sub);
        assertEquals("1 / 3", text(R.id.tv_amount_sub));

        // One click on the rate button sets 0.75x and sends the matching setPlaybackRate command.
        click(R.id.btn_change_rate);
        assertEquals("0.75x", text(R.id.btn_change_rate));
        assertTrue(lastCommand().contains("player.setPlaybackRate(0.75)"));

        // One click on the language button relabels it EN and hides the subtitle layer.
        click(R.id.btn_change_sub);
        assertEquals("EN", text(R.id.btn_change_sub));
        assertEquals(View.GONE, video.findViewById(R.id.sub_layer).getVisibility());

        click(R.id.cover_video_view);
        assertEquals(View.VISIBLE, video.findViewById(R.id.play_btn_layer).getVisibility());
        click(R.id.btn_play_video);
        assertTrue(lastCommand().contains("player.pauseVideo()"));

        click(R.id.rl_resource_layer);
        assertEquals("https://studio.example/k", shadowOf(video).getNextStartedActivity().getDataString());

        // This waits until the favorite is stored and the button is enabled again.
        click(R.id.btn_favorite);
        await(() -> user.favorites.contains(77L) && video.findViewById(R.id.btn_favorite).isEnabled());

        video.onBackPressed();
        assertTrue(RefreshPageSingleton.getInstance().isRefreshFavorite());
        assertFalse(RefreshPageSingleton.getInstance().isRefreshMain());
    }

    @Test
    public void nextSubtitleStartsAtTheFirstAndIsOffWithoutSubtitles() throws Exception {
        openVideo(PREMIUM);
        player.onStateChange(1);
        // At 0.5 s no subtitle has begun yet, so next jumps to the first one.
        at(0.5);
        click(R.id.btn_next_sub);
        assertEquals("Good morning!", text(R.id.tv_subtitle));
        assertEquals("1 / 3", text(R.id.tv_amount_sub));
        click(R.id.btn_next_sub);
        click(R.id.btn_next_sub);
        assertEquals("고마워요", text(R.id.tv_subtitle));
        assertFalse(video.findViewById(R.id.btn_next_sub).isEnabled());

        MainActivity main = startMain(new Intent());
        // Cutting VIDEO at its first '[' and appending null}} sends the same lesson with subtitle
        // set to null and closes both objects. With no subtitles, next is off from the start.
        bridge(main, "openDetailVideo", VIDEO.substring(0, VIDEO.indexOf('[')) + "null}}", PREMIUM, token, "/", "en");
        assertFalse(opened(main, PlayingVideoActivity.class).findViewById(R.id.btn_next_sub).isEnabled());
    }

    @Test
    public void lastSubtitleEndStopsAndReplayRestartsFromTheFirst() throws Exception {
        openVideo(PREMIUM);
        player.onDuration(60);
        player.onStateChange(1);
        // Each reported second enters the next subtitle, up to 3 / 3, where only previous stays
        // enabled.
        at(2.1);
        at(6.6);
        at(10.1);
        assertEquals("3 / 3", text(R.id.tv_amount_sub));
        assertFalse(video.findViewById(R.id.btn_next_sub).isEnabled());
        assertTrue(video.findViewById(R.id.btn_previous_sub).isEnabled());

        // Past the last subtitle's end the group is hidden and playback is paused. The paused
        // state then sends exactly one point request, of type 3.
        at(12.0);
        assertEquals(View.INVISIBLE, video.findViewById(R.id.subtitle_group_layer).getVisibility());
        assertTrue(lastCommand().contains("player.pauseVideo()"));
        player.onStateChange(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        await(() -> StandIns.backend.requests("/users/point").size() == 1);
        assertTrue(StandIns.backend.requests("/users/point").get(0).text().contains("\"type\":3"));

        // Play after the end resets the counter to 0 / 3 and restarts, so the first subtitle is
        // entered again at 2.1 s.
        click(R.id.btn_play_video);
        assertEquals("0 / 3", text(R.id.tv_amount_sub));
        assertTrue(lastCommand().contains("player.playVideo()"));
        assertFalse(video.findViewById(R.id.btn_previous_sub).isEnabled());
        at(2.1);
        assertEquals("1 / 3", text(R.id.tv_amount_sub));
    }
}
