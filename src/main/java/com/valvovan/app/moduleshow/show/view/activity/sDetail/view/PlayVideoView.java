/*
 * Video player widget. It inflates a layout that holds a TXCloudVideoView, a seek bar, time labels
 * and play/close controls, and it drives a TXLivePlayer supplied by the caller. The first play tap
 * starts playback and later taps toggle pause. Progress events update the seek bar and the
 * "hh:mm:ss/hh:mm:ss" labels, at most once per 500 ms. When playback begins, a CountTimeThread
 * starts and, through HandlerTime, hides the progress bar after three to four seconds without a
 * reset. Touches and user seeks lock the optional picture pager. mVideoPlay, mVideoPause and
 * isWork are the state these paths share.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pla.progress.CircularProgressBar;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.ralvono.NoScrollViewPager;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.view.activity.sDetail.bean.VideoInfo;

import java.util.Locale;

public class PlayVideoView extends LinearLayout implements View.OnTouchListener, ITXLivePlayListener {

    /**
     * Comes from the player constructor or setmLivePlayer; startPlayer and togglePause call it
     * without a null check, so one must be set before playVideo.
     */
    private TXLivePlayer mLivePlayer;
    public TXCloudVideoView mPlayerView;

    public Button closeVideoBtn;
    public ImageView playVideoIv;
    public ImageView showPlayVideoIv;
    public SeekBar mSeekBar;
    public TextView progressTime;
    public TextView progressTimeDuration;
    /**
     * playable, progress and duration hold the values of the last progress event, which getHours,
     * getMinutes and getSeconds treat as seconds; onPlayEnd reuses progress and duration.
     */
    private int playable;
    private int progress;
    private int duration;
    /**
     * True after startPlayer runs, until releasePlayer or a network disconnect clears it;
     * togglePlay uses it to choose between starting and toggling pause.
     */
    private boolean mVideoPlay = false;
    private boolean mVideoPause = false;

    /**
     * True while the user drags the seek bar, so that updateProgress does not move the thumb under
     * their finger.
     */
    private boolean mStartSeek = false;

    private CircularProgressBar playProgressbar;

    public LinearLayout playProgress;
    public RelativeLayout playLayout;

    private NoScrollViewPager picPager;
    private View[] views;
    private VideoInfo videoInfo;


    private HandlerTime mHandler = new HandlerTime();
    private GestureDetector mGestureDetector;
    private CountTimeThread countTimeThread;


    /**
     * Loop flag for CountTimeThread: clearing it ends the thread at its next check, and
     * startCountdown starts a new thread while it is false.
     */
    private boolean isWork = true;
    /**
     * Last fromUser value from the seek bar; while it is true, CountTimeThread does not hide the
     * progress bar.
     */
    private boolean mFromUser;
    /**
     * Time of the last seek release or progress refresh; updateProgress skips events that arrive
     * within 500 ms of it.
     */
    private long mTrackingTouchTS = 0;


    /**
     * With progress 65 the label reads "00:01:05/": 0 hours, 1 minute, 5 seconds.
     */
    private String startProgressTime = "%02d:%02d:%02d/";
    private String endProgressTime = "%02d:%02d:%02d";
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            mFromUser = fromUser;
            setProgressText(String.format(Locale.CHINA, startProgressTime, getHours(progress), getMinutes(progress), getSeconds(progress)),
                    String.format(Locale.CHINA, endProgressTime, getHours(seekBar.getMax()), getMinutes(seekBar.getMax()), getSeconds(seekBar.getMax())));
            // A user drag locks the pager so the drag does not also change pages, and programmatic
            // updates unlock it.
            setPicPagerForbidden(fromUser);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mStartSeek = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mLivePlayer != null) {
                // The seek bar value is in the player's progress units because setPlayMax sets the
                // bar's max to the reported duration.
                mLivePlayer.seek(seekBar.getProgress());
            }
            // Stamping the time here makes updateProgress ignore events for 500 ms, so an event
            // still carrying the pre-seek position cannot pull the thumb back.
            mTrackingTouchTS = System.currentTimeMillis();
            mStartSeek = false;
        }
    };

    public void setmLivePlayer(TXLivePlayer mLivePlayer) {
        this.mLivePlayer = mLivePlayer;
    }

    public void setPicPager(NoScrollViewPager picPager) {
        this.picPager = picPager;
    }

    public void setViews(View... views) {
        this.views = views;
    }


    /**
     * The layout-inflation constructors leave mLivePlayer null until setmLivePlayer is called.
     */
    public PlayVideoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PlayVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public PlayVideoView(Context context, TXLivePlayer livePlayer) {
        super(context);
        mLivePlayer = livePlayer;
        initViews();
    }


    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    private void initViews() {
        // The layout is inflated into this view, so the lookups below find this widget's own
        // children.
        inflate(getContext(), R.layout.module_show_video_play_layout, this);
        mPlayerView = (TXCloudVideoView) findViewById(R.id.video_view);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        progressTime = (TextView) findViewById(R.id.progressTime);
        progressTimeDuration = (TextView) findViewById(R.id.progressTimeDuration);
        closeVideoBtn = (Button) findViewById(R.id.close_video_btn);
        playVideoIv = (ImageView) findViewById(R.id.play_video_iv);
        showPlayVideoIv = (ImageView) findViewById(R.id.show_play_video_iv);
        playLayout = (RelativeLayout) findViewById(R.id.play_layout);
        playProgress = (LinearLayout) findViewById(R.id.play_progress);
        playProgressbar = (CircularProgressBar) findViewById(R.id.play_progressbar);
        bindListeners();
    }

    private void bindListeners() {
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        playVideoIv.setOnClickListener(view -> playVideo());
        closeVideoBtn.setOnClickListener(view -> closeVideo());
        playLayout.setOnClickListener(view -> onPlayLayoutClick());
        // The detector is fed only from onTouch, which is registered on playProgress alone.
        mGestureDetector = new GestureDetector(getContext(), gestureListener);
        playProgress.setOnTouchListener(this);
        playProgress.setLongClickable(true);
        showPlayVideoIv.setOnClickListener(view -> playVideo());
    }

    private void closeVideo() {
        // Hides this widget, passes the views given to setViews to hideViews, then stops playback
        // with both the clear and stop flags set.
        setVisibility(GONE);
        hideViews(views);
        stopVideo(true, true);
    }

    private void hideViews(View... views) {
        // Null entries in the array are skipped.
        for (View view : views) {
            if (view != null) {
                SHelper.showViews(view);
            }
        }
    }

    private void onPlayLayoutClick() {
        // Tapping the video shows the progress bar and restarts its visibility window.
        SHelper.showViews(playProgress);
        if (countTimeThread != null) {
            countTimeThread.resetVisibleTime();
        }
    }

    /**
     * 设置视频播放view的宽高
     *
     * @param width
     * @param height
     */
    public void setVideoViewRadio(int width, int height) {
        // width and height are used as pixel sizes, as LayoutParams takes them.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(width ,height);
        playLayout.setLayoutParams(layoutParams );
    }

    /**
     * 播放视频
     */
    public void playVideo() {
        SHelper.hideViews(showPlayVideoIv);
        // videoInfo must be set through setVideoInfo first; its URL is used only when playback
        // starts, and later taps toggle pause.
        togglePlay(videoInfo.getUrl());
    }

    private void togglePlay(String videoPath) {
        if (mVideoPlay) {
            togglePause();
        } else {
            startPlayer(videoPath);
            playVideoIv.setBackgroundResource(R.drawable.show_pause_btn);
        }
    }

    /**
     * 播放视频
     */
    private void startPlayer(String videoPath) {
        SHelper.showViews(playProgressbar);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(this);
        // Plays the URL as on-demand MP4; the listener set above then receives the progress, begin
        // and end events in onPlayEvent.
        mLivePlayer.startPlay(videoPath, TXLivePlayer.PLAY_TYPE_VOD_MP4);
        mVideoPlay = true;
    }

    /**
     * mVideoPause picks the direction; pausing also restarts the visibility window, so the
     * controls stay up a little longer.
     */
    private void togglePause() {
        if (mVideoPause) {
            mLivePlayer.resume();
            playVideoIv.setBackgroundResource(R.drawable.show_pause_btn);
            mVideoPause = false;
        } else {
            if (countTimeThread != null) {
                countTimeThread.resetVisibleTime();
            }
            mLivePlayer.pause();
            playVideoIv.setBackgroundResource(R.drawable.show_play_btn);
            mVideoPause = true;
        }
    }

    /**
     * Clearing mVideoPause first forces togglePause into its pause branch even if playback was
     * already paused. isWork = false ends the countdown thread so the bar stays visible, and
     * mVideoPlay stays true so the next play tap resumes instead of restarting.
     */
    public void pauseVideo() {
        if (mLivePlayer != null && mVideoPlay) {
            mVideoPause = false;
            isWork = false;
            togglePause();
            SHelper.showViews(playProgress, showPlayVideoIv);
            mVideoPlay = true;
        }
    }


    /**
     * clear and stopPlay go to releasePlayer; the forced-pause steps from pauseVideo then follow,
     * but mVideoPlay is left false, so the next play tap starts again from the URL.
     */
    public void stopVideo(boolean clear, boolean stopPlay) {
        if (mLivePlayer != null) {
            releasePlayer(clear, stopPlay);
            mVideoPause = false;
            isWork = false;
            togglePause();
            SHelper.showViews(playProgress, showPlayVideoIv);
        }
    }

    private void releasePlayer(boolean clear, boolean stopPlay) {
        // With stopPlay false, only the playing flag is cleared and the player keeps its listener.
        if (stopPlay) {
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(clear);
            updateSeekBar(0, 0);
        }
        mVideoPlay = false;
    }


    private void setPicPagerForbidden(boolean fromUser) {
        if (picPager == null) {
            return;
        }
        if (fromUser) {
            picPager.setForbidden(true);
        } else {
            picPager.setForbidden(false);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Without a pager the touch is consumed here and never reaches the gesture detector.
        if (picPager == null) {
            return true;
        }
        // ACTION_MOVE locks the pager; every other action unlocks it.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            picPager.setForbidden(true);
        } else {
            picPager.setForbidden(false);
        }
        return mGestureDetector.onTouchEvent(event);
    }


    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Handles four event codes (progress tick, end, playback begin, network disconnect) and
        // ignores all others.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            hideLoading();
            updateProgress(param);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            onPlayEnd();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            hideLoading();
            startCountdown();
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            // The same forced pause as pauseVideo, except that mVideoPlay is cleared, so the next
            // tap restarts playback from the URL.
            mVideoPause = false;
            isWork = false;
            togglePause();
            SHelper.showViews(playProgress, showPlayVideoIv);
            mVideoPlay = false;
        }
    }


    /**
     * 去掉loading
     */
    private void hideLoading() {
        if (playProgressbar.getVisibility() == View.VISIBLE) {
            SHelper.hideViews(playProgressbar);
        }
    }

    private void updateProgress(Bundle param) {
        if (mStartSeek) { //如果正在拖动进度条，则不刷新
            return;
        }
        progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
        duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
        playable = param.getInt(TXLiveConstants.EVT_PLAYABLE_DURATION);

        long curTS = System.currentTimeMillis();

        // Example: a seek released at 10,000 ms suppresses events until 10,500 ms; each refresh
        // moves the stamp forward, so refreshes happen at most once per 500 ms.
        if (Math.abs(curTS - mTrackingTouchTS) < 500) {
            //距上次刷新或拖动不足0.5s时不刷新播放进度，防止进度条回跳
            return;
        }
        mTrackingTouchTS = curTS;

        // 更新进度条
        updateSeekBar(progress, playable);

        setProgressText(String.format(Locale.CHINA,
                startProgressTime,
                getHours(progress),
                getMinutes(progress),
                getSeconds(progress)),
                String.format(Locale.CHINA,
                        endProgressTime,
                        getHours(duration),
                        getMinutes(duration),
                        getSeconds(duration)));
        // The bar's max follows the duration reported in each event, which keeps seek values on
        // the player's scale.
        setPlayMax(duration);
    }

    private void onPlayEnd() {
        setProgressText(String.format(Locale.CHINA, startProgressTime, getHours(progress), getMinutes(progress), getSeconds(progress)),
                String.format(Locale.CHINA, endProgressTime, getHours(duration), getMinutes(duration), getSeconds(duration)));
        // At the end the position stays shown and the buffered (secondary) progress is cleared.
        updateSeekBar(progress, 0);
        pauseVideo();
    }


    /**
     * Example: with 3725, getHours gives 1, getMinutes gives 3725 / 60 = 62, 62 % 60 = 2, and
     * getSeconds gives 5.
     */
    private int getHours(int progress) {
        return progress / 60 / 60;
    }

    private int getMinutes(int progress) {
        return progress / 60 % 60;
    }

    private int getSeconds(int progress) {
        return progress % 60;
    }

    private void updateSeekBar(int progress, int playable) {
        if (mSeekBar != null) {
            mSeekBar.setProgress(progress);
            mSeekBar.setSecondaryProgress(playable);
        }
    }

    private void setPlayMax(int duration) {
        if (mSeekBar != null) {
            mSeekBar.setMax(duration);
        }
    }

    private void setProgressText(String progress, String total) {
        if (progressTime != null) {
            progressTime.setText(progress);
        }
        if (progressTimeDuration != null) {
            progressTimeDuration.setText(total);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    private void startCountdown() {
        // Reuses a running thread by resetting its window. Otherwise, on the first start or after
        // a pause, stop or disconnect has cleared isWork, it starts a new thread with a
        // three-second window.
        if (isWork && countTimeThread != null) {
            countTimeThread.resetVisibleTime();
        } else {
            isWork = true;
            countTimeThread = new CountTimeThread(3);
            countTimeThread.start();
        }
    }


    private void hidePlayProgress() {
        if (playProgress.getVisibility() == View.VISIBLE) {
            SHelper.hideViews(playProgress);
        }
    }

    /**
     * Created with the view, so on the view's thread; hidePlayProgress therefore runs there even
     * though CountTimeThread sends the message.
     */
    class HandlerTime extends Handler {

        private final int MSG_HIDE;

        HandlerTime() {
            MSG_HIDE = 1;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // The literal 1 matches MSG_HIDE.
                case 1:
                    hidePlayProgress();
                    break;
            }
            super.handleMessage(msg);
        }

        public void sendHideMessage() {
            obtainMessage(MSG_HIDE).sendToTarget();
        }
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // temp is the leftward distance and temp2 the rightward distance. A fling of more than
            // 50 px either way locks the pager, and returning false leaves the event unconsumed.
            float temp = e1.getX() - e2.getX();

            float temp2 = e2.getX() - e1.getX();

            if (temp > 50 && Math.abs(velocityX) > 0) {
                Log.e("<--滑动测试-->", "开始滑动向左手势");

                if (picPager != null) {

                    picPager.setForbidden(true);
                }

            } else if (temp2 > 50 && Math.abs(velocityX) > 0) {
                Log.e("<--滑动测试-->", "开始滑动向右手势");
                if (picPager != null) {

                    picPager.setForbidden(true);
                }
            }

            return false;

        }
    };

    class CountTimeThread extends Thread {

        /**
         * Window length in milliseconds: CountTimeThread(3) gives 3000.
         */
        private final long maxVisibleTime;
        private long startVisibleTime;

        public CountTimeThread(int second) {
            maxVisibleTime = second * 1000;
        }

        /**
         * Called from the UI thread to restart the window, while run reads the time stamp on its
         * own thread.
         */
        private synchronized void resetVisibleTime() {
            startVisibleTime = System.currentTimeMillis();
        }

        @Override
        public void run() {
            startVisibleTime = System.currentTimeMillis();
            while (isWork) {
                //显示超时且用户未拖动进度条时隐藏进度栏
                if (startVisibleTime + maxVisibleTime < System.currentTimeMillis()) {
                    if (!mFromUser) {
                        mHandler.sendHideMessage();
                    }
                    // Restarting the window after a hide repeats the hide every period while the
                    // thread runs; hidePlayProgress acts only when the bar is visible.
                    startVisibleTime = System.currentTimeMillis();
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                }
            }
        }
    }
}
