/*
 * Declares the binding type for the activity_today_word_details layout. It holds final references
 * to eight of the layout's views and a bindable TodayWordDetailsActivity that a concrete subclass
 * sets through setActivity. Static factories create an instance either by inflating the layout or
 * by binding an existing root view. Each factory ends in a data binding library call that uses
 * this layout's resource id, and the overloads without a component use DataBindingUtil's default
 * component.
 */
package com.evrenia.heystars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;

public abstract class ActivityTodayWordDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final RelativeLayout dotIndicatorLayer;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout mainLayer;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvNumberWords;

  @NonNull
  public final ViewPager2 vpWordDetails;

  @Bindable
  protected TodayWordDetailsActivity mActivity;

  /**
   * The subclass supplies each view from its mapped slot array, and _localFieldCount tells the
   * base class how many fields it observes.
   */
  protected ActivityTodayWordDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, RelativeLayout dotIndicatorLayer, ImageView imgBack,
      RelativeLayout mainLayer, LinearLayout networkError, RelativeLayout topBar,
      TextView tvNumberWords, ViewPager2 vpWordDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.dotIndicatorLayer = dotIndicatorLayer;
    this.imgBack = imgBack;
    this.mainLayer = mainLayer;
    this.networkError = networkError;
    this.topBar = topBar;
    this.tvNumberWords = tvNumberWords;
    this.vpWordDetails = vpWordDetails;
  }

  public abstract void setActivity(@Nullable TodayWordDetailsActivity activity);

  @Nullable
  public TodayWordDetailsActivity getActivity() {
    return mActivity;
  }

  /**
   * This delegates to the four-argument overload with the default binding component.
   */
  @NonNull
  public static ActivityTodayWordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTodayWordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into the given parent and creates the binding for its
    // root; with attachToRoot false, the view is not added to root.
    return ViewDataBinding.<ActivityTodayWordDetailsBinding>inflateInternal(inflater, R.layout.activity_today_word_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTodayWordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTodayWordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false inflates the layout as a detached tree.
    return ViewDataBinding.<ActivityTodayWordDetailsBinding>inflateInternal(inflater, R.layout.activity_today_word_details, null, false, component);
  }

  /**
   * The view must be the root of a view tree inflated from activity_today_word_details.
   */
  public static ActivityTodayWordDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTodayWordDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTodayWordDetailsBinding)bind(component, view, R.layout.activity_today_word_details);
  }
}
