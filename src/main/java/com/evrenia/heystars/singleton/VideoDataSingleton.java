/*
 * Process-wide holder of the current video response, created lazily and starting empty.
 */
package com.evrenia.heystars.singleton;

import com.evrenia.heystars.model.VideoDataModel;

public class VideoDataSingleton {

    private static VideoDataSingleton sInstance;

    private VideoDataModel videoDataModel;

    public VideoDataSingleton(){
        videoDataModel = null;
    }

    public static VideoDataSingleton getInstance() {
        if (sInstance == null) {
            sInstance = new VideoDataSingleton();
        }

        return sInstance;
    }

    /**
     * Null until setVideoDataModel runs; the stored object is shared, so edits through any
     * reference are seen by all holders.
     */
    public VideoDataModel getVideoDataModel() {
        return videoDataModel;
    }

    public void setVideoDataModel(VideoDataModel videoDataModel) {
        this.videoDataModel = videoDataModel;
    }
}
