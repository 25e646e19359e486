/*
 * Covers Google and Facebook sign-in started by the loginGoogle and loginFacebook bridge calls.
 * Each test answers the sign-in activity that MainActivity starts with a prepared result. It then
 * waits for the backend login-social request and for the web view to load the member path with a
 * token and language. The tests also check that a server message shows an error dialog, that a
 * sign-in with an empty social id shows another dialog, and that a failed Facebook profile request
 * signs out without reaching the backend.
 */
package com.evrenia.heystars;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.stubs.SignInStandIns;
import com.evrenia.heystars.stubs.StandIns;
import com.facebook.AccessToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: Google and Facebook sign-in through the portal's login-social call. */
public class SignInTest extends AppTestBase {
    @Test
    public void googleSignInLogsInAndOpensMemberPathOnFirstLogin() throws Exception {
        MainActivity main = startMain(new Intent());
        bridge(main, "loginGoogle", "ko", "/member");
        // The started sign-in intent is taken first so that receiveResult answers the request that
        // started it.
        Intent signIn = shadowOf(main).getNextStartedActivity();

        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK,
                SignInStandIns.googleResult("g-100", "mina@example.com", "Mina Kim", "https://photos.example/mina.png"));
        // The member path gets ?token= and then &language=ko appended, and the same language goes
        // out in the X-localization header.
        await(() -> lastUrl(main).startsWith("https://app.sample-portal.example/member/?token="));
        assertTrue(lastUrl(main).endsWith("&language=ko"));
        assertEquals("ko", StandIns.backend.requests("/login-social").get(0).header("X-localization"));
        // A successful login also sends the push token, once.
        await(() -> StandIns.backend.requests("/push-token").size() == 1);
    }

    @Test
    public void memberPathWithoutLeadingSlashStaysOnThePortalHost() throws Exception {
        MainActivity main = startMain(new Intent());
        // A path of "member" with no leading slash must still join onto the portal host instead of
        // changing the host.
        bridge(main, "loginGoogle", "en", "member");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                SignInStandIns.googleResult("g-400", "new@example.com", "New", null));
        await(() -> lastUrl(main).contains("?token="));
        assertEquals("app.sample-portal.example", Uri.parse(lastUrl(main)).getHost());
    }

    @Test
    public void serverMessageShowsLoginErrorDialogAndRefusalSignsOut() throws Exception {
        MainActivity main = startMain(new Intent());
        // The same e-mail is first registered through Facebook so that the Google login gets a
        // server message back.
        StandIns.backend.issueToken("facebook", "fb-1", "taken@example.com");
        bridge(main, "loginGoogle", "en", "/member");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                SignInStandIns.googleResult("g-200", "taken@example.com", "Taken", null));
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the dialog lets the login go on, as the wait below shows.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        await(() -> lastUrl(main).startsWith("https://app.sample-portal.example/member/?token="));

        bridge(main, "loginGoogle", "en", "/member");
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                SignInStandIns.googleResult("", "nobody@example.com", "Nobody", null));
        await(() -> ShadowDialog.getLatestDialog() != error);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void facebookSignInReadsProfileAndLogsIn() throws Exception {
        MainActivity main = startMain(new Intent());
        StandIns.graph.addProfile("fb-token-1", "fb-300", "Joon", "Park", "joon@example.com");
        bridge(main, "loginFacebook", "en", "/member");
        Intent login = shadowOf(main).getNextStartedActivity();

        shadowOf(main).receiveResult(login, Activity.RESULT_OK, SignInStandIns.facebookResult(login, "fb-token-1", "fb-300"));
        await(() -> lastUrl(main).startsWith("https://app.sample-portal.example/member/?token="));
        String body = StandIns.backend.requests("/login-social").get(0).text();
        // The name sent is the Facebook first and last name joined by a space.
        assertTrue(body, body.contains("\"social_id\":\"fb-300\"") && body.contains("\"name\":\"Joon Park\""));

        StandIns.graph.stop(); // the profile request fails: signed out
        bridge(main, "loginFacebook", "en", "/member");
        login = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, SignInStandIns.facebookResult(login, "fb-token-1", "fb-300"));
        await(() -> AccessToken.getCurrentAccessToken() == null);
        // There is still only one login-social request, because the failed profile request never
        // reaches the backend.
        assertEquals(1, StandIns.backend.requests("/login-social").size());
    }
}
