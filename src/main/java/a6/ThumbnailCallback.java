/*
 * Receives a video frame that was decoded off the main thread and is delivered on it.
 */
package a6;

import android.graphics.Bitmap;

public interface ThumbnailCallback {
    void onThumbnailLoaded(Bitmap bitmap);
}
