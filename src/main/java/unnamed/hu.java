package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database of hidden videos; a holds the context that subclasses read their SQL
 * strings from.
 */
public class hu extends SQLiteOpenHelper {
    protected final Context a;

    public hu(Context context) {
        super(context, "SecretVideo.db", null, 1);
        a = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE VideoDetails (VideoUri TEXT, VideoName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
