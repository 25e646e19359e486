/*
 * Declares an abstract binding for analyze_voice_layout. It holds final references to twelve views
 * and a bindable PlayingVideoActivity, and leaves setActivity to a subclass. The static inflate
 * overloads inflate the layout and bind it in one step; the non-deprecated ones pass the default
 * DataBindingComponent to the deprecated ones. The bind overloads attach a binding to a view that
 * is already inflated. Callers reach views through these fields instead of looking them up by id.
 */
package com.evrenia.heystars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity;

/**
 * Base binding for analyze_voice_layout, the shadowing step included in activity_playing_video.
 */
public abstract class AnalyzeVoiceLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout analyzeLayer;

  @NonNull
  public final RelativeLayout analyzeVoiceLayer;

  /**
   * Clickable container; AnalyzeVoiceLayoutBindingImpl sends its clicks to the activity.
   */
  @NonNull
  public final RelativeLayout btnPronounce;

  /**
   * Animation view in the analyze layer.
   */
  @NonNull
  public final LottieAnimationView laAnalyze;

  @NonNull
  public final LinearLayout sentenceQuizLayer;

  @NonNull
  public final TextView tvAnalyzeResult;

  @NonNull
  public final TextView tvBtnPronounce;

  /**
   * AnalyzeVoiceLayoutBindingImpl gives this text view the same click listener as btnPronounce.
   */
  @NonNull
  public final TextView tvListenPronunciation;

  @NonNull
  public final TextView tvRecordingState;

  @NonNull
  public final TextView tvSentence;

  @NonNull
  public final TextView tvSentenceTrans;

  @NonNull
  public final TextView tvShadowing;

  @Bindable
  protected PlayingVideoActivity mActivity;

  /**
   * The parameter order must match the casts in the subclass constructor. _localFieldCount is the
   * number of observable fields the subclass watches.
   */
  protected AnalyzeVoiceLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout analyzeLayer,
      RelativeLayout analyzeVoiceLayer,
      RelativeLayout btnPronounce,
      LottieAnimationView laAnalyze,
      LinearLayout sentenceQuizLayer,
      TextView tvAnalyzeResult,
      TextView tvBtnPronounce,
      TextView tvListenPronunciation,
      TextView tvRecordingState,
      TextView tvSentence,
      TextView tvSentenceTrans,
      TextView tvShadowing) {
    // The base constructor must run before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.analyzeLayer = analyzeLayer;
    this.analyzeVoiceLayer = analyzeVoiceLayer;
    this.btnPronounce = btnPronounce;
    this.laAnalyze = laAnalyze;
    this.sentenceQuizLayer = sentenceQuizLayer;
    this.tvAnalyzeResult = tvAnalyzeResult;
    this.tvBtnPronounce = tvBtnPronounce;
    this.tvListenPronunciation = tvListenPronunciation;
    this.tvRecordingState = tvRecordingState;
    this.tvSentence = tvSentence;
    this.tvSentenceTrans = tvSentenceTrans;
    this.tvShadowing = tvShadowing;
  }

  /**
   * An implementation stores the activity and schedules a rebind, so the click listeners follow
   * the new value.
   */
  public abstract void setActivity(@Nullable PlayingVideoActivity activity);

  @Nullable
  public PlayingVideoActivity getActivity() {
    // Returns null until setActivity has been called.
    return mActivity;
  }

  @NonNull
  public static AnalyzeVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnalyzeVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates analyze_voice_layout under root, honoring attachToRoot, and returns
    // the binding for the new tree.
    return ViewDataBinding.<AnalyzeVoiceLayoutBinding>inflateInternal(inflater, R.layout.analyze_voice_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AnalyzeVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnalyzeVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is never attached to anything.
    return ViewDataBinding.<AnalyzeVoiceLayoutBinding>inflateInternal(inflater, R.layout.analyze_voice_layout, null, false, component);
  }

  public static AnalyzeVoiceLayoutBinding bind(@NonNull View view) {
    // Uses the default component; the binding is for an existing view tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnalyzeVoiceLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from analyze_voice_layout and casts the result to this
    // type.
    return (AnalyzeVoiceLayoutBinding)bind(component, view, R.layout.analyze_voice_layout);
  }
}
