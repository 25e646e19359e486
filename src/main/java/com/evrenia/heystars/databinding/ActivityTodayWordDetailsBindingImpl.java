/*
 * Binds the today-word-details layout to a TodayWordDetailsActivity, and the only work is the back
 * button's click listener. The constructor maps the view tree into nine slots, passes the views to
 * the parent and schedules a first bind. setActivity marks a dirty bit and asks for a rebind.
 * executeBindings then reads and clears the bits and sets a listener that forwards clicks to the
 * activity, or removes it when there is no activity.
 */
package com.evrenia.heystars.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;

public class ActivityTodayWordDetailsBindingImpl extends ActivityTodayWordDetailsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Id-only views fill slots 2 to 8, slot 0 is the root
        // FrameLayout, and slot 1 is the tagged back button.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_layer, 2);
        sViewsWithIds.put(R.id.top_bar, 3);
        sViewsWithIds.put(R.id.img_back, 4);
        sViewsWithIds.put(R.id.vp_word_details, 5);
        sViewsWithIds.put(R.id.dot_indicator_layer, 6);
        sViewsWithIds.put(R.id.tv_number_words, 7);
        sViewsWithIds.put(R.id.network_error, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private com.evrenia.heystars.databinding.ActivityTodayWordDetailsBindingImpl.OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public ActivityTodayWordDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The nine slots are the root, btnBack and the seven views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTodayWordDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields means nothing can mark this binding dirty except setActivity
        // and invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.btnBack.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setActivity((TodayWordDetailsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable TodayWordDetailsActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is cleared under the lock so that changes made during this pass trigger another
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TodayWordDetailsActivity activity = mActivity;
        com.evrenia.heystars.databinding.ActivityTodayWordDetailsBindingImpl.OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        // 0x3 is activity (0x1) OR invalidate-all (0x2). After the constructor the mask is 0x2,
        // and 0x2 & 0x3 = 2, so the listener is built if an activity is set.
        if ((dirtyFlags & 0x3L) != 0 && activity != null) {
            if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                mActivityOnClickAndroidViewViewOnClickListener = new com.evrenia.heystars.databinding.ActivityTodayWordDetailsBindingImpl.OnClickListenerImpl();
            }
            activityOnClickAndroidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setValue(activity);
        }
        // This block runs even when the activity is null and then sets a null listener on the
        // button.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnBack.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private TodayWordDetailsActivity value;
        /**
         * For a null activity this returns null, so the caller sets no listener rather than one
         * that would fail on click.
         */
        public OnClickListenerImpl setValue(TodayWordDetailsActivity value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View view) {
            // The activity's onClick receives the clicked view.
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
