/*
 * Plays a lesson video in an embedded player view and keeps a subtitle panel, a word-ordering quiz
 * and a pronunciation recorder in step with the playback time. Each time tick from the player runs
 * checkSubtitleInDuration. That method advances the shared subtitle counters (currentSub, subPos,
 * nextSubPos), hides a subtitle once its end passes, opens a quiz in the last 100 ms of a quiz
 * subtitle and force-stops after the last subtitle. A solved quiz awards points through the server
 * and then leads to the analysis layer. There, a two-tap record cycle posts the recording for
 * recognition and grades the returned text by word comparison. One shared MediaPlayerUtil plays
 * subtitle audio, the arranged sentence and the user's recording, and the isPlayAudioSub and
 * isListenPronunciation flags tell its callbacks which animations belong to the current clip.
 */
package com.evrenia.heystars.appservices.dashboard.play_video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.evrenia.heystars.R;
import com.evrenia.heystars.common.base.BaseActivity;
import com.evrenia.heystars.databinding.ActivityPlayingVideoBinding;
import com.evrenia.heystars.dialog.GetQuizPointDialog;
import com.evrenia.heystars.dialog.OnPermissionPopupListener;
import com.evrenia.heystars.lame.RecorderMp3;
import com.evrenia.heystars.lib.network.RetrofitService;
import com.evrenia.heystars.model.AnalysisRecordModel;
import com.evrenia.heystars.model.BaseModel;
import com.evrenia.heystars.model.FavoriteDataModel;
import com.evrenia.heystars.model.TransactionDataModel;
import com.evrenia.heystars.model.UpdatePointsDataModel;
import com.evrenia.heystars.model.VideoModel;
import com.evrenia.heystars.utils.MediaPlayerUtil;
import com.evrenia.heystars.utils.PermissionUtil;
import com.evrenia.heystars.utils.Utils;
import com.evrenia.heystars.utils.youtube_player.YoutubePlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses fields inherited from BaseActivity (videoDataSingleton, restClient, retrofitService, the
 * permission lists, dialogs and mCtx). The shared retrofitService field is reassigned before each
 * request, so no request relies on the service built for an earlier one.
 */
public class PlayingVideoActivity extends BaseActivity {
    // Bottom layer states
    private static final int SOURCE_STATE = 1000;
    private static final int SENTENCE_QUIZ_STATE = 2000;
    private static final int ANALYSIS_STATE = 3000;

    // Subtitle display states
    private static final int SUB_KR_TRANS_STATE = 0;
    private static final int TRANS_STATE = 1;
    private static final int KR_STATE = 2;
    /**
     * SUB_PRONUNCIATION shows the translation layer but fills it with the subtitle's pronunciation
     * line instead of its translation, as chosen in updateDataSubtitle.
     */
    private static final int SUB_PRONUNCIATION = 3;

    // Pronounce button states
    private static final int GESTURE_FIRST_STATE = 1;
    /**
     * GESTURE_PRONOUNCE_STATE means a recording is running. GESTURE_FINISHED_STATE covers both
     * waiting for the analysis and an excellent grade, which keeps the button locked.
     * GESTURE_RECORDED_STATE follows a weaker grade and lets the next tap record again.
     */
    private static final int GESTURE_PRONOUNCE_STATE = 2;
    private static final int GESTURE_FINISHED_STATE = 3;
    private static final int GESTURE_RECORDED_STATE = 4;

    // Point types sent to the update points API
    private static final int POINT_TYPE_REPLAY = 3;
    private static final int POINT_TYPE_PRONOUNCE = 4;
    /**
     * These numbers go to the server as the "type" field. POINT_TYPE_QUIZ also decides whether the
     * points dialog, or the reply itself, leads into the analysis layer.
     */
    private static final int POINT_TYPE_QUIZ = 5;

    /**
     * Toggled by btn_change_rate and passed to the player. The toggle only tests for the slow
     * value, so any other value switches to slow on the next tap.
     */
    private static final float NORMAL_RATE = 1.0F;
    private static final float CONFIG_PLAY_RATE_SLOW = 0.75F;

    /**
     * Request codes keep runtime-permission results (storage, record audio) apart from returns
     * from the app settings screen. onActivityResult handles only the storage settings code.
     */
    private static final int REQ_PERMISSION_APP_SETTING_STORAGE = 2;
    private static final int REQ_PERMISSION_STORAGE = 8;
    private static final int REQ_PERMISSION_RECORD_AUDIO = 9;
    private static final int REQ_PERMISSION_APP_SETTING_RECORD_AUDIO = 10;

    /**
     * Reply handlers count only an exact 200 as success; any other code, including other 2xx
     * codes, takes the error path.
     */
    private static final int HTTP_STATUS_OK = 200;

