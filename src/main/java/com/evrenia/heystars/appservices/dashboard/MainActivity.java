/*
 * Hosts a web portal in a WebView and connects it to native features: Google and Facebook sign-in,
 * push-token registration, native word and video screens, image upload through a file chooser, and
 * S3 file downloads. onCreate checks runtime permissions and then calls init, which wires the web
 * and chrome clients and loads either the portal root or a notification URL. Page script calls
 * WebViewBridge methods, which store shared state (loginToken, localization, memberPath) and start
 * sign-in. Sign-in results come back through onActivityResult or the Facebook callback and reach
 * callLoginSocial, which logs in on the backend and reloads the portal with the returned token.
 * Pages opened with window.open are stacked in mainLayer and tracked by popupIndex and popupView,
 * and onBackPressed works through a popup's history first, then the main history, then the close
 * dialog.
 */
package com.evrenia.heystars.appservices.dashboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.android.billingclient.api.SkuDetails;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity;
import com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;
import com.evrenia.heystars.common.base.BaseActivity;
import com.evrenia.heystars.constants.Constants;
import com.evrenia.heystars.databinding.ActivityMainBinding;
import com.evrenia.heystars.dialog.CloseAppPopup;
import com.evrenia.heystars.dialog.LoginErrorDialog;
import com.evrenia.heystars.dialog.OnPermissionPopupListener;
import com.evrenia.heystars.lib.network.RetrofitService;
import com.evrenia.heystars.model.BaseModel;
import com.evrenia.heystars.model.GetAWSKeyModel;
import com.evrenia.heystars.model.LoginDataModel;
import com.evrenia.heystars.model.PremiumMemberModel;
import com.evrenia.heystars.model.TodayWordModel;
import com.evrenia.heystars.model.TransactionDataModel;
import com.evrenia.heystars.model.VideoDataModel;
import com.evrenia.heystars.services.MyService;
import com.evrenia.heystars.utils.PermissionUtil;
import com.evrenia.heystars.utils.Utils;
import com.evrenia.heystars.utils.webview.ChromeClient;
import com.evrenia.heystars.utils.webview.ChromeClientCallback;
import com.evrenia.heystars.utils.webview.WebClient;
import com.evrenia.heystars.utils.webview.WebClientCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    /**
     * MIME filter for the chooser's content intent, so only image pickers are offered.
     */
    private static final String        TYPE_IMAGE         = "image/*";
    /**
     * Request codes that onActivityResult switches on; RC_SIGN_IN marks the Google sign-in result,
     * and any code not listed falls through to the Facebook CallbackManager.
     */
    private static final int           FILECHOOSER_RESULTCODE       = 1;
    private static final int           RC_SIGN_IN         = 190;
    /**
     * RUNTIME_PERMISSION_REQUEST tags the in-app permission prompt, while PERMISSION_REQUEST tags
     * the return from the system app-settings screen, which onActivityResult treats as "continue
     * with init".
     */
    private static final int           RUNTIME_PERMISSION_REQUEST = 9;
    private static final int           PERMISSION_REQUEST = 10;
    /**
     * -1 means no popup is open; otherwise it holds the popup's child index in mainLayer.
     * onBackPressed only treats values above 0 as an open popup.
     */
    private              int           popupIndex         = -1;
    private              WebView       popupView;
    private              WebClient     webClient;
    private              ChromeClient  chromeClient;
    private              AlertDialog   dialog;
    /**
     * Pending file-chooser callback for the Uri[] path; it must receive exactly one value (a
     * result or null) before the WebView will open another chooser.
     */
    private              ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Single-Uri chooser callback consumed on the pre-Lollipop branch of onActivityResult.
     */
    private              ValueCallback<Uri>   mUploadMessage;
    /**
     * "file:"-prefixed path of the most recent camera temp file; getResultUri falls back to it
     * when the chooser returns no data.
     */
    private              String mCameraPhotoPath;
    private              GoogleSignInClient         mGoogleSignInClient;
    private              ActivityMainBinding        binding;
    private              CallbackManager            callbackManager;
    private              JsonElement                mJson;
    private              Gson                       gson;
    private              LoginErrorDialog           loginErrorDialog;
    /**
     * Backend auth token, written by the login response and by the bridge methods sendToken,
     * pushNotification and paymentInApp; read by the update-time, push-token, transaction and
     * AWS-key calls.
     */
    private              String                     loginToken;
    /**
     * Language code from the last login response, appended to the post-login portal URL.
     */
    private              String                     languageResponse   = "";
    private              CloseAppPopup              closeAppPopup;
    /**
     * Set when a page or resource fails to load; networkAvailable reloads the page once and clears
     * it.
     */
    private              boolean                    shouldReload       = false;
    private              DownloadTask               downloadTask;
    private              Intent                     appKilledService;
    /**
     * Guards sendToken so MyService is started at most once per activity instance.
     */
    private              boolean                    isServiceCall;
    /**
     * isAccountSetting and accountLoginCount come from the login response and together decide
     * whether the post-login URL includes memberPath.
     */
    private              boolean                    isAccountSetting;
    private              int                        accountLoginCount;
    /**
     * Path prefix supplied by the page at login; only values starting with "/" are kept, anything
     * else becomes "".
     */
    private              String                     memberPath         = "";
    /**
     * Last URL loaded after login; onBackPressed treats it like the portal root and shows the
     * close dialog there.
     */
    private              String                     mainUrl            = "";
    /**
     * Deep-link URL from the launching intent, kept only if isPortalUrl accepts it; empty means
     * init loads the portal root.
     */
    private              String                     notiURL            = "";
    /**
     * Locale passed by the page when a login starts; forwarded to callLoginSocial once the
     * provider returns.
     */
    private              String                     localization;
    private              SkuDetails                 skuDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding inflates the layout and gives access to webView, mainLayer, introLayout,
        // laLogo and networkError.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setActivity(this);

        // Prepared here but only started from the bridge's sendToken, which adds the auth extra
        // first.
        appKilledService = new Intent(MainActivity.this, MyService.class);
        isServiceCall = false;

        // The "url" extra is accepted only when isPortalUrl approves it, so a notification cannot
        // make init load some other site.
        if (getIntent().getExtras() != null && getIntent().getStringExtra("url") != null
                && isPortalUrl(getIntent().getStringExtra("url"))) {
            notiURL = getIntent().getStringExtra("url");
        }
        // requestEmail is needed for account.getEmail() in handleSignInResult to return an
        // address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The Facebook callback is registered before any login can start, so a result delivered to
        // onActivityResult always has a handler.
        setupLoginFB();
        shouldReload = false;
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        //init popup dialog
        loginErrorDialog = LoginErrorDialog.getInstance();
        // The logo animation is reset here and started in init, after permissions are settled.
        binding.laLogo.setProgress(0);
        //permission
        if (!PermissionUtil.hasPermission(this, permissionList)) {
            PermissionUtil.requestPermissions(this, permissionList, RUNTIME_PERMISSION_REQUEST);
        } else {
            init();
        }
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so web form fields stay
        // visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each denied permission overwrites canAskAgain, so the last denied one in the array
        // decides. For example, if A is denied with a rationale still allowed and B is denied
        // permanently, canAskAgain ends false and the settings popup appears. If nothing is denied
        // it stays true and init runs.
        if (requestCode == RUNTIME_PERMISSION_REQUEST) {
            boolean canAskAgain = true;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        canAskAgain = PermissionUtil.shouldShowRational(MainActivity.this, permissions[i]);
                    }
                }
            }

            // Both popup choices lead to init: closing calls it directly, and the settings route
            // calls it when onActivityResult receives PERMISSION_REQUEST, whatever the user
            // changed there.
            if (!canAskAgain) {
                permissionPopup.showPermissionPopup(getResources().getString(R.string.popup_permission_title), getResources().getString(R.string.popup_permission_message), MainActivity.this);
                permissionPopup.setPermissionPopupEvent(new OnPermissionPopupListener() {
                    @Override
                    public void OnClose() {
                        init();
                    }

                    @Override
                    public void OnOpenSettingSelected() {
                        PermissionUtil.goToAppSettings(MainActivity.this, PERMISSION_REQUEST);
                    }
                });
            } else {
                init();
            }
        }
    }

    /**
     * Accepts only https URLs whose host is the portal host, comparing both case-insensitively. A
     * URL with no scheme gives a null scheme, so equalsIgnoreCase returns false and the URL is
     * rejected.
     */
    private static boolean isPortalUrl(String url) {
        Uri uri = Uri.parse(url);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "app.sample-portal.example".equalsIgnoreCase(uri.getHost());
    }

    /**
     * The chosen account comes back through onActivityResult under RC_SIGN_IN and is handled by
     * handleSignInResult.
     */
    private void signInWithGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * On success, the Graph profile lookup continues the login. Cancel and error do nothing, so
     * the page receives no signal in those cases.
     */
    private void setupLoginFB() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getUserProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // No code
            }

            @Override
            public void onError(FacebookException exception) {
                // No code
            }
        });
    }

    /**
     * Fetches the /me profile with the granted token. The Facebook user id becomes social_id, the
     * name is "first last", the image is the public profile-picture endpoint for that id, and
     * email is "" when the profile omits it (login asks only for public_profile). A missing
     * first_name, last_name or id throws JSONException, which logs the user out of Facebook so the
     * next attempt starts clean.
     */
    private void getUserProfile(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, (object, response) -> {
                    // A failed request (network or Graph error) gives no object.
                    if (object == null) {
                        LoginManager.getInstance().logOut();
                        return;
                    }
                    try {
                        String firstName = object.getString("first_name");
                        String lastName = object.getString("last_name");
                        String name = firstName + " " + lastName;
                        String email = object.has("email") ? object.getString("email") : "";
                        String id = object.getString("id");
                        String imageUrl = "https://graph.facebook.com/" + id + "/picture?type=normal";

                        callLoginSocial(localization, "facebook", id, email, name, imageUrl);
                    } catch (JSONException e) {
                        LoginManager.getInstance().logOut();
                        e.printStackTrace();
                    }
                });
        // The fields parameter limits the response to exactly the keys read in the callback.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void onBackPressed() {
        // A null WebView or an empty current URL goes straight to the close dialog.
        if (binding.webView != null && !TextUtils.isEmpty(binding.webView.getUrl())) {
            // At the portal root or the post-login URL, going back would return to a pre-login
            // page, so the close dialog is offered instead.
            if (binding.webView.getUrl().equals("https://app.sample-portal.example/") || binding.webView.getUrl().equals(mainUrl)) {
                appClosePopup();
            } else {
                // An open popup consumes back presses first: its own history, then closing it.
                if (popupIndex > 0) {

                    if (popupView.canGoBack()) {

                        popupView.goBack();
                    } else {
                        closePopup();
                    }
                } else {

                    if (binding.webView.canGoBack()) {

                        binding.webView.goBack();
                    } else {
                        // With no main history left, a session opened from a notification returns
                        // to the portal root, from where the next back press shows the close
                        // dialog. notiURL always passed isPortalUrl, but this startsWith check is
                        // case-sensitive, so a host written in other letter cases goes to the
                        // close dialog.
                        if (!TextUtils.isEmpty(notiURL)) {

                            if (notiURL.startsWith("https://app.sample-portal.example")) {

                                binding.webView.loadUrl("https://app.sample-portal.example/");
                            } else {
                                appClosePopup();
                            }
                        } else {

                            appClosePopup();
                        }
                    }
                }
            }
        } else {
            appClosePopup();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when returning from the native word or video screens. The bridge's open methods
        // record the page directory, and the page reloads only for the favourites page or the
        // root, and only when the matching refresh flag is set; other directories are left as they
        // are.
        if (refreshPageSingleton.getDirectory().equals("https://app.sample-portal.example/favorite")) {
            if (refreshPageSingleton.isRefreshFavorite())
                binding.webView.loadUrl("javascript:window.location.reload()");
        } else {
            if (refreshPageSingleton.getDirectory().equals("https://app.sample-portal.example/")) {
                if (refreshPageSingleton.isRefreshMain())
                    binding.webView.loadUrl("javascript:window.location.reload()");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports usage time on every pause with the current token, which is null until some login
        // or bridge call sets it.
        callUpdateTime(loginToken);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A running S3 download is cancelled and the Facebook callback is unregistered so neither
        // outlives the activity.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        LoginManager.getInstance().unregisterCallback(callbackManager);
        super.onDestroy();
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException on failure or cancellation; that is only logged, and
            // the page is not notified.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                // The photo URL is optional on a Google account, so "" is sent as the image when
                // it is absent.
                if (account.getPhotoUrl() != null) {
                    callLoginSocial(localization, "google", account.getId(), account.getEmail(), account.getDisplayName(), account.getPhotoUrl().toString());
                } else {
                    callLoginSocial(localization, "google", account.getId(), account.getEmail(), account.getDisplayName(), "");
                }
            }
        } catch (ApiException e) {
            Log.w("Login google", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case FILECHOOSER_RESULTCODE:
                // On cancel, both pending callbacks must get null; otherwise the WebView keeps
                // waiting and will not open another chooser. They are then cleared.
                if (resultCode != Activity.RESULT_OK) {
                    if (mFilePathCallback != null) {
                        mFilePathCallback.onReceiveValue(null);
                    }
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(null);
                    }
                    mFilePathCallback = null;
                    mUploadMessage = null;
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
                } else {
                    // On Lollipop and later the result is wrapped in a one-element array. It may
                    // hold null when the chooser returned no data and no camera file was made.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mFilePathCallback == null) {
                            super.onActivityResult(requestCode, resultCode, intent);
                            return;
                        }
                        Uri[] result = {getResultUri(intent)};

                        mFilePathCallback.onReceiveValue(result);
                        mFilePathCallback = null;
                    } else {
                        if (mUploadMessage == null) {
                            super.onActivityResult(requestCode, resultCode, intent);
                            return;
                        }
                        Uri result = getResultUri(intent);

                        Log.d(getClass().getName(), "openFileChooser : " + result);
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                    break;
                }
            // Returning from the app-settings screen continues startup regardless of what was
            // granted there.
            case PERMISSION_REQUEST:
                init();
                break;
            case RC_SIGN_IN:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
                handleSignInResult(task);
                break;
            // Any other request code, including the Facebook login activity's own code, is handed
            // to the CallbackManager.
            default:
                callbackManager.onActivityResult(requestCode, resultCode, intent);
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * Builds the web and chrome clients, configures the main WebView, loads the start URL and
     * keeps the intro animation on screen for a fixed 3000 ms, whether or not the page has
     * finished loading.
     */
    public void init() {
        webClient = new WebClient(mCtx);
        webClient.registerCallback(webClientCallback);

        chromeClient = new ChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                // A camera option is offered only when some app handles image capture and a temp
                // file can be created; the photo is written to that file through a FileProvider
                // URI.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        Log.e(getClass().getName(), "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {

                        // Stored with a "file:" prefix so getResultUri can turn it straight into a
                        // file Uri when the camera returns no data.
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        // The authority is the package name plus ".fileprovider" and must match
                        // the FileProvider the app declares. The read/write grant lets the camera
                        // app write to it.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", photoFile));
                        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        takePictureIntent = null;
                    }
                }

                //Create File Chooser Intent
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType(TYPE_IMAGE);

                //Create Chooser Intent
                Intent chooserIntent;
                // Both branches build the same chooser around the image content intent; they
                // differ only in whether the camera intent is offered as an extra choice.
                if (takePictureIntent != null) {

                    chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePictureIntent});
                } else {
                    chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                    chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[0]);
                }
                startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);

                // Returning true tells the WebView this code will call filePathCallback, which
                // onActivityResult does.
                return true;
            }
        };
        chromeClient.registerCallback(chromeClientCallback);

        closeAppPopup = CloseAppPopup.getInstance();

        setWebView(binding.webView);
        binding.laLogo.playAnimation();
        // The notification deep link wins over the root when one was accepted in onCreate.
        if (TextUtils.isEmpty(notiURL)) {
            binding.webView.loadUrl("https://app.sample-portal.example/");
        } else {
            binding.webView.loadUrl(notiURL);
        }
        //waiting webview loaded
        binding.webView.setVisibility(View.GONE);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.laLogo.cancelAnimation();
                binding.webView.setVisibility(View.VISIBLE);
                binding.introLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * set webView
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setWebView(WebView view) {
        // Used for both the main view and each popup view, so popups get the same settings and
        // share the same webClient and chromeClient.
        WebSettings settings = view.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        // Together with onCreateWindow, these two settings let window.open create the popup
        // WebViews stacked in mainLayer.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setGeolocationEnabled(true);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);

        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            cookieManager.setAcceptThirdPartyCookies(binding.webView, true);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // A fixed text zoom of 100 keeps the page layout independent of the system font-size
        // setting.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            settings.setTextZoom(100);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Only the portal's own view gets the bridge; a popup window may show any other site.
        if (view == binding.webView) {
            view.addJavascriptInterface(new WebViewBridge(), "AndroidApp");
        }
        // Because the clients are shared, a load error or network change in a popup also updates
        // shouldReload and the main layer's visibility.
        view.setWebViewClient(webClient);
        view.setWebChromeClient(chromeClient);
        view.setVerticalScrollbarOverlay(true);
    }

    // close popup dialog
    private void closePopup() {
        // Asks the popup page to close itself, drops the reference and removes its child from
        // mainLayer. If removing at popupIndex throws, the index is reset and onBackPressed runs
        // again, which now takes the main-view branch.
        if (popupView != null) {

            popupView.loadUrl("javascript:self.close();");
            popupView = null;
            try {
                binding.mainLayer.removeViewAt(popupIndex);
            } catch (Exception e) {
                popupIndex = -1;
                onBackPressed();

            }
        }
        // Reset in every case so a later back press does not look for a popup that is gone.
        popupIndex = -1;
        binding.webView.bringToFront();
    }

    private void appClosePopup() {
        // The close dialog reports usage time before finishing, since onPause will run afterwards
        // anyway but the finish path sends it explicitly.
        closeAppPopup.showLoginErrorDialog(this, getString(R.string.noti_title), getString(R.string.dialog_finish));
        closeAppPopup.setLoginErrorDialogEvent(new CloseAppPopup.onDismissListener() {
            @Override
            public void onDismissDialog() {
                callUpdateTime(loginToken);
                finish();
            }
        });
    }

    private File createImageFile() throws IOException {
        // Builds a name of the form JPEG_<timestamp>_ in the public Pictures directory;
        // createTempFile appends its own unique digits and the ".jpg" suffix, so repeated captures
        // in the same second do not collide.
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    private Uri getResultUri(Intent data) {
        Uri result = null;
        // No data or an empty data string means the camera path was used, so the stored camera
        // file is returned, or null if none exists.
        if (data == null || TextUtils.isEmpty(data.getDataString())) {
            // if there is not data, then we may have taken a photo
            if (mCameraPhotoPath != null) {
                result = Uri.parse(mCameraPhotoPath);
            }
        } else {
            String filePath = "";
            // On Lollipop and later the data string is already a full URI; older versions prefix
            // "file:" to the data URI's string form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                filePath = data.getDataString();
            } else {
                filePath = "file:" + data.getData().toString();
            }
            result = Uri.parse(filePath);
        }

        return result;
    }

    private void parseTodayWordData(String data) {
        // The parse helpers each turn page JSON into a model held in a shared singleton for the
        // native screens; mJson and gson are overwritten on every call. Malformed JSON makes the
        // parser throw, so the calling bridge method stops before its checks.
        mJson = new JsonParser().parse(data);
        gson = new Gson();
        TodayWordModel todayWordModel = gson.fromJson(mJson, TodayWordModel.class);
        todayWordSingleton.setListWordModel(todayWordModel);
    }

    private void parseVideoData(String data) {
        mJson = new JsonParser().parse(data);
        gson = new Gson();
        VideoDataModel videoDataModel = gson.fromJson(mJson, VideoDataModel.class);
        videoDataSingleton.setVideoDataModel(videoDataModel);
    }

    private void parsePremiumData(String data) {
        mJson = new JsonParser().parse(data);
        gson = new Gson();
        PremiumMemberModel premiumMemberModel = gson.fromJson(mJson, PremiumMemberModel.class);
        premiumMemberSingleton.setPremiumMemberModel(premiumMemberModel);
    }

    /**
     * Fire-and-forget PUT with the given token; both callbacks are empty, so failures are silent.
     */
    private void callUpdateTime(String token) {
        Call<BaseModel> callUpdateTime = restClient.callPutAPI(RetrofitService.class, token).callUpdateTime();
        callUpdateTime.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
            }
        });
    }

    //login
    private void callLoginSocial(String locale, String socialType, String token, String email, String name, String imageUrl) {
        // Posts the provider's id, type, email, name and image to the backend login, in that
        // insertion order. On 200 it stores the token, account flags and language, switches the
        // app locale and loads the portal with the token, or shows the server's message and loads
        // the same URL when that dialog is dismissed. It then registers the push token. On 403,
        // any other status, an exception or a network failure it signs out of the provider that
        // was used.
        setLocale(localeSingleton.getLocale());
        retrofitService = restClient.callLoginSocial(RetrofitService.class, locale);
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("social_id", token);
        params.put("social_type", socialType);
        params.put("email", email);
        params.put("name", name);
        params.put("image", imageUrl);
        Call<LoginDataModel> loginCall = retrofitService.callLogin(params);
        loginCall.enqueue(new Callback<LoginDataModel>() {

            @Override
            public void onResponse(Call<LoginDataModel> call, Response<LoginDataModel> response) {
                try {
                    if (response.code() == 200) {
                        LoginDataModel loginDataModel = response.body();
                        if (loginDataModel != null) {
                            // A response body with a null loginSNSDataModel or user throws here;
                            // the catch below then signs out and shows the generic error toast.
                            loginToken = loginDataModel.loginSNSDataModel.token;

                            isAccountSetting = loginDataModel.loginSNSDataModel.user.setting;
                            accountLoginCount = loginDataModel.loginSNSDataModel.user.loginCount;
                            languageResponse = loginDataModel.loginSNSDataModel.user.languageConfig;

                            localeSingleton.setLocale(languageResponse);
                            setLocale(localeSingleton.getLocale());

                            if (TextUtils.isEmpty(loginDataModel.loginSNSDataModel.msg)) {
                                // First login with no account settings goes to the member path.
                                // For example, memberPath "/member", token "abc" and language "en"
                                // give the portal host followed by
                                // "/member/?token=abc&language=en"; any other account gets the
                                // root with the same query.
                                if (accountLoginCount == 0 && !isAccountSetting) {
                                    mainUrl = "https://app.sample-portal.example" + memberPath + "/?token=" + loginToken + "&language=" + languageResponse;
                                    binding.webView.loadUrl(mainUrl);
                                } else {
                                    // bình thường
                                    mainUrl = "https://app.sample-portal.example/?token=" + loginToken + "&language=" + languageResponse;
                                    binding.webView.loadUrl(mainUrl);
                                }
                            } else {
                                // Login error popup
                                loginErrorDialog.setLoginErrorDialogEvent(onDismissListener);
                                loginErrorDialog.showLoginErrorDialog(MainActivity.this, getString(R.string.popup_login_error_title), loginDataModel.loginSNSDataModel.msg);
                            }
                            // Runs for every 200 response with a body, whether or not a message
                            // dialog was shown.
                            callPushFirebaseToken(fireBaseToken, loginToken);
                        }
                    } else if (response.code() == 403) {
                        if (socialType.equals("facebook")) {
                            LoginManager.getInstance().logOut();
                        } else {
                            mGoogleSignInClient.signOut();
                        }

                        // A 403 body is parsed as a LoginDataModel so the server's message can be
                        // shown; the dialog has no dismiss listener, so nothing loads after it
                        // closes.
                        if (response.errorBody() != null) {
                            mJson = new JsonParser().parse(response.errorBody().string());
                            gson = new Gson();
                            LoginDataModel loginDataModel = gson.fromJson(mJson, LoginDataModel.class);
                            if (loginDataModel != null) {
                                loginErrorDialog.setLoginErrorDialogEvent(null);
                                loginErrorDialog.showLoginErrorDialog(MainActivity.this, getString(R.string.popup_login_error_title), loginDataModel.loginSNSDataModel.msg);
                            }
                        }
                    } else {
                        if (socialType.equals("facebook")) {
                            LoginManager.getInstance().logOut();
                        } else {
                            mGoogleSignInClient.signOut();
                        }
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    if (socialType.equals("facebook")) {
                        LoginManager.getInstance().logOut();
                    } else {
                        mGoogleSignInClient.signOut();
                    }
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            }

            @Override
            public void onFailure(Call<LoginDataModel> call, Throwable t) {
                if (socialType.equals("facebook")) {
                    LoginManager.getInstance().logOut();
                } else {
                    mGoogleSignInClient.signOut();
                }
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * Registers the push token with the backend, authenticated by the login token. Success is
     * ignored and failure shows the generic error toast.
     */
    private void callPushFirebaseToken(String fireBaseToken, String token) {
        retrofitService = restClient.callPostAPI(RetrofitService.class, token);

        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("token", fireBaseToken);

        Call<BaseModel> pushTokenCall = retrofitService.callPushFirebaseToken(params);
        pushTokenCall.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * Posts a purchase record with the current login token. A 200 response reloads the page so it
     * reflects the new state; any other outcome shows the generic error toast.
     */
    private void callTransaction(String title, String method, String startAt, String transactionId, String timeZone) {

        retrofitService = restClient.callPostAPI(RetrofitService.class, loginToken);

        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("title", title);
        params.put("method", method);
        params.put("transaction_id", transactionId);
        params.put("timezone", timeZone);
        params.put("start_at", startAt);

        Call<TransactionDataModel> transactionCall = retrofitService.callTransaction(params);
        transactionCall.enqueue(new Callback<TransactionDataModel>() {
            @Override
            public void onResponse(Call<TransactionDataModel> call, Response<TransactionDataModel> response) {
                try {
                    if (response.code() == 200) {

                        binding.webView.loadUrl("javascript:window.location.reload()");
                    } else {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {

                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            }

            @Override
            public void onFailure(Call<TransactionDataModel> call, Throwable t) {

                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * Fetches S3 credentials with the given token, then starts a download with arguments in the
     * order DownloadTask expects: file URL, base S3 URL, access key, secret key. A non-200
     * response or an empty body does nothing.
     */
    private void callGetAWSKey(String token, String url) {
        retrofitService = restClient.callGetAPI(RetrofitService.class, token);
        Call<GetAWSKeyModel> awsKeyCall = retrofitService.callGetAWSKey();

        awsKeyCall.enqueue(new Callback<GetAWSKeyModel>() {
            @Override
            public void onResponse(Call<GetAWSKeyModel> call, Response<GetAWSKeyModel> response) {
                if (response.code() == 200) {
                    GetAWSKeyModel getAWSKeyModel = response.body();
                    if (getAWSKeyModel != null) {

                        createDownloadTask().execute(url, getAWSKeyModel.keyAWSModel.base_aws_url, getAWSKeyModel.keyAWSModel.access_key, getAWSKeyModel.keyAWSModel.secret_key);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAWSKeyModel> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * An AsyncTask instance can execute only once, so a fresh one is made every time. A task that
     * is still running is left running and replaced, while an idle or finished one is cancelled
     * first.
     */
    private DownloadTask createDownloadTask() {
        if (downloadTask == null || downloadTask.getStatus() == AsyncTask.Status.RUNNING) {

            downloadTask = new DownloadTask();
        } else {

            downloadTask.cancel(true);
            downloadTask = new DownloadTask();
        }
        return downloadTask;
    }

    /**
     * Receives the shared WebClient's page events: errors mark the page for reload, and page start
     * and finish toggle the content and network-error views.
     */
    WebClientCallback webClientCallback = new WebClientCallback() {
        @Override
        public void onReceivedError() {

            shouldReload = true;
        }

        @Override
        public void onPageStarted() {
            // When offline, the error view is shown and brought in front of the web layers, and
            // mainLayer is hidden.
            binding.networkError.setVisibility(Utils.isNetworkState(mCtx)?View.GONE:View.VISIBLE);
            if(!Utils.isNetworkState(mCtx)){
                binding.networkError.bringToFront();
            }
            binding.mainLayer.setVisibility(Utils.isNetworkState(mCtx)?View.VISIBLE:View.GONE);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onPageFinished() {
            // Cookies are persisted after each page so the login session survives a restart; older
            // versions need CookieSyncManager and newer ones use CookieManager.flush.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                CookieSyncManager.getInstance().sync();
            } else {
                cookieManager.flush();
            }
            binding.mainLayer.setVisibility(Utils.isNetworkState(mCtx)?View.VISIBLE:View.GONE);
            binding.networkError.setVisibility(Utils.isNetworkState(mCtx)?View.GONE:View.VISIBLE);
            if(!Utils.isNetworkState(mCtx)){
                binding.networkError.bringToFront();
            }
        }
    };

    ChromeClientCallback chromeClientCallback = new ChromeClientCallback() {
        // JavaScript alert and confirm are shown as native dialogs. They cannot be cancelled, so
        // the user must tap a button, which always resolves the JsResult; an unresolved result
        // would keep the page blocked.
        @Override
        public void onJsAlert(String message, JsResult result) {
            AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(mCtx);

            alert_dialog_builder.setTitle(mCtx.getString(R.string.noti_title));
            alert_dialog_builder.setMessage(message).setCancelable(false).setPositiveButton(mCtx.getString(R.string.text_ok), (dialog, id) -> result.confirm());

            dialog = alert_dialog_builder.create();
            dialog.show();
        }

        @Override
        public void onJsConfirm(String message, JsResult result) {

            AlertDialog.Builder alert_dialog_builder = new AlertDialog.Builder(mCtx);

            alert_dialog_builder.setTitle(mCtx.getString(R.string.noti_title));
            alert_dialog_builder.setMessage(message).setCancelable(false)
                    .setPositiveButton(mCtx.getString(R.string.text_ok), (dialog, id) -> result.confirm())
                    .setNegativeButton(mCtx.getString(R.string.text_cancel), (dialog, which) -> result.cancel());

            dialog = alert_dialog_builder.create();
            dialog.show();
        }

        /**
         * Create Popup view
         */
        @Override
        public void onCreateWindow(WebView view, Message resultMsg) {
            WebView popupWebView = new WebView(mCtx);


            setWebView(popupWebView);
            popupWebView.setLayoutParams(view.getLayoutParams());
            binding.mainLayer.addView(popupWebView);
            popupWebView.requestFocus();

            // The transport must hold the new view before sendToTarget, because that message tells
            // the WebView where to load the new window's content.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popupWebView);
            resultMsg.sendToTarget();
            popupWebView.bringToFront();

            popupIndex = binding.mainLayer.indexOfChild(popupWebView);
            popupView = popupWebView;
        }

        /**
         * Close Popup View
         */
        @Override
        public void onCloseWindow(WebView window) {

            // The popup is a child of mainLayer, not of the main WebView; closePopup does the
            // actual removal and resets popupIndex.
            binding.webView.removeView(window);
            closePopup();
        }


        @Override
        public void onLoadingError() {

            shouldReload = true;
        }

    };

    /**
     * Static so it keeps no reference to the activity. Parameters must arrive as url, base S3 URL,
     * access key and secret key.
     */
    public static class DownloadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                downloadFromS3(params[0], params[1], params[2], params[3]);
            } catch (AmazonServiceException ase) {
                System.err.println(ase.getErrorMessage());
                System.exit(1);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }


        private void downloadFromS3(String url, String base_aws_url, String access_key, String secret_key) {
            // The bucket is everything between the base URL and the last "/", and the key is the
            // final path segment. For example, with base B and url B + "media/audio/a.mp3", the
            // path is "media/audio/a.mp3", the bucket "media/audio", the key "a.mp3", and the file
            // is written to DOWNLOAD_PATH + "a.mp3".
            String path = url.replace(base_aws_url, "");
            String bucketName = path.substring(0, path.lastIndexOf("/"));

            String itemKey = new File(url).getName();

            File file = new File(Constants.DOWNLOAD_PATH + itemKey);

            BasicAWSCredentials credentials = new BasicAWSCredentials(access_key, secret_key);
            try {
                AmazonS3 s3Client = new AmazonS3Client(credentials);
                // The endpoint is set to the base URL so requests go to that host rather than the
                // client's default region.
                s3Client.setEndpoint(base_aws_url);
                s3Client.getObject(new GetObjectRequest(bucketName, itemKey), new File(Constants.DOWNLOAD_PATH + itemKey));
                S3Object s3Object = s3Client.getObject(new GetObjectRequest(bucketName, itemKey));
                InputStream inputStream = s3Object.getObjectContent();
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Copies the stream in 2048-byte chunks until read returns -1. An IOException ends
                // the loop, and if the output file could not be opened the bytes are read and
                // discarded.
                byte[] buf = new byte[2048];
                int len;
                while (true) {
                    try {
                        if (!((len = inputStream.read(buf)) != -1)) break;
                        if (out != null) {
                            out.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    inputStream.close();
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (AmazonServiceException ase) {
                System.out.println("Caught an AmazonServiceException, which means your request made it "
                        + "to Amazon S3, but was rejected with an error response" + " for some reason.");
                System.out.println("Error Message:    " + ase.getMessage());
                System.out.println("HTTP Status Code: " + ase.getStatusCode());
                System.out.println("AWS Error Code:   " + ase.getErrorCode());
                System.out.println("Error Type:       " + ase.getErrorType());
                System.out.println("Request ID:       " + ase.getRequestId());
            } catch (AmazonClientException ace) {
                System.out.println("Caught an AmazonClientException, which means the client encountered "
                        + "an internal error while trying to communicate with S3, "
                        + "such as not being able to access the network.");
                System.out.println("Error Message: " + ace.getMessage());
            }
        }
    }

    /**
     * Methods the portal page calls through window.AndroidApp. Only the main WebView has this
     * bridge. The WebView invokes these methods on its own background thread, not the UI thread.
     */
    private class WebViewBridge {
        @JavascriptInterface
        public void Blank() {
            Utils.getAppVersion(mCtx);
        }

        /**
         * Records the page directory so onRestart knows what to refresh, parses the word list and
         * premium data, and opens the native screen only when both models parsed and the word list
         * is not empty.
         */
        @JavascriptInterface
        public void openTodayWords(String wordsJson, String premiumJson, String token, String path, String locale) {
            localeSingleton.setLocale(locale);
            refreshPageSingleton.setDirectory("https://app.sample-portal.example" + path);
            parseTodayWordData(wordsJson);
            parsePremiumData(premiumJson);
            if (todayWordSingleton.getListWordModel() == null || premiumMemberSingleton.getPremiumMemberModel() == null ||
                    todayWordSingleton.getListWordModel().wordModels.size() <= 0) {
                return;
            }
            TodayWordsActivity.start(mCtx, token);
        }

        /**
         * Opens the detail screen only when position is within the parsed list: with 3 words,
         * positions 0 to 2 open and 3 returns without action.
         */
        @JavascriptInterface
        public void openWordsDetail(String wordsJson, int position, String premiumJson, String token, String path, String locale) {
            localeSingleton.setLocale(locale);
            refreshPageSingleton.setDirectory("https://app.sample-portal.example" + path);
            parseTodayWordData(wordsJson);
            parsePremiumData(premiumJson);
            if (todayWordSingleton.getListWordModel() == null || premiumMemberSingleton.getPremiumMemberModel() == null ||
                    todayWordSingleton.getListWordModel().wordModels.size() <= position) {
                return;
            }
            TodayWordDetailsActivity.start(mCtx, position, token);
        }

        /**
         * Opens the video player only when both the video and premium models parsed.
         */
        @JavascriptInterface
        public void openDetailVideo(String videoJson, String premiumJson, String token, String path, String locale) {
            localeSingleton.setLocale(locale);
            refreshPageSingleton.setDirectory("https://app.sample-portal.example" + path);
            parseVideoData(videoJson);
            parsePremiumData(premiumJson);
            if (videoDataSingleton.getVideoDataModel() == null || premiumMemberSingleton.getPremiumMemberModel() == null) {
                return;
            }
            PlayingVideoActivity.start(mCtx, token);
        }

        /**
         * Saves the locale and member path for callLoginSocial before starting Google sign-in. A
         * path "/member" is kept, while "member" or null becomes "", so the post-login URL always
         * starts its path with "/".
         */
        @JavascriptInterface
        public void loginGoogle(String locale, String path) {
            localeSingleton.setLocale(locale);
            memberPath = path != null && path.startsWith("/") ? path : "";
            localization = locale;
            signInWithGoogle();
        }

        @JavascriptInterface
        public void logoutGoogle() {
            mGoogleSignInClient.signOut();
        }

        /**
         * Same preparation as the Google login, then starts Facebook login with only the
         * public_profile permission; the result comes back through setupLoginFB's callback.
         */
        @JavascriptInterface
        public void loginFacebook(String locale, String path) {
            localeSingleton.setLocale(locale);
            memberPath = path != null && path.startsWith("/") ? path : "";
            localization = locale;
            LoginManager.getInstance().logInWithReadPermissions(MainActivity.this, Collections.singletonList("public_profile"));
        }

        @JavascriptInterface
        public void logoutFacebook() {
            LoginManager.getInstance().logOut();
        }

        /**
         * The page's string is used as the login token for the push-token registration.
         */
        @JavascriptInterface
        public void pushNotification(String content) {
            loginToken = content;
            callPushFirebaseToken(fireBaseToken, loginToken);
        }

        /**
         * Starts the credential fetch and S3 download with the current login token.
         */
        @JavascriptInterface
        public void readBlob(String url, String language) {
            localeSingleton.setLocale(language);
            callGetAWSKey(loginToken, url);
        }

        /**
         * Sets the locale and stores the first argument as the login token; nothing else happens
         * here.
         */
        @JavascriptInterface
        public void paymentInApp(String urlPayment, String language) {
            localeSingleton.setLocale(language);
            loginToken = urlPayment;

        }

        @JavascriptInterface
        public void checkPayment(String str1) {

        }

        @JavascriptInterface
        public void sendLocale(String locale) {
            localeSingleton.setLocale(locale);
            setLocale(localeSingleton.getLocale());
        }

        /**
         * Every call updates loginToken, but only the first starts MyService, with the token in
         * the "Auth" extra.
         */
        @JavascriptInterface
        public void sendToken(String token) {
            loginToken = token;
            if (!isServiceCall) {
                isServiceCall = true;
                appKilledService.putExtra("Auth", loginToken);
                startService(appKilledService);
            }
        }
    }

    // main url => login => login error dialog
    private LoginErrorDialog.onDismissListener onDismissListener = () -> {
        if (accountLoginCount == 0 && !isAccountSetting) {
            mainUrl = "https://app.sample-portal.example" + memberPath + "/?token=" + loginToken + "&language=" + languageResponse;
            binding.webView.loadUrl(mainUrl);

        } else {
            mainUrl = "https://app.sample-portal.example/?token=" + loginToken + "&language=" + languageResponse;
            binding.webView.loadUrl(mainUrl);
        }
    };

    //network event
    @Override
    public void networkAvailable() {
        if (shouldReload) {
            binding.webView.loadUrl("javascript:window.location.reload()");
            shouldReload = false;
        } else {
            binding.mainLayer.setVisibility(View.VISIBLE);
            binding.networkError.setVisibility(View.GONE);
        }
    }

    @Override
    public void networkUnavailable() {
        binding.mainLayer.setVisibility(View.GONE);
        binding.networkError.setVisibility(View.VISIBLE);
    }
}
