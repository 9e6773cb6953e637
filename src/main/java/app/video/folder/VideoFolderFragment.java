/*
 * Shows video folders in a grid that can be refreshed by swiping. onViewCreated finds the views
 * and then starts a LoadFoldersTask. The task, the refresh listener and the row click listener all
 * read and write this fragment's public fields directly. As a result, the adapter, the layout
 * manager and the folder list are replaced on each load.
 */
package app.video.folder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollevio.mvvideomaster.R;

import java.util.ArrayList;

public class VideoFolderFragment extends Fragment implements FolderCallback {
    public Context context;
    public FolderAdapter adapter;
    public GridLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    public int spanCount = 1;
    public ArrayList<FolderInfo> folders = new ArrayList<>();


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView = view.findViewById(R.id.rcvFolders);
        this.recyclerView = recyclerView;
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        this.swipeRefresh = swipeRefreshLayout;
        swipeRefreshLayout.setOnRefreshListener(new FolderRefreshListener(this));
        // onAttach runs before onViewCreated, so the stored context is already set here.
        Context attachedContext = this.context;
        new LoadFoldersTask( this,attachedContext).execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tab_folder, viewGroup, false);
    }

    public void refreshLayout() {
        recyclerView.requestLayout();
    }

    /**
     * Starts the same load as a pull to refresh, which rebuilds the adapter and the grid.
     */
    public void reloadVideos() {
        new LoadFoldersTask(this, context).execute();
    }
}
