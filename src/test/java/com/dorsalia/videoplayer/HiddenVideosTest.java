package com.dorsalia.videoplayer;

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
    private File folder;

    /** Hides a.mp4 from the grid of a.mp4, b.mp4, c.mp4 and "v (1).mp4". */
    @Before
    public void hideOne() throws Exception {
        Host.boot(true);
        a = Host.video("a.mp4", new byte[10]);
        Host.video("b.mp4", new byte[10]);
        Host.video("c.mp4", new byte[10]);
        Host.video("v (1).mp4", new byte[10]);
        main = Host.launch();
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.Hide);
        folder = new File(main.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Video");
    }

    private void openHiddenList() {
        ((ListView) main.findViewById(R.id.drawer_list)).performItemClick(null, 1, 1);
        Host.await(() -> true);
    }

    @Test
    public void theHiddenListShowsTheAppFolderThenTheSdFolder() throws Exception {
        File sd = new File(Environment.getExternalStorageDirectory(), "card/Secret Player");
        sd.mkdirs();
        assertTrue(new File(sd, "c.mp4").createNewFile());
        new AppSharedPrefrence(main).setSdPath(sd.getPath());
        openHiddenList();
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
        openHiddenList();
        List<String> names = Host.names(main);
        Host.row(main, names.get(1)).performClick();
        assertEquals(names.get(1), shadowOf(main).getNextStartedActivity().<VideoModle>getParcelableArrayListExtra("arraylist_video").get(1).getName());
        // Once the other is restored, the same row plays from a list of the one left.
        Host.row(main, names.get(0)).performLongClick();
        Host.tapInDialog(R.id.DeleteFinish);
        Host.row(main, names.get(1)).performClick();
        VideoPlayerActivity player = Host.next(main);
        assertEquals(DataSource.toDataSource(player, Uri.parse(new File(folder, names.get(1)).getPath())), shadowOf(Host.player).getDataSource());
        assertEquals(names.get(1), player.getIntent().getStringExtra("video_title"));
    }

    @Test
    public void restoreMovesItBackToItsFolderAndDropsItsRecordAndRow() {
        // Hiding trims a name at its first bracket or dot; the restore keeps the trimmed name.
        Host.row(main, "v (1).mp4").performLongClick();
        Host.tapInDialog(R.id.Hide);
        openHiddenList();
        for (String name : Arrays.asList("a.mp4", "v .mp4")) {
            Host.row(main, name).performLongClick();
            Host.tapInDialog(R.id.DeleteFinish);
            assertTrue(new File(a.getParentFile(), name).exists());
            assertEquals("", new SecretDatabaseHelper(main).getEmployeeName(name));
        }
        assertEquals(Collections.emptyList(), Host.names(main));
    }

    @Test
    public void aVideoWhoseFolderIsGoneStaysHiddenWithAMessage() {
        assertTrue(a.getParentFile().renameTo(new File(a.getParentFile().getParent(), "Moved")));
        openHiddenList();
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.DeleteFinish);
        assertEquals("Please re-open app to unhide", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("a.mp4"), Host.names(main));
    }

    @Test
    public void deleteRemovesTheFileItsRecordAndItsRow() {
        openHiddenList();
        Host.row(main, "a.mp4").performLongClick();
        Host.tapInDialog(R.id.deleteFromPhone);
        Host.tapInDialog(R.id.Yes);
        assertFalse(new File(folder, "a.mp4").exists());
        assertEquals("", new SecretDatabaseHelper(main).getEmployeeName("a.mp4"));
        assertEquals(Collections.emptyList(), Host.names(main));
    }

    @Test
    public void stringForwarderJoinsTheTwoStrings() {
        assertEquals("ab", StringForwarder.apply("a", "b"));
    }
}
