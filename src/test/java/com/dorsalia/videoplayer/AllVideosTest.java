/*
 * Robolectric tests of the all-videos grid over two ten-byte files, a.mp4 and b.mp4, which are
 * written to the phone's Movies folder before each test. Each test boots the host with or without
 * storage permissions and launches through the splash. It finds rows by their shown names through
 * Host, then checks what a tap starts and what the long-press dialog's Hide and delete buttons do
 * to files, records and rows. Where the grid's order matters, tests read it from the grid rather
 * than assume it.
 */
package com.dorsalia.videoplayer;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.dorsalia.videoplayer.activity.MainActivity;
import com.dorsalia.videoplayer.activity.VideoPlayerActivity;
import com.dorsalia.videoplayer.database.SecretDatabaseHelper;
import com.dorsalia.videoplayer.model.VideoModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllVideosTest {
    /**
     * This is a.mp4's file, and its parent is the Movies folder from which the expected paths are
     * built.
     */
    private File a;

    @Before
    public void videos() throws Exception {
        a = Host.video("a.mp4", new byte[10]);
        Host.video("b.mp4", new byte[10]);
    }

    @Test
    public void withoutPermissionsTheGridAsksForThemAndListsNothing() {
        Host.boot(false);
        MainActivity main = Host.launch();
        // Idles the main looper once so that the permission request has run.
        Host.await(() -> true);
        // Only the first requested permission is checked, and either storage permission passes.
        assertTrue(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .contains(shadowOf(main).getLastRequestedPermission().requestedPermissions[0]));
        assertNull(((RecyclerView) main.findViewById(R.id.recycle)).getAdapter());
    }

    @Test
    public void aTapPlaysThatRowWithTheRowsShownAsItsList() {
        Host.boot(true);
        MainActivity main = Host.launch();
        List<String> names = Host.names(main);
        Host.row(main, names.get(0)).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        ArrayList<VideoModle> list = intent.getParcelableArrayListExtra("arraylist_video");
        // video_countre indexes the passed list; a missing extra gives -1, list.get throws, and
        // the test fails.
        assertEquals(names.get(0), list.get(intent.getIntExtra("video_countre", -1)).getName());
        assertEquals(new File(a.getParent(), names.get(0)).getPath(), intent.getStringExtra("video_URL"));
        assertEquals(2, list.size());
        // Once the other row is hidden, the same row plays with a list of the one row left.
        Host.row(main, names.get(0)).performLongClick();
        Host.tapInDialog(R.id.Hide);
        Host.row(main, names.get(1)).performClick();
        // Host.next builds the player from the started intent, so Host.player is the media player
        // that screen made.
        VideoPlayerActivity player = Host.next(main);
        File played = new File(a.getParent(), names.get(1));
        // The player's source is the remaining file's plain path parsed as a uri.
        assertEquals(DataSource.toDataSource(player, Uri.parse(played.getPath())), shadowOf(Host.player).getDataSource());
    }

    @Test
    public void hideMovesTheFileRecordsItsFolderAndDropsTheRow() {
        Host.boot(true);
        MainActivity main = Host.launch();
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.Hide);
        File hidden = new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video/a.mp4");
        assertTrue(hidden.exists());
        assertFalse(a.exists());
        // The record, looked up by file name, holds the folder the file came from.
        assertEquals(a.getParent(), new SecretDatabaseHelper(main).getVideoFolder("a.mp4"));
        assertEquals(Arrays.asList("b.mp4"), Host.names(main));
    }

    @Test
    public void deleteAsksFirstAndYesDeletesTheFileAndItsRow() {
        Host.boot(true);
        MainActivity main = Host.launch();
        List<String> names = Host.names(main);
        File first = new File(a.getParent(), names.get(0));
        Host.row(main, names.get(0)).performLongClick();
        Host.tapInDialog(R.id.deleteFromPhone);
        // No closes the confirmation and leaves the file; Yes then deletes it and drops its row.
        Host.tapInDialog(R.id.No);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(first.exists());
        Host.row(main, names.get(0)).performLongClick();
        Host.tapInDialog(R.id.deleteFromPhone);
        Host.tapInDialog(R.id.Yes);
        assertFalse(first.exists());
        assertEquals(Arrays.asList(names.get(1)), Host.names(main));
        // The row that moved up acts on its own video.
        Host.row(main, names.get(1)).performLongClick();
        Host.tapInDialog(R.id.Hide);
        assertTrue(new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video/" + names.get(1)).exists());
    }

    @Test
    public void aFileThatCannotBeDeletedStaysListedWithAMessage() {
        Host.boot(true);
        MainActivity main = Host.launch();
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.deleteFromPhone);
        // The test deletes the file itself between the dialog and Yes, so the app's own delete
        // fails.
        assertTrue(a.delete());
        Host.tapInDialog(R.id.Yes);
        assertEquals("Can not delete this video", ShadowToast.getTextOfLatestToast());
        // Both rows stay listed after the failed delete.
        assertEquals(2, Host.names(main).size());
    }
}
