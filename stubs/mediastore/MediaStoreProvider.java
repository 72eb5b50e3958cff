// Stand-in for Android's media store, the host's part, which Robolectric lacks. Registered for the
// authority "media", it lists the video files under the external storage, leaving out the apps' own
// folders under Android/, and deletes a file's row (and, as the media store does, the file) by _data.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String VIDEO = "(?i).*\\.(mp4|m4v|3gp|mkv|webm|avi|mov|flv|wmv|mpe?g|ts)";

    @Override
    public boolean onCreate() {
        return true;
    }

    private static void scan(File folder, List<File> videos) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!file.equals(new File(Environment.getExternalStorageDirectory(), "Android"))) {
                    scan(file, videos);
                }
            } else if (file.getName().matches(VIDEO)) {
                videos.add(file);
            }
        }
    }

    private static List<File> videos() {
        List<File> videos = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), videos);
        return videos;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME});
        for (File video : videos()) {
            cursor.addRow(new Object[]{video.getAbsolutePath(), video.getName()});
        }
        return cursor;
    }

    /**
     * Deletes the rows, and their files, whose _data equals the one argument.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (File video : videos()) {
            if (video.getAbsolutePath().equals(selectionArgs[0]) && video.delete()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
