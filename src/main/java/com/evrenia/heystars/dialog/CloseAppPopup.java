package com.evrenia.heystars.dialog;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.R;

/**
 * Asks whether to close the app: OK calls the listener, Cancel only closes the popup.
 */
public class CloseAppPopup extends LoginErrorDialog {
    private static CloseAppPopup sInstance;

    public static CloseAppPopup getInstance() {
        if (sInstance == null) {
            sInstance = new CloseAppPopup();
        }
        return sInstance;
    }

    @Override
    protected void addButtons(AlertDialog.Builder builder) {
        builder.setNegativeButton(R.string.text_cancel, null);
    }
}
