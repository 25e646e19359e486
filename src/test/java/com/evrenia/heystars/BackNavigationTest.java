/*
 * Tests the back key on MainActivity. At the portal home, back shows a dialog first; confirming
 * finishes the activity and sends one update-time call for the signed-in user. When the WebView
 * has history, back goes back one page instead of finishing.
 */
package com.evrenia.heystars;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.stubs.StandIns;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the back key on the portal screen. */
public class BackNavigationTest extends AppTestBase {
    @Test
    public void backOnPortalHomeAsksAndConfirmingReportsTimeAndFinishes() throws Exception {
        MainActivity main = startMain(new Intent());
        String token = StandIns.backend.issueToken("google", "back-1", "back@example.com");
        // The token issued by the backend goes to the page bridge's pushNotification, and the
        // update-time count is later read for this token.
        bridge(main, "pushNotification", token);

        main.onBackPressed();
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertFalse(main.isFinishing());

        popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // The update-time report runs off the main thread, so the test polls with await instead of
        // checking once after idling.
        await(() -> StandIns.backend.userByToken(token).updateTimes == 1);
    }

    @Test
    public void backInsidePortalGoesBackInHistory() {
        MainActivity main = startMain(new Intent());
        webView(main).loadUrl("https://app.sample-portal.example/words");
        // The shadow now reports history without a real navigation, so onBackPressed must take the
        // goBack path.
        shadowOf(webView(main)).setCanGoBack(true);

        main.onBackPressed();
        assertEquals(1, shadowOf(webView(main)).getGoBackInvocations());
        assertFalse(main.isFinishing());
    }
}
