/*
 * Binds a list of VideoModel items to rows inflated from the layout field, showing each name and
 * loading each thumbPath into the thumbnail with Glide. A row tap and a tap on the optional
 * options view both go to the VideoSelectListener, together with the whole list, the item and the
 * position it was bound at. Subclasses can change layout and restyle rows after the base binding
 * has run.
 */
package x5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollevio.mvvideomaster.R;

import java.util.ArrayList;

import t5.VideoSelectListener;

/** A folder's videos: a tap selects one, its options button asks for its options. */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
    public Context context;
    public ArrayList<VideoModel> videos;
    /**
     * Not read in this class; VideoListAdapter compares it with each bound position to mark the
     * playing row.
     */
    public int index;
    public VideoSelectListener listener;
    /**
     * Read in onCreateViewHolder, so a subclass must assign it in its constructor, before any
     * holder is created.
     */
    public int layout = R.layout.item_video;

    public VideoAdapter(Context context, ArrayList<VideoModel> videos, int index, VideoSelectListener listener) {
        this.context = context;
        this.videos = videos;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final VideoModel video = videos.get(position);
        holder.name.setText(video.displayName);
        Glide.with(context).load(video.thumbPath).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoSelected(videos, video, position);
            }
        });
        // The options view is looked up by id in whatever layout was inflated, so it is null for a
        // layout without it, and that row gets no options listener.
        if (holder.options != null) {
            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showVideoOptions(videos, video, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public TextView name;
        public View options;

        public Holder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.videoThumb);
            name = itemView.findViewById(R.id.videoName);
            options = itemView.findViewById(R.id.videoOptions);
        }
    }
}
