/*
 * Embeds YouTube's iframe player in this WebView and hands its events to one YouTubeListener.
 * initialize stores the listener, turns on JavaScript, registers a PlayerBridge under BRIDGE_NAME
 * and loads PLAYER_PAGE with the video id written in. From then on, the page's event handlers and
 * a 100 ms timer call the bridge, and the bridge forwards each call to the listener. play, pause,
 * stop, seekToSeconds and onSetPlaybackParam all go through command. That wraps each script in a
 * window.player guard, so a call made before the API has built the player does nothing.
 */
package com.evrenia.heystars.utils.youtube_player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Plays a YouTube video in a WebView through YouTube's iframe player API. The player page reports
 * its events and the current second to Java through the "YTPlayerBridge" interface; Java commands
 * the player with JavaScript calls.
 */
public class YoutubePlayerView extends WebView {
    /**
     * Must match the "YTPlayerBridge" name that PLAYER_PAGE's handlers call; if the two differ,
     * every event call on the page finds no such object.
     */
    public static final String BRIDGE_NAME = "YTPlayerBridge";

    /**
     * The only "%s" in the page is the videoId value, and initialize fills it with String.replace,
     * so the "100%" sizes are left as they are. onReady and onStateChange send the duration before
     * the event itself, so the listener has a duration when it reacts. The interval sends the
     * current time every 100 ms once the player exposes getCurrentTime.
     */
    private static final String PLAYER_PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
            + "<style>html,body{margin:0;height:100%;background:#000}</style></head><body>"
            + "<div id=\"player\"></div>"
            + "<script src=\"https://www.youtube.com/iframe_api\"></script><script>"
            + "var player;"
            + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%',height:'100%',"
            + "videoId:'%s',playerVars:{controls:0,playsinline:1,rel:0,showinfo:0,modestbranding:1},events:{"
            + "onReady:function(e){YTPlayerBridge.onDuration(player.getDuration());YTPlayerBridge.onReady();},"
            + "onStateChange:function(e){YTPlayerBridge.onDuration(player.getDuration());YTPlayerBridge.onStateChange(e.data);},"
            + "onPlaybackQualityChange:function(e){YTPlayerBridge.onPlaybackQualityChange(String(e.data));},"
            + "onPlaybackRateChange:function(e){YTPlayerBridge.onPlaybackRateChange(String(e.data));},"
            + "onError:function(e){YTPlayerBridge.onError(String(e.data));},"
            + "onApiChange:function(e){YTPlayerBridge.onApiChange(String(e.data));}}});"
            + "setInterval(function(){if(player&&player.getCurrentTime){YTPlayerBridge.onCurrentSecond(player.getCurrentTime());}},100);}"
            + "</script></body></html>";

    /**
     * Set only by initialize; each bridge method checks it for null and drops the event if no
     * listener was given.
     */
    private YouTubeListener youTubeListener;

    /**
     * onStateChange maps each YT.PlayerState number to one of these by explicit cases, not by
     * ordinal, so reordering the constants does not change the mapping.
     */
    public enum STATE {
        UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, CUED
    }

    /**
     * PlayerBridge calls these straight from JavaScript interface calls, not from the main thread,
     * so an implementation that touches views must post to the main thread itself. logs receives
     * the page's log values and also the bridge's report of an unknown state number.
     */
    public interface YouTubeListener {
        void logs(String value);

        void onReady();

        void onApiChange(String value);

        void onPlaybackQualityChange(String value);

        void onPlaybackRateChange(String value);

        void onError(String value);

        /**
         * Called about every 100 ms while the page runs, with the position in seconds as a double.
         */
        void onCurrentSecond(double currentSecond);

        void onDuration(double duration);

        void onStateChange(STATE state);
    }

    public YoutubePlayerView(Context context) {
        super(context);
    }

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initialize(String videoId, YouTubeListener listener) {
        youTubeListener = listener;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        addJavascriptInterface(new PlayerBridge(), BRIDGE_NAME);
        setWebViewClient(new YTWebViewClient());
        loadDataWithBaseURL("https://www.youtube.com", PLAYER_PAGE.replace("%s", videoId), "text/html", "utf-8", null);
    }

    public void play() {
        command("player.playVideo()");
    }

    public void pause() {
        command("player.pauseVideo()");
    }

    public void stop() {
        command("player.stopVideo()");
    }

    /**
     * The argument is in seconds, as the player's seekTo takes it.
     */
    public void seekToSeconds(double seconds) {
        // The double is concatenated as Java prints it; for example, 12.5 gives
        // "player.seekTo(12.5, true)". The true argument lets the player seek past what it has
        // buffered.
        command("player.seekTo(" + seconds + ", true)");
    }

    public void onSetPlaybackParam(float rate) {
        // The float is concatenated as Java prints it; for example, 1.5f gives
        // "player.setPlaybackRate(1.5)".
        command("player.setPlaybackRate(" + rate + ")");
    }

    private void command(String script) {
        // For example, play() loads "javascript:if(window.player){player.playVideo();}". Nothing
        // is returned to Java; results only come back through the bridge's events.
        loadUrl("javascript:if(window.player){" + script + ";}");
    }

    /**
     * Receives the player page's events on the WebView's JavaScript thread.
     */
    public class PlayerBridge {
        @JavascriptInterface
        public void logs(String value) {
            if (youTubeListener != null) youTubeListener.logs(value);
        }

        @JavascriptInterface
        public void onReady() {
            if (youTubeListener != null) youTubeListener.onReady();
        }

        @JavascriptInterface
        public void onApiChange(String value) {
            if (youTubeListener != null) youTubeListener.onApiChange(value);
        }

        @JavascriptInterface
        public void onPlaybackQualityChange(String value) {
            if (youTubeListener != null) youTubeListener.onPlaybackQualityChange(value);
        }

        @JavascriptInterface
        public void onPlaybackRateChange(String value) {
            if (youTubeListener != null) youTubeListener.onPlaybackRateChange(value);
        }

        @JavascriptInterface
        public void onError(String value) {
            if (youTubeListener != null) youTubeListener.onError(value);
        }

        @JavascriptInterface
        public void onCurrentSecond(double second) {
            if (youTubeListener != null) youTubeListener.onCurrentSecond(second);
        }

        @JavascriptInterface
        public void onDuration(double duration) {
            if (youTubeListener != null) youTubeListener.onDuration(duration);
        }

        /**
         * Takes the iframe API's YT.PlayerState number: -1 unstarted, 0 ended, 1 playing,
         * 2 paused, 3 buffering, 5 cued.
         */
        @JavascriptInterface
        public void onStateChange(int state) {
            // With no listener, even unknown states go unreported, because logs is reached only
            // through the listener.
            if (youTubeListener == null) return;
            // For example, 2 gives PAUSED. A number with no case, such as 4, is not turned into a
            // state and goes to logs as "unknown player state 4".
            switch (state) {
                case -1: youTubeListener.onStateChange(STATE.UNSTARTED); break;
                case 0: youTubeListener.onStateChange(STATE.ENDED); break;
                case 1: youTubeListener.onStateChange(STATE.PLAYING); break;
                case 2: youTubeListener.onStateChange(STATE.PAUSED); break;
                case 3: youTubeListener.onStateChange(STATE.BUFFERING); break;
                case 5: youTubeListener.onStateChange(STATE.CUED); break;
                default: youTubeListener.logs("unknown player state " + state); break;
            }
        }
    }
}
