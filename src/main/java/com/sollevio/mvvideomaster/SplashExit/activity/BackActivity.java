/*
 * Exit screen that shows a native ad and a grid of promoted apps, then asks through a dialog what
 * to do when back is pressed. onCreate fetches the more-apps list once from the AdManager
 * singleton and gives that same list to both the grid adapter and the item click listener, so a
 * clicked position always maps to the item drawn there. In the dialog, "no" returns to
 * StartActivity and closes this screen, while "yes" opens ThankyouActivity and then asks AdManager
 * to show an interstitial.
 */
package com.sollevio.mvvideomaster.SplashExit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.sollevio.mvvideomaster.R;

import e6.BackAdapterSetter;
import e6.BackItemClickListener;

import f6.AppListAdapter;

import java.util.List;

import mc.AdManager;
import mc.MoreAppItem;

public class BackActivity extends Activity {

    /**
     * Set in onCreate so the anonymous dialog listeners can pass this activity to AdManager.
     */
    public Activity activity;
    public GridView appGridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity = this;

        AdManager.getInstance(this).showNativeAd((ViewGroup) findViewById(R.id.native_container), "", AdManager.mainNativeId);
        appGridView = findViewById(R.id.gvAppList);
        List<MoreAppItem> moreApps = AdManager.getInstance(activity).getMoreApps();

        AppListAdapter appListAdapter = new AppListAdapter(this, moreApps);
        // onCreate already runs on the UI thread, so runOnUiThread executes BackAdapterSetter
        // immediately instead of queuing it.
        runOnUiThread(new BackAdapterSetter(this, appListAdapter));
        appGridView.setOnItemClickListener(new BackItemClickListener(this, moreApps));

    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.thankudialog);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView yesView = dialog.findViewById(R.id.yes);
        ImageView noView = dialog.findViewById(R.id.no);

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before navigating, and finish removes this exit screen so
                // back from StartActivity does not land here again.
                dialog.cancel();
                Intent intent = new Intent(BackActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        });

        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ThankyouActivity is started before the interstitial is requested, and this
                // activity is not finished; the empty callback means nothing happens when the ad
                // completes.
                dialog.dismiss();
                Intent intent = new Intent(BackActivity.this, ThankyouActivity.class);
                startActivity(intent);
                AdManager.getInstance(activity).showAd(activity, new AdManager.AdCallback() {
                    @Override
                    public void onComplete() {

                    }
                });
            }
        });


        dialog.show();
    }
}
