/*
 * Declares an abstract binding for quiz_layout. It holds final references to eight views and a
 * bindable PlayingVideoActivity, and leaves setActivity to a subclass. The inflate overloads
 * inflate the layout and return its binding, with the non-deprecated ones passing the default
 * DataBindingComponent to the deprecated ones. The bind overloads attach a binding to a view tree
 * that is already inflated.
 */
package com.evrenia.heystars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.flexbox.FlexboxLayout;

/**
 * Base binding for quiz_layout, the sentence quiz included in activity_playing_video.
 */
public abstract class QuizLayoutBinding extends ViewDataBinding {
  /**
   * Clickable frame; QuizLayoutBindingImpl sends its clicks to the activity.
   */
  @NonNull
  public final FrameLayout btnPlayWordArranged;

  /**
   * Flexbox container that wraps its children across lines.
   */
  @NonNull
  public final FlexboxLayout flWords;

  @NonNull
  public final LottieAnimationView laPlayWordArranged;

  @NonNull
  public final LinearLayout quizGroup;

  @NonNull
  public final LinearLayout quizLayer;

  @NonNull
  public final TextView tvQuiz;

  @NonNull
  public final TextView tvWordArranged;

  @NonNull
  public final RelativeLayout wordArrangedLayer;

  @Bindable
  protected PlayingVideoActivity mActivity;

  /**
   * The parameter order must match the casts in QuizLayoutBindingImpl. _localFieldCount is the
   * number of observable fields the subclass watches.
   */
  protected QuizLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnPlayWordArranged,
      FlexboxLayout flWords,
      LottieAnimationView laPlayWordArranged,
      LinearLayout quizGroup,
      LinearLayout quizLayer,
      TextView tvQuiz,
      TextView tvWordArranged,
      RelativeLayout wordArrangedLayer) {
    // The base constructor must run before the final view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlayWordArranged = btnPlayWordArranged;
    this.flWords = flWords;
    this.laPlayWordArranged = laPlayWordArranged;
    this.quizGroup = quizGroup;
    this.quizLayer = quizLayer;
    this.tvQuiz = tvQuiz;
    this.tvWordArranged = tvWordArranged;
    this.wordArrangedLayer = wordArrangedLayer;
  }

  /**
   * An implementation stores the activity and schedules a rebind so the click listener follows it.
   */
  public abstract void setActivity(@Nullable PlayingVideoActivity activity);

  @Nullable
  public PlayingVideoActivity getActivity() {
    // Returns null until setActivity has been called.
    return mActivity;
  }

  @NonNull
  public static QuizLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuizLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates quiz_layout under root, honoring attachToRoot, and returns the binding for the new
    // tree.
    return ViewDataBinding.<QuizLayoutBinding>inflateInternal(inflater, R.layout.quiz_layout, root, attachToRoot, component);
  }

  @NonNull
  public static QuizLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QuizLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated tree is never attached.
    return ViewDataBinding.<QuizLayoutBinding>inflateInternal(inflater, R.layout.quiz_layout, null, false, component);
  }

  public static QuizLayoutBinding bind(@NonNull View view) {
    // Uses the default component for an existing view tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuizLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from quiz_layout and casts the result to this type.
    return (QuizLayoutBinding)bind(component, view, R.layout.quiz_layout);
  }
}
