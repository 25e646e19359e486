package com.evrenia.heystars.services;

import androidx.annotation.NonNull;

import com.evrenia.heystars.common.base.BaseActivity;
import com.evrenia.heystars.utils.HeystarsSharedPreferences;
import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the device's push token from Firebase Cloud Messaging and keeps it where BaseActivity
 * reads it, so that it is sent to push-token.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onNewToken(@NonNull String token) {
        HeystarsSharedPreferences.getInstance(this).setSharedPreferences(BaseActivity.PREF_PUSH_TOKEN, token);
    }
}
