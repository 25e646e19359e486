/*
 * Exercises the pronounce button on word detail pages opened through the openWordsDetail bridge
 * call. The first test records on page 0 while speech-to-text is set to hear the word. It checks
 * the excellent grade, the single point request and the stored record with its quiz text and MP3
 * sound. It then stops page 1 right after starting it and leaves page 2 mid-recording, expecting
 * exactly two speech-to-text requests. The second test drives the adapter's pronounceState,
 * showResult and resetAnalyzingState directly to pin how the step moves with the grade, and the
 * third checks that a member without premium gets the payment dialog and no request is sent.
 */
package com.evrenia.heystars;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.WordDetailsViewPagerAdapter;
import com.evrenia.heystars.lame.RecorderMp3;
import com.evrenia.heystars.stubs.BackendStub;
import com.evrenia.heystars.stubs.StandIns;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: pronouncing a word on its detail page. */
public class PronunciationTest extends AppTestBase {
    @Test
    public void premiumRecordingIsGradedAndExcellentEarnsPoints() throws Exception {
        MainActivity main = startMain(new Intent());
        String token = StandIns.backend.issueToken("google", "say-1", "say@example.com");
        bridge(main, "openWordsDetail", WORDS, 0, PREMIUM, token, "/", "en");
        // The detail activity is built from the intent MainActivity started, so it receives the
        // extras the bridge call put there; setup carries it through create, start and resume.
        ActivityController<TodayWordDetailsActivity> screen = Robolectric.buildActivity(
                TodayWordDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TodayWordDetailsActivity detail = screen.get();
        View page = WordDetailTest.page(detail.findViewById(R.id.vp_word_details), 0);
        TextView button = page.findViewById(R.id.tv_btn_pronounce);
        // Sets the text the speech-to-text service will return next; it equals the word, so the
        // grade comes out excellent.
        StandIns.stt.hear("사과");

        // The first click starts recording and relabels the button; only the second click, below,
        // stops it and sends the clip for analysis.
        page.findViewById(R.id.btn_pronounce).performClick();
        assertEquals(detail.getString(R.string.word_detail_recording), button.getText().toString());
        // The test waits until the recorder reports it is recording before the stopping click, so
        // the stop is not sent before the recording has begun.
        await(() -> RecorderMp3.getInstance().isRecording());
        page.findViewById(R.id.btn_pronounce).performClick();

        TextView result = page.findViewById(R.id.tv_result);
        await(() -> result.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.analysis_excellent_result_text), result.getText().toString());
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(1, StandIns.backend.requests("/users/point").size());
        BackendStub.User user = StandIns.backend.userByToken(token);
        await(() -> user.lastRecord.containsKey("sound"));
        assertEquals("사과", new String(user.lastRecord.get("quiz_text"), "UTF-8"));
        byte[] mp3 = user.lastRecord.get("sound");
        // The upload must start like an MPEG audio frame: the first byte is 0xFF and the top three
        // bits of the second byte are set, which together form the 11-bit frame sync.
        assertTrue(mp3.length > 0 && (mp3[0] & 0xFF) == 0xFF && (mp3[1] & 0xE0) == 0xE0);

        View second = WordDetailTest.page(detail.findViewById(R.id.vp_word_details), 1);
        second.findViewById(R.id.btn_pronounce).performClick();
        second.findViewById(R.id.btn_pronounce).performClick(); // stopped as soon as started
        // Even a recording stopped at once is graded and shows a result, which makes it the second
        // speech-to-text request.
        await(() -> second.findViewById(R.id.tv_result).getVisibility() == View.VISIBLE);

        WordDetailTest.page(detail.findViewById(R.id.vp_word_details), 2).findViewById(R.id.btn_pronounce).performClick();
        await(() -> RecorderMp3.getInstance().isRecording());
        screen.pause().stop().destroy(); // left while recording: the cut-off recording is not analysed
        // The sleep and idle that follow give any late analysis time to run, so a third request
        // from the cut-off page 2 recording would show up against the expected count of two, from
        // pages 0 and 1.
        await(() -> !RecorderMp3.getInstance().isRecording());
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, StandIns.stt.requests("/api/stt/").size());
    }

    @Test
    public void pronounceButtonFollowsTheGradeAndResets() throws Exception {
        MainActivity main = startMain(new Intent());
        bridge(main, "openWordsDetail", WORDS, 0, PREMIUM, "tok", "/", "en");
        TodayWordDetailsActivity detail = opened(main, TodayWordDetailsActivity.class);
        RecyclerView pages = (RecyclerView) ((ViewPager2) detail.findViewById(R.id.vp_word_details)).getChildAt(0);
        WordDetailsViewPagerAdapter adapter = (WordDetailsViewPagerAdapter) pages.getAdapter();
        WordDetailsViewPagerAdapter.ViewHolder holder =
                (WordDetailsViewPagerAdapter.ViewHolder) pages.findViewHolderForAdapterPosition(0);
        View page = holder.itemView;

        // With the step at 3, a not-bad grade moves it to 4, shows the listen link and relabels
        // the button to pronounce again.
        adapter.pronounceState.put(0, 3);
        adapter.showResult(holder, 0, detail.getString(R.string.analysis_not_bad_result_text));
        assertEquals(Integer.valueOf(4), adapter.pronounceState.get(0));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_listen_pronunciation).getVisibility());
        assertEquals(detail.getString(R.string.word_detail_pronounce_again),
                ((TextView) page.findViewById(R.id.tv_btn_pronounce)).getText().toString());

        adapter.pronounceState.put(0, 3);
        // From step 3, an excellent grade leaves the step at 3 and disables the pronounce button.
        adapter.showResult(holder, 0, detail.getString(R.string.analysis_excellent_result_text));
        assertEquals(Integer.valueOf(3), adapter.pronounceState.get(0));
        assertTrue(!page.findViewById(R.id.btn_pronounce).isEnabled());

        adapter.pronounceState.put(0, 1);
        adapter.showResult(holder, 0, detail.getString(R.string.analysis_bad_result_text));
        assertEquals(Integer.valueOf(1), adapter.pronounceState.get(0)); // not at step 3: keeps its own step

        // resetAnalyzingState puts the given text in tv_word, re-enables the button and hides the
        // listen link, and it leaves the step at 1.
        adapter.resetAnalyzingState(holder, 0, "sa-gwa");
        assertEquals(Integer.valueOf(1), adapter.pronounceState.get(0));
        assertTrue(page.findViewById(R.id.btn_pronounce).isEnabled());
        assertEquals("sa-gwa", ((TextView) page.findViewById(R.id.tv_word)).getText().toString());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_listen_pronunciation).getVisibility());
    }

    @Test
    public void memberWhoIsNotPremiumIsOfferedPremium() throws Exception {
        MainActivity main = startMain(new Intent());
        bridge(main, "openWordsDetail", WORDS, 0, NOT_PREMIUM, "tok", "/", "en");
        TodayWordDetailsActivity detail = opened(main, TodayWordDetailsActivity.class);
        ViewPager2 pager = detail.findViewById(R.id.vp_word_details);

        // For a non-premium member the click opens the payment dialog instead of recording, so no
        // speech-to-text request is made.
        WordDetailTest.page(pager, 0).findViewById(R.id.btn_pronounce).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(detail.getString(R.string.popup_payment_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, StandIns.stt.requests("/api/stt/").size());
    }
}
