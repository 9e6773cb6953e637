/*
 * Reloads the fragment's folder list off the main thread and rebuilds its grid. onPreExecute shows
 * the spinner and empties the current list. doInBackground replaces the fragment's list with the
 * result from VideoUtils. onPostExecute builds a new adapter and grid layout manager from that
 * list and hides the spinner.
 */
package app.video.folder;

import android.content.Context;
import android.os.AsyncTask;

import androidx.recyclerview.widget.GridLayoutManager;

import c6.AppSettings;

import t5.VideoUtils;

public class LoadFoldersTask extends AsyncTask<Void, Void, Void> {
    public final Context context;
    public final VideoFolderFragment fragment;

    public LoadFoldersTask(VideoFolderFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        fragment.swipeRefresh.setRefreshing(true);
        if (fragment.folders != null) {
            fragment.folders.clear();
        }
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            fragment.folders = VideoUtils.getVideoFolders(this.context);
        } catch (Exception e) {
            fragment.swipeRefresh.setRefreshing(false);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        AppSettings.getInstance(fragment.context);
        Context appContext = AppSettings.appContext;
        // The span count is read from settings with 1 as the default, and it falls back to 2 only
        // when appContext is null.
        fragment.spanCount = appContext != null ? appContext.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).getInt("VIDEO_ITEM_SPAN_COUNT", 1) : 2;
        fragment.adapter = new FolderAdapter(fragment.context, fragment.folders, fragment);

        // A vertical grid that fills rows of spanCount items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragment.context, fragment.spanCount, GridLayoutManager.VERTICAL, false);
        fragment.layoutManager = gridLayoutManager;
        fragment.recyclerView.setLayoutManager(gridLayoutManager);
        fragment.recyclerView.setAdapter(fragment.adapter);
        fragment.swipeRefresh.setRefreshing(false);
    }
}
