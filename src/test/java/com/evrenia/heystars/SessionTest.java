/*
 * Checks three bridge calls from the page. pushNotification sends the device token received by
 * MyFirebaseMessagingService to the backend. sendToken starts MyService with the auth token, so
 * session time is reported when the task is removed and again when MainActivity pauses. sendLocale
 * switches the app language. Assertions read the backend user found by token.
 */
package com.evrenia.heystars;

import android.app.Service;
import android.content.Intent;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.services.MyFirebaseMessagingService;
import com.evrenia.heystars.services.MyService;
import com.evrenia.heystars.singleton.LocaleSingleton;
import com.evrenia.heystars.stubs.StandIns;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8, 9 and 10: push token, session time and language, as the page asks for them. */
public class SessionTest extends AppTestBase {
    @Test
    public void pushNotificationSendsTheDeviceToken() throws Exception {
        // onNewToken runs before the bridge call so there is already a device token to send.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-9");
        MainActivity main = startMain(new Intent());
        String token = StandIns.backend.issueToken("google", "push-1", "push@example.com");

        bridge(main, "pushNotification", token);
        await(() -> "device-token-9".equals(StandIns.backend.userByToken(token).pushToken));
    }

    @Test
    public void sessionTimeIsReportedOnPauseAndWhenTheTaskIsRemoved() throws Exception {
        grantAll();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        String token = StandIns.backend.issueToken("google", "time-1", "time@example.com");
        bridge(controller.get(), "sendToken", token);

        // The test builds MyService from the very intent sendToken started, carrying the token in
        // its Auth extra.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
        assertEquals(token, started.getStringExtra("Auth"));
        MyService service = Robolectric.buildService(MyService.class, started).create().startCommand(0, 1).get();
        // START_REDELIVER_INTENT lets the system restart the service with the same intent, so the
        // token is still there after a restart.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(started, 0, 2)); // restarted with the token
        service.onTaskRemoved(new Intent());
        // Removing the task sends one session-time update; pausing MainActivity below sends the
        // second.
        await(() -> StandIns.backend.userByToken(token).updateTimes == 1);

        controller.pause();
        await(() -> StandIns.backend.userByToken(token).updateTimes == 2);
    }

    @Test
    public void sendLocaleSwitchesTheAppLanguage() throws Exception {
        MainActivity main = startMain(new Intent());
        bridge(main, "sendLocale", "ko");
        assertEquals("ko", LocaleSingleton.getInstance().getLocale());
        // Both the singleton and the activity's resource configuration must change to ko.
        assertEquals(new Locale("ko"), main.getResources().getConfiguration().getLocales().get(0));
    }
}
