/*
 * Reuses VideoAdapter's binding with the strip layout and paints the row at index in the playing
 * colour.
 */
package y5;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.sollevio.mvvideomaster.R;

import java.util.ArrayList;

import t5.VideoSelectListener;
import x5.VideoAdapter;
import x5.VideoModel;

/** The player's strip of the list's videos, the one playing (index) marked. */
public class VideoListAdapter extends VideoAdapter {

    public VideoListAdapter(Context context, ArrayList<VideoModel> videos, int index, VideoSelectListener listener) {
        super(context, videos, index, listener);
        // Assigned after the super constructor but before any holder is created, so every strip
        // row uses item_video_strip.
        layout = R.layout.item_video_strip;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set a colour because recycled rows keep the background of the item they
        // last showed.
        holder.itemView.setBackgroundColor(position == index ? ContextCompat.getColor(context, R.color.playingCardColor) : Color.TRANSPARENT);
    }
}
