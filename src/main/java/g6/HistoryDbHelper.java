/*
 * Opens history.db at schema version 1 and creates both tables on first open. History has no key,
 * so the schema does not stop duplicate rows. Position is keyed by video id, so it holds one row
 * per video.
 */
package g6;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The player's database: History holds each video played once, Position its last saved position. */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE History (strVideoId TEXT, strFolderName TEXT, strTumbPath TEXT, strDisplayName TEXT,"
                + " strSize TEXT, strDuration TEXT, strDateModification TEXT, strTitle TEXT, strVideoUri TEXT,"
                + " strResolution TEXT, strOrientation INTEGER)");
        db.execSQL("CREATE TABLE Position (strVideoId TEXT PRIMARY KEY, strPosition TEXT)");
    }

    /**
     * Empty. Only version 1 exists, so raising the version would leave the old tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
