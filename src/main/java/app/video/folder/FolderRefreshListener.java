/*
 * Starts a fresh folder load each time the list is pulled to refresh, using the fragment's stored
 * context.
 */
package app.video.folder;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FolderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final VideoFolderFragment fragment;

    public FolderRefreshListener(VideoFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        new LoadFoldersTask(fragment, fragment.context).execute();
    }
}
