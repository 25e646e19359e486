/*
 * Typed handle on the activity_playing_video layout. It exposes the layout's views, including the
 * player and subtitle controls, plus the bindings of two included layouts, and holds the
 * PlayingVideoActivity variable. The constructor stores every view and registers the quiz and
 * analyzeVoice bindings as contained in this one, so their rebinds are routed through it. Static
 * inflate and bind helpers reach the layout through inflateInternal or the runtime's lookup by
 * R.layout.activity_playing_video, and the subclass supplies setActivity.
 */
package com.evrenia.heystars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity;
import com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBinding;
import com.evrenia.heystars.databinding.QuizLayoutBinding;
import com.evrenia.heystars.utils.youtube_player.YoutubePlayerView;

/**
 * Base binding for activity_playing_video. It holds the layout's views, the quiz and analyzeVoice included bindings, and the activity variable that the subclass binds.
 */
public abstract class ActivityPlayingVideoBinding extends ViewDataBinding {
  /**
   * An included layout's binding, not a view; its own views are reached through its fields.
   */
  @NonNull
  public final AnalyzeVoiceLayoutBinding analyzeVoice;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnChangeRate and btnChangeSub are TextViews, so callers can set their labels directly.
   */
  @NonNull
  public final TextView btnChangeRate;

  @NonNull
  public final TextView btnChangeSub;

  /**
   * Several btn fields are FrameLayouts while btnBack and btnPlayVideo are ImageViews. Image calls
   * therefore work only on the ImageView fields, such as imgFavorite, not on these containers.
   */
  @NonNull
  public final FrameLayout btnFavorite;

  @NonNull
  public final FrameLayout btnNextSub;

  @NonNull
  public final FrameLayout btnPlaySubAudio;

  @NonNull
  public final FrameLayout btnPlaySubAudioTrans;

  @NonNull
  public final ImageView btnPlayVideo;

  @NonNull
  public final FrameLayout btnPreviousSub;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View coverVideoView;

  @NonNull
  public final ImageView icCam;

  @NonNull
  public final ImageView imgFavorite;

  @NonNull
  public final ImageView imgNextSub;

  @NonNull
  public final ImageView imgPreviousSub;

  @NonNull
  public final RelativeLayout keywordLayer;

  /**
   * laPlayAudio and laPlayAudioTrans are Lottie animation views; this class only holds references
   * to them.
   */
  @NonNull
  public final LottieAnimationView laPlayAudio;

  @NonNull
  public final LottieAnimationView laPlayAudioTrans;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final RelativeLayout mainLayer;

  @NonNull
  public final LinearLayout middleLayer;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final LinearLayout numberSubLayer;

  @NonNull
  public final RelativeLayout playBtnLayer;

  /**
   * The second included binding. Like analyzeVoice, it is typed to its own binding class and is
   * registered as contained in the constructor.
   */
  @NonNull
  public final QuizLayoutBinding quiz;

  @NonNull
  public final RelativeLayout rlResourceLayer;

  @NonNull
  public final RelativeLayout rlSource;

  @NonNull
  public final AppCompatSeekBar sbTime;

  @NonNull
  public final RelativeLayout sourceLayer;

  @NonNull
  public final RelativeLayout subBottomLayer;

  @NonNull
  public final LinearLayout subLayer;

  @NonNull
  public final LinearLayout subTransLayer;

  @NonNull
  public final RelativeLayout subtitleGroupLayer;

  @NonNull
  public final TextView tvAmountSub;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final TextView tvKeywordTrans;

  @NonNull
  public final TextView tvSrc;

  @NonNull
  public final TextView tvSubTrans;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final RelativeLayout videoLayer;

  @NonNull
  public final YoutubePlayerView youtubeView;

  /**
   * Backing field for getActivity, written by the subclass's setActivity.
   */
  @Bindable
  protected PlayingVideoActivity mActivity;

