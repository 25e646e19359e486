/*
 * A two-press exit: backKeyPressedTime records the last hint, and a press within 2000 ms of it
 * sends the task back, finishes the activity and ends the process.
 */
package com.evrenia.heystars.utils;

import android.app.Activity;

import com.evrenia.heystars.R;

public class BackPressCloseHandler {
	private Activity activity;
	private long backKeyPressedTime = 0;

	public BackPressCloseHandler(Activity context) {
		this.activity = context;
	}

	public void onAllBackPressed() {
		// first press shows a hint, a second press within two seconds closes the app
		if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
			// Because the field starts at 0, the very first press always shows the hint.
			backKeyPressedTime = System.currentTimeMillis();
			Utils.toastShowing(activity, activity.getString(R.string.app_finish));
			return;
		}

		if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
			 activity.moveTaskToBack(true);
			 activity.finish();
			 android.os.Process.killProcess(android.os.Process.myPid());
			 Utils.toastCancel();
		}
	}
}
