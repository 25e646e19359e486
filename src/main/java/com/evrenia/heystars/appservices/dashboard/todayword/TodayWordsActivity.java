/*
 * Lists today's words from todayWordSingleton in a TodayWordAdapter and opens
 * TodayWordDetailsActivity for a tapped thumbnail, passing the row position and the token this
 * screen was started with. The activity drives the adapter's public mediaPlayer through its own
 * lifecycle: it pauses the player in onPause, starts it again in onResume and releases it in
 * onDestroy. Network callbacks switch between the main layout and an error view.
 */
package com.evrenia.heystars.appservices.dashboard.todayword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evrenia.heystars.R;
import com.evrenia.heystars.appservices.dashboard.todayword_detail.TodayWordDetailsActivity;
import com.evrenia.heystars.common.base.BaseActivity;
import com.evrenia.heystars.databinding.ActivityTodayWordsBinding;
import com.evrenia.heystars.utils.Utils;

public class TodayWordsActivity extends BaseActivity {
    ActivityTodayWordsBinding binding;
    private TodayWordAdapter mTodayWordAdapter;
    private String token = "";

    /**
     * Launches the screen with the token in the "token" extra, which onCreate reads back.
     */
    public static void start(Context context, String token) {
        Intent starter = new Intent(context, TodayWordsActivity.class);
        starter.putExtra("token", token);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLocale(localeSingleton.getLocale());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_today_words);
        binding.setActivity(this);

        // Without the extra the token stays an empty string rather than null, and that value is
        // what the details screen receives.
        if (getIntent().getStringExtra("token") != null) {
            token = getIntent().getStringExtra("token");
        }

        //set up for layout
        Utils.setHeightForView(this, binding.topBar, 50);
        Utils.setWidthForView(this, binding.btnBack, 35);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mCtx);
        binding.rcvListTodayWord.setLayoutManager(layoutManager);
        // Declares that the list's own size does not depend on its contents, so RecyclerView can
        // skip laying itself out again when items change.
        binding.rcvListTodayWord.setHasFixedSize(true);

        mTodayWordAdapter = new TodayWordAdapter(mCtx, this);
        mTodayWordAdapter.setOnEvent(onClickTodayWordItem);
        binding.rcvListTodayWord.setAdapter(mTodayWordAdapter);

        // The rows come from data already held in todayWordSingleton; nothing is fetched here, so
        // the list is only as current as that holder.
        mTodayWordAdapter.setListTodayWordData(todayWordSingleton.getListWordModel().wordModels);
    }

    /**
     * true shows the word list and hides the error view; false does the reverse.
     */
    private void showNetworkError(boolean isConnected) {
        if (isConnected) {
            binding.mainLayer.setVisibility(View.VISIBLE);
            binding.networkError.setVisibility(View.GONE);
        } else {
            binding.mainLayer.setVisibility(View.GONE);
            binding.networkError.setVisibility(View.VISIBLE);
        }
    }

    //=============================================ONCLICK========================================================//
    public void onClick(View v) {
        // Only the back button is handled; clicks from any other id are ignored.
        if (v.getId() == R.id.btn_back) {
            onBackPressed();
        }
    }

    //=============================================EVENTS========================================================//
    private TodayWordAdapter.OnClickTodayWordItem onClickTodayWordItem = position -> {
        // Only the position and token are handed on, not the word itself.
        TodayWordDetailsActivity.start(mCtx, position, token);
    };


    //=============================================LIFECYCLE========================================================//
    @Override
    protected void onResume() {
        super.onResume();
        // Starts again the player paused in onPause, when a sound was still held as the screen
        // went to the background.
        if (mTodayWordAdapter.mediaPlayer != null)
            mTodayWordAdapter.mediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mTodayWordAdapter.mediaPlayer != null)
            mTodayWordAdapter.mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Released before super so the player does not outlive the screen, and nulled so the
        // adapter no longer reaches the released instance.
        if (mTodayWordAdapter.mediaPlayer != null) {
            mTodayWordAdapter.mediaPlayer.stop();
            mTodayWordAdapter.mediaPlayer.reset();
            mTodayWordAdapter.mediaPlayer.release();
            mTodayWordAdapter.mediaPlayer = null;
        }
        super.onDestroy();
    }

    //=============================================FOR NETWORK EVENT========================================================//
    @Override
    public void networkAvailable() {
        super.networkAvailable();
        // Both network callbacks re-check the connection through Utils instead of relying on which
        // one fired, so the shown view matches the current state.
        showNetworkError(Utils.isNetworkState(mCtx));
    }

    @Override
    public void networkUnavailable() {
        super.networkUnavailable();
        showNetworkError(Utils.isNetworkState(mCtx));
    }
}