    ActivityPlayingVideoBinding binding;
    /**
     * One params object, reused by updateLayoutSource, which adds and removes rules on it so it
     * flips between a centred and a bottom-aligned position.
     */
    private RelativeLayout.LayoutParams rlParams;
    private VideoModel videoModel;
    /**
     * Starts from the model and is flipped locally after each successful favorite call; the server
     * reply is not read for the new value.
     */
    private boolean isFavorite = false;
    /**
     * Both flags are handed to refreshPageSingleton on back press. They start false and are only
     * ever set to true here, so a single success anywhere in the visit is enough to request a
     * refresh.
     */
    private boolean isUpdatedMain;
    private boolean isRefreshFavorite;
    /**
     * 1-based number of the current subtitle, 0 before the first one begins. It is shown in the
     * counter and compared with totalSub to disable the next button.
     */
    private int currentSub = 0;
    /**
     * Starts at 0 and is set to the subtitle count when the video has a subtitle list.
     */
    private int totalSub = 0;
    /**
     * Singleton player shared by subtitle audio, arranged-sentence audio and playback of the
     * user's recording. Its mediaPlayer field is stopped, released and nulled by hand in several
     * places here, and each of them checks isPlaying first.
     */
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Index of the subtitle whose start time is awaited next. Each path that moves the counters
     * moves this one and currentSub together, so the two stay equal.
     */
    private int nextSubPos = 0;
    /**
     * 0-based index of the subtitle on screen. It is 0 both before the first subtitle starts and
     * while the first is showing.
     */
    private int subPos = 0;
    /**
     * Index of the last subtitle; with an empty list it is -1, which no valid subPos matches.
     */
    private int subMax = 0;
    /**
     * Holds one of the SUB_* states; updateUISubtitle steps it through them in a fixed cycle.
     */
    private int subState;
    private int pronunState;
    /**
     * True while a quiz opened by the timeline is showing. Navigation and the play button call
     * skipQuiz when it is set.
     */
    private boolean isQuizTime = false;
    private boolean isChangeSub = false;
    /**
     * The two flags select which clip the media callbacks belong to: isPlayAudioSub for subtitle
     * audio, isListenPronunciation for the user's recording, and both false for the
     * arranged-sentence audio.
     */
    private boolean isPlayAudioSub = false;
    private boolean isListenPronunciation = false;
    /**
     * Singleton recorder. Its finish listener is shared, so this screen sets it only for a
     * recording it wants analysed and clears it when it stops a recording early.
     */
    private RecorderMp3 recorderMp3;
    /**
     * Set whenever a subtitle becomes current, by time or by navigation, and cleared once that
     * subtitle's quiz opens, so a quiz opens at most once per entry into a subtitle.
     */
    private boolean shouldCheckQuiz = false;
    private int currentBottomState = SOURCE_STATE;
    /**
     * Last measured height of the source layer in pixels. The listener below rewrites it after
     * every global layout pass.
     */
    private int height = 0;
    private final ViewTreeObserver.OnGlobalLayoutListener sourceLayoutListener = () -> height = binding.sourceLayer.getHeight();
    /**
     * Index in listQuizWord of the word that the next correct tap must match.
     */
    private int wordCorrectPos = 0;
    private float speedRate;
    /**
     * Words picked correctly so far, joined by single spaces, shown as the arranged sentence.
     */
    private String completeSentence = "";
    /**
     * Sentence and translation of the quiz subtitle. The sentence is also the reference text for
     * the pronunciation comparison and the upload.
     */
    private String currentSubQuiz = "";
    private String currentSubQuizTrans = "";
    /**
     * Quiz words in sentence order; this list is the answer key. The labels on screen are built
     * from a shuffled copy.
     */
    private final ArrayList<String> listQuizWord = new ArrayList<>();
    /**
     * One fixed file in the external storage root. Recording, playback of the recording,
     * recognition and upload all use it, so each attempt writes to the same path.
     */
    private final String mFilepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/heystars_recording.mp3";
    /**
     * Bearer of the intent's "token" extra; it stays the empty string when the extra is absent and
     * is sent with every server request.
     */
    private String token = "";
    /**
     * Created in onCreate, so it is bound to the main thread's looper; it runs the delayed overlay
     * hide and the first playback start.
     */
    private Handler handler;
    /**
     * True only when the subtitle list exists and has at least one entry.
     */
    private boolean hasSubtitle = false;
    /**
     * Set when the last subtitle ends. The PAUSED callback then awards replay points, and the next
     * play restarts from the first subtitle.
     */
    private boolean isForceStopVideo = false;
    private boolean isPlayingVideo = false;
    /**
     * True while the solved quiz sentence is read aloud. That clip runs without media events, so
     * the play button uses this flag to stop it.
     */
    private boolean isReadingQuizSentence = false;
    /**
     * The history call on the first PLAYING state is made once per screen.
     */
    private boolean isFirstPlayVideo = true;
    /**
     * Last position reported by the player, in seconds. It is multiplied by 1000 before being
     * compared with subtitle times in milliseconds.
     */
    private double videoCurrentTime = 0;
    /**
     * Stays 0 until the player reports a duration.
     */
    private double videoDuration = 0;
    /**
     * Set by the ENDED state so the next play starts from zero and records a new history view.
     */
    private boolean isVideoEnded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_playing_video);
        binding.setActivity(this);
        speedRate = NORMAL_RATE;

        // Everything below reads the video model held in the shared singleton. Its symbol sets the
        // locale and forms the subtitle-mode button label.
        if (videoDataSingleton.getVideoDataModel().videoModel != null) {
            videoModel = videoDataSingleton.getVideoDataModel().videoModel;
            setLocale(videoModel.symbol);
            isFavorite = videoModel.isFavorite;
            binding.tvVideoTitle.setText(videoModel.copyright);
            binding.tvSrc.setText(getString(R.string.source, videoModel.resource));

            if (videoModel.subtitle != null) {
                // For 5 subtitles totalSub becomes 5 and subMax 4. For an empty list they are 0
                // and -1, and hasSubtitle stays false.
                totalSub = videoModel.subtitle.size();
                subMax = totalSub - 1;

                if (videoModel.subtitle.size() > 0) {
                    hasSubtitle = true;
                }
            }

            binding.btnChangeSub.setText(getString(R.string.sub_kr_trans, videoModel.symbol.toUpperCase()));
        }

        // The extra is read twice; when it is absent the token stays the empty string set in the
        // field.
        if (getIntent().getStringExtra("token") != null) {
            token = getIntent().getStringExtra("token");
        }

        isUpdatedMain = false;
        isRefreshFavorite = false;
        // Initial states: ready to record, both subtitle lines shown, and a main-thread handler
        // for later posts.
        pronunState = GESTURE_FIRST_STATE;
        recorderMp3 = RecorderMp3.getInstance();
        mediaPlayerUtil = MediaPlayerUtil.getInstance();
        subState = SUB_KR_TRANS_STATE;
        handler = new Handler();
        // Must come after totalSub, currentSub and isFavorite are set, since renderLayout reads
        // them to set the counter, the next button and the favorite icon.
        renderLayout();

        // The player is set up only for a non-empty id; its onReady callback then starts playback
        // through the playVideo runnable.
        if (!TextUtils.isEmpty(videoModel.videoID)) {
            binding.youtubeView.initialize(videoModel.videoID, youTubeListener);
        }
    }

    /**
     * Used to open Playing video activity
     */
    public static void start(Context context, String token) {
        Intent starter = new Intent(context, PlayingVideoActivity.class);
        // onCreate reads this extra back; a null token leaves the field at its empty default.
        starter.putExtra("token", token);
        context.startActivity(starter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a clip that is still playing is torn down. Nulling the shared field makes later
        // checks skip it.
        if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
            mediaPlayerUtil.mediaPlayer.stop();
            mediaPlayerUtil.mediaPlayer.reset();
            mediaPlayerUtil.mediaPlayer.release();
            mediaPlayerUtil.mediaPlayer = null;

            // The clip flags decide which animation to clear; playback of the user's recording has
            // none of its own.
            if (isPlayAudioSub) {
                binding.tvSubtitle.setTextColor(getResources().getColor(R.color.today_word_name_color_off));
                binding.laPlayAudio.cancelAnimation();
                binding.laPlayAudio.setProgress(0);
                binding.laPlayAudioTrans.cancelAnimation();
                binding.laPlayAudioTrans.setProgress(0);
            } else if (!isListenPronunciation) {
                binding.quiz.laPlayWordArranged.cancelAnimation();
                binding.quiz.laPlayWordArranged.setProgress(0);
            }

            // A clip disabled the play button when it started, and its completion callback will
            // not come now, so the button is re-enabled here.
            binding.btnPlayVideo.setEnabled(true);
        }

        // The video is paused whether or not a clip was playing.
        isPlayingVideo = false;
        playPauseVideo(isPlayingVideo);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending overlay-hide runnable so it does not run after the screen is gone.
        handler.removeCallbacks(mDisplayPlayBtn);

        // Recording is stopped first, so the file is closed before the activity goes away. The
        // finish listener is cleared, so the shared recorder neither analyses that cut-off
        // recording nor keeps this screen.
        recorderMp3.setAudioRecorderEvent(null);
        if (recorderMp3.isRecording()) {
            recorderMp3.stop();
        }

        // The player view is stopped before the shared media player is released and the base class
        // is torn down.
        binding.youtubeView.stop();

        if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
            mediaPlayerUtil.mediaPlayer.stop();
            mediaPlayerUtil.mediaPlayer.reset();
            mediaPlayerUtil.mediaPlayer.release();
            mediaPlayerUtil.mediaPlayer = null;
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The flags tell earlier screens whether points, favorites or history changed during this
        // visit, so they can reload.
        refreshPageSingleton.setRefreshMain(isUpdatedMain);
        refreshPageSingleton.setRefreshFavorite(isRefreshFavorite);
        super.onBackPressed();
    }

    public void onClick(View view) {
        // A single handler for every clickable view on the screen, switched on the view id.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_next_sub:
                // Example: from currentSub 2, subPos 1, nextSubPos 2 this moves to 3, 2, 3. The
                // timeline check then waits for index 3 and does not advance again when the seek
                // lands on subtitle 3's start.
                currentSub += 1;
                // subPos is the index of the subtitle numbered currentSub, also when none had
                // begun yet (currentSub was 0 and subPos 0).
                subPos = currentSub - 1;
                nextSubPos += 1;
                // Any clip still playing for the old subtitle is stopped before the jump.
                resetPlaySoundState();

                // On reaching the last subtitle there is nothing further to step to.
                if (currentSub == totalSub) {
                    binding.btnNextSub.setEnabled(false);
                    binding.imgNextSub.setImageDrawable(getDrawable(R.drawable.ic_next_sub));
                }

                // subPos above 0 means at least one subtitle precedes the new one.
                if (subPos > 0) {
                    binding.btnPreviousSub.setEnabled(true);
                    binding.imgPreviousSub.setImageDrawable(getDrawable(R.drawable.ic_back_sub_ov));
                }

                // Entering a subtitle by navigation lets its quiz open again near its end.
                shouldCheckQuiz = true;

                if (isQuizTime) {
                    skipQuiz();
                }

                // Seeks to the new subtitle's start and refreshes its text and counter.
                updateSubtitleChanging(currentSub, subPos);
                break;
            case R.id.btn_previous_sub:
                // Example: from 3, 2, 3 this moves to 2, 1, 2 and seeks to the start of the
                // subtitle at index 1.
                currentSub -= 1;
                subPos -= 1;
                nextSubPos -= 1;
                resetPlaySoundState();

                // At the first subtitle, previous is disabled.
                if (currentSub <= 1) {
                    binding.btnPreviousSub.setEnabled(false);
                    binding.imgPreviousSub.setImageDrawable(getDrawable(R.drawable.ic_back_sub));
                }

                // After stepping back a later subtitle always exists, so next is re-enabled
                // unconditionally.
                binding.btnNextSub.setEnabled(true);
                binding.imgNextSub.setImageDrawable(getDrawable(R.drawable.ic_next_sub_ov));
                shouldCheckQuiz = true;

                if (isQuizTime) {
                    skipQuiz();
                }

                updateSubtitleChanging(currentSub, subPos);
                break;
            case R.id.btn_play_video:
                // The same button pauses while playing and plays otherwise; playPauseVideo picks
                // between resume, restart after end and restart after a forced stop.
                if (isPlayingVideo) {
                    isPlayingVideo = false;
                    playPauseVideo(isPlayingVideo);
                } else {
                    // The solved sentence read aloud after a quiz is cut off so it does not
                    // overlap the resumed video.
                    if (isReadingQuizSentence) {
                        isReadingQuizSentence = false;

                        if (mediaPlayerUtil != null && mediaPlayerUtil.isPlaying && mediaPlayerUtil.mediaPlayer != null) {
                            mediaPlayerUtil.mediaPlayer.stop();
                            mediaPlayerUtil.mediaPlayer.reset();
                            mediaPlayerUtil.mediaPlayer.release();
                            mediaPlayerUtil.mediaPlayer = null;
                        }
                    }

                    isPlayingVideo = true;
                    playPauseVideo(isPlayingVideo);

                    // Resuming the video abandons an open quiz and any recording started from it.
                    if (isQuizTime) {
                        skipQuiz();
                    }
                }
                break;
            case R.id.cover_video_view:
                // Taps on the video toggle the play overlay only while playing; when paused, the
                // overlay stays visible.
                if (isPlayingVideo) {
                    if (binding.playBtnLayer.getVisibility() == View.VISIBLE) {
                        binding.playBtnLayer.setVisibility(View.GONE);
                    } else {
                        binding.playBtnLayer.setVisibility(View.VISIBLE);
                        // Removing first restarts the 3000 ms timer on every tap instead of
                        // queuing several hides.
                        handler.removeCallbacks(mDisplayPlayBtn);
                        handler.postDelayed(mDisplayPlayBtn, 3000);
                    }
                }

                break;
            case R.id.rl_resource_layer:
                // A link opens only when it is non-empty and passes URLUtil's check.
                if (!TextUtils.isEmpty(videoModel.resourceLink) && URLUtil.isValidUrl(videoModel.resourceLink)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoModel.resourceLink)));
                }

                break;
            case R.id.btn_pronounce:
                // Without record permission the tap only asks for it. A grant does not start
                // recording; a second tap does.
                if (!PermissionUtil.hasPermission(this, permissionList)) {
                    PermissionUtil.requestPermissions(this, permissionList, REQ_PERMISSION_RECORD_AUDIO);
                } else pronunciationState();

                break;
            case R.id.tv_listen_pronunciation:
                // Playing back the recording needs storage permission. A grant in
                // onRequestPermissionsResult starts the playback directly.
                if (!PermissionUtil.hasPermission(this, storagePermissionList)) {
                    PermissionUtil.requestPermissions(this, storagePermissionList, REQ_PERMISSION_STORAGE);
                } else if (!recorderMp3.isRecording()) {
                    if (isPlayingVideo) {
                        isPlayingVideo = false;
                        playPauseVideo(isPlayingVideo);
                    }

                    binding.btnPlayVideo.setEnabled(false);
                    isPlayAudioSub = false;
                    isListenPronunciation = true;
                    mediaPlayerUtil.setEvents(onMediaEvents);
                    mediaPlayerUtil.setupMediaPlayer(mFilepath);
                }

                break;
            case R.id.btn_change_sub:
                // Steps the subtitle mode first. Without subtitles only the label changes, and the
                // source block is repositioned.
                updateUISubtitle();

                if (!hasSubtitle) {
                    updateLayoutSource();
                    break;
                }

                // Refreshes the subtitle at subPos so the lower line shows the translation or the
                // pronunciation to match the new mode.
                if (subPos >= 0) {
                    updateDataSubtitle(subPos);
                }

                break;
            case R.id.btn_play_sub_audio:
            case R.id.btn_play_sub_audio_trans:
                // The video pauses on every tap, even when no audio follows.
                playPauseVideo(false);

                // Skipped while recording (GESTURE_PRONOUNCE_STATE) and when the subtitle has no
                // audio file.
                if (pronunState != GESTURE_PRONOUNCE_STATE && subPos >= 0 && !TextUtils.isEmpty(videoModel.subtitle.get(subPos).subAudio)) {
                    if (isPlayingVideo) {
                        isPlayingVideo = false;
                        playPauseVideo(isPlayingVideo);
                    }

                    binding.btnPlayVideo.setEnabled(false);
                    // Marks the clip as subtitle audio, so onPrepared highlights the subtitle and
                    // plays both speaker animations.
                    isPlayAudioSub = true;
                    isListenPronunciation = false;
                    mediaPlayerUtil.setupMediaPlayer(videoModel.subtitle.get(subPos).subAudio);
                    mediaPlayerUtil.setEvents(onMediaEvents);
                }
                break;
            case R.id.btn_play_word_arranged:
                // Plays the quiz subtitle's audio for the arranged sentence; blocked while
                // recording.
                if (!recorderMp3.isRecording() && subPos >= 0 && !TextUtils.isEmpty(videoModel.subtitle.get(subPos).subAudio)) {
                    if (isPlayingVideo) {
                        isPlayingVideo = false;
                        playPauseVideo(isPlayingVideo);
                    }

                    binding.btnPlayVideo.setEnabled(false);
                    // Both flags false mark the clip as arranged-sentence audio, so only that
                    // animation runs.
                    isPlayAudioSub = false;
                    isListenPronunciation = false;
                    mediaPlayerUtil.setEvents(onMediaEvents);
                    mediaPlayerUtil.setupMediaPlayer(videoModel.subtitle.get(subPos).subAudio);
                }

                break;
            case R.id.btn_favorite:
                // The button stays disabled until the reply, so repeated taps cannot send
                // overlapping toggles.
                binding.btnFavorite.setEnabled(false);
                callFavoriteApi(videoModel.id, token);
                break;
            case R.id.btn_change_rate:
                // The rate only changes while the video is playing; taps while paused do nothing.
                if (isPlayingVideo) {
                    if (speedRate == CONFIG_PLAY_RATE_SLOW) {
                        speedRate = NORMAL_RATE;
                        binding.btnChangeRate.setText(R.string.rate_normal);
                        binding.youtubeView.onSetPlaybackParam(speedRate);
                    } else {
                        speedRate = CONFIG_PLAY_RATE_SLOW;
                        binding.btnChangeRate.setText(R.string.rate_slow);
                        binding.youtubeView.onSetPlaybackParam(speedRate);
                    }
                }

                break;
        }
    }

    /**
     * Stops any clip, clears the subtitle highlight and resets all three speaker animations to
     * frame 0. Used before jumping to another subtitle.
     */
    private void resetPlaySoundState() {
        binding.tvSubtitle.setTextColor(getResources().getColor(R.color.today_word_name_color_off));

        if (mediaPlayerUtil != null && mediaPlayerUtil.isPlaying && mediaPlayerUtil.mediaPlayer != null) {
            mediaPlayerUtil.mediaPlayer.stop();
            mediaPlayerUtil.mediaPlayer.reset();
            mediaPlayerUtil.mediaPlayer.release();
            mediaPlayerUtil.mediaPlayer = null;
        }

        binding.laPlayAudio.cancelAnimation();
        binding.laPlayAudio.setProgress(0);
        binding.laPlayAudioTrans.cancelAnimation();
        binding.laPlayAudioTrans.setProgress(0);
        binding.quiz.laPlayWordArranged.cancelAnimation();
        binding.quiz.laPlayWordArranged.setProgress(0);
    }

    /**
     * Used to render main layout
     */
    private void renderLayout() {
        // Sizes are set through the Utils helpers before the first layout pass.
        Utils.setHeightForView(this, binding.videoLayer, 210);
        Utils.setHeightForView(this, binding.subBottomLayer, 25);
        Utils.setLayoutForView(this, binding.analyzeVoice.btnPronounce, 185, 35);
        Utils.setWidthForView(this, binding.analyzeVoice.laAnalyze, 60);
        Utils.setWidthForView(this, binding.laPlayAudio, 20);
        Utils.setHeightForView(this, binding.btnPlaySubAudio, 30);
        Utils.setWidthForView(this, binding.laPlayAudioTrans, 20);
        Utils.setWidthForView(this, binding.quiz.laPlayWordArranged, 20);
        Utils.setWidthForView(this, binding.btnChangeRate, 55);
        Utils.setWidthForView(this, binding.btnFavorite, 30);
        Utils.setWidthForView(this, binding.imgFavorite, 20);
        Utils.setWidthForView(this, binding.imgPreviousSub, 7);
        Utils.setWidthForView(this, binding.imgNextSub, 7);
        Utils.setWidthForView(this, binding.numberSubLayer, 110);
        binding.sourceLayer.setMinimumHeight(Utils.setHeight(this, 225));
        binding.quiz.quizGroup.setMinimumHeight(Utils.setHeight(this, 225));
        binding.quiz.wordArrangedLayer.setMinimumHeight(Utils.setHeight(this, 38));
        // The subtitle panel starts invisible until the first subtitle begins. Previous starts
        // disabled because no subtitle precedes the first.
        setTextColorByHTML();
        shouldShowSubtitle(false);
        binding.btnChangeSub.setSelected(true);
        binding.btnPreviousSub.setEnabled(false);

        // Next is disabled when there is nothing to step to, for example with an empty list, where
        // 0 <= 0.
        if (totalSub <= currentSub) {
            binding.btnNextSub.setEnabled(false);
            binding.imgNextSub.setImageDrawable(getDrawable(R.drawable.ic_next_sub));
        }

        if (isFavorite) {
            binding.imgFavorite.setImageDrawable(getDrawable(R.drawable.ic_favorite_selected));
        }

        // A range of 0..1000 matches the scale returned by getProgressPercentage.
        binding.sbTime.setProgress(0);
        binding.sbTime.setMax(1000);
        // Returning true consumes every touch, so the bar only displays progress and cannot be
        // dragged.
        binding.sbTime.setOnTouchListener((view, event) -> true);
        rlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the source block based on the height from the last layout pass.
        updateLayoutSource();
    }

    /**
     * Used to set custom colors for the text views
     */
    private void setTextColorByHTML() {
        // API 24 and later use the overload with flags; older versions use the deprecated
        // single-argument form. At start the counter reads like "0 / 12", with the current number
        // in the darker colour and the total in grey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvAmountSub.setText(Html.fromHtml("<font color='#4f4f4f'>" + currentSub + "</font>" + " " + "<font color='#d0d2dc'>/ " + totalSub + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            binding.tvAmountSub.setText(Html.fromHtml("<font color='#4f4f4f'>" + currentSub + "</font>" + " " + "<font color='#d0d2dc'>/ " + totalSub + "</font>"));
        }

        // The quiz and shadowing headings pair a coloured label with a bold description from
        // string resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.quiz.tvQuiz.setText(Html.fromHtml("<font color='#0ad09a'>" + getString(R.string.quiz) + "</font>" + " " + "<font color='#CF3F4661'><b>" + getString(R.string.quiz_des) + "</b></font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            binding.quiz.tvQuiz.setText(Html.fromHtml("<font color='#0ad09a'>" + getString(R.string.quiz) + "</font>" + " " + "<font color='#CF3F4661'><b>" + getString(R.string.quiz_des) + "</b></font>"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.analyzeVoice.tvShadowing.setText(Html.fromHtml("<font color='#0ad09a'>" + getString(R.string.shadowing) + "</font>" + " " + "<font color='#CF3F4661'><b>" + getString(R.string.shadowing_des) + "</b></font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            binding.analyzeVoice.tvShadowing.setText(Html.fromHtml("<font color='#0ad09a'>" + getString(R.string.shadowing) + "</font>" + " " + "<font color='#CF3F4661'><b>" + getString(R.string.shadowing_des) + "</b></font>"));
        }
    }

    /**
     * Used to update amount sub text view when next or previous subtitle
     */
    private void updateAmountSub(int currentIndex) {
        // Uses the same markup as the counter built in setTextColorByHTML, with currentIndex in
        // place of currentSub.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvAmountSub.setText(Html.fromHtml("<font color='#4f4f4f'>" + currentIndex + "</font>" + " " + "<font color='#d0d2dc'>/ " + totalSub + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            binding.tvAmountSub.setText(Html.fromHtml("<font color='#4f4f4f'>" + currentIndex + "</font>" + " " + "<font color='#d0d2dc'>/ " + totalSub + "</font>"));
        }
    }

    /**
     * Used to reposition the video source layout when its content is too tall
     */
    private void updateLayoutSource() {
        // height is written by a layout listener, so the check below sees the height from the most
        // recent layout pass. That is not the height of the content set just before this call.
        // The one listener is registered again, never added twice.
        binding.sourceLayer.getViewTreeObserver().removeOnGlobalLayoutListener(sourceLayoutListener);
        binding.sourceLayer.getViewTreeObserver().addOnGlobalLayoutListener(sourceLayoutListener);

        // Taller than the 225-unit minimum: the block is anchored to the bottom with 85 units of
        // bottom padding. Otherwise it is centred with no padding. Rules are removed before others
        // are added because the shared params object keeps the rules from the last call.
        if (height > Utils.setHeight(this, 225)) {
            rlParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            rlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            binding.rlSource.setLayoutParams(rlParams);
            binding.rlSource.setPadding(0, 0, 0, Utils.setHeight(this, 85));
            binding.rlSource.requestLayout();
        } else {
            rlParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            binding.rlSource.setLayoutParams(rlParams);
            binding.rlSource.setPadding(0, 0, 0, 0);
            binding.rlSource.requestLayout();
        }
    }

    /**
     * Used to switch the bottom layer between source, quiz and analysis
     */
    private void showStateBottomLayer(int state) {
        // Afterwards exactly one of the source, quiz and analysis layers is visible. Each
        // condition only skips the visibility writes when that layer is already the only one
        // showing. Any unknown state falls back to the source layer.
        switch (state) {
            case ANALYSIS_STATE:
                if ((binding.quiz.quizLayer.getVisibility() == View.VISIBLE) || (binding.sourceLayer.getVisibility() == View.VISIBLE)
                        || (binding.analyzeVoice.analyzeVoiceLayer.getVisibility() == View.GONE)) {
                    binding.sourceLayer.setVisibility(View.GONE);
                    binding.quiz.quizLayer.setVisibility(View.GONE);
                    binding.analyzeVoice.analyzeVoiceLayer.setVisibility(View.VISIBLE);
                }
                break;
            case SENTENCE_QUIZ_STATE:
                if ((binding.quiz.quizLayer.getVisibility() == View.GONE) || (binding.sourceLayer.getVisibility() == View.VISIBLE)
                        || (binding.analyzeVoice.analyzeVoiceLayer.getVisibility() == View.VISIBLE)) {
                    binding.sourceLayer.setVisibility(View.GONE);
                    binding.quiz.quizLayer.setVisibility(View.VISIBLE);
                    binding.analyzeVoice.analyzeVoiceLayer.setVisibility(View.GONE);
                }

                break;
            case SOURCE_STATE:
            default:
                if ((binding.quiz.quizLayer.getVisibility() == View.VISIBLE) || (binding.sourceLayer.getVisibility() == View.GONE)
                        || (binding.analyzeVoice.analyzeVoiceLayer.getVisibility() == View.VISIBLE)) {
                    binding.sourceLayer.setVisibility(View.VISIBLE);
                    binding.quiz.quizLayer.setVisibility(View.GONE);
                    binding.analyzeVoice.analyzeVoiceLayer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Used to update subtitle content when user click next or previous subtitle
     */
    private void updateSubtitleChanging(int currentIndex, int subIndex) {
        isChangeSub = true;
        // The subtitle start in milliseconds is divided by 1000 as a double; for example, a total
        // of 12500 ms seeks to 12.5 seconds.
        binding.youtubeView.seekToSeconds((double) (Utils.parseTimeToMillisecond(videoModel.subtitle.get(subIndex).beginAt) + videoModel.subtitle.get(subIndex).beginAtMillis) / 1000);
        // This uses the last reported time, not the seek target; the next onCurrentSecond callback
        // moves the bar and the clock to the new position.
        binding.sbTime.setProgress(getProgressPercentage(videoCurrentTime, videoDuration));
        binding.tvVideoTime.setText(Utils.stringForTime(videoCurrentTime));
        // The panel is shown even if the seek lands where the timeline had hidden it.
        shouldShowSubtitle(true);
        updateAmountSub(currentIndex);
        updateDataSubtitle(subIndex);
        // Re-applies the current play state, so a paused video stays paused at the new position
        // and a playing one keeps playing.
        playPauseVideo(isPlayingVideo);
    }

    /**
     * Used to show or hide subtitle on single UI
     */
    private void updateUISubtitle() {
        // Cycle: both lines, then translation only (with its own audio button), then subtitle
        // only, then pronunciation, then back to both lines. The label always changes; the layers
        // change only when subtitles exist.
        switch (subState) {
            case SUB_KR_TRANS_STATE:
                subState = TRANS_STATE;
                binding.btnChangeSub.setText(getString(R.string.sub_trans, videoModel.symbol.toUpperCase()));

                if (hasSubtitle) {
                    binding.subLayer.setVisibility(View.GONE);
                    binding.subTransLayer.setVisibility(View.VISIBLE);
                    binding.btnPlaySubAudioTrans.setVisibility(View.VISIBLE);
                }
                break;
            case TRANS_STATE:
                subState = KR_STATE;
                binding.btnChangeSub.setText(getString(R.string.sub_kr));

                if (hasSubtitle) {
                    binding.subLayer.setVisibility(View.VISIBLE);
                    binding.subTransLayer.setVisibility(View.GONE);
                    binding.btnPlaySubAudioTrans.setVisibility(View.GONE);
                }
                break;
            case KR_STATE:
                subState = SUB_PRONUNCIATION;
                binding.btnChangeSub.setText(getString(R.string.sub_pronunciation));

                if (hasSubtitle) {
                    binding.subLayer.setVisibility(View.GONE);
                    binding.subTransLayer.setVisibility(View.VISIBLE);
                    binding.btnPlaySubAudioTrans.setVisibility(View.VISIBLE);
                }
                break;
            case SUB_PRONUNCIATION:
            default:
                subState = SUB_KR_TRANS_STATE;
                binding.btnChangeSub.setText(getString(R.string.sub_kr_trans, videoModel.symbol.toUpperCase()));

                if (hasSubtitle) {
                    binding.subLayer.setVisibility(View.VISIBLE);
                    binding.subTransLayer.setVisibility(View.VISIBLE);
                    binding.btnPlaySubAudioTrans.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Used to show or hide subtitle for video source
     */
    private void shouldShowSubtitle(boolean isVisible) {
        if (isVisible) {
            binding.subtitleGroupLayer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the panel's space, so the layout below does not
            // jump as subtitles appear and end.
            binding.subtitleGroupLayer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used to update subtitle data on single UI
     */
    private void updateDataSubtitle(int index) {
        String keyword;

        // With a pronunciation the keyword reads like "word [wurd]"; without one it is the bare
        // keyword.
        if (!TextUtils.isEmpty(videoModel.subtitle.get(index).keywordPronunciation)) {
            keyword = videoModel.subtitle.get(index).keyword + " [" + videoModel.subtitle.get(index).keywordPronunciation + "]";
        } else {
            keyword = videoModel.subtitle.get(index).keyword;
        }

        // The lower line shows the pronunciation only in pronunciation mode; every other mode
        // shows the translation.
        if (subState == SUB_PRONUNCIATION) {
            binding.tvSubTrans.setText(videoModel.subtitle.get(index).pronunciation);
        } else {
            binding.tvSubTrans.setText(videoModel.subtitle.get(index).subTrans);
        }

        binding.tvSubtitle.setText(videoModel.subtitle.get(index).sub);
        binding.tvKeyword.setText(keyword);
        binding.tvKeywordTrans.setText(videoModel.subtitle.get(index).keywordTrans);
        // New text can change the source layer's height, so its position is checked again.
        updateLayoutSource();
    }

    /**
     * Used to disable next sub button
     */
    private void disableNextSubBtn() {
        binding.btnNextSub.setEnabled(false);
        binding.imgNextSub.setImageDrawable(getDrawable(R.drawable.ic_next_sub));
    }

    /**
     * Used to render quiz layer
     */
    private void renderQuizLayer(String quizSub) {
        addEachWordIntoList(quizSub);
        // The copy is shuffled for display, while listQuizWord keeps the sentence order used to
        // check taps.
        ArrayList<String> listWordShuffle = new ArrayList<>(listQuizWord);
        Collections.shuffle(listWordShuffle);
        binding.quiz.flWords.removeAllViews();
        TextView quizWord;

        // Label i gets index i. Views are added in order after removeAllViews, so that index
        // equals its child position in flWords.
        for (int i = 0; i < listWordShuffle.size(); i++) {
            quizWord = buildLabel(listWordShuffle.get(i), i);
            binding.quiz.flWords.addView(quizWord);
        }
    }

    /**
     * Used to start quiz when current subtitle end
     */
    private void setupQuiz(int currentSubtitle) {
        // A quiz pauses a playing video and shows the play overlay, so the video waits while the
        // user answers.
        if (isPlayingVideo) {
            isPlayingVideo = false;
            playPauseVideo(isPlayingVideo);
            binding.btnPlayVideo.setImageDrawable(getDrawable(R.drawable.ic_play_video));
            binding.playBtnLayer.setVisibility(View.VISIBLE);
        }

        // The sentence and translation are kept for the analysis layer that follows the quiz.
        currentSubQuiz = videoModel.subtitle.get(currentSubtitle).sub;
        currentSubQuizTrans = videoModel.subtitle.get(currentSubtitle).subTrans;
        renderQuizLayer(currentSubQuiz);
        currentBottomState = SENTENCE_QUIZ_STATE;
        showStateBottomLayer(currentBottomState);
    }

    /**
     * Used to stop the current quiz and go back to the source layer
     */
    private void skipQuiz() {
        isQuizTime = false;

        // The finish listener is cleared before stopping, so the cut-off recording is not sent for
        // analysis.
        if (recorderMp3 != null && recorderMp3.isRecording()) {
            recorderMp3.setAudioRecorderEvent(null);
            recorderMp3.stop();
        }

        // When the source layer is already showing there is nothing to reset.
        if (currentBottomState != SOURCE_STATE) {
            binding.quiz.flWords.removeAllViews();
            binding.quiz.tvWordArranged.setText(null);
            wordCorrectPos = 0;
            completeSentence = "";
            currentBottomState = SOURCE_STATE;
            showStateBottomLayer(currentBottomState);
            // Also clears the pronunciation state, so a quiz left mid-analysis does not leave the
            // recorder UI or a disabled play button behind.
            resetAnalyzingLayer();
        }
    }

    /**
     * Used to reset analyzing layout and data
     */
    private void resetAnalyzingLayer() {
        // A full reset: the button is back to its first state and the analysis layer is hidden
        // with its sentence, translation and grade cleared.
        pronunState = GESTURE_FIRST_STATE;
        setStatePronounceBtn(
                getString(R.string.word_detail_pronounce_it),
                R.drawable.custom_pronounce_button,
                getResources().getDrawable(R.drawable.ic_lip)
        );

        binding.analyzeVoice.btnPronounce.setEnabled(true);
        // Recording disabled the play button; with the analysis gone the video can play again.
        binding.btnPlayVideo.setEnabled(true);
        showAnalysisAnimation(false);
        binding.analyzeVoice.analyzeVoiceLayer.setVisibility(View.GONE);
        binding.analyzeVoice.tvSentence.setText(null);
        binding.analyzeVoice.tvSentenceTrans.setText(null);
        binding.analyzeVoice.tvAnalyzeResult.setText(null);
        binding.analyzeVoice.sentenceQuizLayer.setVisibility(View.VISIBLE);
        binding.analyzeVoice.tvAnalyzeResult.setVisibility(View.GONE);
        binding.analyzeVoice.tvListenPronunciation.setVisibility(View.INVISIBLE);
    }

    /**
     * Used to reset the pronounce state so the user can record again
     */
    private void resetAnalyzingState() {
        // Unlike resetAnalyzingLayer, this keeps the analysis layer and the sentence on screen, so
        // the user can retry after a failed analysis.
        pronunState = GESTURE_FIRST_STATE;
        setStatePronounceBtn(
                getString(R.string.word_detail_pronounce_it),
                R.drawable.custom_pronounce_button,
                getResources().getDrawable(R.drawable.ic_lip)
        );
        binding.analyzeVoice.btnPronounce.setEnabled(true);
        binding.btnPlayVideo.setEnabled(true);
        binding.analyzeVoice.sentenceQuizLayer.setVisibility(View.VISIBLE);
        binding.analyzeVoice.tvAnalyzeResult.setVisibility(View.GONE);
        showAnalysisAnimation(false);
        binding.analyzeVoice.tvListenPronunciation.setVisibility(View.INVISIBLE);
    }

    /**
     * Used to play sound when user answers quiz question
     */
    private void playWordsOrderSound(boolean isCorrect) {
        final MediaPlayer mediaPlayer;

        if (isCorrect) {
            // Each call creates its own player from a raw resource and releases it on completion,
            // so quick taps each get their own sound.
            mediaPlayer = MediaPlayer.create(this, R.raw.correct_audio);
        } else {
            mediaPlayer = MediaPlayer.create(this, R.raw.wrong_audio);
        }

        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mediaPlayer1 -> {
            mediaPlayer1.reset();
            mediaPlayer1.release();
        });
    }

    /**
     * Used to generate view with single word
     */
    private TextView buildLabel(String wordName, int position) {
        // Inflated without a parent; flWords supplies the layout params when the label is added.
        TextView tv = (TextView) View.inflate(this, R.layout.item_quiz_word, null);
        tv.setText(wordName);
        tv.setTextColor(getResources().getColor(R.color.quiz_text_color));
        // Padding of 12 dp horizontal and 6 dp vertical, converted to pixels for this screen.
        tv.setPadding((int) dpToPx(12), (int) dpToPx(6), (int) dpToPx(12), (int) dpToPx(6));
        // The captured index is the label's position in the shuffled layout, which onWordSelected
        // uses to find the view again.
        tv.setOnClickListener(v -> onWordSelected.onSelected(position));
        return tv;
    }

    /**
     * Used to separate each word from single sentence
     */
    private void addEachWordIntoList(String sentence) {
        if (listQuizWord.size() > 0) {
            listQuizWord.clear();
        }

        // Splitting on whitespace runs: "Hi, there!" gives "Hi," and "there!". The step below
        // trims them to "Hi" and "there".
        String[] words = sentence.split("\\s+");

        for (int i = 0; i < words.length; i++) {
            // Strip punctuation and other non-word characters
            words[i] = words[i].replaceAll("[^\\w]", "");
            listQuizWord.add(words[i]);
        }
    }

    /**
     * Used to convert from dp to px
     */
    private float dpToPx(float px) {
        // The argument is taken as dp: for example, 12 on a screen with density 3.0 gives 36
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
    }

    /**
     * Used to handle logic of video player
     * - Play or pause
     * - Start new video after replay
     * - Play from current subtitle
     */
    private void playPauseVideo(boolean isPlaying) {
        // Play has three cases: restart from the first subtitle after a forced stop, restart from
        // zero after the video ended, or a plain resume.
        if (isPlaying) {
            // After the last subtitle forced a stop, all subtitle counters and the quiz flag go
            // back to their starting values before the seek.
            if (isForceStopVideo) {
                currentSub = 0;
                nextSubPos = 0;
                subPos = 0;
                isQuizTime = false;
                isForceStopVideo = false;
                isPlayingVideo = true;
                // Reads subtitle index 0; the forced stop is only set from a subtitle inside the
                // list.
                binding.youtubeView.seekToSeconds((double) (Utils.parseTimeToMillisecond(videoModel.subtitle.get(subPos).beginAt) + videoModel.subtitle.get(subPos).beginAtMillis) / 1000);
                binding.youtubeView.play();
                shouldShowSubtitle(true);
                updateAmountSub(currentSub);
                binding.btnPlayVideo.setEnabled(true);
                // The play icon and overlay shown here are switched to pause by the PLAYING state
                // callback once playback starts.
                binding.btnPlayVideo.setImageDrawable(getDrawable(R.drawable.ic_play_video));
                binding.playBtnLayer.setVisibility(View.VISIBLE);
                // A restart counts as a new view in the history.
                callHistoryView(videoModel.id, token);
                binding.btnPreviousSub.setEnabled(false);
                binding.imgPreviousSub.setImageDrawable(getDrawable(R.drawable.ic_back_sub));

                // Next is enabled whenever at least one subtitle exists, since the counter is back
                // at 0.
                if (totalSub <= currentSub) {
                    binding.btnNextSub.setEnabled(false);
                    binding.imgNextSub.setImageDrawable(getDrawable(R.drawable.ic_next_sub));
                } else {
                    binding.btnNextSub.setEnabled(true);
                    binding.imgNextSub.setImageDrawable(getDrawable(R.drawable.ic_next_sub_ov));
                }
            } else if (isVideoEnded) {
                isVideoEnded = false;
                callHistoryView(videoModel.id, token);
                binding.youtubeView.seekToSeconds(0);
                binding.youtubeView.play();
            } else {
                binding.btnPlayVideo.setImageDrawable(getDrawable(R.drawable.ic_pause_video));
                binding.youtubeView.play();
                binding.playBtnLayer.setVisibility(View.GONE);
            }
        } else {
            // Pausing always shows the play icon and overlay. The PAUSED callback then decides
            // about the replay points.
            binding.btnPlayVideo.setImageDrawable(getDrawable(R.drawable.ic_play_video));
            binding.playBtnLayer.setVisibility(View.VISIBLE);
            binding.youtubeView.pause();
        }
    }

    /**
     * Used to handle when user press pronounce button for analyzing
     */
    private void pronunciationState() {
        switch (pronunState) {
            // The first tap, or a tap after a weaker grade, starts a recording.
            case GESTURE_FIRST_STATE:
            case GESTURE_RECORDED_STATE:
                pronunState = GESTURE_PRONOUNCE_STATE;
                binding.analyzeVoice.tvListenPronunciation.setVisibility(View.INVISIBLE);

                // Stops any clip and its animations so nothing plays during the recording.
                if (mediaPlayerUtil.mediaPlayer != null && mediaPlayerUtil.isPlaying) {
                    mediaPlayerUtil.mediaPlayer.stop();
                    mediaPlayerUtil.mediaPlayer.reset();
                    mediaPlayerUtil.mediaPlayer.release();
                    mediaPlayerUtil.mediaPlayer = null;
                }

                binding.tvSubtitle.setTextColor(getResources().getColor(R.color.today_word_name_color_off));
                binding.laPlayAudio.cancelAnimation();
                binding.laPlayAudio.setProgress(0);
                binding.laPlayAudioTrans.cancelAnimation();
                binding.laPlayAudioTrans.setProgress(0);
                // Video playback is blocked until the analysis result, an error or a subtitle
                // change resets the state.
                binding.btnPlayVideo.setEnabled(false);
                binding.analyzeVoice.tvAnalyzeResult.setVisibility(View.GONE);
                binding.analyzeVoice.sentenceQuizLayer.setVisibility(View.GONE);
                binding.analyzeVoice.tvRecordingState.setText(getString(R.string.word_detail_stop_recording));
                showAnalysisAnimation(true);
                setStatePronounceBtn(
                        getString(R.string.word_detail_recording),
                        R.drawable.custom_pronounce_button,
                        getResources().getDrawable(R.drawable.ic_lip)
                );

                // Records into the shared file path; the second tap stops this recording.
                recorderMp3.start(mFilepath);
                break;
            // The second tap stops the recording and waits for analysis, with the button disabled
            // until a grade, an error or a reset.
            case GESTURE_PRONOUNCE_STATE:
                pronunState = GESTURE_FINISHED_STATE;
                binding.analyzeVoice.btnPronounce.setEnabled(false);
                setStatePronounceBtn(
                        getString(R.string.word_detail_completed),
                        R.drawable.custom_complete_button,
                        null
                );
                binding.analyzeVoice.tvAnalyzeResult.setVisibility(View.GONE);
                binding.analyzeVoice.sentenceQuizLayer.setVisibility(View.GONE);
                binding.analyzeVoice.tvRecordingState.setText(getString(R.string.word_detail_analysis));
                showAnalysisAnimation(true);
                // The listener is set before stop, so the finish event of this recording reaches
                // callSpeechToTextApi; skipQuiz and onDestroy clear it instead.
                recorderMp3.setAudioRecorderEvent(onFinishCompressAudio);
                recorderMp3.stop();
                break;
            // Taps in the finished state are ignored.
            default:
                break;
        }
    }

    /**
     * Used to set UI for single state of button
     */
    private void setStatePronounceBtn(String btnTitle, int bgID, Drawable drawableStart) {
        // A null drawable removes the icon, as the completed state uses.
        binding.analyzeVoice.btnPronounce.setBackgroundResource(bgID);
        binding.analyzeVoice.tvBtnPronounce.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);
        binding.analyzeVoice.tvBtnPronounce.setText(btnTitle);
    }

    /**
     * Used to show or hide animation analysis
     */
    private void showAnalysisAnimation(boolean isShowing) {
        if (isShowing) {
            binding.analyzeVoice.analyzeLayer.setVisibility(View.VISIBLE);
            binding.analyzeVoice.laAnalyze.playAnimation();
        } else {
            binding.analyzeVoice.analyzeLayer.setVisibility(View.GONE);
            binding.analyzeVoice.laAnalyze.cancelAnimation();
        }
    }

    /**
     * Used to display result after recording
     */
    public void handleAnalyzeResult(long updateTryId, String result) {
        // Acts only in the finished state, so a reply that arrives after skipQuiz reset the state
        // is dropped.
        if (pronunState == GESTURE_FINISHED_STATE) {
            binding.analyzeVoice.sentenceQuizLayer.setVisibility(View.GONE);
            binding.analyzeVoice.analyzeLayer.setVisibility(View.GONE);
            binding.analyzeVoice.laAnalyze.cancelAnimation();
            binding.analyzeVoice.tvAnalyzeResult.setText(result);
            binding.analyzeVoice.tvAnalyzeResult.setVisibility(View.VISIBLE);

            // The grade is identified by comparing the text with string resources: excellent, not
            // bad, or anything else.
            if (result.equals(getString(R.string.analysis_excellent_result_text))) {
                binding.analyzeVoice.tvListenPronunciation.setVisibility(View.INVISIBLE);
                binding.analyzeVoice.btnPronounce.setEnabled(false);
                binding.analyzeVoice.tvAnalyzeResult.setTextColor(getResources().getColor(R.color.excellent_grade_color));
                // An excellent grade keeps the state finished and the button disabled, so that
                // subtitle cannot be graded again. The points reply then re-enables the play
                // button.
                pronunState = GESTURE_FINISHED_STATE;
                callUpdatePoints(updateTryId, POINT_TYPE_PRONOUNCE, token);
            } else if (result.equals(getString(R.string.analysis_not_bad_result_text))) {
                // A weaker grade offers playback of the recording and a retry, and gives the video
                // back to the user.
                binding.analyzeVoice.tvListenPronunciation.setVisibility(View.VISIBLE);
                pronunState = GESTURE_RECORDED_STATE;
                binding.analyzeVoice.btnPronounce.setEnabled(true);
                binding.analyzeVoice.tvAnalyzeResult.setTextColor(getResources().getColor(R.color.not_bad_grade_color));
                setStatePronounceBtn(
                        getString(R.string.word_detail_pronounce_again),
                        R.drawable.custom_pronounce_button,
                        getResources().getDrawable(R.drawable.ic_lip)
                );
                binding.btnPlayVideo.setEnabled(true);
            } else {
                // Any text other than the two known grades is shown in the bad-grade colour with
                // the same retry options.
                binding.analyzeVoice.tvListenPronunciation.setVisibility(View.VISIBLE);
                pronunState = GESTURE_RECORDED_STATE;
                binding.analyzeVoice.btnPronounce.setEnabled(true);
                binding.analyzeVoice.tvAnalyzeResult.setTextColor(getResources().getColor(R.color.bad_grade_color));
                setStatePronounceBtn(
                        getString(R.string.word_detail_pronounce_again),
                        R.drawable.custom_pronounce_button,
                        getResources().getDrawable(R.drawable.ic_lip)
                );
                binding.btnPlayVideo.setEnabled(true);
            }
        }
    }

    /**
     * Used to analyze speak voice
     */
    private final RecorderMp3.onFinishCompressAudio onFinishCompressAudio = filePath -> callSpeechToTextApi(filePath);

    /**
     * API to get analysis text from voice which user spoke
     */
    private void callSpeechToTextApi(String filePath) {
        // The form sends the credential fields, the command, the language and a 16000 sampling
        // value alongside the audio part.
        Map<String, RequestBody> reqData = new HashMap<>();
        reqData.put("ID", Utils.toRequestBody("YOUR_STT_USER_ID"));
        reqData.put("key", Utils.toRequestBody("YOUR_STT_API_KEY"));
        reqData.put("cmd", Utils.toRequestBody("runFileStt"));
        reqData.put("lang", Utils.toRequestBody("kor"));
        reqData.put("sampling", Utils.toRequestBody("16000"));
        reqData.put("level", Utils.toRequestBody("baseline"));

        // The shared service field is rebuilt for the recognition endpoint, because other calls
        // leave it pointing at their own clients.
        retrofitService = restClient.getSpeech2TextData(RetrofitService.class);
        File file = new File(filePath);
        // The file is sent as a multipart part named "file"; OkHttp reads it when the body is
        // written, after recording has finished.
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Call<AnalysisRecordModel> apiCall = retrofitService.analysisRecord(reqData, body);

        apiCall.enqueue(new Callback<AnalysisRecordModel>() {
            @Override
            public void onResponse(Call<AnalysisRecordModel> call, Response<AnalysisRecordModel> response) {
                try {
                    if (response.code() == HTTP_STATUS_OK) {
                        AnalysisRecordModel data = response.body();

                        if (data != null) {
                            // The quiz sentence and the recognized text are split into words, and
                            // Utils compares them to produce the grade text.
                            ArrayList<String> listSourceWords = Utils.splitWords(currentSubQuiz);
                            ArrayList<String> listTargetWords = Utils.splitWords(data.extraDataSTT.sttData);
                            String resultText = Utils.getCompareSentenceResult(PlayingVideoActivity.this, listSourceWords, listTargetWords);
                            // Points for an excellent grade are recorded against the id of the
                            // subtitle at subPos.
                            handleAnalyzeResult(videoModel.subtitle.get(subPos).id, resultText);
                            // The recording is uploaded after grading, together with the reference
                            // sentence, the recognized text and the grade.
                            callUploadRecordFile(filePath, token, currentSubQuiz, data.extraDataSTT.sttData, resultText);
                        }
                    } else {
                        resetAnalyzingState();
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    resetAnalyzingState();
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            }

            @Override
            public void onFailure(Call<AnalysisRecordModel> call, Throwable t) {
                // On network failure the state resets so the user can record again.
                resetAnalyzingState();
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * API to make favorite new or remove
     */
    private void callFavoriteApi(long videoID, String token) {
        retrofitService = restClient.callPostAPI(RetrofitService.class, token);
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("video_id", videoID);

        Call<FavoriteDataModel> favoriteCall = retrofitService.callFavoriteVideo(body);
        favoriteCall.enqueue(new Callback<FavoriteDataModel>() {
            @Override
            public void onResponse(Call<FavoriteDataModel> call, Response<FavoriteDataModel> response) {
                try {
                    if (response.code() == HTTP_STATUS_OK) {
                        FavoriteDataModel data = response.body();

                        if (data != null) {
                            // A successful toggle makes the favorites list refresh when the user
                            // goes back.
                            if (!isRefreshFavorite) {
                                isRefreshFavorite = true;
                            }

                            // The icon and flag flip from their local value whenever the reply has
                            // a body.
                            if (isFavorite) {
                                binding.imgFavorite.setImageDrawable(getDrawable(R.drawable.ic_favorite));
                                isFavorite = false;
                            } else {
                                binding.imgFavorite.setImageDrawable(getDrawable(R.drawable.ic_favorite_selected));
                                isFavorite = true;
                            }
                        }
                    } else {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }

                // Re-enabled after every reply, success or not, so the user can tap again.
                binding.btnFavorite.setEnabled(true);
            }

            @Override
            public void onFailure(Call<FavoriteDataModel> call, Throwable t) {
                binding.btnFavorite.setEnabled(true);
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * API to update points of user
     */
    private void callUpdatePoints(long updateTryId, int pointType, String token) {
        // The body carries the id (a video or subtitle id) and the point type.
        retrofitService = restClient.callPostAPI(RetrofitService.class, token);
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("id", updateTryId);
        body.put("type", pointType);

        Call<UpdatePointsDataModel> updatePointsCall = retrofitService.callUpdatePoints(body);
        updatePointsCall.enqueue(new Callback<UpdatePointsDataModel>() {
            @Override
            public void onResponse(Call<UpdatePointsDataModel> call, Response<UpdatePointsDataModel> response) {
                try {
                    if (response.code() == HTTP_STATUS_OK) {
                        UpdatePointsDataModel data = response.body();

                        if (data != null) {
                            // When points were granted, the main screen is marked for refresh and
                            // the points dialog shows the server's title, text and amount.
                            if (data.shouldSavePoint) {
                                if (!isUpdatedMain) {
                                    isUpdatedMain = true;
                                }

                                // For a quiz, closing the dialog opens the analysis layer. Other
                                // types clear the listener, so the shared dialog does not keep a
                                // quiz listener from an earlier call.
                                if (pointType == POINT_TYPE_QUIZ) {
                                    getQuizPointDialog.setGetQuizPointDialogEvent(onDismissDialog);
                                } else {
                                    getQuizPointDialog.setGetQuizPointDialogEvent(null);
                                }

                                getQuizPointDialog.showGetPointDialog(
                                        PlayingVideoActivity.this,
                                        data.updatePointModel.title,
                                        data.updatePointModel.content,
                                        String.valueOf(data.updatePointModel.point),
                                        data.updatePointModel.point_text);
                            } else if (pointType == POINT_TYPE_QUIZ) {
                                // A solved quiz that earns no new points goes straight to the
                                // analysis layer.
                                currentBottomState = ANALYSIS_STATE;
                                showStateBottomLayer(currentBottomState);
                                binding.analyzeVoice.tvSentence.setText(currentSubQuiz);
                                binding.analyzeVoice.tvSentenceTrans.setText(currentSubQuizTrans);
                            }
                        }
                    } else {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }

                // The play button, disabled when a quiz was completed, is re-enabled after every
                // reply.
                binding.btnPlayVideo.setEnabled(true);
            }

            @Override
            public void onFailure(Call<UpdatePointsDataModel> call, Throwable t) {
                binding.btnPlayVideo.setEnabled(true);
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * API to insert video into history view
     */
    private void callHistoryView(long videoId, String token) {
        // Called on the first play, on a restart after the video ended and on a restart after a
        // forced stop.
        retrofitService = restClient.callPostAPI(RetrofitService.class, token);
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("video_id", videoId);

        Call<BaseModel> historyCall = retrofitService.callHistoryView(body);
        historyCall.enqueue(new Callback<BaseModel>() {
            @Override
            public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                try {
                    if (response.code() == HTTP_STATUS_OK) {
                        // A recorded view marks the favorites/history list for refresh.
                        if (!isRefreshFavorite) {
                            isRefreshFavorite = true;
                        }
                    } else {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                }
            }

            @Override
            public void onFailure(Call<BaseModel> call, Throwable t) {
                Utils.toastShowing(mCtx, getString(R.string.error_msg));
            }
        });
    }

    /**
     * API to upload record file to save on server
     */
    private void callUploadRecordFile(String filePath, String token, String quizText, String pronunciation, String result) {
        // Text parts carry the reference sentence, the recognized text and the grade; the audio
        // goes in a part named "sound".
        Map<String, RequestBody> reqData = new HashMap<>();
        reqData.put("quiz_text", Utils.toRequestBody(quizText));
        reqData.put("pronunciation", Utils.toRequestBody(pronunciation));
        reqData.put("result", Utils.toRequestBody(result));

        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("sound", file.getName(), requestFile);

        retrofitService = restClient.callUploadFile(RetrofitService.class, token);
        Call<BaseModel> apiCall = retrofitService.callUploadFile(reqData, body);

        apiCall.enqueue(new Callback<BaseModel>() {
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
     * API to update user membership when user pays successful
     */
    private void callTransaction(String title, String method, String startAt, String transactionId, String timezone) {
        // The form carries the purchase title, method, transaction id, timezone and start time.
        retrofitService = restClient.callPostAPI(RetrofitService.class, token);
        HashMap<String, Object> body = new LinkedHashMap<>();
        body.put("title", title);
        body.put("method", method);
        body.put("transaction_id", transactionId);
        body.put("timezone", timezone);
        body.put("start_at", startAt);

        Call<TransactionDataModel> transactionCall = retrofitService.callTransaction(body);
        transactionCall.enqueue(new Callback<TransactionDataModel>() {
            @Override
            public void onResponse(Call<TransactionDataModel> call, Response<TransactionDataModel> response) {
                try {
                    if (response.code() == HTTP_STATUS_OK) {
                        if (!isUpdatedMain) {
                            isUpdatedMain = true;
                        }

                        if (!isRefreshFavorite) {
                            isRefreshFavorite = true;
                        }

                        // Sets the shared premium flag for this session; onWordSelected reads it
                        // before checking quiz taps.
                        premiumMemberSingleton.getPremiumMemberModel().isPremiumMember = true;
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

    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);
        boolean permissionGranted = true;
        boolean canAskAgain = true;

        switch (reqCode) {
            case REQ_PERMISSION_RECORD_AUDIO:
                // receive result after user allow or deny permission
                if (grantResults.length > 0) {
                    // Every denied permission sets granted to false; canAskAgain takes the
                    // rationale answer of the last denied one.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionGranted = false;
                            canAskAgain = PermissionUtil.shouldShowRational(this, permissions[i]);
                        }
                    }
                }

                // If user denied permanently, offer to open the app settings
                if (!permissionGranted && !canAskAgain) {
                    permissionPopup.showPermissionPopup(
                            getResources().getString(R.string.popup_permission_title),
                            getResources().getString(R.string.popup_permission_message),
                            this
                    );
                    permissionPopup.setPermissionPopupEvent(new OnPermissionPopupListener() {
                        @Override
                        public void OnOpenSettingSelected() {
                            PermissionUtil.goToAppSettings(PlayingVideoActivity.this, REQ_PERMISSION_APP_SETTING_RECORD_AUDIO);
                        }

                        @Override
                        public void OnClose() {

                        }
                    });
                }
                break;
            case REQ_PERMISSION_STORAGE:
                // receive result after user allow or deny permission
                if (grantResults.length > 0) {
                    permissionGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            permissionGranted = false;
                            canAskAgain = PermissionUtil.shouldShowRational(this, permissions[i]);
                        }

                    }
                }

                // If user denied permanently, offer to open the app settings
                if (!canAskAgain) {
                    permissionPopup.showPermissionPopup(
                            getResources().getString(R.string.popup_permission_title),
                            getResources().getString(R.string.popup_permission_message),
                            this
                    );
                    permissionPopup.setPermissionPopupEvent(new OnPermissionPopupListener() {
                        @Override
                        public void OnOpenSettingSelected() {
                            PermissionUtil.goToAppSettings(PlayingVideoActivity.this, REQ_PERMISSION_APP_SETTING_STORAGE);
                        }

                        @Override
                        public void OnClose() {

                        }
                    });
                } else if (permissionGranted) {
                    // Runs without setEvents, so the clip reports to whatever events the shared
                    // player last held.
                    mediaPlayerUtil.setupMediaPlayer(mFilepath);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // On return from settings, the recording plays only if storage permission is now held.
            case REQ_PERMISSION_APP_SETTING_STORAGE:
                if (PermissionUtil.hasPermission(this, storagePermissionList)) {
                    mediaPlayerUtil.setupMediaPlayer(mFilepath);
                }

                break;
        }
    }

    /**
     * Used to show or hide network error layout
     */
    private void showNetworkError(boolean isAvailable) {
        if (isAvailable) {
            binding.mainLayer.setVisibility(View.VISIBLE);
            binding.networkError.setVisibility(View.GONE);
        } else {
            binding.mainLayer.setVisibility(View.GONE);
            binding.networkError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkAvailable() {
        super.networkAvailable();
        // Both network callbacks query the actual state rather than trusting which callback fired.
        showNetworkError(Utils.isNetworkState(mCtx));
    }

    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        showNetworkError(Utils.isNetworkState(mCtx));
    }

    /**
     * Only the ready, time, duration and state callbacks act; the others are empty.
     */
    private final YoutubePlayerView.YouTubeListener youTubeListener = new YoutubePlayerView.YouTubeListener() {
        @Override
        public void logs(String value) {

        }

        @Override
        public void onReady() {
            // The first start is posted through the main-thread handler.
            handler.post(playVideo);
        }

        @Override
        public void onApiChange(String value) {

        }

        @Override
        public void onPlaybackQualityChange(String value) {

        }

        @Override
        public void onPlaybackRateChange(String value) {

        }

        @Override
        public void onError(String value) {

        }

        @Override
        public void onCurrentSecond(double currentSecond) {
            // The time tick drives the whole subtitle and quiz logic; its UI work runs on the main
            // thread.
            runOnUiThread(() -> {
                videoCurrentTime = currentSecond;
                binding.tvVideoTime.setText(Utils.stringForTime(videoCurrentTime));
                binding.sbTime.setProgress(getProgressPercentage(currentSecond, videoDuration));
                checkSubtitleInDuration();
            });
        }

        @Override
        public void onDuration(double duration) {
            // Stored without posting; only getProgressPercentage reads it.
            videoDuration = duration;
        }

        @Override
        public void onStateChange(YoutubePlayerView.STATE state) {
            switch (state) {
                case BUFFERING:
                case UNSTARTED:
                    runOnUiThread(() -> binding.loadingView.setVisibility(View.VISIBLE));
                    break;
                case PLAYING:
                    runOnUiThread(() -> {
                        // The first time playback really starts counts as a view in the history.
                        if (isFirstPlayVideo) {
                            isFirstPlayVideo = false;
                            callHistoryView(videoModel.id, token);
                        }

                        // Keeps the flag and controls in line with the player, whichever path
                        // started playback.
                        isPlayingVideo = true;
                        binding.btnPlayVideo.setImageDrawable(getDrawable(R.drawable.ic_pause_video));
                        binding.playBtnLayer.setVisibility(View.GONE);
                        binding.loadingView.setVisibility(View.GONE);
                    });
                    break;
                case PAUSED:
                    runOnUiThread(() -> {
                        // A pause caused by the end of the last subtitle awards replay points. The
                        // flag stays set, so the next play restarts from the first subtitle.
                        if (isForceStopVideo) {
                            callUpdatePoints(videoModel.id, POINT_TYPE_REPLAY, token);
                        } else {
                            isPlayingVideo = false;
                            binding.btnPlayVideo.setImageDrawable(getDrawable(R.drawable.ic_play_video));
                            binding.playBtnLayer.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case ENDED:
                    runOnUiThread(() -> {
                        // At the end the player is rewound and shown as paused, replay points are
                        // requested, and isVideoEnded makes the next play restart with a history
                        // entry.
                        isPlayingVideo = false;
                        isVideoEnded = true;
                        binding.youtubeView.seekToSeconds(0);
                        playPauseVideo(isPlayingVideo);
                        callUpdatePoints(videoModel.id, POINT_TYPE_REPLAY, token);
                    });
                    break;
            }
        }
    };

    /**
     * The result is on a 0..1000 scale: 30 s of 120 s gives 0.25 * 1000 = 250. While the duration
     * is still 0 the division gives NaN or infinity, and the int cast turns these into 0 and
     * Integer.MAX_VALUE.
     */
    private int getProgressPercentage(double currentDuration, double totalDuration) {
        return (int) (currentDuration * 1000 / (totalDuration * 1000) * 1000);
    }

    /**
     * This method has two steps: first it advances to the next subtitle when its start is reached,
     * then it handles the end or the quiz of the current subtitle.
     */
    private void checkSubtitleInDuration() {
        if (!hasSubtitle) {
            return;
        }

        // Example: with the next subtitle starting at 5000 ms, a tick at 5.0 s turns currentSub 0,
        // subPos 0, nextSubPos 0 into 1, 0, 1 and shows subtitle 1.
        if (nextSubPos < totalSub && (videoCurrentTime * 1000) >=
                (Utils.parseTimeToMillisecond(videoModel.subtitle.get(nextSubPos).beginAt) + videoModel.subtitle.get(nextSubPos).beginAtMillis)) {
            currentSub += 1;
            subPos = nextSubPos;
            shouldCheckQuiz = true;

            // From the second subtitle on, the user can step back.
            if (currentSub > 1 && !binding.btnPreviousSub.isEnabled()) {
                binding.btnPreviousSub.setEnabled(true);
                binding.imgPreviousSub.setImageDrawable(getDrawable(R.drawable.ic_back_sub_ov));
            }

            // Both this check and the one below disable next on the last subtitle; subPos ==
            // subMax and currentSub == totalSub hold together here.
            if (subPos == subMax) {
                binding.btnNextSub.setEnabled(false);
                binding.imgNextSub.setImageDrawable(getDrawable(R.drawable.ic_next_sub));
            }

            updateDataSubtitle(subPos);
            updateAmountSub(currentSub);
            shouldShowSubtitle(true);

            if (currentSub == totalSub) {
                disableNextSubBtn();
            }

            // Moves the wait on to the following subtitle, keeping it equal to currentSub.
            nextSubPos += 1;
        }

        // The bounds check guards an empty list, where subPos 0 has no subtitle.
        if (subPos >= 0 && subPos < videoModel.subtitle.size()) {
            // Past the end time the panel hides. After the last subtitle, playback is
            // force-stopped, which leads to replay points and a restart on the next play.
            if ((videoCurrentTime * 1000) >= (Utils.parseTimeToMillisecond(videoModel.subtitle.get(subPos).endAt) + videoModel.subtitle.get(subPos).endAtMillis)) {
                shouldShowSubtitle(false);

                if (subPos == subMax) {
                    isForceStopVideo = true;
                    isPlayingVideo = false;
                    playPauseVideo(isPlayingVideo);
                }
            } else if (shouldCheckQuiz && videoModel.subtitle.get(subPos).hasQuiz &&
                    (videoCurrentTime * 1000) >= (Utils.parseTimeToMillisecond(videoModel.subtitle.get(subPos).endAt) + videoModel.subtitle.get(subPos).endAtMillis - 100)) {
                // The quiz window is the last 100 ms before the end: a subtitle ending at 12.5 s
                // opens its quiz at a tick between 12.4 and 12.5 s. Once the end is passed, the
                // branch above takes over.
                isQuizTime = videoModel.subtitle.get(subPos).hasQuiz;
                setupQuiz(subPos);
                // Cleared so the same subtitle does not reopen its quiz on later ticks.
                shouldCheckQuiz = false;
            }
        }
    }

    /**
     * The clip flags set just before setupMediaPlayer tell these callbacks which animations to run
     * or stop.
     */
    private final MediaPlayerUtil.onMediaEvents onMediaEvents = new MediaPlayerUtil.onMediaEvents() {
        @Override
        public void onPrepared() {
            // Subtitle audio highlights the subtitle text and runs both speaker animations,
            // clearing the arranged-sentence one.
            if (isPlayAudioSub) {
                binding.quiz.laPlayWordArranged.cancelAnimation();
                binding.quiz.laPlayWordArranged.setProgress(0);
                binding.tvSubtitle.setTextColor(getResources().getColor(R.color.today_word_name_color_on));
                binding.laPlayAudioTrans.playAnimation();
                binding.laPlayAudio.playAnimation();
            } else {
                // The arranged-sentence clip runs its own animation; playback of the user's
                // recording runs none.
                if (!isListenPronunciation) {
                    binding.quiz.laPlayWordArranged.playAnimation();
                }

                binding.tvSubtitle.setTextColor(getResources().getColor(R.color.today_word_name_color_off));
                binding.laPlayAudio.cancelAnimation();
                binding.laPlayAudio.setProgress(0);
                binding.laPlayAudioTrans.cancelAnimation();
                binding.laPlayAudioTrans.setProgress(0);
            }
        }

        @Override
        public void onCompleted() {
            // Every clip disables the play button when it starts, so completion re-enables it.
            binding.btnPlayVideo.setEnabled(true);

            if (isPlayAudioSub) {
                binding.tvSubtitle.setTextColor(getResources().getColor(R.color.today_word_name_color_off));
                binding.laPlayAudio.cancelAnimation();
                binding.laPlayAudio.setProgress(0);
                binding.laPlayAudioTrans.cancelAnimation();
                binding.laPlayAudioTrans.setProgress(0);
            } else if (!isListenPronunciation) {
                binding.quiz.laPlayWordArranged.cancelAnimation();
                binding.quiz.laPlayWordArranged.setProgress(0);
            }
        }

        @Override
        public void onIOException() {
            // A failed load also gives the play button back before the error toast.
            binding.btnPlayVideo.setEnabled(true);
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
        }
    };

    /**
     * Used to check the word the user picked in the quiz
     */
    private final onWordSelected onWordSelected = new onWordSelected() {
        @Override
        public void onSelected(int position) {
            // Without premium, a tap only opens the payment dialog and the answer is not checked.
            if (!premiumMemberSingleton.getPremiumMemberModel().isPremiumMember) {
                paymentDialog.showPaymentDialog(PlayingVideoActivity.this, getString(R.string.popup_payment_content));
            } else {
                // The position is the label's child index in flWords.
                TextView wordView = (TextView) binding.quiz.flWords.getChildAt(position);
                String word = (String) wordView.getText();

                if (listQuizWord.get(wordCorrectPos).equals(word)) {
                    playWordsOrderSound(true);
                    wordView.setBackgroundResource(R.drawable.bg_word_quiz_selected);
                    wordView.setEnabled(false);
                    wordView.setTextColor(getResources().getColor(R.color.color_white));

                    // Every word except the last is followed by a space.
                    if (wordCorrectPos < listQuizWord.size() - 1) {
                        completeSentence = completeSentence + word + " ";
                        binding.quiz.tvWordArranged.setText(completeSentence);
                        wordCorrectPos++;
                    } else {
                        completeSentence = completeSentence + word;
                        binding.quiz.tvWordArranged.setText(completeSentence);
                        binding.btnPlayVideo.setEnabled(false);
                        binding.tvSubtitle.setTextColor(getResources().getColor(R.color.today_word_name_color_off));
                        binding.laPlayAudio.cancelAnimation();
                        binding.laPlayAudio.setProgress(0);
                        binding.laPlayAudioTrans.cancelAnimation();
                        binding.laPlayAudioTrans.setProgress(0);
                        binding.quiz.laPlayWordArranged.cancelAnimation();
                        binding.quiz.laPlayWordArranged.setProgress(0);
                        // Points are requested for the quiz subtitle's id; the reply or its dialog
                        // then opens the analysis layer.
                        callUpdatePoints(videoModel.subtitle.get(subPos).id, POINT_TYPE_QUIZ, token);
                        // Reset so a later quiz checks from its first word.
                        wordCorrectPos = 0;

                        // Read the completed sentence aloud
                        if (!TextUtils.isEmpty(videoModel.subtitle.get(subPos).subAudio)) {
                            if (isPlayingVideo) {
                                // Only the player is paused here; isPlayingVideo is left for the
                                // PAUSED callback to update.
                                binding.youtubeView.pause();
                            }

                            isReadingQuizSentence = true;
                            // The clip plays with no media events, so it does not touch animations
                            // or the play button; isReadingQuizSentence lets the play button stop
                            // it.
                            mediaPlayerUtil.setEvents(null);
                            mediaPlayerUtil.setupMediaPlayer(videoModel.subtitle.get(subPos).subAudio);
                        }
                    }
                } else {
                    // A wrong tap plays the error sound and puts the label back to its normal
                    // look; the expected word does not change.
                    playWordsOrderSound(false);
                    wordView.setBackgroundResource(R.drawable.bg_word_quiz);
                    wordView.setTextColor(getResources().getColor(R.color.quiz_text_color));
                }
            }
        }
    };

    /**
     * Posted 3000 ms after the overlay is shown; it hides the overlay only if the video is still
     * playing by then.
     */
    private final Runnable mDisplayPlayBtn = new Runnable() {
        @Override
        public void run() {
            try {
                if (isPlayingVideo) {
                    binding.playBtnLayer.setVisibility(View.GONE);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    };

    /**
     * Runs once the player reports ready and starts playback.
     */
    private final Runnable playVideo = new Runnable() {
        @Override
        public void run() {
            isPlayingVideo = true;

            if (hasSubtitle) {
                // With subtitles, playback starts at the start of the subtitle at subPos, which is
                // index 0 on the first start.
                binding.youtubeView.seekToSeconds((double) (Utils.parseTimeToMillisecond(videoModel.subtitle.get(subPos).beginAt) + videoModel.subtitle.get(subPos).beginAtMillis) / 1000);
                playPauseVideo(isPlayingVideo);
            } else {
                playPauseVideo(isPlayingVideo);
            }
        }
    };

    /**
     * The position is the label's index in the shuffled layout, not in the sentence.
     */
    public interface onWordSelected {
        void onSelected(int position);
    }

    /**
     * Closing the quiz points dialog opens the analysis layer with the quiz sentence and its
     * translation, the same as a quiz reply that grants no points.
     */
    private final GetQuizPointDialog.onDismissListenner onDismissDialog = new GetQuizPointDialog.onDismissListenner() {
        @Override
        public void onDismissDialog() {
            currentBottomState = ANALYSIS_STATE;
            showStateBottomLayer(currentBottomState);
            binding.analyzeVoice.tvSentence.setText(currentSubQuiz);
            binding.analyzeVoice.tvSentenceTrans.setText(currentSubQuizTrans);
        }
    };
}
