/*
 * Final screen that shows a big native ad, ignores back, and closes every activity in the task
 * when OK is pressed.
 */
package com.sollevio.mvvideomaster.SplashExit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sollevio.mvvideomaster.R;

import app.ads.bignative.BigNativeAdView;

public class ThankyouActivity extends Activity {
	public ImageView okView;

	/**
	 * The empty override disables back, so the OK button is the only way out of this screen.
	 */
	@Override
	public void onBackPressed() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thanku_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		new BigNativeAdView(this, (ViewGroup) findViewById(R.id.nativeAdContainer));

		okView = findViewById(R.id.ok);
		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishAffinity closes this activity and the activities below it in the task,
				// such as BackActivity, which was left open.
				finishAffinity();
			}
		});
	}
}
