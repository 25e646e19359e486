/*
 * Opens the today's words list through the openTodayWords bridge call. It checks a row's texts,
 * its Glide-loaded thumbnail, the sound button's colour change, opening the detail screen at the
 * tapped position, the network-error layer and the back button. A second test checks that an empty
 * word list opens no screen.
 */
package com.evrenia.heystars;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;
import com.evrenia.heystars.utils.GlideApp;
import com.evrenia.heystars.utils.GlideRequests;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: today's words list, opened from the page. */
public class TodayWordsTest extends AppTestBase {
    @Test
    public void listsWordsPlaysSoundAndOpensDetailAtThePosition() throws Exception {
        MainActivity main = startMain(new Intent());
        bridge(main, "openTodayWords", WORDS, PREMIUM, "tok", "/", "en");
        TodayWordsActivity words = opened(main, TodayWordsActivity.class);
        RecyclerView list = words.findViewById(R.id.rcv_list_today_word);
        // The list is measured and laid out at 1080×1920 by hand so its rows are bound and
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        TextView name = row.findViewById(R.id.tv_name);
        assertEquals("닭", name.getText().toString());
        assertEquals("chicken", ((TextView) row.findViewById(R.id.tv_name_trans)).getText().toString());
        assertEquals("dak", ((TextView) row.findViewById(R.id.tv_symbol)).getText().toString());
        assertTrue(GlideApp.with(words) instanceof GlideRequests);
        // The Glide target tag on the thumbnail shows that a Glide load was started into that
        // view.
        assertNotNull(row.findViewById(R.id.img_thumbnail).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));

        row.findViewById(R.id.btn_play_sound).performClick();
        idleFor(50);
        // The short idle lets playback begin, so the name takes its "on" colour.
        assertEquals(words.getColor(R.color.today_word_name_color_on), name.getCurrentTextColor());

        row.findViewById(R.id.img_thumbnail).performClick();
        Intent detail = shadowOf(words).getNextStartedActivity();
        assertEquals(TodayWordDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // The position extra is the tapped row's adapter position, 1 here.
        assertEquals(1, detail.getIntExtra("position", -1));

        setConnected(false);
        assertEquals(View.VISIBLE, words.findViewById(R.id.network_error).getVisibility());
        assertEquals(View.GONE, words.findViewById(R.id.main_layer).getVisibility());

        words.findViewById(R.id.btn_back).performClick();
        assertTrue(words.isFinishing());
    }

    @Test
    public void emptyWordListOpensNothing() throws Exception {
        MainActivity main = startMain(new Intent());
        // A data array with no entries: openTodayWords starts no activity.
        bridge(main, "openTodayWords", "{\"data\": []}", PREMIUM, "tok", "/", "en");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
