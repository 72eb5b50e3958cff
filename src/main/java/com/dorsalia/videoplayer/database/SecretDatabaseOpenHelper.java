package com.dorsalia.videoplayer.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of hidden videos and keeps the context that subclasses read their SQL
 * strings from.
 */
public class SecretDatabaseOpenHelper extends SQLiteOpenHelper {
    protected final Context context;

    public SecretDatabaseOpenHelper(Context context) {
        super(context, "SecretVideo.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE VideoDetails (VideoUri TEXT, VideoName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
