/*
 * Builds the options sheet for one video; tapping delete removes the media-store row whose DATA
 * column equals the video's videoUri, closes the sheet and then asks the listener to reload the
 * list.
 */
package u5;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sollevio.mvvideomaster.R;


import t5.VideoListener;
import x5.VideoModel;

/** The options of one video: its name, and deleting it from the media store (which removes the file). */
public class VideoOptionsSheet extends BottomSheetDialog {

    public VideoOptionsSheet(final Activity activity, int theme, final VideoModel video, final VideoListener listener) {
        super(activity, theme);
        setContentView(R.layout.video_options_sheet);
        ((TextView) findViewById(R.id.tvOptionsName)).setText(video.displayName);
        findViewById(R.id.tvOptionsDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is matched on the file path in DATA, so videoUri must hold that path;
                // the count returned by delete is not checked, and the refresh runs either way.
                activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.MediaColumns.DATA + "=?", new String[]{video.videoUri});
                dismiss();
                listener.refreshVideos();
            }
        });
    }
}
