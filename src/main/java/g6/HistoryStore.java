/*
 * Reads and writes the Position table through one HistoryDbHelper. Positions are stored as text,
 * and savePosition replaces any row with the same video id, so each video keeps only its latest
 * position.
 */
package g6;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The playback position saved for each video, in milliseconds. */
public class HistoryStore {
    public HistoryDbHelper helper;

    public HistoryStore(Context context) {
        helper = new HistoryDbHelper(context);
    }

    public void savePosition(String videoId, String position) {
        ContentValues values = new ContentValues();
        values.put("strVideoId", videoId);
        values.put("strPosition", position);
        helper.getWritableDatabase().insertWithOnConflict("Position", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 0 when none is saved. */
    public long getSavedPosition(String videoId) {
        Cursor cursor = helper.getReadableDatabase()
                .rawQuery("select strPosition from Position where strVideoId=?", new String[]{videoId});
        // Reads the stored text with Long.parseLong, so savePosition must be given a decimal
        // number.
        long position = cursor.moveToFirst() ? Long.parseLong(cursor.getString(0)) : 0;
        cursor.close();
        return position;
    }

    public boolean hasSavedPosition(String videoId) {
        // A position of 0 counts as not saved, so a video saved at its very start reads as having
        // none.
        return getSavedPosition(videoId) > 0;
    }
}
