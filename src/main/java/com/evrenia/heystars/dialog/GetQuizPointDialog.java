/*
 * Shows an alert with the points the user earned. The listener set beforehand is captured when the
 * dialog is shown and called when it is dismissed.
 */
package com.evrenia.heystars.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.R;

/**
 * Shows the points the user has earned. The listener, if set, runs when the dialog is dismissed.
 */
public class GetQuizPointDialog {
    /**
     * Set through setGetQuizPointDialogEvent; it may be null.
     */
    private onDismissListenner mOnDismissListenner;

    public interface onDismissListenner {
        void onDismissDialog();
    }

    public void setGetQuizPointDialogEvent(onDismissListenner listener) {
        mOnDismissListenner = listener;
    }

    public void showGetPointDialog(Activity activity, String title, String content, String point, String pointText) {
        // Captured into a local, so replacing the listener after show does not change which one
        // this open dialog calls.
        final onDismissListenner listener = mOnDismissListenner;
        // Example: content "Well done", point "10" and pointText "points" give the message "Well
        // done", a blank line, then "+10 points". OK has no handler of its own, so the callback
        // comes from the dismiss listener.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content + "\n\n+" + point + " " + pointText)
                .setPositiveButton(R.string.text_ok, null)
                .setOnDismissListener(dialog -> {
                    // Skips the callback when no listener was set.
                    if (listener != null) {
                        listener.onDismissDialog();
                    }
                })
                .show();
    }
}
