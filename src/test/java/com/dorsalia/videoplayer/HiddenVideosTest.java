/*
 * Robolectric tests of the hidden-videos list. Before each test the host is booted with
 * permissions and five videos are written to Movies, some with spaces, parentheses and a second
 * dot in their names. a.mp4 is then hidden from the grid, which moves it into the app's Video
 * folder. Tests hide more rows, open the hidden list from the drawer, and check what a tap plays
 * and what restore (DeleteFinish) and delete do to files, records and rows.
 */
package com.dorsalia.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.b.a.a.a.StringForwarder;
import com.dorsalia.videoplayer.activity.MainActivity;
import com.dorsalia.videoplayer.activity.VideoPlayerActivity;
import com.dorsalia.videoplayer.database.AppSharedPrefrence;
import com.dorsalia.videoplayer.database.SecretDatabaseHelper;
import com.dorsalia.videoplayer.model.VideoModle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HiddenVideosTest {
    private File a;
    private MainActivity main;
    /**
     * The app's Video folder under its external Movies directory, where hidden files are moved.
     */
    private File folder;

    /** Hides a.mp4 from the grid of a.mp4, b.mp4, c.mp4, "v (1).mp4" and "v (2).x.mp4". */
    @Before
    public void hideOne() throws Exception {
        Host.boot(true);
        a = Host.video("a.mp4", new byte[10]);
        Host.video("b.mp4", new byte[10]);
        Host.video("c.mp4", new byte[10]);
        Host.video("v (1).mp4", new byte[10]);
        Host.video("v (2).x.mp4", new byte[10]);
        main = Host.launch();
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.Hide);
        folder = new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
    }

    /**
     * Drawer row 1 shows the hidden list, and the looper is idled so the fragment replace commits.
     */
    private void openHiddenList() {
        ((ListView) main.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        Host.await(() -> true);
    }

    @Test
    public void theHiddenListShowsTheAppFolderThenTheSdFolder() throws Exception {
        // An SD folder under external storage holding another c.mp4; saving its path as SdPath
        // adds its files to the hidden list.
        File sd = new File(Environment.getExternalStorageDirectory(), "card/Secret Player");
        sd.mkdirs();
        assertTrue(new File(sd, "c.mp4").createNewFile());
        new AppSharedPrefrence(main).setSdPath(sd.getPath());
        openHiddenList();
        // a.mp4 comes from the Video folder and c.mp4 from the SD folder, in that order; the
        // unhidden c.mp4 in Movies is not listed.
        assertEquals(Arrays.asList("a.mp4", "c.mp4"), Host.names(main));
    }

    @Test
    public void aTapPlaysTheHiddenVideoOfThatRowUnderItsName() {
        // A file manager deletes the hidden a.mp4; its record stays.
        assertTrue(new File(folder, "a.mp4").delete());
        for (String name : Arrays.asList("b.mp4", "c.mp4")) {
            Host.row(main, name).performLongClick();
            Host.tapInDialog(R.id.Hide);
        }
        // Video now holds b.mp4 and c.mp4 while a.mp4 is only a record, so the list has two rows.
        openHiddenList();
        List<String> names = Host.names(main);
        Host.row(main, names.get(0)).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The passed list follows the rows, so its second entry carries the second row's name.
        assertEquals(names.get(1), intent.<VideoModle>getParcelableArrayListExtra("arraylist_video").get(1).getName());
        assertEquals(new File(folder, names.get(0)).getPath(), intent.getStringExtra("video_URL"));
        // Once the other is restored, the same row plays from a list of the one left.
        Host.row(main, names.get(0)).performLongClick();
        // Restores the tapped row's video, which leaves the other as the only row.
        Host.tapInDialog(R.id.DeleteFinish);
        Host.row(main, names.get(1)).performClick();
        VideoPlayerActivity player = Host.next(main);
        // The player reads the file from the Video folder and gets the row's name as video_title.
        assertEquals(DataSource.toDataSource(player, Uri.parse(new File(folder, names.get(1)).getPath())), shadowOf(Host.player).getDataSource());
        assertEquals(names.get(1), player.getIntent().getStringExtra("video_title"));
    }

    @Test
    public void restoreMovesItBackToItsFolderAndDropsItsRecordAndRow() {
        // These names have spaces, parentheses and an extra dot, and they are hidden next to
        // a.mp4.
        for (String name : Arrays.asList("v (1).mp4", "v (2).x.mp4")) {
            Host.row(main, name).performLongClick();
            Host.tapInDialog(R.id.Hide);
        }
        openHiddenList();
        for (String name : Arrays.asList("a.mp4", "v (1).mp4", "v (2).x.mp4")) {
            Host.row(main, name).performLongClick();
            Host.tapInDialog(R.id.DeleteFinish);
            // Each restore puts the file back in Movies under its own name and drops its record.
            assertTrue(new File(a.getParentFile(), name).exists());
            assertEquals("", new SecretDatabaseHelper(main).getVideoFolder(name));
        }
        assertEquals(Collections.emptyList(), Host.names(main));
    }

    @Test
    public void aVideoWhoseFolderIsGoneStaysHiddenWithAMessage() throws Exception {
        // Renaming Movies to Moved leaves the folder recorded for a.mp4 missing.
        assertTrue(a.getParentFile().renameTo(new File(a.getParentFile().getParent(), "Moved")));
        openHiddenList();
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.DeleteFinish);
        assertEquals("Please re-open app to unhide", ShadowToast.getTextOfLatestToast());
        // The restore fails with a message, and the row stays.
        assertEquals(Arrays.asList("a.mp4"), Host.names(main));
        // Another a.mp4 in its folder is not replaced.
        File other = Host.video("a.mp4", new byte[3]);
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.DeleteFinish);
        // The three-byte file is not overwritten by the ten-byte hidden one, and the hidden row is
        // still listed.
        assertEquals(3, other.length());
        assertEquals(Arrays.asList("a.mp4"), Host.names(main));
    }

    @Test
    public void deleteRemovesTheFileItsRecordAndItsRow() {
        // b.mp4 is hidden too, so the hidden list has two rows.
        Host.row(main, "b.mp4").performLongClick();
        Host.tapInDialog(R.id.Hide);
        openHiddenList();
        List<String> names = Host.names(main);
        Host.row(main, names.get(0)).performLongClick();
        Host.tapInDialog(R.id.deleteFromPhone);
        Host.tapInDialog(R.id.Yes);
        assertFalse(new File(folder, names.get(0)).exists());
        // Delete drops the record as well as the file.
        assertEquals("", new SecretDatabaseHelper(main).getVideoFolder(names.get(0)));
        assertEquals(Arrays.asList(names.get(1)), Host.names(main));
        // The row that moved up restores its own video.
        Host.row(main, names.get(1)).performLongClick();
        Host.tapInDialog(R.id.DeleteFinish);
        assertTrue(new File(a.getParentFile(), names.get(1)).exists());
    }

    @Test
    public void stringForwarderJoinsTheTwoStrings() {
        assertEquals("ab", StringForwarder.apply("a", "b"));
    }
}
