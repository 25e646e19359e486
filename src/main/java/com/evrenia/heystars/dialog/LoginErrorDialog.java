package com.evrenia.heystars.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.R;

/**
 * Shows a login error with an OK button. The listener, read when the dialog is confirmed, may be
 * set before or after it is shown; null means nothing follows.
 */
public class LoginErrorDialog {
    private static LoginErrorDialog sInstance;
    private onDismissListener mOnDismissListener;

    public interface onDismissListener {
        void onDismissDialog();
    }

    public static LoginErrorDialog getInstance() {
        if (sInstance == null) {
            sInstance = new LoginErrorDialog();
        }
        return sInstance;
    }

    public void setLoginErrorDialogEvent(onDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void showLoginErrorDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.text_ok, (dialog, which) -> {
                    if (mOnDismissListener != null) {
                        mOnDismissListener.onDismissDialog();
                    }
                });
        addButtons(builder);
        builder.show();
    }

    protected void addButtons(AlertDialog.Builder builder) {
    }
}
