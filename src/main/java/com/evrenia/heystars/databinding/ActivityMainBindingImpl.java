/*
 * Concrete activity_main binding. mapBindings fills a six-slot array from the view tree, and the
 * private constructor casts each slot to its view type and passes them to the base class. It then
 * clears the root's tag and schedules the first rebind. setActivity and invalidateAll update a
 * dirty-flag word under a lock on this, and executeBindings clears it.
 */
package com.evrenia.heystars.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_main. The layout has 6 slots: 0 is the root and 1 to 5 are found by id.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers decide which array entry each cast below reads; for example,
        // R.id.web_view lands in slot 2 and becomes webView.
        sViewsWithIds.put(com.evrenia.heystars.R.id.main_layer, 1);
        sViewsWithIds.put(com.evrenia.heystars.R.id.web_view, 2);
        sViewsWithIds.put(com.evrenia.heystars.R.id.network_error, 3);
        sViewsWithIds.put(com.evrenia.heystars.R.id.intro_layout, 4);
        sViewsWithIds.put(com.evrenia.heystars.R.id.la_logo, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's alphabetical order: 4 introLayout, 5 laLogo,
        // 1 mainLayer, 3 networkError, 2 webView. If the ids above are renumbered without updating
        // these indices, the wrong view gets cast.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the checked tag, so the root carries only the binding that setRootTag attaches.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 marks a full refresh; assigning instead of or-ing drops a pending activity
                // bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity, which is 1, is accepted; a value of the wrong type fails the cast with
        // a ClassCastException.
        if (com.evrenia.heystars.BR.activity == variableId) {
            setActivity((com.evrenia.heystars.appservices.dashboard.MainActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.evrenia.heystars.appservices.dashboard.MainActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the activity change before scheduling the rebind.
        notifyPropertyChanged(com.evrenia.heystars.BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets under the lock, so flags set afterwards trigger another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions: the activity variable is only stored.
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
