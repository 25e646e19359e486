/*
 * Plays a lesson to the end of its first subtitle, where a word-arranging quiz appears, then
 * checks tile order, points and the shadowing step that follows. Tiles take only the next word of
 * the sentence, and finishing the quiz shows a points dialog whose positive button opens the voice
 * layer with the full sentence. The shadowing step records, has speech-to-text grade the result as
 * bad or excellent, stores a record each time and earns points on excellent. The other tests check
 * that a failed analysis or a move to the next subtitle re-enables play, and that a non-premium
 * member is offered premium.
 */
package com.evrenia.heystars;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.lame.RecorderMp3;
import com.evrenia.heystars.stubs.BackendStub;
import com.evrenia.heystars.stubs.StandIns;
import com.evrenia.heystars.utils.MediaPlayerUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 and 18: the sentence quiz at the end of a subtitle, then its shadowing step. */
public class SentenceQuizTest extends VideoTestBase {
    @Test
    public void premiumQuizInOrderEarnsPointsThenShadowingIsGraded() throws Exception {
        ViewGroup tiles = quizAtFirstSubtitleEnd(PREMIUM);
        assertEquals(View.VISIBLE, video.findViewById(R.id.quiz_layer).getVisibility());
        assertEquals(2, tiles.getChildCount());

        // Tapping the second word first adds nothing, because only the word that comes next in the
        // sentence is accepted.
        tile(tiles, "morning").performClick();
        assertEquals("", text(R.id.tv_word_arranged));
        tile(tiles, "Good").performClick();
        tile(tiles, "morning").performClick();
        assertEquals("Good morning", text(R.id.tv_word_arranged));
        // A placed tile is disabled so the same word can't be added twice.
        assertFalse(tile(tiles, "Good").isEnabled());

        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The first point request, with type 5, is the one for the completed quiz.
        assertTrue(StandIns.backend.requests("/users/point").get(0).text().contains("\"type\":5"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, video.findViewById(R.id.analyze_voice_layer).getVisibility());
        assertEquals("Good morning!", text(R.id.tv_sentence));

        StandIns.stt.hear("Cat");
        pronounce();
        assertEquals(video.getString(R.string.analysis_bad_result_text), text(R.id.tv_analyze_result));
        await(() -> StandIns.backend.requests("/records").size() == 1);
        click(R.id.tv_listen_pronunciation);
        // Listening plays back the recording saved as heystars_recording.mp3 in external storage.
        assertEquals(DataSource.toDataSource(Environment.getExternalStorageDirectory().getAbsolutePath() + "/heystars_recording.mp3"),
                shadowOf(MediaPlayerUtil.getInstance().mediaPlayer).getDataSource());

        StandIns.stt.hear("Good morning");
        pronounce();
        assertEquals(video.getString(R.string.analysis_excellent_result_text), text(R.id.tv_analyze_result));
        assertFalse(video.findViewById(R.id.btn_pronounce).isEnabled());
        await(() -> StandIns.backend.requests("/users/point").size() == 2);
        // The second point request carries id 501 and type 4 for the excellent shadowing; the
        // count reaching only 2 shows the bad grade earned no points.
        assertTrue(StandIns.backend.requests("/users/point").get(1).text().contains("\"id\":501,\"type\":4"));
        BackendStub.User user = StandIns.backend.userByToken(token);
        await(() -> StandIns.backend.requests("/records").size() == 2);
        assertEquals(video.getString(R.string.analysis_excellent_result_text), new String(user.lastRecord.get("result"), "UTF-8"));
    }

    @Test
    public void failedAnalysisOrSubtitleChangeLetsTheVideoPlayAgain() throws Exception {
        ViewGroup tiles = quizAtFirstSubtitleEnd(PREMIUM);
        tile(tiles, "Good").performClick();
        tile(tiles, "morning").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View play = video.findViewById(R.id.btn_play_video);

        // With speech-to-text unreachable the analysis fails, yet the pronounce and play buttons
        // come back enabled.
        StandIns.stt.stop(); // speech-to-text can't be reached
        click(R.id.btn_pronounce);
        await(() -> RecorderMp3.getInstance().isRecording());
        click(R.id.btn_pronounce);
        await(() -> video.findViewById(R.id.btn_pronounce).isEnabled());
        assertTrue(play.isEnabled());

        // Starting a new recording disables play, and only the subtitle change that follows
        // enables it again.
        click(R.id.btn_pronounce);
        assertFalse(play.isEnabled());
        click(R.id.btn_next_sub);
        assertTrue(play.isEnabled());
    }

    @Test
    public void quizTileOffersPremiumToOthers() throws Exception {
        ViewGroup tiles = quizAtFirstSubtitleEnd(NOT_PREMIUM);
        tile(tiles, "Good").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(R.id.tv_word_arranged));
    }

    /** Plays the lesson to the end of its first subtitle, which has a quiz, and returns the quiz's tiles. */
    private ViewGroup quizAtFirstSubtitleEnd(String premium) throws Exception {
        openVideo(premium);
        // Reports a 60-second duration and player state 1, then moves the time to 2.1 s and on to
        // 4.95 s, where the quiz shows.
        player.onDuration(60);
        player.onStateChange(1);
        at(2.1);
        at(4.95);
        return video.findViewById(R.id.fl_words);
    }

    private void pronounce() {
        TextView result = video.findViewById(R.id.tv_analyze_result);
        // Clearing the result first means the wait below sees only the text from this attempt.
        result.setText(null);
        click(R.id.btn_pronounce);
        await(() -> RecorderMp3.getInstance().isRecording());
        click(R.id.btn_pronounce);
        await(() -> result.getText().length() > 0);
    }

    private static View tile(ViewGroup tiles, String word) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i)).getText().toString().equals(word)) return tiles.getChildAt(i);
        }
        // The failure names the missing word, so a wrong tile list is easy to spot.
        throw new AssertionError("no tile " + word);
    }
}
