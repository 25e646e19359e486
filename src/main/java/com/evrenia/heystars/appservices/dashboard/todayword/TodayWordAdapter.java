/*
 * RecyclerView adapter that binds each WordModel to a row with a thumbnail, name, translation,
 * symbol and sound button, and forwards thumbnail taps to an OnClickTodayWordItem. A tap on the
 * sound button goes through playSound, which replaces the shared player, starts it once prepared
 * and clears it on completion or on a data source error. A thumbnail tap releases the player
 * before reporting the position. The public mediaPlayer field is also paused, resumed and released
 * by the hosting activity, and both sides set it to null after releasing it.
 */
package com.evrenia.heystars.appservices.dashboard.todayword;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.evrenia.heystars.R;
import com.evrenia.heystars.model.WordModel;
import com.evrenia.heystars.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the words of the day. One shared MediaPlayer plays at most one word at a time, and
 * playAudioPosition holds the position of the row shown as playing, or -1 when none is.
 */
public class TodayWordAdapter extends RecyclerView.Adapter<TodayWordAdapter.ViewHolder> {
    private Context mContext;
    private Activity mActivity;
    public MediaPlayer mediaPlayer;
    private ArrayList<WordModel> listTodayWord = new ArrayList<>();
    /**
     * Set true before a new player is prepared and false on completion or on error; playSound
     * tears down an old player only while this is true.
     */
    private boolean isPlaying = false;
    private int playAudioPosition = -1;
    private OnClickTodayWordItem mOnClickTodayWordItem;

    //=============================================INITIAL DATA========================================================//

    public TodayWordAdapter(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    /**
     * Copies the given list's elements into the adapter's own list, so later changes to the
     * caller's list do not show until this is called again; a null argument throws from addAll.
     * Every row is then redrawn.
     */
    void setListTodayWordData(ArrayList<WordModel> todayWordData) {
        if (listTodayWord != null) {
            listTodayWord.clear();
            listTodayWord.addAll(todayWordData);
        }
        notifyDataSetChanged();
    }

    public void setOnEvent(OnClickTodayWordItem onEvent) {
        mOnClickTodayWordItem = onEvent;
    }

    //=============================================SET UP ADAPTER========================================================//

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_today_word, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WordModel todayWordModel = listTodayWord.get(position);
        if (todayWordModel != null) {
            renderLayoutForEachItem(holder, mActivity);

            Utils.loadURLImage(mContext, todayWordModel.thumbnailUrl, R.drawable.place_holder_thumbnail, holder.imbThumbnail);
            holder.tvName.setText(todayWordModel.name);
            holder.tvNameTrans.setText(todayWordModel.name_trans);
            holder.tvSymbol.setText(todayWordModel.symbol);
            // A recycled holder may still show another row's playing state, so every bind stops
            // and rewinds the animation and restores the off color; rebinding a row is how the
            // adapter clears its playing look.
            holder.imgSound.cancelAnimation();
            holder.imgSound.setProgress(0f);
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.today_word_name_color_off));

            holder.btnPlaySound.setOnClickListener(v -> {
                // Rebinds the row marked as playing so its animation and color return to off
                // before the new sound starts; tapping the row that is already playing skips this
                // and restarts its sound.
                if (playAudioPosition != position) {
                    notifyItemChanged(playAudioPosition);
                }
                playSound(holder, todayWordModel.soundUrl, position);
            });

            holder.imbThumbnail.setOnClickListener(v -> {
                if (mOnClickTodayWordItem != null) {
                    // The player is released before the callback so the sound stops as the details
                    // screen opens, and the last playing row is rebound to its off state.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    notifyItemChanged(playAudioPosition);
                    mOnClickTodayWordItem.onClickTodayWordItem(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listTodayWord == null ? 0 : listTodayWord.size();
    }


    //=============================================SET UP LAYOUT========================================================//

    private void renderLayoutForEachItem(ViewHolder holder, Activity activity) {
        Utils.setHeightForView(activity, holder.itemLayer, 90);
        Utils.setHeightForView(activity, holder.textLayer, 60);
        Utils.setLayoutForView(activity, holder.imgSound, 20, 20);
        Utils.setLayoutForView(activity, holder.imbThumbnail, 80, 60);
    }

    //=============================================CUSTOM CLASS AND INTERFACE========================================================//

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayer;
        RelativeLayout textLayer;
        ImageView imbThumbnail;
        LottieAnimationView imgSound;
        TextView tvName;
        TextView tvNameTrans;
        TextView tvSymbol;
        RelativeLayout btnPlaySound;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayer = itemView.findViewById(R.id.item_layer);
            textLayer = itemView.findViewById(R.id.text_layer);
            imbThumbnail = itemView.findViewById(R.id.img_thumbnail);
            imgSound = itemView.findViewById(R.id.img_sound);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNameTrans = itemView.findViewById(R.id.tv_name_trans);
            tvSymbol = itemView.findViewById(R.id.tv_symbol);
            btnPlaySound = itemView.findViewById(R.id.btn_play_sound);
        }
    }

    //=============================================MEDIA PLAYER And EVENTS========================================================//

    private void playSound(ViewHolder holder, String url, int pos) {
        // A null or empty URL does nothing, leaving any current playback and row state unchanged.
        if (!TextUtils.isEmpty(url)) {
            // Stop, then reset, then release frees the previous tap's player before a new instance
            // is made, since each player here is set up with one source.
            if (isPlaying && mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            isPlaying = true;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
            try {
                mediaPlayer.setDataSource(url);
                mediaPlayer.prepareAsync();
                // Preparation is asynchronous. The row is marked as playing and playAudioPosition set
                // only once the audio is ready and started.
                mediaPlayer.setOnPreparedListener(mp -> {
                    holder.imgSound.playAnimation();
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.today_word_name_color_on));
                    mediaPlayer.start();
                    playAudioPosition = pos;
                });
                // On completion the row goes back to off, playAudioPosition to -1, and the player
                // is released and nulled, so the activity's pause and resume calls then find no
                // player and do nothing.
                mediaPlayer.setOnCompletionListener(mp -> {
                    playAudioPosition = -1;
                    holder.imgSound.cancelAnimation();
                    holder.imgSound.setProgress(0f);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.today_word_name_color_off));
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    isPlaying = false;
                });

            } catch (IOException e) {
                // An IOException from setDataSource lands here before any listener can fire, so
                // the row never shows as playing; the new player is released and both flags are
                // cleared.
                playAudioPosition = -1;
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                isPlaying = false;
            }
        }
    }

    /**
     * Receives the adapter position of the row whose thumbnail was tapped.
     */
    public interface OnClickTodayWordItem {
        void onClickTodayWordItem(int position);
    }
}
