/*
 * Binds a list of video folders to a recycler view, one small row per folder showing its name and
 * how many videos it holds. The list is held as passed in, not copied. Each row gets a click
 * listener holding this adapter and its folder, and that listener reaches the callback through the
 * adapter.
 */
package app.video.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c6.AppSettings;

import com.sollevio.mvvideomaster.R;

import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<FolderInfo> folders;
    public FolderCallback callback;

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, countView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvFolderName);
            countView = itemView.findViewById(R.id.tvVideosCount);
        }
    }

    public FolderAdapter(Context context, ArrayList<FolderInfo> folders, FolderCallback callback) {
        this.folders = folders;
        this.callback = callback;
        // Runs before AppSettings.appContext is read on the next lines.
        AppSettings.getInstance(context);
        // Reads the view-mode setting; the value is not used here.
        Context appContext = AppSettings.appContext;
        if (appContext != null) {
            appContext.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).getInt("ITEM_VIDEO_VIEW_CHANGE", 0);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FolderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tab_folder_small, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final FolderViewHolder mainHolder = (FolderViewHolder) viewHolder;
        FolderInfo folder = folders.get(i);
        // The root of primary shared storage is shown as Internal Memory instead of its folder
        // name, and the path match ignores case.
        mainHolder.nameView.setText(folder.path.equalsIgnoreCase("/storage/emulated/0/") ? "Internal Memory" : folder.name);
        // The plural is used only above one, so 0 gives "0 Video", 1 gives "1 Video" and 3 gives
        // "3 Videos".
        mainHolder.countView.setText(folder.videoCount > 1 ? folder.videoCount + " Videos" : folder.videoCount + " Video");

        // A new listener is set on every bind, so a recycled row never keeps the previous folder.
        viewHolder.itemView.setOnClickListener(new FolderClickListener(this , folder));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
