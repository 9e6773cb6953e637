/*
 * Opens the video list for one folder when its row is tapped, passing the folder's path and name
 * as extras. It then asks for an ad, with a callback that does nothing.
 */
package app.video.folder;

import android.content.Intent;
import android.view.View;

import com.sollevio.mvvideomaster.FragmentVideo.Activity.ActivityVideoList;

import mc.AdManager;

public class FolderClickListener implements View.OnClickListener {
    public final FolderAdapter adapter;
    public final FolderInfo folder;

    public FolderClickListener(FolderAdapter folderAdapter,FolderInfo folderInfo) {
        this.adapter = folderAdapter;
        this.folder = folderInfo;
    }

    @Override
    public void onClick(View view) {
        // The adapter's callback must be a VideoFolderFragment, because any other FolderCallback
        // makes this cast throw.
        VideoFolderFragment fragment = (VideoFolderFragment) adapter.callback;
        Intent intent = new Intent(fragment.context, ActivityVideoList.class);
        intent.putExtra("FolderPath", folder.path);
        intent.putExtra("FolderName", folder.name);
        fragment.getActivity().startActivityForResult(intent, 1002);
        AdManager.getInstance(fragment.getActivity()).showAd(fragment.getActivity(), new NoOpCallback(fragment));
    }
}
