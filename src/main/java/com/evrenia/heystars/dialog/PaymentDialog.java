package com.evrenia.heystars.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.R;

/**
 * Tells a member who is not premium that the feature needs premium. The listener, if set, runs when
 * the dialog is dismissed.
 */
public class PaymentDialog {
    private onDismissListener mOnDismissListener;

    public interface onDismissListener {
        void onDismissDialog();
    }

    public void setPaymentDialogEvent(onDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void showPaymentDialog(Activity activity, String content) {
        final onDismissListener listener = mOnDismissListener;
        new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(R.string.text_ok, null)
                .setOnDismissListener(dialog -> {
                    if (listener != null) {
                        listener.onDismissDialog();
                    }
                })
                .show();
    }
}
