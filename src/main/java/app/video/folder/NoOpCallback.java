/*
 * Ad callback whose completion is ignored, and whose fragment argument is not kept.
 */
package app.video.folder;

import mc.AdManager;

public class NoOpCallback implements AdManager.AdCallback {

    public NoOpCallback(VideoFolderFragment videoFolderFragment) {
    }

    @Override
    public void onComplete() {

    }
}
