/*
 * Callbacks for a permission popup: one for when it closes and one for when the user chooses to
 * open settings.
 */
package com.evrenia.heystars.dialog;

public interface OnPermissionPopupListener {
    void OnClose();

    void OnOpenSettingSelected();
}
