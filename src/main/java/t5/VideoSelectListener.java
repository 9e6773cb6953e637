/*
 * Both calls receive the whole list, the chosen video and its position in that list.
 */
package t5;

import java.util.ArrayList;

import x5.VideoModel;

public interface VideoSelectListener {
    void onVideoSelected(ArrayList<VideoModel> videos, VideoModel video, int position);

    void showVideoOptions(ArrayList<VideoModel> videos, VideoModel video, int position);
}