  /**
   * Arguments follow alphabetical field order. The subclass must pass its array slots in exactly
   * this order, and because many neighbours share a type, such as the TextViews, a swap would
   * still compile.
   */
  protected ActivityPlayingVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AnalyzeVoiceLayoutBinding analyzeVoice,
      ImageView btnBack,
      TextView btnChangeRate,
      TextView btnChangeSub,
      FrameLayout btnFavorite,
      FrameLayout btnNextSub,
      FrameLayout btnPlaySubAudio,
      FrameLayout btnPlaySubAudioTrans,
      ImageView btnPlayVideo,
      FrameLayout btnPreviousSub,
      View coverVideoView,
      ImageView icCam,
      ImageView imgFavorite,
      ImageView imgNextSub,
      ImageView imgPreviousSub,
      RelativeLayout keywordLayer,
      LottieAnimationView laPlayAudio,
      LottieAnimationView laPlayAudioTrans,
      FrameLayout loadingView,
      RelativeLayout mainLayer,
      LinearLayout middleLayer,
      LinearLayout networkError,
      LinearLayout numberSubLayer,
      RelativeLayout playBtnLayer,
      QuizLayoutBinding quiz,
      RelativeLayout rlResourceLayer,
      RelativeLayout rlSource,
      AppCompatSeekBar sbTime,
      RelativeLayout sourceLayer,
      RelativeLayout subBottomLayer,
      LinearLayout subLayer,
      LinearLayout subTransLayer,
      RelativeLayout subtitleGroupLayer,
      TextView tvAmountSub,
      TextView tvKeyword,
      TextView tvKeywordTrans,
      TextView tvSrc,
      TextView tvSubTrans,
      TextView tvSubtitle,
      TextView tvVideoTime,
      TextView tvVideoTitle,
      RelativeLayout videoLayer,
      YoutubePlayerView youtubeView) {
    // _localFieldCount is the number of observable fields the subclass tracks; it is passed
    // through unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.analyzeVoice = analyzeVoice;
    // Registered right after assignment, so the included binding knows it is contained here and
    // routes its rebind requests through this binding.
    setContainedBinding(this.analyzeVoice);
    this.btnBack = btnBack;
    this.btnChangeRate = btnChangeRate;
    this.btnChangeSub = btnChangeSub;
    this.btnFavorite = btnFavorite;
    this.btnNextSub = btnNextSub;
    this.btnPlaySubAudio = btnPlaySubAudio;
    this.btnPlaySubAudioTrans = btnPlaySubAudioTrans;
    this.btnPlayVideo = btnPlayVideo;
    this.btnPreviousSub = btnPreviousSub;
    this.coverVideoView = coverVideoView;
    this.icCam = icCam;
    this.imgFavorite = imgFavorite;
    this.imgNextSub = imgNextSub;
    this.imgPreviousSub = imgPreviousSub;
    this.keywordLayer = keywordLayer;
    this.laPlayAudio = laPlayAudio;
    this.laPlayAudioTrans = laPlayAudioTrans;
    this.loadingView = loadingView;
    this.mainLayer = mainLayer;
    this.middleLayer = middleLayer;
    this.networkError = networkError;
    this.numberSubLayer = numberSubLayer;
    this.playBtnLayer = playBtnLayer;
    this.quiz = quiz;
    // The same registration for the quiz include.
    setContainedBinding(this.quiz);
    this.rlResourceLayer = rlResourceLayer;
    this.rlSource = rlSource;
    this.sbTime = sbTime;
    this.sourceLayer = sourceLayer;
    this.subBottomLayer = subBottomLayer;
    this.subLayer = subLayer;
    this.subTransLayer = subTransLayer;
    this.subtitleGroupLayer = subtitleGroupLayer;
    this.tvAmountSub = tvAmountSub;
    this.tvKeyword = tvKeyword;
    this.tvKeywordTrans = tvKeywordTrans;
    this.tvSrc = tvSrc;
    this.tvSubTrans = tvSubTrans;
    this.tvSubtitle = tvSubtitle;
    this.tvVideoTime = tvVideoTime;
    this.tvVideoTitle = tvVideoTitle;
    this.videoLayer = videoLayer;
    this.youtubeView = youtubeView;
  }

  /**
   * Abstract, so the concrete binding decides how storing the activity marks it dirty.
   */
  public abstract void setActivity(@Nullable PlayingVideoActivity activity);

  @Nullable
  public PlayingVideoActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityPlayingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default-component overloads delegate to the deprecated overloads that take an explicit
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<ActivityPlayingVideoBinding>inflateInternal(inflater, R.layout.activity_playing_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayingVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayingVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back detached.
    return ViewDataBinding.<ActivityPlayingVideoBinding>inflateInternal(inflater, R.layout.activity_playing_video, null, false, component);
  }

  public static ActivityPlayingVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayingVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the root tag for this layout, so a view from another layout throws instead
    // of returning a wrong binding.
    return (ActivityPlayingVideoBinding)bind(component, view, R.layout.activity_playing_video);
  }
}
