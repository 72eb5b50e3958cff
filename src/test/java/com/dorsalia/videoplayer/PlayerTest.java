/*
 * Drives the video player screen under Robolectric with three ten-byte files, a.mp4, b.mp4 and
 * c.mp4, that Host places before each test. Each test opens the main screen, taps a grid row and
 * fires the player surface's callbacks by hand. It then checks the player's views, the MediaPlayer
 * held in Host.player and the intents the activity starts. Time moves only through the main
 * looper's idleFor, so elapsed seconds are exact. Screen turns and lifecycle steps go through
 * Host.controller.
 */
package com.dorsalia.videoplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorsalia.videoplayer.activity.MainActivity;
import com.dorsalia.videoplayer.activity.VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Grid titles in row order, read by the last play call; tests index it by row, so it is null
     * until play has run.
     */
    private List<String> names;
    /**
     * The folder the videos sit in, taken as the parent of a.mp4; the share test builds its
     * expected path from it.
     */
    private File movies;

    @Before
    public void videos() throws Exception {
        Host.boot(true);
        // The ten zero bytes hold no real video, so every timing the tests rely on comes from the
        // media player shadow, not from the file.
        movies = Host.video("a.mp4", new byte[10]).getParentFile();
        Host.video("b.mp4", new byte[10]);
        Host.video("c.mp4", new byte[10]);
    }

    /** Taps the grid's row at that index and lets the player's surface appear. */
    private VideoPlayerActivity play(int row) {
        MainActivity main = Host.launch();
        names = Host.names(main);
        // The click launches the player; Host.next then picks up the activity it started.
        Host.row(main, names.get(row)).performClick();
        // The surface is created before play returns, because every caller expects playback
        // already running.
        return surface(Host.next(main), true);
    }

    /** The device creates or destroys the player's surface. */
    private static VideoPlayerActivity surface(VideoPlayerActivity player, boolean created) {
        // Robolectric's SurfaceView only keeps a fake holder and never makes a surface, so the
        // callbacks the activity registered on it are called here in its place.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) player.findViewById(R.id.play_video)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
        Host.await(() -> true);
        return player;
    }

    private static void elapse(int seconds) {
        // Moves the main looper's clock ahead and runs every task due in that span, including the
        // updates made once a second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String text(VideoPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private static int next(VideoPlayerActivity player) {
        // The extra is read under its own spelling; -1 means the started intent lacked it.
        return shadowOf(player).getNextStartedActivity().getIntExtra("video_countre", -1);
    }

    @Test
    public void playingShowsTheTitleAndTheRemainingTimeEachSecond() {
        VideoPlayerActivity player = play(0);
        assertTrue(Host.player.isPlaying());
        assertEquals(names.get(0), text(player, R.id.top_title));
        assertEquals(View.GONE, player.findViewById(R.id.loading).getVisibility());
        // At the start the whole 125 seconds remain.
        assertEquals("02:05", text(player, R.id.bottom_time));
        elapse(25);
        assertEquals("01:40", text(player, R.id.bottom_time));
        // 25 of 125 seconds is 20 percent, and 100 seconds are left, which shows as 01:40.
        assertEquals(20, ((SeekBar) player.findViewById(R.id.bottom_seekbar)).getProgress());
    }

    @Test
    public void pauseAndPlaySwapTheirButtons() {
        VideoPlayerActivity player = play(0);
        // While a video plays, bottom_play is the visible button, and tapping it pauses.
        player.findViewById(R.id.bottom_play).performClick();
        assertFalse(Host.player.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.bottom_play).getVisibility());
        player.findViewById(R.id.bottom_pause).performClick();
        assertTrue(Host.player.isPlaying());
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_play).getVisibility());
    }

    @Test
    public void nextPreviousAndTheEndOfAVideoWrapAroundTheList() {
        // Row 2 is the last of three, so next wraps to row 0 and the current player finishes.
        VideoPlayerActivity last = play(2);
        last.findViewById(R.id.nextVideo).performClick();
        assertTrue(last.isFinishing());
        VideoPlayerActivity first = surface(Host.next(last), true);
        assertEquals(names.get(0), text(first, R.id.top_title));
        first.findViewById(R.id.previousvideo).performClick();
        VideoPlayerActivity again = surface(Host.next(first), true);
        assertEquals(names.get(2), text(again, R.id.top_title));
        // 125 seconds runs row 2's video to its end, and the end also wraps to index 0.
        elapse(125);
        assertEquals(0, next(again));
    }

    @Test
    public void jumpsMoveTenSecondsAndTheSeekBarSeeksToItsShare() {
        // A video of eight hours.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8 * 3600000, 0));
        // Eight hours is 28,800,000 ms, long enough that no ten-second jump is clamped at either
        // end.
        VideoPlayerActivity player = play(0);
        elapse(30);
        // Pausing keeps the position still, so at is a fixed point to measure each jump from.
        player.findViewById(R.id.bottom_play).performClick();
        int at = Host.player.getCurrentPosition();
        player.findViewById(R.id.next_seek_bar).performClick();
        Host.await(() -> true);
        assertEquals(at + 10000, Host.player.getCurrentPosition());
        player.findViewById(R.id.back_seek_bar).performClick();
        Host.await(() -> true);
        player.findViewById(R.id.back_seek_bar).performClick();
        Host.await(() -> true);
        // One jump forward and two back leave the position 10,000 ms below at.
        assertEquals(at - 10000, Host.player.getCurrentPosition());
        SeekBar seekBar = player.findViewById(R.id.bottom_seekbar);
        // Passed as fromUser, as a drag would be: 90 percent of 28,800,000 ms is 25,920,000 ms.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 90, true);
        Host.await(() -> true);
        assertEquals(25920000, Host.player.getCurrentPosition());
    }

    @Test
    public void upNextShowsTheNextTwoWrappingAndATapOpensOne() {
        VideoPlayerActivity player = play(1);
        // From row 1 the next two are row 2 and then row 0, wrapping past the end of the list.
        assertEquals(names.get(2), text(player, R.id.next_title_label1));
        assertEquals(names.get(0), text(player, R.id.next_title_label2));
        player.findViewById(R.id.video_thumbnail_image_view2).performClick();
        assertEquals(0, next(player));
    }

    @Test
    public void fullScreenKeepsTheVideoAndSeekBarAndBackReturnsToPortraitThenLeaves() {
        VideoPlayerActivity player = play(0);
        player.findViewById(R.id.bottom_fullscreen).performClick();
        // 0 and 1 are the platform's landscape and portrait orientation constants.
        assertEquals(0, player.getRequestedOrientation());
        // Under Robolectric, asking for an orientation does not turn the screen, so rotate does
        // it.
        rotate("+land");
        assertEquals(View.GONE, player.findViewById(R.id.layout_top).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.nextthumblayout).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.bottom_fullscreen).getVisibility());
        assertTrue(player.findViewById(R.id.bottom_seekbar).isShown());
        assertTrue(player.findViewById(R.id.play_video).isShown());
        // The first back press, made in landscape, asks for portrait and keeps the activity open;
        // the second, made in portrait, finishes it.
        player.onBackPressed();
        assertEquals(1, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        rotate("+port");
        assertTrue(player.findViewById(R.id.layout_top).isShown());
        assertTrue(player.findViewById(R.id.bottom_fullscreen).isShown());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    /** The device turns the screen as the player asked. */
    private static void rotate(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        // Delivers the new configuration to the activity, as the device would after the qualifiers
        // change.
        Host.controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        Host.await(() -> true);
    }

    @Test
    public void shareSendsTheVideoThroughTheChooser() {
        VideoPlayerActivity player = play(0);
        player.findViewById(R.id.shareVideo).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse(new File(movies, names.get(0)).getPath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aLostSurfaceRebuildsThePlayerWhereItStopped() {
        VideoPlayerActivity player = play(0);
        elapse(30);
        // Stopping, losing the surface, then restarting and getting a new surface is the path of
        // an app sent to the background and brought back.
        Host.controller.pause().stop();
        surface(player, false);
        Host.controller.restart().resume();
        surface(player, true);
        assertTrue(Host.player.isPlaying());
        // The position survives in whole seconds: 30.
        assertEquals(30, Host.player.getCurrentPosition() / 1000);
        // Lost again, the screen goes; the next one releases the player it replaces.
        Host.controller.pause().stop();
        surface(player, false);
        Host.controller.destroy();
        List<MediaPlayer> made = new ArrayList<>();
        // From here on, each new MediaPlayer is recorded and becomes Host.player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> made.add(Host.player = mediaPlayer));
        play(0);
        // The first player made must differ from the playing Host.player, so this launch made at
        // least two, and the first is in END, the state after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(made.get(0)).getState());
        assertTrue(Host.player.isPlaying());
    }
}
