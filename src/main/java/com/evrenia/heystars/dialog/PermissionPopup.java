package com.evrenia.heystars.dialog;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.R;

/**
 * Tells the user that permissions were denied for good, with a close and an open-settings button.
 * The listener is read when a button is pressed, so it may be set after the popup is shown.
 */
public class PermissionPopup {
    private OnPermissionPopupListener mPermissionPopupEvent;

    public void showPermissionPopup(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.popup_close, (dialog, which) -> {
                    if (mPermissionPopupEvent != null) {
                        mPermissionPopupEvent.OnClose();
                    }
                })
                .setPositiveButton(R.string.popup_open_settings, (dialog, which) -> {
                    if (mPermissionPopupEvent != null) {
                        mPermissionPopupEvent.OnOpenSettingSelected();
                    }
                })
                .show();
    }

    public void setPermissionPopupEvent(OnPermissionPopupListener permissionPopupEvent) {
        mPermissionPopupEvent = permissionPopupEvent;
    }
}
