/*
 * Connects an inflated activity_today_words view tree to this binding. The constructor collects
 * views into a seven-slot array, passes them to the base class and forces a first binding pass.
 * setActivity and invalidateAll set bits in mDirtyFlags under a lock on the binding and request a
 * rebind. executeBindings reads and clears those bits, then points one reusable click listener at
 * the activity and installs it on the back button. mDirtyFlags is the state every method shares,
 * and the lock on the binding guards it.
 */
package com.evrenia.heystars.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds activity_today_words. Only the back button's click is wired, and it goes to the activity.
 */
public class ActivityTodayWordsBindingImpl extends ActivityTodayWordsBinding  {

    /**
     * Null tells mapBindings that there are no included layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 and 1 are not listed; they hold
        // the root frame and the back button, whose tags the constructor clears once they are
        // mapped.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evrenia.heystars.R.id.main_layer, 2);
        sViewsWithIds.put(com.evrenia.heystars.R.id.top_bar, 3);
        sViewsWithIds.put(com.evrenia.heystars.R.id.img_back, 4);
        sViewsWithIds.put(com.evrenia.heystars.R.id.rcv_list_today_word, 5);
        sViewsWithIds.put(com.evrenia.heystars.R.id.network_error, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private com.evrenia.heystars.databinding.ActivityTodayWordsBindingImpl.OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityTodayWordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the array size: slots 0 and 1 plus the five id slots 2 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTodayWordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange never has anything to
        // report. The casts must follow the base constructor's parameter order; for example, slot
        // 4 is img_back and slot 2 is main_layer.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // The view has already been found through its tag, so the tag is cleared.
        this.btnBack.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first executeBindings pass, so the back button gets its listener, or none, even
        // if setActivity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped. That does no
                // harm, because executeBindings tests the mask 0x3 and updates the same way for
                // either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means executeBindings has not yet used up a change. The initial value of
            // -1 keeps this true until the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.activity is accepted; any other id returns false to the caller. A wrong object
        // type under that id fails the cast with a ClassCastException.
        if (com.evrenia.heystars.BR.activity == variableId) {
            setActivity((com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity Activity) {
        // The field is written outside the lock, and executeBindings reads it only after taking
        // the flags, so the next pass sees the latest activity.
        this.mActivity = Activity;
        synchronized(this) {
            // An OR here keeps any 0x2 bit already pending from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the activity property first, then schedules executeBindings
        // through requestRebind.
        notifyPropertyChanged(com.evrenia.heystars.BR.activity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, there is never a change that needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. Changes made while
            // bindings run then set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity activity = mActivity;
        com.evrenia.heystars.databinding.ActivityTodayWordsBindingImpl.OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        // When the activity is null, the local listener stays null, so the code below removes the
        // button's listener instead of wiring it to nothing.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            // One listener object is kept and re-pointed with setValue, so repeated rebinds do not
            // allocate a new one.
            if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                mActivityOnClickAndroidViewViewOnClickListener = new com.evrenia.heystars.databinding.ActivityTodayWordsBindingImpl.OnClickListenerImpl();
            }
            activityOnClickAndroidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setValue(activity);
        }
        // Example: after setActivity the flags are 0x1, and 0x1 & 0x3 = 1, so the listener is
        // reinstalled. On the first pass the flags are -1 or 0x2, and both pass this test too.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnBack.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The activity that receives clicks; it stays null until setValue is called.
         */
        private com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity value;
        public OnClickListenerImpl setValue(com.evrenia.heystars.appservices.dashboard.todayword.TodayWordsActivity value) {
            this.value = value;
            // Returning null for a null activity lets executeBindings clear the view's listener
            // with a single assignment.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on to the activity's own onClick.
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
