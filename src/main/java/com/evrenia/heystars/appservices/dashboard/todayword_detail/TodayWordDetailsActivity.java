/*
 * Shows the day's word list in a swiping pager, one page per word, where the user can record a
 * pronunciation, have it scored, and play the recording back. Page changes, recording and playback
 * share the adapter's media player, the single RecorderMp3 instance and the adapter's per-position
 * pronounce state, so each path tears down whatever another left running. A finished recording
 * goes to speech-to-text, is compared letter by letter with the word, is shown on the page and
 * uploaded, and an excellent match also claims points. A billing purchase registers a transaction
 * and unlocks premium pages, and the refresh flags gathered here are handed to a singleton on back
 * press.
 */
package com.evrenia.heystars.appservices.dashboard.todayword_detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.evrenia.heystars.R;
import com.evrenia.heystars.common.base.BaseActivity;
import com.evrenia.heystars.databinding.ActivityTodayWordDetailsBinding;
import com.evrenia.heystars.dialog.OnPermissionPopupListener;
import com.evrenia.heystars.dialog.PaymentDialog;
import com.evrenia.heystars.lame.RecorderMp3;
import com.evrenia.heystars.lib.network.RetrofitService;
import com.evrenia.heystars.model.AnalysisRecordModel;
import com.evrenia.heystars.model.BaseModel;
import com.evrenia.heystars.model.TransactionDataModel;
import com.evrenia.heystars.model.UpdatePointsDataModel;
import com.evrenia.heystars.utils.MediaPlayerUtil;
import com.evrenia.heystars.utils.PermissionUtil;
import com.evrenia.heystars.utils.Utils;
import com.evrenia.heystars.utils.payment.PaymentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodayWordDetailsActivity extends BaseActivity {
    private WordDetailsViewPagerAdapter adapter;
    /**
     * Recording paths join this root, mFileName, fileNo and mFileExtension. For example, position
     * 0 gives fileNo 1, so the path is the storage root plus "heystars_word_1.mp3". Each word
     * position has one file, and a new recording overwrites it. Playback reads the same path.
     */
    private String mFilepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    private String mFileName = "heystars_word_";
    private String mFileExtension = ".mp3";
    /**
     * Set to position + 1 by both the pronounce and the listen callbacks. The permission result
     * and onActivityResult read it later to play the file of the word that was last tapped.
     */
    private int fileNo;
    private MediaPlayerUtil mediaPlayerUtil;
    private RecorderMp3 recorderMp3;
    private PaymentManager paymentManager;

    ActivityTodayWordDetailsBinding binding;
    private String token = "";
    /**
     * These flags are set when points are saved or a purchase is registered, and onBackPressed
     * publishes them to refreshPageSingleton.
     */
    private boolean isRefreshMain;
    private boolean isRefreshFavorite;
    private int startPosition;
    /**
     * totalWords stays 0 when the word list is null or empty. currentWords is the one-based number
     * shown in the counter.
     */
    private int totalWords = 0;
    private int currentWords = 0;
    /**
     * Captured when a recording is started or stopped and read later by the asynchronous
     * speech-to-text callback. The score therefore compares against the word that was tapped last.
     */
    private Integer wordId;
    private String originalWord;

    /**
     * The extras are read back in onCreate. position is a zero-based index into
     * todayWordSingleton's word list, and token is sent with the point, upload and transaction
     * calls.
     */
    public static void start(Context context, int position, String token) {
        Intent starter = new Intent(context, TodayWordDetailsActivity.class);
        starter.putExtra("token", token);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set language
        setLocale(localeSingleton.getLocale());

        binding = DataBindingUtil.setContentView(this, R.layout.activity_today_word_details);
        // Gives the layout a reference to this activity, so its back button can call onClick.
        binding.setActivity(this);

        // Without a token extra, token keeps its empty default.
        if (getIntent().getStringExtra("token") != null) {
            token = getIntent().getStringExtra("token");
        }

        isRefreshMain = false;
        isRefreshFavorite = false;

        // Clears any listener earlier set on the inherited quiz point dialog, so showing it from
        // callUpdatePoints triggers no previously set handler.
        getQuizPointDialog.setGetQuizPointDialogEvent(null);

        startPosition = getIntent().getIntExtra("position", 0);
        // Converts the index to the one-based counter value. For example, a start position of 2
        // shows "3 / N".
        currentWords = startPosition + 1;

        recorderMp3 = RecorderMp3.getInstance();
        mediaPlayerUtil = MediaPlayerUtil.getInstance();

        renderLayoutForView();
        setupViewPager2();
        paymentManager = new PaymentManager(this, paymentManagerListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter owns the player and sets it to null whenever it is released, so the null
        // check tells whether there is playback to resume here or to pause in onPause.
        if (adapter.mediaPlayer != null) {
            adapter.mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter.mediaPlayer != null) {
            adapter.mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The page callback is removed first, so the teardown below does not run into a late
        // onPageSelected.
        binding.vpWordDetails.unregisterOnPageChangeCallback(onPageChangeCallback);

        // The adapter's player is stopped, reset, released and nulled, the same sequence used on
        // page change and at recording start. Nulling it keeps onResume from touching a released
        // player.
        if (adapter.mediaPlayer != null) {
            adapter.mediaPlayer.stop();
            adapter.mediaPlayer.reset();
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
        }

        // RecorderMp3 is a shared instance, so an active recording is stopped before the screen
        // goes away. The finish listener is cleared first, so the cut-off recording is not
        // analysed and the recorder does not keep this screen.
        recorderMp3.setAudioRecorderEvent(null);
        if (recorderMp3.isRecording()) {
            recorderMp3.stop();
        }
        // Closes the billing connection that PaymentManager opened in onCreate.
        paymentManager.endConnection();

        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // Publishes the flags so other screens can decide whether to reload. The back button in
        // onClick also routes here, so both ways out publish them.
        refreshPageSingleton.setRefreshMain(isRefreshMain);
        refreshPageSingleton.setRefreshFavorite(isRefreshFavorite);
        super.onBackPressed();
    }

    private void renderLayoutForView() {
        Utils.setHeightForView(this, binding.topBar, 50);
        Utils.setHeightForView(this, binding.dotIndicatorLayer, 31);
    }

    private void setupViewPager2() {
        adapter = new WordDetailsViewPagerAdapter(mCtx, this);
        // The premium flag is read once here. callTransaction later updates both the singleton and
        // the adapter after a purchase.
        boolean isPremiumMember = premiumMemberSingleton.getPremiumMemberModel().isPremiumMember;
        adapter.setIsPremiumMember(isPremiumMember);
        binding.vpWordDetails.setAdapter(adapter);
        // With a non-empty list, the offscreen limit equals the word count, so every page stays
        // built and keeps its recording and result views while the user swipes.
        if (todayWordSingleton.getListWordModel().wordModels != null
                && todayWordSingleton.getListWordModel().wordModels.size() > 0) {
            binding.vpWordDetails.setOffscreenPageLimit(todayWordSingleton.getListWordModel().wordModels.size());
            totalWords = todayWordSingleton.getListWordModel().wordModels.size();
        }
        binding.vpWordDetails.setPageTransformer(new ZoomOutPageTransformer());
        // The counter is drawn before the data is set, from the currentWords that onCreate
        // derived.
        updateNumberWords();

        adapter.setData(todayWordSingleton.getListWordModel().wordModels);
        adapter.setOnEvent(onTodayWordDetailItemEvent);
        // The start page is selected without animation before the callback is registered, so this
        // jump does not trigger the teardown in onPageSelected.
        binding.vpWordDetails.setCurrentItem(startPosition, false);
        binding.vpWordDetails.registerOnPageChangeCallback(onPageChangeCallback);
    }

    /**
     * Builds the counter as HTML with two font colours. For example, currentWords 3 and totalWords
     * 10 show "3 / 10". Both branches build the same string; API 24 and later use the overload
     * that takes FROM_HTML_MODE_LEGACY.
     */
    private void updateNumberWords() {
        String number = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            number = "<font color='#4f4f4f'>" + currentWords + "</font> " +
                    "<font color='#d0d2dc'>/ " + totalWords + "</font>";
            binding.tvNumberWords.setText(Html.fromHtml(number, Html.FROM_HTML_MODE_LEGACY));
        } else {
            number = "<font color='#4f4f4f'>" + currentWords + "</font> " +
                    "<font color='#d0d2dc'>/ " + totalWords + "</font>";
            binding.tvNumberWords.setText(Html.fromHtml(number));
        }
    }

    /**
     * Shows either the main content or the network error view, never both.
     */
    private void showNetworkError(boolean isConnected) {
        if (isConnected) {
            binding.mainLayer.setVisibility(View.VISIBLE);
            binding.networkError.setVisibility(View.GONE);
        } else {
            binding.mainLayer.setVisibility(View.GONE);
            binding.networkError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound from the layout; only the back button is handled.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        }
    }

    /**
     * Each page change updates the counter and then tears down what belonged to the page just
     * left: recording, playback, the recording UI and the play animation.
     */
    private ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            currentWords = position + 1;
            updateNumberWords();

            if (recorderMp3.isRecording()) {
                // The finish listener is cleared before stopping, so the abandoned recording is
                // never sent for analysis.
                recorderMp3.setAudioRecorderEvent(null);
                recorderMp3.stop();
            }
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.stop();
                adapter.mediaPlayer.reset();
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
            }
            // statePosition is the adapter's last active position. If that page is still in
            // recording state 2, cancelRecording restores its view using that word's symbol.
            if (adapter.statePosition != null) {
                Integer currentState = adapter.pronounceState.get(adapter.statePosition);
                // state 2: recording in progress
                if (currentState != null && currentState == 2) {
                    if (adapter.mViewHolder != null) {
                        adapter.cancelRecording(adapter.mViewHolder, adapter.statePosition, todayWordSingleton.getListWordModel().wordModels.get(adapter.statePosition).symbol);
                    }
                }
            }

            if (adapter.laPlayWordSound != null && adapter.laPlayWordSound.isAnimating()) {
                adapter.laPlayWordSound.cancelAnimation();
                adapter.laPlayWordSound.setProgress(0);
            }
        }
    };

    /**
     * state comes from the adapter's pronounceState for the tapped page; values other than 2 and 3
     * do nothing. For example, fileNo 4 records to heystars_word_4.mp3.
     */
    private void onCallRecorder(int state, int fileNo) {
        String fileName = mFilepath + mFileName + fileNo + mFileExtension;
        // state 2 starts recording, state 3 stops it and triggers analysis
        if (state == 2) {
            // Playback is released and the play animation reset before the recorder starts, so the
            // old file is not playing while the same path is written.
            if (adapter.mediaPlayer != null) {
                adapter.mediaPlayer.stop();
                adapter.mediaPlayer.reset();
                adapter.mediaPlayer.release();
                adapter.mediaPlayer = null;
            }
            if (adapter.laPlayWordSound != null && adapter.laPlayWordSound.isAnimating()) {
                adapter.laPlayWordSound.cancelAnimation();
                adapter.laPlayWordSound.setProgress(0);
            }
            recorderMp3.start(fileName);
        } else if (state == 3) {
            // The finish listener is attached only for a deliberate stop. The silent stops in
            // onPageSelected and onDestroy clear it, and that is what keeps them from being
            // analysed.
            recorderMp3.setAudioRecorderEvent(onFinishCompressAudio);
            recorderMp3.stop();
        }
    }

    /**
     * The recorder calls this with the finished file's name once it is ready, which starts the
     * speech-to-text request.
     */
    private final RecorderMp3.onFinishCompressAudio onFinishCompressAudio = audioFileName -> callSpeechToTextApi(audioFileName);

    /**
     * Sends the audio as the multipart "file" part along with fixed form fields: command, language
     * "kor", sampling 16000 and level.
     */
    private void callSpeechToTextApi(String audioFileName) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("ID", Utils.toRequestBody("YOUR_STT_ID"));
        map.put("key", Utils.toRequestBody("YOUR_STT_KEY"));
        map.put("cmd", Utils.toRequestBody("runFileStt"));
        map.put("lang", Utils.toRequestBody("kor"));
        map.put("sampling", Utils.toRequestBody("16000"));
        map.put("level", Utils.toRequestBody("baseline"));

        // retrofitService is an inherited field that every call here reassigns, so each request
        // builds its own client right before use.
        retrofitService = restClient.getSpeech2TextData(RetrofitService.class);

        File file = new File(audioFileName);
        RequestBody reqFile = RequestBody.create(MediaType.parse("audio/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), reqFile);

        Call<AnalysisRecordModel> call = retrofitService.analysisRecord(map, body);
        call.enqueue(new Callback<AnalysisRecordModel>() {
            @Override
            public void onResponse(Call<AnalysisRecordModel> call, Response<AnalysisRecordModel> response) {
                try {
                    // On 200 with a body, the original word and the recognised text are both split
                    // by Utils.wordDecomposition and compared into a result string. The result is
                    // shown on the active page. Only the excellent result string, compared as a
                    // localized resource, claims points. The upload runs whether or not a page
                    // view holder is present.
                    if (response.code() == 200) {
                        AnalysisRecordModel analysisRecordModel = response.body();
                        if (analysisRecordModel != null) {
                            ArrayList<String> listJamo_A = Utils.wordDecomposition(originalWord);
                            String contentText_STT = analysisRecordModel.extraDataSTT.sttData;
                            ArrayList<String> listJamo_B = Utils.wordDecomposition(contentText_STT);

                            String result = Utils.getCompareResult(mCtx, listJamo_A, listJamo_B);
                            if (adapter.mViewHolder != null) {
                                adapter.showResult(adapter.mViewHolder, adapter.statePosition, result);
                                if (result.equals(getResources().getString(R.string.analysis_excellent_result_text))) {
                                    if (wordId != null) {
                                        callUpdatePoints(wordId);
                                    }
                                }
                            }
                            callUploadRecordFile(audioFileName, token, originalWord, analysisRecordModel.extraDataSTT.sttData, result);
                        }
                    } else {
                        // On a non-200 status, or on any exception while reading the body or
                        // updating the view, the analysing state of the active page is reset with
                        // its word's symbol and a generic error toast is shown.
                        if (adapter.mViewHolder != null) {
                            adapter.resetAnalyzingState(adapter.mViewHolder, adapter.statePosition, todayWordSingleton.getListWordModel().wordModels.get(adapter.statePosition).symbol);
                        }
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    if (adapter.mViewHolder != null) {
                        adapter.resetAnalyzingState(adapter.mViewHolder, adapter.statePosition, todayWordSingleton.getListWordModel().wordModels.get(adapter.statePosition).symbol);
                    }
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            }

            @Override
            public void onFailure(Call<AnalysisRecordModel> call, Throwable t) {
                // A network failure takes the same reset and toast path as a bad response.
                if (adapter.mViewHolder != null) {
                    adapter.resetAnalyzingState(adapter.mViewHolder, adapter.statePosition, todayWordSingleton.getListWordModel().wordModels.get(adapter.statePosition).symbol);
                }
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * Posts the word id with a fixed type value using the token client. Only a 200 response with
     * shouldSavePoint marks the main screen for refresh and shows the point dialog; otherwise no
     * dialog appears.
     */
    private void callUpdatePoints(int quiz_id) {
        retrofitService = restClient.callPostAPI(RetrofitService.class, token);
        HashMap<String, Object> jsonParams = new LinkedHashMap<>();
        jsonParams.put("id", quiz_id);
        jsonParams.put("type", 4);
        Call<UpdatePointsDataModel> call = retrofitService.callUpdatePoints(jsonParams);

        call.enqueue(new Callback<UpdatePointsDataModel>() {
            @Override
            public void onResponse(Call<UpdatePointsDataModel> call, Response<UpdatePointsDataModel> response) {
                try {
                    if (response.code() == 200) {
                        UpdatePointsDataModel model = response.body();

                        // Show dialog get points
                        if (model != null) {
                            if (model.shouldSavePoint) {
                                if (!isRefreshMain) {
                                    isRefreshMain = true;
                                }

                                // The dialog text, the point value (as a string) and the point
                                // text all come from the response's updatePointModel.
                                getQuizPointDialog.showGetPointDialog(TodayWordDetailsActivity.this, model.updatePointModel.title, model.updatePointModel.content, String.valueOf(model.updatePointModel.point), model.updatePointModel.point_text);
                            }
                        }
                    } else {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            }

            @Override
            public void onFailure(Call<UpdatePointsDataModel> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * Uploads the recording as the "sound" part with the quiz text, the recognised text and the
     * result as form fields. A successful response is ignored; only a failure shows a toast.
     */
    private void callUploadRecordFile(String audioFileName, String token, String quiz_text, String pronunciation, String result) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("quiz_text", Utils.toRequestBody(quiz_text));
        map.put("pronunciation", Utils.toRequestBody(pronunciation));
        map.put("result", Utils.toRequestBody(result));

        File file = new File(audioFileName);

        RequestBody reqFile = RequestBody.create(MediaType.parse("audio/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("sound", file.getName(), reqFile);

        retrofitService = restClient.callUploadFile(RetrofitService.class, token);
        Call<BaseModel> call = retrofitService.callUploadFile(map, body);

        call.enqueue(new Callback<BaseModel>() {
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
     * Registers a billing purchase with the backend using the token client. The field order is
     * fixed by the LinkedHashMap.
     */
    private void callTransaction(String title, String method, String start_at, String transaction_id, String timezone) {
        // Call API
        retrofitService = restClient.callPostAPI(RetrofitService.class, token);
        HashMap<String, Object> jsonParams = new LinkedHashMap<>();
        jsonParams.put("title", title);
        jsonParams.put("method", method);
        jsonParams.put("transaction_id", transaction_id);
        jsonParams.put("timezone", timezone);
        jsonParams.put("start_at", start_at);
        Call<TransactionDataModel> call = retrofitService.callTransaction(jsonParams);

        call.enqueue(new Callback<TransactionDataModel>() {
            @Override
            public void onResponse(Call<TransactionDataModel> call, Response<TransactionDataModel> response) {
                try {
                    // On 200, both refresh flags are set and premium is turned on in the singleton
                    // and the adapter, so locked pages open without leaving the screen.
                    if (response.code() == 200) {
                        if (!isRefreshMain) {
                            isRefreshMain = true;
                        }
                        if (!isRefreshFavorite) {
                            isRefreshFavorite = true;
                        }

                        premiumMemberSingleton.getPremiumMemberModel().isPremiumMember = true;
                        adapter.setIsPremiumMember(true);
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

    private final WordDetailsViewPagerAdapter.OnTodayWordDetailItemEvent onTodayWordDetailItemEvent = new WordDetailsViewPagerAdapter.OnTodayWordDetailItemEvent() {
        @Override
        public void onPaymentDialogCall() {
            // The dismiss listener set here does nothing, so closing the dialog only hides it.
            paymentDialog.setPaymentDialogEvent(onDismissListener);
            paymentDialog.showPaymentDialog(TodayWordDetailsActivity.this, getString(R.string.popup_payment_content));
        }

        @Override
        public void onPronounceSelected(int position) {
            // Reads the page's state before the permission check and sets fileNo either way. With
            // permission and a non-null state, the word's id and name are stored for the
            // speech-to-text callback, then the recorder is driven. Without permission, request
            // code 9 is used; its handler only deals with denial, so after granting the user taps
            // again.
            Integer currentState = adapter.pronounceState.get(position);
            fileNo = position + 1;

            if (PermissionUtil.hasPermission(TodayWordDetailsActivity.this, permissionList)) {
                if (currentState != null) {
                    wordId = todayWordSingleton.getListWordModel().wordModels.get(position).id;
                    originalWord = todayWordSingleton.getListWordModel().wordModels.get(position).name;
                    onCallRecorder(currentState, fileNo);
                }
            } else {
                PermissionUtil.requestPermissions(TodayWordDetailsActivity.this, permissionList, 9);
            }
        }

        @Override
        public void onListenPronounceSelected(int position) {
            // Playback needs only the storage permission and is skipped while any recording is
            // running.
            fileNo = position + 1;

            if (PermissionUtil.hasPermission(TodayWordDetailsActivity.this, storagePermissionList)) {
                if (!recorderMp3.isRecording()) {
                    String fileName = mFilepath + mFileName + fileNo + mFileExtension;
                    mediaPlayerUtil.setupMediaPlayer(fileName);
                }
            } else {
                // Request code 8 replays the playback in onRequestPermissionsResult once every
                // permission is granted.
                PermissionUtil.requestPermissions(TodayWordDetailsActivity.this, storagePermissionList, 8);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 9: sound record permission request, 8: read storage permission request
        if (requestCode == 9) {
            // canAskAgain becomes false only when a denied permission returns false from
            // shouldShowRational, which is the case after "don't ask again". That case opens the
            // settings popup. The loop overwrites the flag, so the last denied permission decides.
            // An empty grantResults array leaves it true and shows nothing.
            boolean canAskAgain = true;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        canAskAgain = PermissionUtil.shouldShowRational(TodayWordDetailsActivity.this, permissions[i]);
                    }
                }
            }

            if (!canAskAgain) {
                permissionPopup.showPermissionPopup(getResources().getString(R.string.popup_permission_title), getResources().getString(R.string.popup_permission_message), this);
                permissionPopup.setPermissionPopupEvent(new OnPermissionPopupListener() {
                    @Override
                    public void OnOpenSettingSelected() {
                        // Settings are opened with request code 10. onActivityResult handles only
                        // 2, so nothing further runs when the user returns from settings.
                        PermissionUtil.goToAppSettings(TodayWordDetailsActivity.this, 10);
                    }

                    @Override
                    public void OnClose() {

                    }
                });
            }
        } else if (requestCode == 8) {
            // Same rule as code 9: the last denied permission decides canAskAgain. isGranted turns
            // false on any denial. If every permission is granted, or the results array is empty,
            // both stay true and the file for fileNo plays.
            boolean canAskAgain = true;
            boolean isGranted = true;
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        canAskAgain = PermissionUtil.shouldShowRational(TodayWordDetailsActivity.this, permissions[i]);
                        isGranted = false;
                    }
                }
            }

            if (!canAskAgain) {
                permissionPopup.showPermissionPopup(getResources().getString(R.string.popup_permission_title), getResources().getString(R.string.popup_permission_message), this);
                permissionPopup.setPermissionPopupEvent(new OnPermissionPopupListener() {
                    @Override
                    public void OnOpenSettingSelected() {
                        // Request code 2 makes onActivityResult check the storage permission again
                        // and play the file if it has been granted.
                        PermissionUtil.goToAppSettings(TodayWordDetailsActivity.this, 2);
                    }

                    @Override
                    public void OnClose() {

                    }
                });
            } else if (isGranted) {
                String fileName = mFilepath + mFileName + fileNo + mFileExtension;
                mediaPlayerUtil.setupMediaPlayer(fileName);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2: returning from app settings opened for the read storage permission
        if (requestCode == 2) {
            // fileNo still holds the position of the last listen tap, so the file for that word
            // plays.
            if (PermissionUtil.hasPermission(TodayWordDetailsActivity.this, storagePermissionList)) {
                String fileName = mFilepath + mFileName + fileNo + mFileExtension;
                mediaPlayerUtil.setupMediaPlayer(fileName);
            }
        }
    }

    /**
     * Only the purchase history and purchase update callbacks act. The connection and SKU query
     * results are ignored.
     */
    private final PaymentManager.PaymentManagerListener paymentManagerListener = new PaymentManager.PaymentManagerListener() {
        @Override
        public void onServiceConnected(int resultCode) {

        }

        @Override
        public void onSkuQueryResponse(List<SkuDetails> skuDetailsList) {

        }

        @Override
        public void onPurchaseHistoryResponse(List<Purchase> purchasesList) {
            // Logs the SKUs of each purchase found in the history.
            for (Purchase purchase : purchasesList) {
                Log.d("Purchase", purchase.getSkus().toString());
            }
        }

        @Override
        public void onPurchasesUpdated(int resultCode, List<Purchase> purchases) {
            if (resultCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                // When the result is OK and the list is non-null, only the first purchase is
                // registered: its purchase time is converted to the start date and the timezone,
                // and its order id becomes the transaction id.
                callTransaction("register", "Google Play", Utils.convertMillisecondToDate(purchases.get(0).getPurchaseTime()), purchases.get(0).getOrderId(), Utils.convertDateToTimeZone(purchases.get(0).getPurchaseTime()));
            } else if (resultCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d("Purchase", "CANCEL");
            }
        }

    };

    /**
     * Does nothing; showing the payment dialog needs a listener, but dismissing it changes no
     * state here.
     */
    private PaymentDialog.onDismissListener onDismissListener = () -> {
    };

    @Override
    public void networkAvailable() {
        super.networkAvailable();
        // Both network callbacks check the current connectivity again instead of trusting which
        // callback fired, so the view follows the real state.
        showNetworkError(Utils.isNetworkState(mCtx));
    }

    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        showNetworkError(Utils.isNetworkState(mCtx));
    }
}
