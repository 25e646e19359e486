/*
 * Wires an inflated analyze_voice_layout tree to this binding. The constructor collects thirteen
 * views into an array, passes twelve to the base class, clears lookup tags and forces a first
 * binding pass. setActivity and invalidateAll set bits in mDirtyFlags under a lock and request a
 * rebind. executeBindings reads and clears those bits and points a single shared listener at the
 * activity. That one listener is installed on both btnPronounce and tvListenPronunciation, so the
 * activity's onClick receives both kinds of click and must tell them apart by the view argument.
 */
package com.evrenia.heystars.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds analyze_voice_layout. The pronounce button and the listen text send their clicks to the activity.
 */
public class AnalyzeVoiceLayoutBindingImpl extends AnalyzeVoiceLayoutBinding  {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 12 are found by id. Slots 0 to 2 are the root frame, the pronounce button and
        // the listen text, whose tags the constructor clears after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evrenia.heystars.R.id.analyze_voice_layer, 3);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_shadowing, 4);
        sViewsWithIds.put(com.evrenia.heystars.R.id.sentence_quiz_layer, 5);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_sentence, 6);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_sentence_trans, 7);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_analyze_result, 8);
        sViewsWithIds.put(com.evrenia.heystars.R.id.analyze_layer, 9);
        sViewsWithIds.put(com.evrenia.heystars.R.id.la_analyze, 10);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_recording_state, 11);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_btn_pronounce, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBindingImpl.OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public AnalyzeVoiceLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 is the array size: three slots found by tag plus ten found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private AnalyzeVoiceLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base parameter order, not the slot order. For example, bindings[9]
        // (analyze_layer) comes first because the base's first parameter is analyzeLayer, and
        // bindings[1] becomes btnPronounce.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // Both clickable views have been found through their tags, so the tags are cleared.
        this.btnPronounce.setTag(null);
        this.tvListenPronunciation.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first pass, so both click targets get a listener, or null, before any
        // setActivity call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs and drops any pending 0x1 bit. That does no harm,
                // because executeBindings reacts the same way to either bit under the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction, when the flags are -1, until the first executeBindings
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted; any other id returns false. A value of the wrong type
        // fails the cast.
        if (com.evrenia.heystars.BR.activity == variableId) {
            setActivity((com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity Activity) {
        // Written outside the lock; executeBindings reads it after taking the flags.
        this.mActivity = Activity;
        synchronized(this) {
            // An OR keeps any 0x2 bit already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.evrenia.heystars.BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so changes made during
            // this pass set bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity activity = mActivity;
        com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBindingImpl.OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        // When the activity is null, the local listener stays null, and both views lose their
        // listeners below.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                // The listener is created once and reused on every later pass.
                mActivityOnClickAndroidViewViewOnClickListener = new com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBindingImpl.OnClickListenerImpl();
            }
            activityOnClickAndroidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setValue(activity);
        }
        // Example: flags 0x1 give 0x1 & 0x3 = 1, so both views are rewired. Flags of 0 skip this
        // block entirely.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnPronounce.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            // Uses the same listener instance as btnPronounce.
            this.tvListenPronunciation.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that clicks go to; it stays null until setValue is called.
         */
        private com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity value;
        public OnClickListenerImpl setValue(com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity value) {
            this.value = value;
            // Returning null when the activity is null lets the caller clear the views' listeners
            // in one step.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on, so the activity can tell the pronounce button from the
            // listen text.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
