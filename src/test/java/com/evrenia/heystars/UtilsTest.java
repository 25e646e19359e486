/*
 * Checks Utils against fixed inputs. It covers grading answers into the three result strings read
 * through app, Hangul jamo splitting, word splitting, time parsing and formatting, and date
 * formatting under a fixed zone.
 */
package com.evrenia.heystars;

import com.evrenia.heystars.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The grading, word splitting and time rules that the lessons rest on. */
public class UtilsTest extends AppTestBase {
    private String excellent() {
        return app.getString(R.string.analysis_excellent_result_text);
    }

    private String notBad() {
        return app.getString(R.string.analysis_not_bad_result_text);
    }

    private String bad() {
        return app.getString(R.string.analysis_bad_result_text);
    }

    @Test
    public void wordGradeThresholdsAreSeventyAndFortyPercent() {
        ArrayList<String> original = list("a", "b", "c", "d", "e", "f", "g", "h", "i", "j");
        // Here 7 of the 10 words match in place, and 70% still counts as excellent.
        assertEquals(excellent(), Utils.getCompareResult(app, original, list("a", "b", "c", "d", "e", "f", "g", "x", "x", "x")));
        // Against ten words, 4 matches (40%) stay not bad with or without an extra word, 3 matches
        // (30%) drop to bad, and an empty original grades as bad.
        assertEquals(notBad(), Utils.getCompareResult(app, original, list("a", "b", "c", "d", "x", "x", "x", "x", "x", "x", "extra")));
        assertEquals(notBad(), Utils.getCompareResult(app, original, list("a", "b", "c", "d")));
        assertEquals(bad(), Utils.getCompareResult(app, original, list("a", "b", "c")));
        assertEquals(bad(), Utils.getCompareResult(app, new ArrayList<>(), list("a")));
    }

    @Test
    public void sentenceGradeCountsJamoPerWord() {
        ArrayList<String> original = list("사과", "닭");
        assertEquals(excellent(), Utils.getCompareSentenceResult(app, original, list("사과", "닭")));
        // 사과 gives 5 jamo, 닭 4: "사과" alone matches 5 of 9.
        assertEquals(notBad(), Utils.getCompareSentenceResult(app, original, list("사과")));
        assertEquals(bad(), Utils.getCompareSentenceResult(app, original, list("바다", "물")));
    }

    @Test
    public void jamoDecompositionSplitsCompoundFinals() {
        // A double final consonant splits into two compatibility jamo (ㄺ into ㄹ and ㄱ). Initials,
        // vowels and single finals stay conjoining jamo, and any other character, a space
        // included, passes through one by one.
        assertEquals(Arrays.asList("ᄃ", "ᅡ", "ㄹ", "ㄱ"), Utils.wordDecomposition("닭"));
        assertEquals(Arrays.asList("ᄀ", "ᅡ", "ㅂ", "ㅅ"), Utils.wordDecomposition("값"));
        assertEquals(Arrays.asList("ᄉ", "ᅡ", "ᆫ"), Utils.wordDecomposition("산"));
        assertEquals(Arrays.asList("a", " ", "b"), Utils.wordDecomposition("a b"));
    }

    @Test
    public void splitWordsDropsPunctuationButKeepsEmptyTokens() {
        // Punctuation and runs of spaces both split words. A leading space, or trailing
        // punctuation, leaves an empty token at that end.
        assertEquals(Arrays.asList("Hi", "there"), Utils.splitWords("Hi,   there!"));
        assertEquals(Arrays.asList("", "ok"), Utils.splitWords(" ok"));
        assertEquals(Arrays.asList("well", ""), Utils.splitWords("well ..."));
    }

    @Test
    public void timesParseAndFormat() {
        // Two fields read as minutes and seconds (62 s = 62,000 ms), and three fields as hours,
        // minutes and seconds (3605 s = 3,605,000 ms).
        assertEquals(62_000, Utils.parseTimeToMillisecond("01:02"));
        assertEquals(3_605_000, Utils.parseTimeToMillisecond("1:00:05"));
        // The long overload takes milliseconds and the double overload takes seconds. Both drop
        // the fraction (65,999 ms gives 65 s), and the hour is shown only when it is non-zero.
        assertEquals("1:02:05", Utils.stringForTime(3_725_000));
        assertEquals("01:05", Utils.stringForTime(65_999));
        assertEquals("1:02:05", Utils.stringForTime(3725.9));
        assertEquals("00:59", Utils.stringForTime(59.99));
    }

    @Test
    public void datesUseTheDeviceZone() {
        // Seoul replaces the default zone so the results don't depend on the machine, and the
        // finally block restores the old zone for later tests.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Seoul"));
            // Seoul is UTC+9, so the expected wall-clock time is nine hours ahead of UTC for this
            // instant.
            assertEquals("2025-12-06 14:46:40", Utils.convertMillisecondToDate(1_765_000_000_000L));
            assertEquals("KST", Utils.convertDateToTimeZone(1_765_000_000_000L));
            assertEquals(19, Utils.getCurrentDate().length());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * The items are wrapped in an ArrayList because the grading methods are called with ArrayList
     * arguments and Arrays.asList gives a plain List.
     */
    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
