/*
 * Shared flags telling screens whether the main and favorite pages need reloading, plus a
 * directory string, all held in one lazily created instance.
 */
package com.evrenia.heystars.singleton;

public class RefreshPageSingleton {

    private static RefreshPageSingleton sInstance;

    private String directory;

    private boolean isRefreshMain, isRefreshFavorite;

    /**
     * Starts with an empty directory and both flags cleared, so nothing reloads until a setter
     * raises a flag.
     */
    public RefreshPageSingleton() {
        this.directory = "";
        this.isRefreshMain = false;
        this.isRefreshFavorite = false;
    }

    public static RefreshPageSingleton getInstance() {
        if (sInstance == null) {
            sInstance = new RefreshPageSingleton();

        }
        return sInstance;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /**
     * Reading a flag does not clear it; after reloading, the caller must call the matching setter
     * with false.
     */
    public boolean isRefreshMain() {
        return isRefreshMain;
    }

    public void setRefreshMain(boolean refreshMain) {
        isRefreshMain = refreshMain;
    }

    public boolean isRefreshFavorite() {
        return isRefreshFavorite;
    }

    public void setRefreshFavorite(boolean refreshFavorite) {
        isRefreshFavorite = refreshFavorite;
    }
}
