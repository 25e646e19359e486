/*
 * Sends real requests through RestClient's builders to StandIns.backend and checks what arrives.
 * The login call carries X-localization and a JSON content type but no Authorization, and its log
 * names the path but not the body. A put call with a null token sends "Bearer null", and an upload
 * sends the bearer token as multipart. The second test checks that
 * TodayWordSingleton.setListWordModel empties the previous model's list.
 */
package com.evrenia.heystars;

import com.evrenia.heystars.lib.network.RestClient;
import com.evrenia.heystars.lib.network.RetrofitService;
import com.evrenia.heystars.model.TodayWordModel;
import com.evrenia.heystars.model.WordModel;
import com.evrenia.heystars.singleton.TodayWordSingleton;
import com.evrenia.heystars.stubs.StandIns;
import com.evrenia.heystars.stubs.StubServer;
import com.evrenia.heystars.utils.Utils;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RestClient's headers as the server receives them, and the word list's replacement rule. */
public class NetworkRulesTest extends AppTestBase {
    @Test
    public void eachClientSendsItsHeaders() throws Exception {
        // Collects java.util.logging output for the login call only; the handler is removed before
        // the later calls.
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(handler); // where OkHttp logs on this host
        RestClient<RetrofitService> client = new RestClient<>();
        // A LinkedHashMap keeps the body's keys in insertion order.
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("social_id", "h-1");
        body.put("social_type", "google");
        // execute() is synchronous, so the request has reached the backend before the next line
        // reads it back.
        client.callLoginSocial(RetrofitService.class, "ko").callLogin(body).execute();
        // get(0) is the first request the backend recorded for that path.
        StubServer.Received login = StandIns.backend.requests("/login-social").get(0);
        assertEquals("ko", login.header("X-localization"));
        assertNull(login.header("Authorization"));
        assertTrue(login.header("Content-Type").startsWith("application/json"));
        handler.flush();
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(handler);
        // The whole log is the failure message, so a failed check shows what was logged; social_id
        // must not appear, so the body is not logged.
        assertTrue(log.toString(), log.toString().contains("login-social") && !log.toString().contains("social_id"));

        // A null token is concatenated as it is, giving the literal header "Bearer null".
        client.callPutAPI(RetrofitService.class, null).callUpdateTime().execute();
        assertEquals("Bearer null", StandIns.backend.requests("/update-time").get(0).header("Authorization"));

        client.callUploadFile(RetrofitService.class, "t-1").callUploadFile(
                Collections.singletonMap("result", Utils.toRequestBody("ok")),
                MultipartBody.Part.createFormData("sound", "a.mp3", RequestBody.create(MediaType.parse("audio/*"), new byte[]{1}))).execute();
        StubServer.Received upload = StandIns.backend.requests("/records").get(0);
        assertEquals("Bearer t-1", upload.header("Authorization"));
        // OkHttp generates the boundary, so only the prefix is compared.
        assertTrue(upload.header("Content-Type").startsWith("multipart/form-data; boundary="));
    }

    @Test
    public void newWordListEmptiesTheOldOne() {
        // A process-wide singleton, so its state can carry over from other tests.
        TodayWordSingleton words = TodayWordSingleton.getInstance();
        TodayWordModel first = new TodayWordModel();
        first.wordModels = new ArrayList<>(Collections.singletonList(new WordModel()));
        words.setListWordModel(first);
        // Setting a new model clears the list object held by the old one in place; the test reads
        // the old model's list afterwards.
        words.setListWordModel(new TodayWordModel());
        assertEquals(0, first.wordModels.size());

        TodayWordModel same = new TodayWordModel();
        same.wordModels = new ArrayList<>(Collections.singletonList(new WordModel()));
        words.setListWordModel(same);
        // Setting the same model twice clears the list of the model that is also the one being
        // set, so it ends up empty.
        words.setListWordModel(same);
        assertEquals(0, same.wordModels.size());
    }
}
