/*
 * Shows the video folder fragment full screen and passes two events on to it. onCreate requests an
 * ad, puts the fragment into the container and stretches the main layout. Afterwards, a result for
 * request code 1002 or a handled configuration change calls refreshLayout and then reloadVideos on
 * that same fragment.
 */
package com.sollevio.mvvideomaster.FragmentVideo.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.sollevio.mvvideomaster.R;

import mc.AdManager;

import app.video.folder.VideoFolderFragment;

/**
 * Hosts VideoFolderFragment in flFragmentVideo and shows an ad when created.
 */
public class VideoMainActivity extends AppCompatActivity implements View.OnClickListener {
    public Activity activity;
    public FrameLayout fragmentContainer;
    public FragmentTransaction fragmentTransaction;
    /**
     * Built with the activity, so the two later callbacks reach the instance that onCreate placed
     * in the container.
     */
    public VideoFolderFragment videoFragment = new VideoFolderFragment();
    public String fragmentTag = "fragmentVideo";
    public LinearLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        fragmentContainer = findViewById(R.id.flFragmentVideo);
        mainLayout = findViewById(R.id.llMainLayout);
        activity = this;
        // onComplete is empty, so nothing waits for the ad, and the fragment is added straight
        // away.
        AdManager.getInstance(this).showAd(activity, new AdManager.AdCallback() {
            @Override
            public void onComplete() {
            }
        }, 0, "Facebookaudiencenetwork");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container, such as one restored after the
        // activity was recreated, before adding this one under fragmentTag.
        fragmentTransaction.replace(fragmentContainer.getId(), videoFragment, fragmentTag);
        fragmentTransaction.commit();
        fragmentContainer.setVisibility(View.VISIBLE);
        // ConstraintLayout.LayoutParams fit only while the parent of llMainLayout is a
        // ConstraintLayout.
        mainLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts for 1002, unlike the RESULT_OK check in the video list.
        if (requestCode == 1002 && fragmentContainer != null && videoFragment != null) {
            videoFragment.refreshLayout();
            videoFragment.reloadVideos();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the manifest marks as handled; other changes
        // recreate the activity and run onCreate instead.
        super.onConfigurationChanged(newConfig);
        if (fragmentContainer != null && videoFragment != null) {
            videoFragment.refreshLayout();
            videoFragment.reloadVideos();
        }
    }
}
