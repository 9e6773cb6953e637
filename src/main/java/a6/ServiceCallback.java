/*
 * Runs when a video thumbnail arrives. It puts the current video's title and that bitmap into the
 * service's notification view, rebuilds the notification from the service's builder and posts it
 * as the foreground notification.
 */
package a6;

import android.graphics.Bitmap;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.MusicPlayService.VideoMusicPlayInBg;
import com.sollevio.mvvideomaster.R;

/** Puts the title and thumbnail on the music notification and posts it as the service's foreground notification. */
public class ServiceCallback implements ThumbnailCallback {
    public VideoMusicPlayInBg service;

    public ServiceCallback(VideoMusicPlayInBg service) {
        this.service = service;
    }

    @Override
    public void onThumbnailLoaded(Bitmap bitmap) {
        // The title is looked up by the service's videoIndex when the callback runs, not when the
        // thumbnail was requested.
        service.notificationView.setTextViewText(R.id.tvVideoName, service.videoList.get(service.videoIndex).title);
        // The bitmap can be null, because VideoUtils.fetchThumbnail hands over null when no frame
        // could be taken.
        service.notificationView.setImageViewBitmap(R.id.thumbnailVideo, bitmap);
        service.notification = service.notificationBuilder.build();
        service.startForeground(101, service.notification);
    }
}
