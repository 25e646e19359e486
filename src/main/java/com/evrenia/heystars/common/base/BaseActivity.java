/*
 * Common setup for the app's activities. onCreate fetches the shared singletons, creates the REST
 * client and dialog objects, reads the stored push token, and registers a connectivity receiver
 * that onDestroy unregisters. Subclasses must call super.onCreate before touching these fields,
 * and override networkAvailable or networkUnavailable to react when the receiver fires. setLocale
 * changes both the JVM default locale and the resources' configuration.
 */
package com.evrenia.heystars.common.base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evrenia.heystars.dialog.GetQuizPointDialog;
import com.evrenia.heystars.dialog.PaymentDialog;
import com.evrenia.heystars.dialog.PermissionPopup;
import com.evrenia.heystars.lib.network.RestClient;
import com.evrenia.heystars.lib.network.RetrofitService;
import com.evrenia.heystars.singleton.LocaleSingleton;
import com.evrenia.heystars.singleton.PremiumMemberSingleton;
import com.evrenia.heystars.singleton.RefreshPageSingleton;
import com.evrenia.heystars.singleton.TodayWordSingleton;
import com.evrenia.heystars.singleton.VideoDataSingleton;
import com.evrenia.heystars.utils.HeystarsSharedPreferences;
import com.evrenia.heystars.utils.Utils;

import java.util.Locale;

/**
 * Base of every screen: the shared singletons, REST client, dialogs and permission lists, the
 * app language, and a connectivity listener that reports networkAvailable / networkUnavailable.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Preference key of the device's push token, which MyFirebaseMessagingService stores.
     */
    public static final String PREF_PUSH_TOKEN = "push_token";

    /**
     * Instance fields, so each activity gets its own copy of these arrays.
     */
    public String[] permissionList = new String[] {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Just the two storage permissions from permissionList.
     */
    public String[] storagePermissionList = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Set to this activity in onCreate and null before it.
     */
    protected Context mCtx;
    protected PermissionPopup permissionPopup;
    protected RestClient<RetrofitService> restClient;
    protected RetrofitService retrofitService;
    protected LocaleSingleton localeSingleton;
    protected TodayWordSingleton todayWordSingleton;
    protected VideoDataSingleton videoDataSingleton;
    protected PremiumMemberSingleton premiumMemberSingleton;
    protected RefreshPageSingleton refreshPageSingleton;
    protected CookieManager cookieManager;
    /**
     * Empty string, not null, when no token has been stored, because "" is the default passed to
     * the preferences lookup.
     */
    protected String fireBaseToken;
    protected PaymentDialog paymentDialog;
    protected GetQuizPointDialog getQuizPointDialog;

    /**
     * Created once per activity instance; unregisterReceiver needs this same object.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-checks the current state through Utils instead of reading the intent's extras, so
            // each broadcast leads to exactly one of the two callbacks.
            if (Utils.isNetworkState(context)) {
                networkAvailable();
            } else {
                networkUnavailable();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        localeSingleton = LocaleSingleton.getInstance();
        todayWordSingleton = TodayWordSingleton.getInstance();
        videoDataSingleton = VideoDataSingleton.getInstance();
        premiumMemberSingleton = PremiumMemberSingleton.getInstance();
        refreshPageSingleton = RefreshPageSingleton.getInstance();
        restClient = new RestClient<>();
        cookieManager = CookieManager.getInstance();
        fireBaseToken = HeystarsSharedPreferences.getInstance(this).getSharedPreferences(PREF_PUSH_TOKEN, "");
        permissionPopup = new PermissionPopup();
        paymentDialog = new PaymentDialog();
        getQuizPointDialog = new GetQuizPointDialog();
        // Registered last, after every field is set. The connectivity broadcast is sticky, so the
        // current state is delivered soon after registering and a subclass callback can run just
        // after onCreate.
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate before the activity is destroyed, so the receiver
        // does not outlive it.
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Switches the app's language, e.g. "ko" or "en".
     */
    public void setLocale(String lang) {
        // Null or empty input leaves the language unchanged.
        if (TextUtils.isEmpty(lang)) {
            return;
        }
        // Built from a language code alone, so "en" gives English with no country.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // Copies the current configuration so only its locale changes, then pushes it back
        // together with the current display metrics.
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Empty hooks called by networkReceiver; a subclass overrides only the one it needs.
     */
    public void networkAvailable() {
    }

    public void networkUnavailable() {
    }
}
