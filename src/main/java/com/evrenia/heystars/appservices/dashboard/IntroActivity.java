/*
 * Splash screen that sizes and plays the logo animation, asks for the permissions in
 * permissionList, then moves on to MainActivity. onCreate either requests the permissions with
 * code 9 or goes straight to moveActivity. The result callback continues at once unless a denied
 * permission can no longer be asked for. In that case a popup offers closing, which continues, or
 * opening app settings with code 10, whose return in onActivityResult also continues. Every path
 * ends in moveActivity, whose delayed jump is posted on the shared handler.
 */
package com.evrenia.heystars.appservices.dashboard;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.evrenia.heystars.R;
import com.evrenia.heystars.common.base.BaseActivity;
import com.evrenia.heystars.databinding.ActivityIntroBinding;
import com.evrenia.heystars.dialog.OnPermissionPopupListener;
import com.evrenia.heystars.utils.PermissionUtil;
import com.evrenia.heystars.utils.Utils;

public class IntroActivity extends BaseActivity {
    private ActivityIntroBinding binding;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread creating the
     * activity, which is the main thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        binding.setActivity(this);

        renderLayout();

        // When every permission is already held no dialog appears, so the logo plays and the timed
        // jump starts straight away.
        if (!PermissionUtil.hasPermission(this, permissionList)) {
            PermissionUtil.requestPermissions(this, permissionList, 9);
        } else {
            moveActivity();
        }

    }

    private void renderLayout() {
        Utils.setWidthForView(this, binding.laLogo, 197);
    }

    /**
     * Restarts the logo animation from frame 0. After 3000 ms it opens MainActivity and finishes
     * this screen, so back does not return to it. Leaving the screen first cancels the opening.
     */
    private void moveActivity() {
        binding.laLogo.setProgress(0f);
        binding.laLogo.playAnimation();
        handler.postDelayed(() -> {
            binding.laLogo.cancelAnimation();
            Intent intent = new Intent(mCtx, MainActivity.class);
            startActivity(intent);
            finish();
        }, 3000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9) {
            // Starts true, so an empty grantResults or an all-granted result continues at once.
            // For each denied permission it is overwritten by shouldShowRational for that
            // permission, so the last denied entry in the array decides.
            boolean canAskAgain = true;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        canAskAgain = PermissionUtil.shouldShowRational(IntroActivity.this, permissions[i]);
                    }
                }
            }

            if (!canAskAgain) {
                // show popup
                permissionPopup.showPermissionPopup(getResources().getString(R.string.popup_permission_title),
                        getResources().getString(R.string.popup_permission_message), IntroActivity.this);
                permissionPopup.setPermissionPopupEvent(new OnPermissionPopupListener() {
                    @Override
                    public void OnClose() {
                        moveActivity();
                    }

                    @Override
                    public void OnOpenSettingSelected() {
                        // Request code 10 is matched in onActivityResult, which continues to
                        // MainActivity on return whatever was changed in settings.
                        PermissionUtil.goToAppSettings(IntroActivity.this, 10);
                    }
                });
            } else {
                moveActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so coming back from settings by any means continues.
        if (requestCode == 10) {
            moveActivity();
        }
    }
}
