/*
 * Opens the word detail pager through the page bridge at index 1. It then checks the starting
 * position, the n / total counter after a page change, and that the sound button marks its page as
 * the playing one in the adapter.
 */
package com.evrenia.heystars;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.WordDetailsViewPagerAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the word detail pager, opened from the page at a position. */
public class WordDetailTest extends AppTestBase {
    @Test
    public void opensAtPositionCounterFollowsSwipesAndPlaysSound() throws Exception {
        MainActivity main = startMain(new Intent());
        bridge(main, "openWordsDetail", WORDS, 1, PREMIUM, "tok", "/", "en");
        TodayWordDetailsActivity detail = opened(main, TodayWordDetailsActivity.class);
        ViewPager2 pager = detail.findViewById(R.id.vp_word_details);
        TextView counter = detail.findViewById(R.id.tv_number_words);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", counter.getText().toString());

        // This jumps without smooth scrolling, and idling lets the page-change callback update the
        // counter.
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("3 / 3", counter.getText().toString());

        View page = page(pager, 2);
        assertEquals("바다", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        page.findViewById(R.id.btn_play_sound).performClick();
        // Lets 50 ms of looper time pass so the work posted by the click runs before the adapter
        // is read.
        idleFor(50);
        assertEquals(2, ((WordDetailsViewPagerAdapter) ((RecyclerView) pager.getChildAt(0)).getAdapter()).playAudioPosition);
    }

    /**
     * ViewPager2 keeps its pages in an internal RecyclerView, which is its first child. A holder
     * exists only for a page that is laid out, so for any other position this throws on null.
     */
    static View page(ViewPager2 pager, int position) {
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }
}
