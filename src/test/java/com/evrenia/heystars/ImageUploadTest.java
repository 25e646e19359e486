/*
 * Drives MainActivity's file chooser through its WebChromeClient. The test expects an
 * ACTION_CHOOSER that wraps ACTION_GET_CONTENT and lists a camera capture intent first, with a
 * content Uri as the capture output. An OK result with data reaches the page's callback as a
 * one-element array; a cancelled result delivers null.
 */
package com.evrenia.heystars;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import com.evrenia.heystars.appservices.dashboard.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: a file input on the page opens the image chooser and gets the picked image back. */
public class ImageUploadTest extends AppTestBase {
    @Test
    public void chooserOffersCameraAndGalleryAndReturnsThePickOrNull() {
        // Registers one package manager match for ACTION_IMAGE_CAPTURE, so a query for camera
        // activities returns an entry.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        // As on a device, the public Pictures folder lies in the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        MainActivity main = startMain(new Intent());
        List<Uri[]> received = new ArrayList<>();
        // Each callback result is appended, so index 0 is the first chooser's outcome and index 1
        // the second's.
        ValueCallback<Uri[]> callback = received::add;

        // Params are null; the chooser is built from the intents the client assembles itself.
        shadowOf(webView(main)).getWebChromeClient().onShowFileChooser(webView(main), callback, null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Intent camera = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());

        Uri picked = Uri.parse("content://media/external/images/media/42");
        // receiveResult delivers the result to the activity as the answer to the chooser intent it
        // started.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, received.get(0));

        shadowOf(webView(main)).getWebChromeClient().onShowFileChooser(webView(main), callback, null);
        // The second chooser's intent is taken from the queue and answered with RESULT_CANCELED
        // and no data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(received.get(1));
    }
}
