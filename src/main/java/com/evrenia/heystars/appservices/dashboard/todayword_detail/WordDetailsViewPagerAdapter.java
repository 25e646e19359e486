/*
 * Binds a list of WordModel items to RecyclerView pages, each showing a word's image, name,
 * translation and symbol with a play-sound button and a pronounce button. The pronounce button
 * runs a per-page step machine kept in pronounceState (1 ready, 2 recording, 3 analyzing, 4 try
 * again), and the listener hears of each step change through OnTodayWordDetailItemEvent. The
 * public methods showResult, resetAnalyzingState and cancelRecording move a page on from outside;
 * they take a holder and position, which the last accepted pronounce tap stores in mViewHolder and
 * statePosition. Audio uses one shared MediaPlayer, so starting a sound on any page stops the one
 * already playing.
 */
package com.evrenia.heystars.appservices.dashboard.todayword_detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.evrenia.heystars.R;
import com.evrenia.heystars.model.WordModel;
import com.evrenia.heystars.utils.PermissionUtil;
import com.evrenia.heystars.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class WordDetailsViewPagerAdapter extends RecyclerView.Adapter<WordDetailsViewPagerAdapter.ViewHolder> {
    /**
     * Null until setOnEvent is called; every call site checks for null, so events are dropped
     * silently before then.
     */
    private OnTodayWordDetailItemEvent mOnTodayWordDetailItemEvent;
    private ArrayList<WordModel> wordModelArrayList = new ArrayList<>();
    private Context mContext;
    private Activity mActivity;
    /**
     * Maps adapter position to its pronounce step, 1 to 4; each bind resets its own position to 1,
     * and the map is public so callers can read a page's step.
     */
    public HashMap<Integer, Integer> pronounceState = new HashMap<>();
    /**
     * isPremiumMember stays false until setIsPremiumMember, so pronounce taps open the payment
     * dialog by default; isPlaying is true from the start of playSound until playback completes or
     * setDataSource fails.
     */
    private boolean isPremiumMember, isPlaying = false;
    /**
     * The single player shared by all pages; null when nothing is loaded or after release.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Play animation of the page whose sound last became prepared, so the next playSound can stop
     * it even when it belongs to another page.
     */
    public LottieAnimationView laPlayWordSound;
    /**
     * Position whose sound is playing, or -1 after completion or a load failure; set only once the
     * player is prepared.
     */
    public int playAudioPosition = -1;
    /**
     * One step value shared by every page, holding the last step set on any of them; while it is 2
     * the play buttons on all pages ignore taps.
     */
    private int currentPronounceState = 1;
    /**
     * Holder and position of the last page whose pronounce tap passed the premium and permission
     * checks.
     */
    public ViewHolder mViewHolder;
    public Integer statePosition;

    /**
     * Passed to PermissionUtil.hasPermission before a premium pronounce tap may change the step.
     */
    public String[] permissionList = new String[] {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * The Context inflates pages and reads resources; the Activity is used for view sizing and
     * permission checks.
     */
    public WordDetailsViewPagerAdapter(Context context, Activity mActivity) {
        this .mContext = context;
        this .mActivity = mActivity;
    }

    /**
     * onPronounceSelected fires both when recording starts (step 1 or 4 to 2) and when it stops (2
     * to 3); pronounceState at that position is already updated, so a listener can tell the two
     * apart by reading it.
     */
    public interface OnTodayWordDetailItemEvent {
        void onPronounceSelected(int position);
        void onListenPronounceSelected(int position);
        void onPaymentDialogCall();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen until setData runs again. The field is created at construction and never reassigned, so
     * the branch always runs, and a null argument would throw in addAll.
     */
    public void setData(ArrayList<WordModel> list) {
        if(wordModelArrayList != null) {
            wordModelArrayList.clear();
            wordModelArrayList.addAll(list);
        }
        // Full rebind, which also resets every bound page's step to 1.
        notifyDataSetChanged();
    }
    public void setIsPremiumMember(boolean isPremiumMember) {
        this .isPremiumMember = isPremiumMember;
    }

    public void setOnEvent(OnTodayWordDetailItemEvent onTodayWordDetailEvent) {
        this .mOnTodayWordDetailItemEvent = onTodayWordDetailEvent;
    }

    @Override
    public WordDetailsViewPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_today_word_details, parent, false);
        return new WordDetailsViewPagerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WordDetailsViewPagerAdapter.ViewHolder holder, int position) {
        // Holders are recycled from other positions, so each bind restores the starting look: step
        // 1, symbol in tvWord, result hidden, play animation at frame 0, listen link hidden and
        // the button labelled pronounce-it.
        WordModel todayWordModel = wordModelArrayList.get(position);
        if (todayWordModel != null) {
            // Rebinding a position, for example after scrolling back to it, drops any recording or
            // result step it had; currentPronounceState is not reset here.
            pronounceState.put(position, 1);
            renderLayout(holder, mActivity);
            Utils.loadURLImage(mContext, todayWordModel.imageUrl, R.drawable.place_holder, holder.imgWordDetail);
            holder.tvName.setText(todayWordModel.name);
            holder.tvNameTrans.setText(todayWordModel.name_trans);
            holder.tvResult.setVisibility(View.GONE);
            holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.word_detail_symbol_color));
            holder.laPlaySound.cancelAnimation();
            holder.laPlaySound.setProgress(0);
            holder.tvListenPronunciation.setVisibility(View.INVISIBLE);
            holder.btnPronounce.setEnabled(true);
            setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_pronounce_it),
                                R.drawable.custom_pronounce_button, mContext.getResources().getDrawable(R.drawable.ic_lip));
            // An empty title with the symbol as message puts the symbol in tvWord, unless it
            // equals one of the three result strings.
            showAnalysisAnimation(holder, "", todayWordModel.symbol, false);
            // Listeners are replaced on every bind and capture this bind's position and model;
            // while the shared step is 2 (recording on any page) taps are ignored.
            holder.btnPlaySound.setOnClickListener(view -> {
                if(currentPronounceState != 2) {
                    playSound(holder, todayWordModel.soundUrl, position);
                }
            });

            // Non-members get the payment dialog; members for whom hasPermission returns false get
            // no response from this tap.
            holder.btnPronounce.setOnClickListener(view -> {
                if(isPremiumMember) {
                    if(PermissionUtil.hasPermission(mActivity, permissionList)) {
                        checkStatePronounceBtn(holder, position);
                    }
                } else {
                    if(mOnTodayWordDetailItemEvent != null) {
                        mOnTodayWordDetailItemEvent.onPaymentDialogCall();
                    }
                }
            });

            // Made visible only by a not-bad or other non-excellent result in showResult, and
            // reports this bind's position.
            holder.tvListenPronunciation.setOnClickListener(view -> {
                if(mOnTodayWordDetailItemEvent != null) {
                    mOnTodayWordDetailItemEvent.onListenPronounceSelected(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Always true for the field as initialised; an empty list gives zero pages.
        if (wordModelArrayList != null) {
            return wordModelArrayList.size();
        } else {
            return 0;
        }
    }

    private void renderLayout(ViewHolder holder, Activity activity) {
        // Design sizes are converted by Utils helpers against the Activity; the play button and
        // its animation get the same value for width and height, so both are square.
        Utils.setHeightForView(activity, holder.rlDetailWordLayer, 250);
        holder.btnPlaySound.getLayoutParams().width = Utils.setHeight(activity, 57);
        holder.btnPlaySound.getLayoutParams().height = Utils.setHeight(activity, 57);
        holder.btnPlaySound.requestLayout();
        holder.laPlaySound.getLayoutParams().width = Utils.setHeight(activity, 20);
        holder.laPlaySound.getLayoutParams().height = Utils.setHeight(activity, 20);
        holder.laPlaySound.requestLayout();
        Utils.setLayoutForView(activity, holder.btnPronounce, 185, 35);
        Utils.setWidthForView(activity, holder.laAnalyze,38);
        Utils.setHeightForView(activity, holder.imgWordDetail, 222);
        Utils.setWidthForView(activity, holder.laAnalyze,38);

        // New RelativeLayout params replace those from the layout file on every bind: the name is
        // centred with a 15-unit top margin.
        RelativeLayout.LayoutParams tvNameParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvNameParam.topMargin =  Utils.setHeight(activity, 15);
        tvNameParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        holder.tvName.setLayoutParams(tvNameParam);
        holder.tvName.requestLayout();

        RelativeLayout.LayoutParams tvNameTransParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvNameTransParam.bottomMargin =  Utils.setHeight(activity, 15);
        tvNameTransParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Places the translation directly below the name by view id, so tvName must keep an id in
        // the layout.
        tvNameTransParam.addRule(RelativeLayout.BELOW, holder.tvName.getId());
        holder.tvNameTrans.setLayoutParams(tvNameTransParam);
        holder.tvNameTrans.requestLayout();

        RelativeLayout.LayoutParams tvListenParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvListenParam.topMargin =  Utils.setHeight(activity, 8);
        tvListenParam.bottomMargin =  Utils.setHeight(activity, 26);
        tvListenParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Pins the listen link to the parent bottom, 26 units up and 8 below whatever sits above.
        tvListenParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.tvListenPronunciation.setLayoutParams(tvListenParam);
        holder.tvListenPronunciation.requestLayout();
    }

    /**
     * Acts only when the page is at step 3; any other step, or no entry, leaves it untouched.
     * Excellent keeps step 3 with the button disabled and no listen link, while not-bad and any
     * other message move to step 4 with pronounce-again and the listen link. For example, the
     * not-bad text sets step 4, so the next pronounce tap goes through case 4 back into recording.
     * A null message throws at the first equals.
     */
    public void showResult(ViewHolder holder, int position, String message) {
        Integer state = pronounceState.get(position);
        if(state != null) {
            if(state == 3) { // STATE 3 - Show Result
                if(message.equals(mContext.getResources().getString(R.string.analysis_excellent_result_text))) {
                    holder.tvListenPronunciation.setVisibility(View.INVISIBLE);
                    holder.btnPronounce.setEnabled(false);
                    holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.excellent_grade_color));
                    // A null title and a result text as message put it in tvResult, in the colour
                    // just set, and hide the analyze layer.
                    showAnalysisAnimation(holder, null, message, false);
                    currentPronounceState = 3;
                } else if(message.equals(mContext.getResources().getString(R.string.analysis_not_bad_result_text))) {
                    holder.tvListenPronunciation.setVisibility(View.VISIBLE);
                    holder.btnPronounce.setEnabled(true);
                    holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.not_bad_grade_color));
                    setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_pronounce_again), R.drawable.custom_pronounce_button, mContext.getResources().getDrawable(R.drawable.ic_lip));
                    showAnalysisAnimation(holder, null, message, false);
                    currentPronounceState = 4;
                } else {
                    holder.tvListenPronunciation.setVisibility(View.VISIBLE);
                    holder.btnPronounce.setEnabled(true);
                    holder.tvResult.setTextColor(mContext.getResources().getColor(R.color.bad_grade_color));
                    setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_pronounce_again), R.drawable.custom_pronounce_button, mContext.getResources().getDrawable(R.drawable.ic_lip));
                    showAnalysisAnimation(holder, null, message, false);
                    currentPronounceState = 4;
                }
                // Only a page still at step 3 takes the new step; a page reset meanwhile keeps its own.
                pronounceState.put(position, currentPronounceState);
            }
        }
    }

    /**
     * Returns the page to step 1 from any step and sets the shared step too. A non-result message
     * replaces the text in tvWord; with a null message tvWord keeps its text but is made visible.
     */
    public void resetAnalyzingState(ViewHolder holder, int position, String message) {
        currentPronounceState = 1;
        pronounceState.put(position, currentPronounceState);
        setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_pronounce_it),
                    R.drawable.custom_pronounce_button, mContext.getResources().getDrawable(R.drawable.ic_lip));
        holder.btnPronounce.setEnabled(true);
        holder.tvResult.setVisibility(View.GONE);
        holder.tvWord.setVisibility(View.VISIBLE);
        holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.word_detail_symbol_color));
        showAnalysisAnimation(holder, null, message, false);
        holder.tvListenPronunciation.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike resetAnalyzingState, leaves word and result visibility to showAnalysisAnimation,
     * which changes them only for a non-null message; with null, both stay hidden if the recording
     * view had hidden them.
     */
    public void cancelRecording(ViewHolder holder, int position, String message) {
        currentPronounceState = 1;
        pronounceState.put(position, currentPronounceState);
        holder.btnPronounce.setEnabled(true);
        holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.word_detail_symbol_color));
        holder.tvListenPronunciation.setVisibility(View.INVISIBLE);
        setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_pronounce_it),
                R.drawable.custom_pronounce_button, mContext.getResources().getDrawable(R.drawable.ic_lip));
        showAnalysisAnimation(holder, null, message, false);
    }

    /**
     * Moves the tapped page one step: 1 or 4 starts recording (step 2), 2 stops it and starts
     * analysis (step 3) with the button disabled. Step 3 has no case, so taps then do nothing; the
     * listener is called after the map is updated.
     */
    private void checkStatePronounceBtn(ViewHolder holder, int position) {
        // Saved before the switch so that later calls to showResult, resetAnalyzingState or
        // cancelRecording can be given this page.
        statePosition = position;
        this .mViewHolder = holder;
        Integer state = pronounceState.get(position);
        if(state != null) {
            switch (state) {
                case 1: { // STATE 1 - Pronounce It
                    holder.tvListenPronunciation.setVisibility(View.INVISIBLE);
                    setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_recording),
                                         R.drawable.custom_pronounce_button, mContext.getResources().getDrawable(R.drawable.ic_lip));
                    showAnalysisAnimation(holder, mContext.getString(R.string.word_detail_stop_recording), null, true);
                    currentPronounceState = 2;
                    pronounceState.put(position, currentPronounceState);
                    if(mOnTodayWordDetailItemEvent != null) {
                        mOnTodayWordDetailItemEvent.onPronounceSelected(position);
                    }
                } break;
                case 2: { // STATE 2 - Recording, Analyzing
                    setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_completed),
                                        R.drawable.custom_complete_button, null);
                    showAnalysisAnimation(holder, mContext.getString(R.string.word_detail_analysis), null, true);
                    currentPronounceState = 3;
                    // mViewHolder was just set to holder, so this disables the tapped page's
                    // button until a non-excellent result or a reset enables it again.
                    mViewHolder.btnPronounce.setEnabled(false);
                    pronounceState.put(position, currentPronounceState);
                    if(mOnTodayWordDetailItemEvent != null) {
                        mOnTodayWordDetailItemEvent.onPronounceSelected(position);
                    }
                } break;
                case 4: { // STATE 4 - Pronunciation Again
                    holder.tvListenPronunciation.setVisibility(View.INVISIBLE);
                    setStatePronounceBtn(holder, mContext.getString(R.string.word_detail_recording),
                            R.drawable.custom_pronounce_button, mContext.getResources().getDrawable(R.drawable.ic_lip));
                    showAnalysisAnimation(holder, mContext.getString(R.string.word_detail_stop_recording), null, true);
                    currentPronounceState = 2;
                    pronounceState.put(position, currentPronounceState);
                    if(mOnTodayWordDetailItemEvent != null) {
                        mOnTodayWordDetailItemEvent.onPronounceSelected(position);
                    }
                } break;
            }
        }
    }

    /**
     * A null drawableStart removes the left icon, as on the completed button.
     */
    private void setStatePronounceBtn(ViewHolder holder, String btnText, int bgID, Drawable drawableStart) {
        holder.btnPronounce.setBackgroundResource(bgID);
        holder.tvBtnPronounce.setCompoundDrawablesWithIntrinsicBounds(drawableStart, null, null, null);
        holder.tvBtnPronounce.setText(btnText);
    }

    /**
     * In analyzing mode hides word and result, shows the analyze layer with the title and plays
     * its animation. Otherwise a message equal to any of the three result strings goes to
     * tvResult, any other non-null message goes to tvWord, a null message changes neither, and the
     * analyze layer is hidden with its animation stopped.
     */
    private void showAnalysisAnimation(ViewHolder holder, String title, String message, boolean isAnalyzing) {
        if(isAnalyzing) {
            holder.tvResult.setVisibility(View.GONE);
            holder.tvWord.setVisibility(View.GONE);
            holder.flAnalyzeLayer.setVisibility(View.VISIBLE);
            holder.tvAnalyze.setText(title);
            holder.laAnalyze.playAnimation();
        } else {
            if(message != null) {
                if(message.equals(mContext.getResources().getString(R.string.analysis_excellent_result_text))
                        || message.equals(mContext.getResources().getString(R.string.analysis_not_bad_result_text))
                        || message.equals(mContext.getResources().getString(R.string.analysis_bad_result_text))) {
                    holder.tvWord.setVisibility(View.GONE);
                    holder.tvResult.setVisibility(View.VISIBLE);
                    holder.tvResult.setText(message);
                } else {
                    holder.tvWord.setText(message);
                    holder.tvWord.setVisibility(View.VISIBLE);
                    holder.tvResult.setVisibility(View.GONE);
                }
            }
            holder.flAnalyzeLayer.setVisibility(View.GONE);
            holder.tvAnalyze.setText(title);
            holder.laAnalyze.cancelAnimation();
        }
    }

    // Method play sound
    private void playSound(ViewHolder holder, String url, int pos) {
        // Null or empty URLs are ignored, leaving any current playback running.
        if(TextUtils.isEmpty(url)) {
            return;
        }

        // Only one player exists at a time. A player still playing is stopped and released before
        // a new one replaces it, and its page's play animation is reset.
        if(isPlaying) {
            if(laPlayWordSound != null) {
                laPlayWordSound.cancelAnimation();
                laPlayWordSound.setProgress(0);
            }
            if(mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        // Set before preparing, so a second tap while this player is still preparing also takes
        // the teardown path above.
        isPlaying = true;
        mediaPlayer = new MediaPlayer();
        // Media usage with music content; the legacy stream type ties volume to the music stream.
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_MEDIA)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                        .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                        .build());
        try {
            mediaPlayer.setDataSource(url);
            // Preparation is asynchronous, so playback starts in the prepared listener rather than
            // here.
            mediaPlayer.prepareAsync();

            // Records this page's animation and position only once audio is ready; both listeners
            // use the mediaPlayer field rather than their player argument.
            mediaPlayer.setOnPreparedListener(player -> {
                laPlayWordSound = holder.laPlaySound;
                mediaPlayer.start();
                playAudioPosition = pos;
                holder.laPlaySound.playAnimation();
            });

            // On natural end clears the position, rewinds the animation to frame 0 and releases
            // the player, so the next playSound creates a fresh one without the stop path.
            mediaPlayer.setOnCompletionListener(player -> {
                playAudioPosition = -1;
                holder.laPlaySound.cancelAnimation();
                holder.laPlaySound.setProgress(0);
                if(mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                isPlaying = false;
            });
        } catch (IOException e) {
            playAudioPosition = -1;
            holder.laPlaySound.cancelAnimation();
            holder.laPlaySound.setProgress(0);
            if(mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isPlaying = false;
        }
    }

    /**
     * Looks up each child view once per holder; recycled holders keep these references across
     * binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlDetailWordLayer, rlWordLayer, btnPlaySound, btnPronounce;
        ImageView imgWordDetail;
        TextView tvName, tvNameTrans, tvWordDetail, tvAnalyze, tvWord, tvResult, tvListenPronunciation, tvBtnPronounce;
        FrameLayout flAnalyzeLayer;
        LottieAnimationView laAnalyze, laPlaySound;

        ViewHolder(View view) {
            super(view);
            rlDetailWordLayer = view.findViewById(R.id.detail_word_layer);
            rlWordLayer = view.findViewById(R.id.word_layer);
            flAnalyzeLayer = view.findViewById(R.id.fl_analyze_layer);
            tvName = view.findViewById(R.id.tv_name);
            tvWordDetail = view.findViewById(R.id.tv_word_detail);
            tvAnalyze = view.findViewById(R.id.tv_analyze);
            tvWord = view.findViewById(R.id.tv_word);
            tvResult = view.findViewById(R.id.tv_result);
            tvListenPronunciation = view.findViewById(R.id.tv_listen_pronunciation);
            imgWordDetail = view.findViewById(R.id.img_word_detail);
            btnPlaySound = view.findViewById(R.id.btn_play_sound);
            laAnalyze = view.findViewById(R.id.la_analyze);
            laPlaySound = view.findViewById(R.id.la_play_sound);
            btnPronounce = view.findViewById(R.id.btn_pronounce);
            tvBtnPronounce = view.findViewById(R.id.tv_btn_pronounce);
            tvNameTrans = view.findViewById(R.id.tv_name_trans);
        }
    }
}
