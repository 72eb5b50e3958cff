/*
 * Stores and reads video rows through the open helper it extends, pairing a uri with a VideoName
 * column. saveVideo inserts a list using SQL kept in a string resource, getVideoList reads every
 * row back through getVideoForm, and deleteVideo and getVideoFolder work on rows of VideoDetails
 * chosen by uri. Each method opens its own database handle and closes it before returning, so no
 * connection is held between calls.
 */
package com.dorsalia.videoplayer.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorsalia.videoplayer.R;
import com.dorsalia.videoplayer.model.VideoModle;

import java.util.ArrayList;
import java.util.List;

public class SecretDatabaseHelper extends SecretDatabaseOpenHelper {

    public SecretDatabaseHelper(Context context) {
        super(context);
    }

    public void saveVideo(List<VideoModle> videoList) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();

        // The SQL comes from R.string.insert_VideoUri_table and takes two bind arguments, uri
        // first and then name, in the order passed below.
        String sqlQuery = context.getString(R.string.insert_VideoUri_table);

        // One try wraps the whole loop, so an exception on one item skips the items after it,
        // while rows already inserted stay written; the database is closed either way.
        try {
            for (int i = 0; i < videoList.size(); i++) {
                sqLiteDatabase.execSQL(sqlQuery, new Object[]{videoList.get(i).uri, videoList.get(i).name});

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AppLock", Log.getStackTraceString(e));
        }
        sqLiteDatabase.close();
    }

    public List<VideoModle> getVideoList() {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        String query = context.getString(R.string.select_VideoList);
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        List<VideoModle> videoFromCursor = getVideoForm(cursor);
        cursor.close();
        sqLiteDatabase.close();
        return videoFromCursor;

    }


    /**
     * Walks the cursor from its current position to the end; if an exception is thrown, it returns
     * the videos built up to that point.
     */
    private List<VideoModle> getVideoForm(Cursor cursor) {
        List<VideoModle> videoModleList = new ArrayList<VideoModle>();
        try {
            while (cursor.moveToNext()) {
                VideoModle video = new VideoModle();
                video.setName(cursor.getString(cursor.getColumnIndex("VideoName")));

                video.setUri(cursor.getString(cursor.getColumnIndex("VideoUri")));
                videoModleList.add(video);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoModleList;
    }

    public void deleteVideo(String uri) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with that uri, not only the first, and a uri with no matching row is
        // not an error.
        db.execSQL("DELETE FROM VideoDetails WHERE VideoUri=?", new Object[]{uri});
        db.close();
    }

    /**
     * Returns the folder, kept as VideoName, of the first row matching the uri, or "" when none
     * matches.
     */
    public String getVideoFolder(String videoUri) {
        SQLiteDatabase db = this.getReadableDatabase();
        String folder = "";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT VideoName FROM VideoDetails WHERE VideoUri=?",
                    new String[]{videoUri + ""});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                folder = cursor.getString(cursor.getColumnIndex("VideoName"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return folder;
    }
}
