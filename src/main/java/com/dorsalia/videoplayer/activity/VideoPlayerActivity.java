/*
 * Plays one entry of a video list on a SurfaceView with MediaPlayer; the list and the starting
 * index arrive as intent extras. onCreate sets the data source, surfaceCreated attaches the
 * surface and calls prepareAsync, and onPrepared starts playback, resumes a saved position, starts
 * the once-a-second time and seek bar refresh and fills the two up-next thumbnails. Moving to
 * another video (next, previous, a thumbnail tap or the end of playback) never reuses this player:
 * it starts a fresh instance of this activity with the new index and the same list, then finishes.
 * A shared-preference flag written in surfaceDestroyed tells onResume to rebuild the player after
 * the surface is lost. Orientation changes switch between the full control set and a landscape
 * layout that shows only the seek bar.
 */
package com.dorsalia.videoplayer.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;
import com.dorsalia.videoplayer.model.VideoModle;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
    /**
     * Playback position in milliseconds, saved in surfaceDestroyed. A non-zero value makes
     * onPrepared seek back to it; 0 means playback starts from the beginning.
     */
    private int mCurrentVideoPosition = 0;
    private AppSharedPrefrence appSharedPrefrence;
    private ArrayList<VideoModle> arrayList;
    private ImageView back_seek_bar;
    private ImageButton fullScreen;
    private SurfaceHolder holder;
    /**
     * Set by onConfigurationChanged and read by onPrepared, which keeps the play button hidden
     * while in landscape.
     */
    private boolean landScap = false;
    private View mLoadingView;
    private MediaPlayer mMediaPlayer;
    private TextView mPlayTimeTextView;
    private SeekBar mSeekBar;
    private Handler myHandler;
    private String nextTitle;
    private ImageView next_seek_bar;
    private LinearLayout next_thumb_layout;
    private String nextthumbnail;
    /**
     * Index into arrayList of the video playing now. It comes from the "video_countre" extra, and
     * next and previous wrap it around at both ends of the list.
     */
    private int position;
    /**
     * postion2 and postion3 are the list indices shown in the two up-next thumbnails.
     * get_next_two_thumbnail computes them, wrapping past the end, and the thumbnail click
     * handlers read them.
     */
    private int postion2;
    private int postion3;
    private LinearLayout seekbarLayout;
    private LinearLayout top_layout;
    private TextView top_title1;
    private String videoTitle;
    private ImageView video_next;
    private TextView video_next_title1;
    private TextView video_next_title2;
    private ImageButton video_pause1;
    private ImageButton video_play1;
    private ImageView video_previous;
    private ImageView video_thumbnail_imageview1;
    private ImageView video_thumbnail_imageview2;

    private String VideoUrl;
    private final SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        // The seek bar runs from 0 to 100 as a percentage of the duration. The product is taken as
        // a long so that it cannot overflow int: progress 25 on a 200000 ms video seeks to 25 *
        // 200000 / 100 = 50000 ms. Only drags by the user seek, so the setProgress calls in
        // displayCurrentTime do not start a seek loop.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (VideoPlayerActivity.this.mMediaPlayer != null && fromUser) {
                VideoPlayerActivity.this.mMediaPlayer.seekTo((int) (((long) progress * VideoPlayerActivity.this.mMediaPlayer.getDuration()) / 100));
            }
        }
    };
    /**
     * Posted by displayCurrentTime, which posts it again each time, so the refresh loop stops once
     * mMediaPlayer has been set to null.
     */
    private final Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (VideoPlayerActivity.this.mMediaPlayer != null) {
                VideoPlayerActivity.this.displayCurrentTime();
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Log.i("Screen7", "onCreate");
        SurfaceView surfaceView = findViewById(R.id.play_video);
        this.video_play1 = findViewById(R.id.bottom_play);
        this.video_pause1 = findViewById(R.id.bottom_pause);
        this.fullScreen = findViewById(R.id.bottom_fullscreen);
        this.video_next = findViewById(R.id.nextVideo);
        this.video_previous = findViewById(R.id.previousvideo);
        this.top_title1 = findViewById(R.id.top_title);
        this.mPlayTimeTextView = findViewById(R.id.bottom_time);
        this.next_thumb_layout = findViewById(R.id.nextthumblayout);
        this.top_layout = findViewById(R.id.layout_top);
        this.mSeekBar = findViewById(R.id.bottom_seekbar);
        this.video_thumbnail_imageview1 = findViewById(R.id.video_thumbnail_image_view1);
        this.video_thumbnail_imageview2 = findViewById(R.id.video_thumbnail_image_view2);
        this.video_next_title1 = findViewById(R.id.next_title_label1);
        this.video_next_title2 = findViewById(R.id.next_title_label2);
        this.mSeekBar.setOnSeekBarChangeListener(this.mVideoSeekBarChangeListener);
        this.back_seek_bar = findViewById(R.id.back_seek_bar);
        this.next_seek_bar = findViewById(R.id.next_seek_bar);
        this.mLoadingView = findViewById(R.id.loading);
        this.seekbarLayout = findViewById(R.id.layout_bottom);
        ImageView shareImageView = findViewById(R.id.shareVideo);
        SurfaceHolder holder = surfaceView.getHolder();
        // The surface callbacks drive preparation: nothing is prepared until surfaceCreated runs.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.appSharedPrefrence = new AppSharedPrefrence(this);
        // The index defaults to 0 and must be a valid position in the list extra, or the get below
        // throws.
        this.position = getIntent().getIntExtra("video_countre", 0);
        this.arrayList = getIntent().getParcelableArrayListExtra("arraylist_video");
        this.VideoUrl = this.arrayList.get(this.position).getUri();
        this.appSharedPrefrence.setVideoFocus("Focus");
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.videoTitle = getIntent().getStringExtra("video_title");
        this.myHandler = new Handler();
        this.mMediaPlayer = new MediaPlayer();
        this.mMediaPlayer.setDisplay(this.holder);
        this.mMediaPlayer.setOnVideoSizeChangedListener(this);
        // Only the data source and listeners are set here; prepareAsync waits for the surface. A
        // failure is just printed, so the player stays unprepared and the loading view stays
        // visible.
        try {
            this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            this.mMediaPlayer.setDataSource(this, Uri.parse(this.VideoUrl));
            this.mMediaPlayer.setOnPreparedListener(this);
            this.mMediaPlayer.setOnCompletionListener(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e2) {
            e2.printStackTrace();
        } catch (IllegalStateException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        // video_play1 is the button visible during playback: onPrepared shows it. Tapping it
        // pauses the video and shows video_pause1 in its place.
        video_play1.setOnClickListener(v -> {
            Log.i("Screen5", "Video Play");
            this.video_pause1.setVisibility(View.VISIBLE);
            this.video_play1.setVisibility(View.GONE);
            this.mMediaPlayer.pause();
        });
        // When playing, this pauses without swapping the buttons. When paused, it resumes and
        // shows video_play1 again.
        this.video_pause1.setOnClickListener((View v) -> {
            Log.i("Screen6", "Vide Pause");
            if (this.mMediaPlayer != null && this.mMediaPlayer.isPlaying()) {
                this.mMediaPlayer.pause();
            } else if (this.mMediaPlayer != null) {
                this.video_play1.setVisibility(View.VISIBLE);
                this.video_pause1.setVisibility(View.GONE);
                this.mMediaPlayer.start();
            } else {
                this.mMediaPlayer = new MediaPlayer();
                this.mMediaPlayer.start();
            }
        });
        // After the last index this wraps to 0. The new instance reads "video_countre" and
        // "arraylist_video" to pick its video; this instance is finished.
        this.video_next.setOnClickListener((View view) -> {
            if (this.position < this.arrayList.size() - 1) {
                this.position++;
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                this.videoTitle = this.arrayList.get(this.position).getName();
                this.VideoUrl = this.arrayList.get(this.position).getUri();
                intent.putExtra("video_countre", this.position);
                intent.putExtra("video_URL", this.VideoUrl);
                intent.putExtra("video_title", this.videoTitle);
                intent.putExtra("arraylist_video", this.arrayList);
                startActivity(intent);
                finish();
                get_next_two_thumbnail();
            } else {
                this.position = 0;
                this.VideoUrl = this.arrayList.get(this.position).getUri();
                this.videoTitle = this.arrayList.get(this.position).getName();
                Intent intent1 = new Intent(this, VideoPlayerActivity.class);
                intent1.putExtra("video_countre", this.position);
                intent1.putExtra("video_URL", this.VideoUrl);
                intent1.putExtra("video_title", this.videoTitle);
                intent1.putExtra("arraylist_video", this.arrayList);
                startActivity(intent1);
                finish();
                get_next_two_thumbnail();
            }
        });
        // Before index 0 this wraps to the last entry: with 5 videos, previous from index 0 opens
        // index 4.
        this.video_previous.setOnClickListener((View view) -> {
            if (this.position > 0) {
                this.position--;
                this.VideoUrl = this.arrayList.get(this.position).getUri();
                this.videoTitle = this.arrayList.get(this.position).getName();
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("video_countre", this.position);
                intent.putExtra("video_URL", this.VideoUrl);
                intent.putExtra("video_title", this.videoTitle);
                intent.putExtra("arraylist_video", this.arrayList);
                startActivity(intent);
                finish();
                get_next_two_thumbnail();
            } else {
                this.position = this.arrayList.size() - 1;
                this.VideoUrl = this.arrayList.get(this.position).getUri();
                this.videoTitle = this.arrayList.get(this.position).getName();
                Intent intent1 = new Intent(this, VideoPlayerActivity.class);
                intent1.putExtra("video_countre", this.position);
                intent1.putExtra("video_URL", this.VideoUrl);
                intent1.putExtra("video_title", this.videoTitle);
                intent1.putExtra("arraylist_video", this.arrayList);
                startActivity(intent1);
                finish();
                get_next_two_thumbnail();
            }
        });
        // changeScreenOrientation requests the other orientation. These controls are hidden right
        // away instead of waiting for the configuration change.
        this.fullScreen.setOnClickListener((View view) -> {
            changeScreenOrientation();
            this.video_next.setVisibility(View.GONE);
            this.video_previous.setVisibility(View.GONE);
            this.video_thumbnail_imageview1.setVisibility(View.GONE);
            this.video_thumbnail_imageview2.setVisibility(View.GONE);
            this.back_seek_bar.setVisibility(View.GONE);
            this.next_seek_bar.setVisibility(View.GONE);
            this.video_play1.setVisibility(View.GONE);
            this.video_pause1.setVisibility(View.GONE);
            this.top_title1.setVisibility(View.VISIBLE);
            this.next_thumb_layout.setVisibility(View.GONE);
            this.top_layout.setVisibility(View.GONE);
        });
        // Jumps 10000 ms forward from the current position; the back button below jumps 10000 ms
        // back.
        this.next_seek_bar.setOnClickListener((View view) -> {
            int pos = this.mMediaPlayer.getCurrentPosition();
            this.mMediaPlayer.seekTo(pos + 10000);
        });
        this.back_seek_bar.setOnClickListener((View view) -> {
            int pos = this.mMediaPlayer.getCurrentPosition();
            this.mMediaPlayer.seekTo(pos - 10000);
        });
        // Opens the first up-next video at postion2, which get_next_two_thumbnail last computed.
        this.video_thumbnail_imageview1.setOnClickListener((View view) -> {
            this.position = this.postion2;
            this.nextthumbnail = this.arrayList.get(this.position).getUri();
            this.nextTitle = this.arrayList.get(this.position).getName();
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("video_URL", this.nextthumbnail);
            intent.putExtra("video_title", this.nextTitle);
            intent.putExtra("video_countre", this.position);
            intent.putParcelableArrayListExtra("arraylist_video", this.arrayList);
            startActivity(intent);
            finish();
            get_next_two_thumbnail();
        });
        this.video_thumbnail_imageview2.setOnClickListener((View view) -> {
            this.position = this.postion3;
            this.nextthumbnail = this.arrayList.get(this.postion3).getUri();
            this.nextTitle = this.arrayList.get(this.postion3).getName();
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("video_URL", this.nextthumbnail);
            intent.putExtra("video_title", this.nextTitle);
            intent.putExtra("video_countre", this.position);
            intent.putParcelableArrayListExtra("arraylist_video", this.arrayList);
            startActivity(intent);
            finish();
            get_next_two_thumbnail();
        });
        // Stays visible until onPrepared hides it, so it also stays up if preparation never
        // completes.
        this.mLoadingView.setVisibility(View.VISIBLE);
        shareImageView.setOnClickListener((View v) -> {
            shareImage(Uri.parse(this.VideoUrl));
        });
    }

    /**
     * Shows the remaining time, not the elapsed time, and the progress as a percentage. At 30000
     * ms of 120000 ms the label reads "01:30" and the bar is at 25. Each call posts UpdateSongTime
     * again after 1000 ms, and that call comes back here.
     */
    private void displayCurrentTime() {
        if (this.mMediaPlayer == null) {
            return;
        }
        String totalTime = formatTime(this.mMediaPlayer.getDuration() - this.mMediaPlayer.getCurrentPosition());
        this.mPlayTimeTextView.setText(totalTime);
        this.mSeekBar.setProgress((int) ((float) this.mMediaPlayer.getCurrentPosition() / this.mMediaPlayer.getDuration() * 100.0f));
        this.myHandler.postDelayed(this.UpdateSongTime, 1000L);
    }

    /**
     * Hours appear only when non-zero, while minutes and seconds are always two digits. For
     * example, 3725000 ms gives 3725 s, 62 min and 1 h, so the text is "1:02:05". 59000 ms gives
     * "00:59".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        return (hours == 0 ? "" : hours + ":") + String.format(Locale.US, "%02d:%02d", minutes % 60, seconds % 60);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores all controls, and landscape hides everything except the seek bar.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen.setVisibility(View.VISIBLE);
            video_previous.setVisibility(View.VISIBLE);
            video_next.setVisibility(View.VISIBLE);
            back_seek_bar.setVisibility(View.VISIBLE);
            next_seek_bar.setVisibility(View.VISIBLE);
            top_title1.setVisibility(View.VISIBLE);
            video_thumbnail_imageview1.setVisibility(View.VISIBLE);
            video_thumbnail_imageview2.setVisibility(View.VISIBLE);
            video_play1.setVisibility(View.VISIBLE);
            video_pause1.setVisibility(View.GONE);
            next_thumb_layout.setVisibility(View.VISIBLE);
            // Portrait gives the bottom bar its natural height. The landscape branch fixes it at
            // 20, a size in pixels as LayoutParams sizes are.
            seekbarLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            seekbarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            fullScreen.setVisibility(View.VISIBLE);
            mPlayTimeTextView.setVisibility(View.VISIBLE);
            top_layout.setVisibility(View.VISIBLE);
            seekbarLayout.setVisibility(View.VISIBLE);
            // onPrepared reads this flag to decide whether the play button may be shown.
            landScap = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            video_next.setVisibility(View.GONE);
            video_previous.setVisibility(View.GONE);
            back_seek_bar.setVisibility(View.GONE);
            next_seek_bar.setVisibility(View.GONE);
            top_title1.setVisibility(View.GONE);
            video_thumbnail_imageview1.setVisibility(View.GONE);
            video_thumbnail_imageview2.setVisibility(View.GONE);
            video_play1.setVisibility(View.GONE);
            video_pause1.setVisibility(View.GONE);
            next_thumb_layout.setVisibility(View.GONE);
            top_layout.setVisibility(View.GONE);
            seekbarLayout.getLayoutParams().height = 20;
            seekbarLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            fullScreen.setVisibility(View.GONE);
            mPlayTimeTextView.setVisibility(View.GONE);
            mSeekBar.setVisibility(View.VISIBLE);
            landScap = true;
        }
    }

    /**
     * Releases the player and clears the field, so later null checks see that no player exists.
     */
    private void resetPlayer() {
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.reset();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        }
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Attaches the new surface before preparing. onPrepared starts playback once preparation
        // finishes asynchronously.
        this.mMediaPlayer.setDisplay(holder);
        try {
            this.mMediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Sets the flag before releasing the player, so the next onResume rebuilds it. The saved
     * position lets onPrepared resume where playback stopped.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.appSharedPrefrence.setPause2("ok");
        if (this.mMediaPlayer != null) {
            mCurrentVideoPosition = this.mMediaPlayer.getCurrentPosition();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        }
    }

    public void onResume() {
        super.onResume();
        Log.i("Screen3", "onResume");
        Log.i("Screen24", this.appSharedPrefrence.getPause2());
        // The player is rebuilt only after surfaceDestroyed set "ok". The flag is reset to "No" so
        // the rebuild happens once per surface loss. prepareAsync is left to surfaceCreated. The
        // flag may come from an earlier screen, so a player built in onCreate is released first.
        if (this.appSharedPrefrence.getPause2().equals("ok")) {
            this.video_play1.setVisibility(View.GONE);
            this.video_pause1.setVisibility(View.GONE);
            this.appSharedPrefrence.setPause2("No");
            resetPlayer();
            this.mMediaPlayer = new MediaPlayer();
            this.mMediaPlayer.setDisplay(this.holder);
            this.mMediaPlayer.setOnVideoSizeChangedListener(this);
            try {
                this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mMediaPlayer.setDataSource(this, Uri.parse(this.VideoUrl));
                this.mMediaPlayer.setOnPreparedListener(this);
                this.mMediaPlayer.setOnCompletionListener(this);
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            } catch (SecurityException e2) {
                e2.printStackTrace();
                return;
            } catch (IllegalStateException e3) {
                e3.printStackTrace();
                return;
            } catch (IOException e4) {
                e4.printStackTrace();
                return;
            }
        }
        // Logged only when no rebuild happened, because every path through the rebuild returns
        // early.
        Log.i("Screen25", this.appSharedPrefrence.getPause2());
    }

    /**
     * If the player is already playing, this only pauses it. Otherwise it starts playback, shows
     * the title, hides the loading view, starts the time refresh and loads the up-next thumbnails.
     */
    public void onPrepared(MediaPlayer arg0) {
        if (this.mMediaPlayer != null && this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.pause();
        } else if (this.mMediaPlayer != null) {
            if (this.landScap) {
                this.video_play1.setVisibility(View.GONE);
            } else {
                this.video_play1.setVisibility(View.VISIBLE);
            }
            this.top_title1.setText(this.videoTitle);
            this.mLoadingView.setVisibility(View.GONE);
            this.video_pause1.setVisibility(View.GONE);
            this.mMediaPlayer.start();
            // This is non-zero only after this instance lost its surface, because a fresh instance
            // starts at 0. It resumes at the saved time, not at the beginning.
            if (mCurrentVideoPosition != 0) {
                this.mMediaPlayer.seekTo(mCurrentVideoPosition);
                this.mMediaPlayer.start();
            }
            displayCurrentTime();
            get_next_two_thumbnail();
        } else {
            this.mMediaPlayer = new MediaPlayer();
            this.mMediaPlayer.start();
            this.mMediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            displayCurrentTime();
            get_next_two_thumbnail();
        }
    }

    /**
     * Works like the next button: after the last video it wraps to index 0. With 3 videos,
     * finishing index 2 opens index 0.
     */
    public void onCompletion(MediaPlayer mp) {
        if (this.position < this.arrayList.size() - 1) {
            this.position++;
            this.VideoUrl = this.arrayList.get(this.position).getUri();
            this.videoTitle = this.arrayList.get(this.position).getName();
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("video_URL", this.VideoUrl);
            intent.putExtra("video_title", this.videoTitle);
            intent.putExtra("video_countre", this.position);
            intent.putExtra("arraylist_video", this.arrayList);
            startActivity(intent);
            finish();
            get_next_two_thumbnail();
            return;
        }
        this.position = 0;
        this.VideoUrl = this.arrayList.get(this.position).getUri();
        this.videoTitle = this.arrayList.get(this.position).getName();
        Intent intent1 = new Intent(this, VideoPlayerActivity.class);
        intent1.putExtra("video_URL", this.VideoUrl);
        intent1.putExtra("video_title", this.videoTitle);
        intent1.putExtra("video_countre", this.position);
        intent1.putExtra("arraylist_video", this.arrayList);
        startActivity(intent1);
        finish();
        get_next_two_thumbnail();
    }

    /**
     * In landscape, back returns to portrait and restores the controls instead of leaving. In
     * portrait, it shows a StartApp ad and then takes the default back action. Any other
     * orientation value does nothing.
     */
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.fullScreen.setVisibility(View.VISIBLE);
            this.fullScreen.setVisibility(View.VISIBLE);
            this.video_previous.setVisibility(View.VISIBLE);
            this.video_next.setVisibility(View.VISIBLE);
            this.back_seek_bar.setVisibility(View.VISIBLE);
            this.next_seek_bar.setVisibility(View.VISIBLE);
            this.top_title1.setVisibility(View.VISIBLE);
            this.video_thumbnail_imageview1.setVisibility(View.VISIBLE);
            this.video_thumbnail_imageview2.setVisibility(View.VISIBLE);
            this.video_play1.setVisibility(View.GONE);
            this.video_pause1.setVisibility(View.GONE);
            this.next_thumb_layout.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            StartAppAd.showAd(getBaseContext());
            super.onBackPressed();
        }
    }

    /**
     * Toggles between portrait and landscape based on the current configuration.
     */
    private void changeScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returning false means the activity does not consume touches that no view handled.
        return false;
    }

    /**
     * Picks the two entries after position, wrapping to the start of the list. With 5 videos at
     * index 3 they are 4 and 0. At index 4, the first wraps to 0 and the second is set to 1. With
     * a single video both show index 0. Glide loads each video's URI into its thumbnail view.
     */
    private void get_next_two_thumbnail() {
        this.postion2 = this.position + 1;
        this.postion3 = this.position + 2;
        if (this.postion2 < this.arrayList.size()) {
            this.nextthumbnail = this.arrayList.get(this.postion2).getUri();
            this.nextTitle = this.arrayList.get(this.postion2).getName();
            this.video_next_title1.setText(this.nextTitle);
            Glide.with(this).load(this.nextthumbnail).thumbnail(Glide.with(this).load(this.nextthumbnail)).into(this.video_thumbnail_imageview1);
        } else {
            this.postion2 = 0;
            this.nextthumbnail = this.arrayList.get(this.postion2).getUri();
            this.nextTitle = this.arrayList.get(this.postion2).getName();
            this.video_next_title1.setText(this.nextTitle);
            Glide.with(this).load(this.nextthumbnail).thumbnail(Glide.with(this).load(this.nextthumbnail)).into(this.video_thumbnail_imageview1);
            // Once the first wrapped to 0, the second must follow it at index 1, not at position +
            // 2.
            this.postion3 = 1;
        }
        if (this.postion3 < this.arrayList.size()) {
            this.nextthumbnail = this.arrayList.get(this.postion3).getUri();
            this.nextTitle = this.arrayList.get(this.postion3).getName();
            this.video_next_title2.setText(this.nextTitle);
            Glide.with(this).load(this.nextthumbnail).thumbnail(Glide.with(this).load(this.nextthumbnail)).into(this.video_thumbnail_imageview2);
            return;
        }
        this.postion3 = 0;
        this.nextthumbnail = this.arrayList.get(this.postion3).getUri();
        this.nextTitle = this.arrayList.get(this.postion3).getName();
        this.video_next_title2.setText(this.nextTitle);
        Glide.with(this).load(this.nextthumbnail).thumbnail(Glide.with(this).load(this.nextthumbnail)).into(this.video_thumbnail_imageview2);
    }

    /**
     * Pauses and shows video_pause1, so one tap resumes when the screen returns.
     */
    public void onPause() {
        super.onPause();
        this.video_play1.setVisibility(View.GONE);
        this.video_pause1.setVisibility(View.VISIBLE);
        this.mMediaPlayer.pause();
    }

    private void shareImage(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(share, "Share Image Using"));
    }
}
