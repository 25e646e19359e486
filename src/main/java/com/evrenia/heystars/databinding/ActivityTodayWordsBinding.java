/*
 * Declares the binding type for the activity_today_words layout. It holds final references to six
 * views, including the RecyclerView for the word list, and a bindable TodayWordsActivity whose
 * setter a subclass implements. Static inflate and bind factories go through the data binding
 * library with this layout's resource id, and the overloads without a component use
 * DataBindingUtil's default component.
 */
package com.evrenia.heystars.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity;

public abstract class ActivityTodayWordsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout mainLayer;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final RecyclerView rcvListTodayWord;

  @NonNull
  public final RelativeLayout topBar;

  @Bindable
  protected TodayWordsActivity mActivity;

  /**
   * The subclass passes each view from its mapped slot array, and _localFieldCount is the number
   * of fields it observes.
   */
  protected ActivityTodayWordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBack, ImageView imgBack, RelativeLayout mainLayer, LinearLayout networkError,
      RecyclerView rcvListTodayWord, RelativeLayout topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.imgBack = imgBack;
    this.mainLayer = mainLayer;
    this.networkError = networkError;
    this.rcvListTodayWord = rcvListTodayWord;
    this.topBar = topBar;
  }

  public abstract void setActivity(@Nullable TodayWordsActivity activity);

  @Nullable
  public TodayWordsActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityTodayWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTodayWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated root is not added to the given parent.
    return ViewDataBinding.<ActivityTodayWordsBinding>inflateInternal(inflater, R.layout.activity_today_words, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTodayWordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTodayWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false inflates a detached view tree.
    return ViewDataBinding.<ActivityTodayWordsBinding>inflateInternal(inflater, R.layout.activity_today_words, null, false, component);
  }

  public static ActivityTodayWordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from activity_today_words.
   */
  @Deprecated
  public static ActivityTodayWordsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityTodayWordsBinding)bind(component, view, R.layout.activity_today_words);
  }
}
