package com.evrenia.heystars.constants;

import android.os.Environment;

import java.io.File;

public class Constants {
    private Constants() {
    }

    /**
     * Folder that files downloaded from the page (readBlob) are saved into; ends with a separator.
     */
    public static final String DOWNLOAD_PATH = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
}
