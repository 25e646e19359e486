/*
 * Streams audio from a URL through a MediaPlayer held by a lazily created shared instance.
 * setupMediaPlayer tears down a player that is still playing, builds a new one for music playback,
 * prepares it asynchronously and starts it once ready. onMediaEvents reports when the player is
 * ready, when playback completes and when setup fails, and isPlaying tracks whether a player is
 * active.
 */
package com.evrenia.heystars.utils;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtil {


    public interface onMediaEvents{
        void onPrepared();
        void onCompleted();
        void onIOException();
    }

    /**
     * Optional listener; each callback checks it for null, so setEvents need not come before
     * setup.
     */
    public onMediaEvents onMediaEvents = null;
    public static MediaPlayerUtil mediaPlayerUtil;
    public MediaPlayer mediaPlayer;

    public boolean isPlaying = false;

    public void setEvents(onMediaEvents events) {
        this.onMediaEvents = events;
    }

    public static MediaPlayerUtil getInstance() {

        if (mediaPlayerUtil == null) {
            mediaPlayerUtil = new MediaPlayerUtil();
        }
        return mediaPlayerUtil;
    }

    /**
     * The previous player is stopped and released only while isPlaying is true; each call then
     * builds a fresh player.
     */
    public void setupMediaPlayer(String url) {
        if (isPlaying && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            isPlaying = false;
        }

        // Set before preparation ends, so a second call while this player is buffering also tears
        // it down.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();

        //For API level 21 or above
        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                        .build()
        );

        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(player -> {
                mediaPlayer.start();
                if (onMediaEvents != null) {
                    onMediaEvents.onPrepared();
                }
            });

            // Releases and nulls the player before notifying the listener, then clears isPlaying
            // after onCompleted returns.
            mediaPlayer.setOnCompletionListener(player -> {
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();

                    mediaPlayer = null;
                }

                if (onMediaEvents != null) {
                    onMediaEvents.onCompleted();
                }
                isPlaying = false;
            });
        } catch (IOException e) {

            // A bad data source reports onIOException, then frees the half-built player and clears
            // isPlaying.
            if (onMediaEvents != null) {
                onMediaEvents.onIOException();
            }

            if (mediaPlayer != null) {
                mediaPlayer.reset();

                mediaPlayer.release();
                mediaPlayer = null;
            }
            isPlaying = false;

        }
    }
}
