/*
 * Stand-in for the device's media store (the host's part): a ContentProvider for MediaStore's
 * authority "media" whose videos are the video files under the folder named by the system property
 * "mediastore.folder". Each call loads them into an in-memory SQLite table and runs the given
 * query or delete on it; a delete removes the files too. A video's _id comes from its file's path,
 * so it stays the same while the file exists. Tests and the start register it, never the app.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;

public class FolderMediaStore extends ContentProvider {
    public static final String FOLDER_PROPERTY = "mediastore.folder";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        final SQLiteDatabase db = load();
        // The uri is not looked at: every query reads the one video table, unlike MediaStore,
        // which picks images, audio or video by the uri.
        return new CursorWrapper(db.query("video", projection, selection, args, null, null, sort)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        SQLiteDatabase db = load();
        Cursor cursor = db.query("video", new String[]{"_data"}, selection, args, null, null, null);
        int count = 0;
        while (cursor.moveToNext()) {
            if (new File(cursor.getString(0)).delete()) {
                count++;
            }
        }
        cursor.close();
        db.close();
        return count;
    }

    private static SQLiteDatabase load() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " _size INTEGER, date_modified INTEGER, duration INTEGER, resolution TEXT, orientation INTEGER)");
        String folder = System.getProperty(FOLDER_PROPERTY);
        if (folder != null) {
            add(db, new File(folder));
        }
        return db;
    }

    private static void add(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            if (file.isDirectory()) {
                add(db, file);
            } else if (dot > 0 && Arrays.asList("mp4", "mkv", "3gp", "webm", "avi", "mov").contains(name.substring(dot + 1).toLowerCase())) {
                ContentValues row = new ContentValues();
                // The _id is derived from the path's hash with the sign bit cleared, while
                // MediaStore hands out its own row ids.
                row.put("_id", file.getAbsolutePath().hashCode() & Integer.MAX_VALUE);
                row.put("_data", file.getAbsolutePath());
                row.put("title", name.substring(0, dot));
                row.put("_display_name", name);
                row.put("_size", file.length());
                row.put("date_modified", file.lastModified() / 1000);
                // duration and resolution are left null here, while MediaStore fills them in from
                // the video file.
                row.put("orientation", 0);
                db.insert("video", null, row);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Inserts, updates and getType do nothing here, unlike MediaStore, which accepts new and
     * changed rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
