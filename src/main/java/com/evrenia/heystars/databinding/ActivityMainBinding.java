/*
 * Typed handle on the activity_main layout. It stores the five views found by id as final public
 * fields, holds the MainActivity variable, and offers static inflate and bind helpers that return
 * the binding already cast to this type. Inflation goes through inflateInternal with
 * R.layout.activity_main, bind asks the runtime to look the view up by that layout id, and the
 * subclass supplies setActivity.
 */
package com.evrenia.heystars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.MainActivity;

/**
 * Base binding for activity_main: the portal WebView, its network-error view and the intro cover.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * All five view fields are set once by the constructor and never reassigned.
   */
  @NonNull
  public final RelativeLayout introLayout;

  @NonNull
  public final LottieAnimationView laLogo;

  @NonNull
  public final RelativeLayout mainLayer;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final WebView webView;

  /**
   * Backing field for getActivity; only the subclass's setActivity writes it.
   */
  @Bindable
  protected MainActivity mActivity;

  /**
   * Parameters come in alphabetical order of field name, not in the slot order the subclass uses.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout introLayout,
      LottieAnimationView laLogo,
      RelativeLayout mainLayer,
      LinearLayout networkError,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introLayout = introLayout;
    this.laLogo = laLogo;
    this.mainLayer = mainLayer;
    this.networkError = networkError;
    this.webView = webView;
  }

  public abstract void setActivity(@Nullable MainActivity activity);

  @Nullable
  public MainActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to the app-wide default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the returned root detached.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws if the view's tag is not the activity_main one, because the mapper checks the tag
    // before building.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
