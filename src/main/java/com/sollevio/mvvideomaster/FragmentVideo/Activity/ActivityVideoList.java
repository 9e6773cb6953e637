/*
 * Lists the videos of one folder, whose path comes in as an intent extra, in a one-column
 * RecyclerView. onCreate checks the path and calls loadVideos, which queries the folder off the
 * main thread using the sort and filter keys from AppSettings and then installs a fresh
 * VideoAdapter; refreshVideos repeats that load after a delay. This activity is given to the
 * adapter and to VideoOptionsSheet as their listener. A tap either hands the video to a running
 * BackgroundService or opens ActivityVideoPlayer, whose RESULT_OK redraws the list.
 */
package com.sollevio.mvvideomaster.FragmentVideo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.ActivityVideoPlayer;
import com.sollevio.mvvideomaster.FragmentVideo.VideoPlayer.VideoBackService.BackgroundService;
import com.sollevio.mvvideomaster.R;

import c6.AppSettings;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;

import mc.AdManager;

import s5.BackClickListener;
import s5.RefreshClickListener;

import t5.VideoListener;
import t5.VideoSelectListener;
import t5.VideoUtils;

import u5.VideoOptionsSheet;

import x5.VideoAdapter;
import x5.VideoModel;

public class ActivityVideoList extends AppCompatActivity implements VideoSelectListener, VideoListener, View.OnClickListener {
    public ImageView backButton;
    public TextView folderNameView;
    public Activity activity;
    public VideoAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList<VideoModel> videoList = new ArrayList<>();
    public String folderName;
    public BackgroundService backgroundService;
    public String folderPath;
    public RecyclerView recyclerView;

    @Override
    public void onVideoSelected(ArrayList<VideoModel> videos, VideoModel video, int position) {
        // If the service is already running, no player screen opens: onDestroy is called on the
        // instance, then startService sends just this video under key videoModel with start
        // position 0, without the list or the index.
        backgroundService = BackgroundService.getInstance(activity);
        if (VideoUtils.isServiceRunning(activity, backgroundService.getClass())) {
            backgroundService.onDestroy();
            Intent playerService = new Intent(activity, backgroundService.getClass());
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoModel", video);
            playerService.putExtra("Bundle", bundle);
            playerService.putExtra("currentPosition", 0);
            activity.startService(playerService);
        } else {
            // Otherwise the player gets the whole list under key videos plus the tapped index, not
            // only the one video.
            Intent intent = new Intent(activity, ActivityVideoPlayer.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videos", videos);
            intent.putExtra("Bundle", bundle);
            intent.putExtra("position", position);

            // The player starts only from onComplete, so the launch waits for the ad callback.
            // Request code 1001 is the one onActivityResult checks.
            AdManager.getInstance(this).showAd(this, new AdManager.AdCallback() {
                @Override
                public void onComplete() {
                    startActivityForResult(intent, 1001);
                }
            }, 0, "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        backButton = findViewById(R.id.ivBack);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        backButton.setOnClickListener(new BackClickListener(this));
        folderNameView = findViewById(R.id.tvFolderName);
        swipeRefresh.setOnRefreshListener(new RefreshClickListener(this));
        recyclerView = findViewById(R.id.rcvVideos);
        activity = this;
        AdManager.getInstance(this).loadNativeAd((ViewGroup) findViewById(R.id.small_native_container), "", AdManager.SMALL_NATIVE_KEY);
        AdManager.getInstance(activity).loadNativeAd((ViewGroup) findViewById(R.id.small_native_container1), AdManager.SMALL_NATIVE_ALT_KEY, "");
        // Starts empty so a missing FolderPath extra falls into the error branch; getStringExtra
        // can still return null when the extra is present but not a String, hence the null check
        // too.
        String pathFolder = "";
        if (getIntent().hasExtra("FolderPath")) {
            pathFolder = getIntent().getStringExtra("FolderPath");
        }
        folderPath = pathFolder;
        if (folderPath != null && !folderPath.isEmpty()) {

            String defaultFolderName = "Video Folder";
            if (getIntent().hasExtra("FolderName")) {
                defaultFolderName = getIntent().getStringExtra("FolderName");
            }
            folderName = defaultFolderName;
            // Only the exact root path, compared ignoring case, gets the Internal Memory title:
            // /storage/emulated/0/ matches, but /storage/emulated/0 without the trailing slash
            // shows folderName.
            folderNameView.setText(folderPath.equalsIgnoreCase("/storage/emulated/0/") ? "Internal Memory" : folderName);
            loadVideos(AppSettings.getInstance(activity).getSortKey(), AppSettings.getInstance(activity).getFilterKey());
        } else {
            Toast.makeText(activity, "Failed to get Videos", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void loadVideos(final String sortKey, final String filterKey) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                swipeRefresh.setRefreshing(true);
                videoList.clear();
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Exceptions are swallowed, leaving videoList as the list cleared in onPreExecute,
                // so a failed query ends in an empty grid and a stopped spinner.
                try {
                    videoList = VideoUtils.queryVideos(activity, folderPath, sortKey, filterKey);
                } catch (Exception e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread; a new adapter and layout manager are set on each load,
                // so the adapter field is null until the first load completes.
                adapter = new VideoAdapter(activity, videoList, 0, ActivityVideoList.this);
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                swipeRefresh.setRefreshing(false);
            }
        }.execute();
    }


    @Override
    public void showVideoOptions(ArrayList<VideoModel> videos, VideoModel video, int position) {
        // Only the tapped video reaches the sheet; videos and position go unused here.
        int theme = R.style.AppBottomSheetDialogTheme;
        VideoOptionsSheet optionsSheet = new VideoOptionsSheet(activity, theme, video, this);
        optionsSheet.show();
    }

    @Override
    public void refreshVideos() {
        // The spinner shows at once but the reload starts 5000 ms later; sort and filter keys are
        // read when the delayed task runs, so settings changed in between apply, and that load's
        // onPostExecute stops the spinner.
        swipeRefresh.setRefreshing(true);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadVideos(
                        AppSettings.getInstance(activity).getSortKey(),
                        AppSettings.getInstance(activity).getFilterKey()
                );
            }
        }, 5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK triggers this, and it redraws the current adapter
        // without querying the folder again.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK whenever the user leaves this screen with Back.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
