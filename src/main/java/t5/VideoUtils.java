/*
 * Queries the media store's external video table. getVideoFolders groups every video path by
 * parent folder and counts them, and queryVideos takes one folder path from that result and
 * returns its videos as VideoModel objects. Both build folder keys the same way, as the parent
 * path plus "/", so they agree. fetchThumbnail and isServiceRunning stand apart from these.
 */
package t5;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import a6.ThumbnailCallback;
import app.video.folder.FolderInfo;
import x5.VideoModel;

/** Reads the device's videos from the media store, and tells whether a service runs. */
public class VideoUtils {

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android, getRunningServices lists only the caller's own services, which is
        // enough to match this app's service classes by name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Takes a frame of the video off the main thread and hands it (or null) to the callback there. */
    public static void fetchThumbnail(final Context context, final Uri uri, final ThumbnailCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Any RuntimeException from an unreadable source or frame leaves frame null,
                    // and the callback then receives null.
                    retriever.setDataSource(context, uri);
                    frame = retriever.getFrameAtTime();
                } catch (RuntimeException ignored) {
                } finally {
                    // Release sits in finally so the retriever is freed after a failure too. Its
                    // own exceptions are ignored so they cannot stop the callback from running.
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                // A final copy is needed to capture the result in the inner Runnable.
                final Bitmap bitmap = frame;
                // Posts to the main looper so the callback can touch views, as ServiceCallback
                // does.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onThumbnailLoaded(bitmap);
                    }
                });
            }
        }).start();
    }

    /** The videos directly inside folderPath (which ends with "/"), sorted by sortKey in the filterKey direction. */
    public static ArrayList<VideoModel> queryVideos(Context context, String folderPath, String sortKey, String filterKey) {
        ArrayList<VideoModel> videos = new ArrayList<>();
        // LIKE with folderPath plus "%" also matches files in subfolders, and a "%" or "_" inside
        // the path acts as a wildcard. sortKey and filterKey are joined into the ORDER BY text as
        // given, so they must be a column name and ASC or DESC.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DATA + " LIKE ?", new String[]{folderPath + "%"}, sortKey + " " + filterKey);
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) {
            return videos;
        }
        while (cursor.moveToNext()) {
            File file = new File(column(cursor, MediaStore.MediaColumns.DATA));
            // The LIKE can let through files from subfolders, so this check compares the exact
            // parent. For example, folderPath "/sdcard/Movies/" matches
            // "/sdcard/Movies/Trip/a.mp4" by LIKE, but that file's folder is
            // "/sdcard/Movies/Trip/", so it is skipped.
            if (!folderOf(file).equals(folderPath)) {
                continue;
            }
            VideoModel video = new VideoModel();
            video.videoId = column(cursor, MediaStore.MediaColumns._ID);
            video.title = column(cursor, MediaStore.MediaColumns.TITLE);
            video.displayName = column(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
            video.folderName = file.getParentFile().getName();
            // thumbPath and videoUri both hold the plain file path, not a content URI.
            video.thumbPath = file.getPath();
            video.videoUri = file.getPath();
            video.size = column(cursor, MediaStore.MediaColumns.SIZE);
            video.duration = column(cursor, MediaStore.Video.VideoColumns.DURATION);
            video.dateModification = column(cursor, MediaStore.MediaColumns.DATE_MODIFIED);
            video.resolution = column(cursor, MediaStore.Video.VideoColumns.RESOLUTION);
            // A missing or null ORIENTATION becomes "" through column(), and that maps to 0 below.
            String orientation = column(cursor, MediaStore.MediaColumns.ORIENTATION);
            video.orientation = orientation.isEmpty() ? 0 : Integer.parseInt(orientation);
            videos.add(video);
        }
        cursor.close();
        return videos;
    }

    /** Every folder that holds videos, with its name, its path (ending with "/") and how many it holds. */
    public static ArrayList<FolderInfo> getVideoFolders(Context context) {
        LinkedHashMap<String, FolderInfo> folders = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATA);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                String path = folderOf(file);
                FolderInfo folder = folders.get(path);
                if (folder == null) {
                    folder = new FolderInfo();
                    folder.path = path;
                    folder.name = file.getParentFile().getName();
                    folders.put(path, folder);
                }
                // Every row counts toward its own parent only, so subfolders are counted
                // separately. For example, /a/x.mp4, /a/y.mp4 and /a/b/z.mp4 give "/a/" with 2 and
                // "/a/b/" with 1.
                folder.videoCount++;
            }
            cursor.close();
        }
        return new ArrayList<>(folders.values());
    }

    private static String folderOf(File file) {
        // getParent has no trailing separator, so "/" is appended. For example,
        // /sdcard/Movies/a.mp4 gives "/sdcard/Movies/".
        return file.getParent() + "/";
    }

    private static String column(Cursor cursor, String name) {
        // Returns "" both for an absent column (index -1) and for a null value, so callers never
        // see null.
        int index = cursor.getColumnIndex(name);
        String value = index < 0 ? null : cursor.getString(index);
        return value == null ? "" : value;
    }
}
