/*
 * Puts a text object into StandIns.s3, signs in through pushNotification, then calls the bridge's
 * readBlob with the object's URL and "en". The test expects the same bytes saved under
 * Constants.DOWNLOAD_PATH with the URL's last path segment as the file name.
 */
package com.evrenia.heystars;

import android.content.Intent;

import com.evrenia.heystars.appservices.dashboard.MainActivity;
import com.evrenia.heystars.constants.Constants;
import com.evrenia.heystars.stubs.StandIns;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/** Job 11: the page's readBlob fetches the storage keys and saves the file from S3. */
public class DownloadTest extends AppTestBase {
    @Test
    public void readBlobSavesTheObjectUnderTheDownloadFolder() throws Exception {
        byte[] content = "word list for lesson 3".getBytes(StandardCharsets.UTF_8);
        StandIns.s3.put("heystars-files/lessons/lesson3.txt", content);
        MainActivity main = startMain(new Intent());
        bridge(main, "pushNotification", StandIns.backend.issueToken("google", "dl-1", "dl@example.com"));

        bridge(main, "readBlob", StandIns.s3.url() + "heystars-files/lessons/lesson3.txt", "en");
        File saved = new File(Constants.DOWNLOAD_PATH + "lesson3.txt");
        // The download runs off the main thread, so the test waits until the file's length equals
        // the 22 bytes of "word list for lesson 3" before reading it.
        await(() -> saved.length() == content.length);
        assertEquals("word list for lesson 3", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
