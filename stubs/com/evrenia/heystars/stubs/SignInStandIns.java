package com.evrenia.heystars.stubs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

/**
 * Plain stand-ins for the Google and Facebook sign-in services at the libraries' boundary: the
 * result that the sign-in activity returns to the app. The libraries themselves are the real ones
 * and read these results as they read the services'. Not part of the app.
 */
public final class SignInStandIns {
    private SignInStandIns() {
    }

    /** The result Google's sign-in activity returns for a signed-in account. */
    public static Intent googleResult(String id, String email, String name, String photoUrl) throws JSONException {
        JSONObject account = new JSONObject()
                .put("id", id)
                .put("email", email)
                .put("displayName", name)
                .put("photoUrl", photoUrl)
                .put("expirationTime", System.currentTimeMillis() / 1000 + 3600)
                .put("obfuscatedIdentifier", "stand-in-" + id)
                .put("grantedScopes", new org.json.JSONArray().put("email").put("profile"));
        return new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /**
     * The result Facebook's login activity returns for the request in its start intent: an
     * access token for the user.
     */
    public static Intent facebookResult(Intent loginIntent, String accessToken, String userId) throws Exception {
        Parcelable request = null;
        for (String key : loginIntent.getExtras().keySet()) {
            Bundle bundle = loginIntent.getBundleExtra(key);
            if (bundle != null && bundle.containsKey("request")) request = bundle.getParcelable("request");
        }
        AccessToken token = new AccessToken(accessToken, FacebookSdk.getApplicationId(), userId,
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null);
        Class<?> requestType = Class.forName("com.facebook.login.LoginClient$Request");
        Method create = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", requestType, AccessToken.class);
        create.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) create.invoke(null, request, token));
    }
}
