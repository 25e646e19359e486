/*
 * Connects the playing-video screen's views to a PlayingVideoActivity. The constructor maps the
 * inflated view tree into a 45-slot array, hands the typed views to the parent and schedules a
 * first bind. setActivity and changes in the two included layouts set bits in a long dirty mask,
 * which is read and written only under synchronized(this), and then ask for a rebind.
 * executeBindings later reads and clears that mask. When needed, it attaches one shared click
 * listener that forwards to the activity, passes the activity to the quiz and analyze-voice
 * bindings, and then flushes those two bindings.
 */
package com.evrenia.heystars.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPlayingVideoBindingImpl extends ActivityPlayingVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 45 slots cover every mapped view. The call below records that the view in slot 12
        // contains the quiz_layout and analyze_voice_layout includes, whose bindings land in slots
        // 13 and 14.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(45);
        sIncludes.setIncludes(12, 
            new String[] {"quiz_layout", "analyze_voice_layout"},
            new int[] {13, 14},
            new int[] {com.evrenia.heystars.R.layout.quiz_layout,
                com.evrenia.heystars.R.layout.analyze_voice_layout});
        // These views have ids but no binding expressions, so mapBindings finds them by id and
        // puts them in slots 15 to 44. Slots 0 to 12 are the root and the tagged views, and slots
        // 13 and 14 are the includes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.evrenia.heystars.R.id.main_layer, 15);
        sViewsWithIds.put(com.evrenia.heystars.R.id.video_layer, 16);
        sViewsWithIds.put(com.evrenia.heystars.R.id.youtube_view, 17);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_video_time, 18);
        sViewsWithIds.put(com.evrenia.heystars.R.id.play_btn_layer, 19);
        sViewsWithIds.put(com.evrenia.heystars.R.id.loading_view, 20);
        sViewsWithIds.put(com.evrenia.heystars.R.id.sbTime, 21);
        sViewsWithIds.put(com.evrenia.heystars.R.id.middle_layer, 22);
        sViewsWithIds.put(com.evrenia.heystars.R.id.subtitle_group_layer, 23);
        sViewsWithIds.put(com.evrenia.heystars.R.id.sub_layer, 24);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_subtitle, 25);
        sViewsWithIds.put(com.evrenia.heystars.R.id.la_play_audio, 26);
        sViewsWithIds.put(com.evrenia.heystars.R.id.sub_trans_layer, 27);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_sub_trans, 28);
        sViewsWithIds.put(com.evrenia.heystars.R.id.la_play_audio_trans, 29);
        sViewsWithIds.put(com.evrenia.heystars.R.id.keyword_layer, 30);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_keyword, 31);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_keyword_trans, 32);
        sViewsWithIds.put(com.evrenia.heystars.R.id.sub_bottom_layer, 33);
        sViewsWithIds.put(com.evrenia.heystars.R.id.number_sub_layer, 34);
        sViewsWithIds.put(com.evrenia.heystars.R.id.img_previous_sub, 35);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_amount_sub, 36);
        sViewsWithIds.put(com.evrenia.heystars.R.id.img_next_sub, 37);
        sViewsWithIds.put(com.evrenia.heystars.R.id.img_favorite, 38);
        sViewsWithIds.put(com.evrenia.heystars.R.id.source_layer, 39);
        sViewsWithIds.put(com.evrenia.heystars.R.id.rl_source, 40);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_video_title, 41);
        sViewsWithIds.put(com.evrenia.heystars.R.id.ic_cam, 42);
        sViewsWithIds.put(com.evrenia.heystars.R.id.tv_src, 43);
        sViewsWithIds.put(com.evrenia.heystars.R.id.network_error, 44);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * This is the container that holds both included layouts, and it is kept only so its tag can
     * be cleared below.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView12;
    // listeners
    @Nullable
    private com.evrenia.heystars.databinding.ActivityPlayingVideoBindingImpl.OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root once and fills the 45-slot array that the private constructor
     * then reads.
     */
    public ActivityPlayingVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private ActivityPlayingVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 2 is the number of observed local fields: analyzeVoice is field 0 and quiz is
        // field 1, matching onFieldChange. Each slot index must match the parent constructor's
        // parameter order, or a cast fails or a field points at the wrong view.
        super(bindingComponent, root, 2
            , (com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBinding) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.RelativeLayout) bindings[30]
            , (com.airbnb.lottie.LottieAnimationView) bindings[26]
            , (com.airbnb.lottie.LottieAnimationView) bindings[29]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[44]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.evrenia.heystars.databinding.QuizLayoutBinding) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[40]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[21]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[41]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.evrenia.heystars.utils.youtube_player.YoutubePlayerView) bindings[17]
            );
        // These views were found through their layout tags during mapping, and each tag is cleared
        // now that the view is held in a field.
        this.btnBack.setTag(null);
        this.btnChangeRate.setTag(null);
        this.btnChangeSub.setTag(null);
        this.btnFavorite.setTag(null);
        this.btnNextSub.setTag(null);
        this.btnPlaySubAudio.setTag(null);
        this.btnPlaySubAudioTrans.setTag(null);
        this.btnPlayVideo.setTag(null);
        this.btnPreviousSub.setTag(null);
        this.coverVideoView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.widget.RelativeLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.rlResourceLayer.setTag(null);
        // The binding is stored on the root view so that a later bind call on the same root can
        // find it.
        setRootTag(root);
        // Setting the "null" flag here makes the first executeBindings attach listeners even
        // before any activity has been set.
        invalidateAll();
    }

    /**
     * The mask is replaced with 0x8 rather than OR-ed, because 0x8 alone falls inside the 0xc mask
     * and forces a full rewire. The included bindings are invalidated too, so they also redo all
     * their work.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        quiz.invalidateAll();
        analyzeVoice.invalidateAll();
        requestRebind();
    }

    /**
     * The result is true if this binding has any dirty bit or if either included binding reports
     * pending work. Only the local mask is read under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (quiz.hasPendingBindings()) {
            return true;
        }
        if (analyzeVoice.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 (the activity) is accepted, and any other id returns false. A value of
     * the wrong type for id 1 fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null activity is allowed, and the next bind then sets null click listeners.
     * notifyPropertyChanged(1) informs observers of the bindable activity property, and
     * requestRebind schedules executeBindings.
     */
    @Override
    public void setActivity(@Nullable com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The same lifecycle owner is passed to both includes so that all three bindings follow one
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        quiz.setLifecycleOwner(lifecycleOwner);
        analyzeVoice.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId 0 is analyzeVoice and 1 is quiz. Returning false for any other id means no
     * rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAnalyzeVoice((com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBinding) object, fieldId);
            case 1 :
                return onChangeQuiz((com.evrenia.heystars.databinding.QuizLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 (a change to the whole include) marks flag 0x1, and any other field id is
     * ignored. Because 0x1 is outside the 0xc mask, it never causes listeners to be rewired.
     */
    private boolean onChangeAnalyzeVoice(com.evrenia.heystars.databinding.AnalyzeVoiceLayoutBinding AnalyzeVoice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * This mirrors onChangeAnalyzeVoice but marks flag 0x2 for the quiz include, which is also
     * outside the 0xc mask.
     */
    private boolean onChangeQuiz(com.evrenia.heystars.databinding.QuizLayoutBinding Quiz, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives while this pass
        // runs sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity activity = mActivity;
        com.evrenia.heystars.databinding.ActivityPlayingVideoBindingImpl.OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;
        // 0xc is activity (0x4) OR invalidate-all (0x8). After the constructor the mask is 0x8,
        // and 0x8 & 0xc = 8, so this runs. After only a quiz change the mask is 0x2, and 0x2 & 0xc
        // = 0, so wiring is skipped.
        if ((dirtyFlags & 0xcL) != 0 && activity != null) {
            // One listener object is created lazily and reused, and setValue points it at the
            // current activity.
            if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                mActivityOnClickAndroidViewViewOnClickListener = new com.evrenia.heystars.databinding.ActivityPlayingVideoBindingImpl.OnClickListenerImpl();
            }
            activityOnClickAndroidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setValue(activity);
        }
        // This block also runs when the activity is null; the listener variable is then still
        // null, so every click listener is removed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.analyzeVoice.setActivity(activity);
            this.btnBack.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnChangeRate.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnChangeSub.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnFavorite.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnNextSub.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnPlaySubAudio.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnPlaySubAudioTrans.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnPlayVideo.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.btnPreviousSub.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.coverVideoView.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.quiz.setActivity(activity);
            this.rlResourceLayer.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
        // Both includes are flushed on every pass, after the block above has passed them the
        // activity.
        executeBindingsOn(quiz);
        executeBindingsOn(analyzeVoice);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * This is the activity that receives the click, replaced on each rebind through setValue.
         */
        private com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity value;
        /**
         * For a null activity this returns null, so the caller installs no listener instead of one
         * whose onClick would dereference null.
         */
        public OnClickListenerImpl setValue(com.evrenia.heystars.appservices.dashboard.play_video.PlayingVideoActivity value) {
            this.value = value;
            return value == null ? null : this;}
        /**
         * Every bound view shares this listener, so the activity's onClick must tell buttons apart
         * by the view argument.
         */
        @Override
        public void onClick(android.view.View view) {
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): AnalyzeVoice
        flag 1 (0x2L): Quiz
        flag 2 (0x4L): activity
        flag 3 (0x8L): null
    flag mapping end*/
}
