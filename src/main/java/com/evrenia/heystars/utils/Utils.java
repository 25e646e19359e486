/*
 * Static helpers for a Hangul speaking/typing app: app version lookup, a single reused toast, a
 * connectivity check, image loading, screen-proportional sizing, multipart text bodies, answer
 * scoring and time/date formatting. Scoring works in two levels. getCompareResult counts whole
 * words that match at the same index. getCompareSentenceResult breaks each word into jamo with
 * wordDecomposition and counts jamo that match at the same position, using numberCharInSentence as
 * the denominator. Both map the ratio onto three result strings at the 0.7 and 0.4 cut-offs.
 */
package com.evrenia.heystars.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrenia.heystars.R;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {
    /**
     * One Toast is shared across calls, so a new message replaces the text of the visible toast
     * instead of queueing another; it keeps the context it was first created with.
     */
    private static Toast toast;
    /**
     * Filled lazily by getJongDouble; maps each compound final-consonant jamo to the two simple
     * consonants it is built from.
     */
    private static HashMap<Character, String> jongDouble = new HashMap<>();

    /**
     * Returns the empty string when the package manager cannot find this package.
     */
    public static String getAppVersion(Context context) {
        String result = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            result = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    /**
     * The first call creates the shared toast and later calls only swap its text, so rapid calls
     * show the latest message without stacking.
     */
    public static void toastShowing(Context context, String message) {
        if (toast == null)
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        else
            toast.setText(message);

        toast.show();
    }

    public static void toastCancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    //네트워크 상태 확인
    public static boolean isNetworkState(Context con) {
        // 요청 서비스 연결
        ConnectivityManager conn = (ConnectivityManager) con
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // 네트워크 상태 받아오기
        NetworkInfo mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isMobileAvailable = false, isMobileConnect = false;
        boolean isWifiAvailable = false, isWifiConnect = false;
        if (mobile != null) {
            // 사용유무 사용가능 속성
            isMobileAvailable = mobile.isAvailable();
            // 연결 유무 속성
            isMobileConnect = mobile.isConnectedOrConnecting();
        }
        if (wifi != null) {
            // 사용유무 사용가능 속성
            isWifiAvailable = wifi.isAvailable();
            // 연결 유무 속성
            isWifiConnect = wifi.isConnectedOrConnecting();
        }


        // Each transport counts only when its NetworkInfo exists and is both available and
        // connected or connecting; a null info for a transport leaves its flags false.
        if ((isMobileAvailable && isMobileConnect) || (isWifiAvailable && isWifiConnect)) {
            return true;
        }
        return false;
    }

    public static void loadURLImage(Context context, String strUrl, int placeholder, ImageView iv_img) {
        GlideApp.with(context)
                .load(strUrl)
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_img);
    }

    /**
     * Scales a width given on a 360-unit design grid to real pixels, e.g. w = 100 on a 1080 px
     * wide screen gives 1080 * 100 / 360 = 300; integer division truncates.
     */
    public static int setWidth(Activity act, int w) {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int display_device_Width = metrics.widthPixels;
        return (display_device_Width * w) / 360;
    }

    /**
     * Same as setWidth on a 640-unit grid, e.g. h = 64 on a 1920 px tall screen gives 192.
     */
    public static int setHeight(Activity act, int h) {
        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int display_device_Height = metrics.heightPixels;
        return (display_device_Height * h) / 640;
    }

    /**
     * The view must already have LayoutParams; requestLayout makes the new size take effect.
     */
    public static void setLayoutForView(Activity act, View v, int w, int h) {
        v.getLayoutParams().width = setWidth(act, w);
        v.getLayoutParams().height = setHeight(act, h);
        v.requestLayout();
    }

    public static void setWidthForView(Activity act, View v, int w) {
        v.getLayoutParams().width = setWidth(act, w);
        v.requestLayout();
    }

    public static void setHeightForView(Activity act, View v, int h) {
        v.getLayoutParams().height = setHeight(act, h);
        v.requestLayout();
    }

    /**
     * Wraps a plain string as a text/plain part for OkHttp multipart uploads.
     */
    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
    
    /**
     * Whole-word score, e.g. original [a, b, c] and answer [a, x] give 1 match, 1/3 ≈ 0.33, so the
     * bad result string.
     */
    public static String getCompareResult (Context context, ArrayList<String>originalMessages, ArrayList<String>answerMessages) {
        double countCorrectWord = countCorrectWord(originalMessages, answerMessages);
        // With an empty original list this is 0/0 = NaN; both comparisons are then false, so the
        // bad result string is returned.
        double percentCorrectWord = countCorrectWord/originalMessages.size();
        String correctWord = "";
        if (percentCorrectWord >= 0.7) {
            correctWord = context.getResources().getString(R.string.analysis_excellent_result_text);
        } else if (percentCorrectWord >= 0.4) {
            correctWord = context.getResources().getString(R.string.analysis_not_bad_result_text);
        } else {
            correctWord = context.getResources().getString(R.string.analysis_bad_result_text);
        }
        
        return correctWord;
    }
    
    /**
     * Jamo-level score: matching jamo at equal positions divided by the total jamo count of the
     * original words, with the same 0.7 and 0.4 cut-offs as getCompareResult.
     */
    public static String getCompareSentenceResult (Context context, ArrayList<String>originalMessages, ArrayList<String>answerMessages) {
        double countCorrectSentence = countCorrectWordInSentence(originalMessages, answerMessages);
        double percentCorrectSentence = countCorrectSentence/numberCharInSentence(originalMessages);
        String correctSentence = "";
        if (percentCorrectSentence >= 0.7) {
            correctSentence = context.getResources().getString(R.string.analysis_excellent_result_text);
        } else if (percentCorrectSentence >= 0.4) {
            correctSentence = context.getResources().getString(R.string.analysis_not_bad_result_text);
        } else {
            correctSentence = context.getResources().getString(R.string.analysis_bad_result_text);
        }

        return correctSentence;
    }
    
    /**
     * Fills the shared map only on the first call, while it is empty; later calls return the same
     * instance.
     */
    public static HashMap<Character, String> getJongDouble() {
        if (jongDouble.isEmpty()) {
            jongDouble.put('ᆪ', "ㄱㅅ");
            jongDouble.put('ᆬ', "ㄴㅈ");
            jongDouble.put('ᆭ', "ㄴㅎ");
            jongDouble.put('ᆰ', "ㄹㄱ");
            jongDouble.put('ᆱ', "ㄹㅁ");
            jongDouble.put('ᆲ', "ㄹㅂ");
            jongDouble.put('ᆳ', "ㄹㅅ");
            jongDouble.put('ᆴ', "ㄹㅌ");
            jongDouble.put('ᆵ', "ㄹㅍ");
            jongDouble.put('ᆶ', "ㄹㅎ");
            jongDouble.put('ᆹ', "ㅂㅅ");
        }
        return jongDouble;
    }

    /**
     * Splits on runs of whitespace, then strips every character that does not match \w from each
     * token; a string with leading whitespace yields an empty first token.
     */
    public static ArrayList<String> splitWords(String str) {
        ArrayList<String> words = new ArrayList<String>();
        String[] originalMessages_word = str.split("\\s+");
        
        for (int i = 0; i < originalMessages_word.length; i++ ) {
            originalMessages_word[i] = originalMessages_word[i].replaceAll("[^\\w]", "");
            words.add(originalMessages_word[i]);
        }

        return words;
    }

    /**
     * Compares words pairwise by index up to the shorter list, then compares their jamo lists
     * position by position up to the shorter decomposition, summing the equal positions.
     */
    public static double countCorrectWordInSentence (ArrayList<String> originalMessages, ArrayList<String> answersMessages) {
        double correctCount = 0;
        // Both branches do the same work; the outer and inner size checks only pick the shorter
        // bound so get() never runs past either list.
        if (originalMessages.size() > answersMessages.size()) {
            for (int i = 0; i < answersMessages.size(); i++) {
                if (wordDecomposition(originalMessages.get(i)).size() < wordDecomposition(answersMessages.get(i)).size()) {
                    for (int j = 0; j < wordDecomposition(originalMessages.get(i)).size(); j++) {
                        if (wordDecomposition(originalMessages.get(i)).get(j).equals(wordDecomposition(answersMessages.get(i)).get(j))) {
                            correctCount++;
                        }
                    }
                } else {
                    for (int j = 0; j < wordDecomposition(answersMessages.get(i)).size(); j++) {
                        if (wordDecomposition(originalMessages.get(i)).get(j).equals(wordDecomposition(answersMessages.get(i)).get(j))) {
                            correctCount++;
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < originalMessages.size(); i++) {
                if (wordDecomposition(originalMessages.get(i)).size() < wordDecomposition(answersMessages.get(i)).size()) {
                    for (int j = 0; j < wordDecomposition(originalMessages.get(i)).size(); j++) {
                        if (wordDecomposition(originalMessages.get(i)).get(j).equals(wordDecomposition(answersMessages.get(i)).get(j))) {
                            correctCount++;
                        }
                    }
                } else {
                    for (int j = 0; j < wordDecomposition(answersMessages.get(i)).size(); j++) {
                        if (wordDecomposition(originalMessages.get(i)).get(j).equals(wordDecomposition(answersMessages.get(i)).get(j))) {
                            correctCount++;
                        }
                    }
                }
            }
        }
        return correctCount;
    }
    
    /**
     * Counts exact equal strings at the same index up to the shorter list's length; extra words on
     * either side are ignored.
     */
    public static double countCorrectWord(ArrayList<String> originalMessages, ArrayList<String> answersMessages) {
        double correctCount = 0;
        if (originalMessages.size() > answersMessages.size()) {
            for (int i = 0; i < answersMessages.size(); i++) {
                if (originalMessages.get(i).equals(answersMessages.get(i))) {
                    correctCount++;
                }
            }
        } else {
            for (int i = 0; i < originalMessages.size(); i++) {
                if (originalMessages.get(i).equals(answersMessages.get(i))) {
                    correctCount++;
                }
            }
        }
        return correctCount;
    }
    
    /**
     * Total jamo across all original words, counted with the same decomposition used for matching
     * so numerator and denominator agree.
     */
    public static double numberCharInSentence(ArrayList<String>originalMessage) {
        double numberChar = 0;
        for (int i=0;i<originalMessage.size();i++) {
            for (int j=0;j<wordDecomposition(originalMessage.get(i)).size();j++) {
                numberChar++;
            }
        }
        return numberChar;
        
    }
    
    /**
     * Produces one entry per jamo. A syllable with a compound final consonant gives four entries
     * instead of three, because that final is expanded into its two consonants.
     */
    public static ArrayList<String> wordDecomposition(String originalMessage) {
        ArrayList<String> wordDecomposition = new ArrayList<>();
        // NFD splits each precomposed Hangul syllable into leading, vowel and trailing jamo, and
        // only that form matches the map keys.
        String normalize = Normalizer.normalize(originalMessage, Normalizer.Form.NFD);
        for(char c : normalize.toCharArray()) {
            if (getJongDouble().containsKey(c)) {
                String doubleChar = getJongDouble().get(c);
                if (doubleChar != null && !TextUtils.isEmpty(doubleChar)) {
                    for (int i=0;i<doubleChar.length();i++)
                    {
                        wordDecomposition.add(String.valueOf(doubleChar.charAt(i)));
                    }
                }
            }else {
                wordDecomposition.add(String.valueOf(c));
            }
        }
        return wordDecomposition;
    }

    // "60:01:36"
    public static int parseTimeToMillisecond(String time) {
        String[] units = time.split(":"); //will break the string up into an array
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        // Three parts are read as h:m:s, e.g. "60:01:36" gives 216,000,000 + 60,000 + 36,000 =
        // 216,096,000 ms.
        if (units.length > 2) {
            seconds = Integer.parseInt(units[2]) * 1000;
            minutes = Integer.parseInt(units[1]) * 60 * 1000;
            hours = Integer.parseInt(units[0]) * 60 * 60 * 1000;
        } else {
            // Two parts are read as m:s, e.g. "01:36" gives 96,000 ms; a single part makes
            // units[1] throw.
            seconds = Integer.parseInt(units[1]) * 1000;
            minutes = Integer.parseInt(units[0]) * 60 * 1000;
        }

        return hours + minutes + seconds;
    }

    /**
     * Converts milliseconds to text, e.g. 3,725,000 ms gives 3725 s, then "1:02:05"; under an hour
     * it drops the hour, e.g. "02:05".
     */
    public static String stringForTime(int timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Unlike the int overload, the value is used as whole seconds after truncation, e.g. 125.9
     * gives 125 s and "02:05".
     */
    public static String stringForTime(double timeMs) {
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        int totalSeconds = (int) timeMs;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // Adding zero days leaves the current time unchanged; the result uses the default locale's
        // time zone.
        c.add(Calendar.DATE, 0);

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDate.format(c.getTime());
    }

    public static String convertMillisecondToDate(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);

        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDate.format(c.getTime());
    }
    
    /**
     * Pattern "z" yields only the default time zone's short name at that instant, not a date.
     */
    public static String convertDateToTimeZone(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);

        SimpleDateFormat simpleDate = new SimpleDateFormat("z");
        return simpleDate.format(c.getTime());
    }
}
