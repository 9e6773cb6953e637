/*
 * Shows a title with yes and no buttons, closes itself on a tap and then forwards the tap to the
 * listener as a dialog button code.
 */
package z5;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.sollevio.mvvideomaster.R;

/**
 * Asks whether a video with a saved position resumes there. The listener gets BUTTON_POSITIVE for
 * resume and BUTTON_NEGATIVE for start over.
 */
public class ResumeDialog extends Dialog implements View.OnClickListener {
    public DialogInterface.OnClickListener listener;

    public ResumeDialog(Context context, String title, DialogInterface.OnClickListener listener) {
        super(context);
        this.listener = listener;
        // Not cancelable, so back or a tap outside cannot close it without the listener being
        // called.
        setCancelable(false);
        setContentView(R.layout.resume_dialog);
        ((TextView) findViewById(R.id.resumeTitle)).setText(title);
        findViewById(R.id.resumeYes).setOnClickListener(this);
        findViewById(R.id.resumeNo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any clicked view other than resumeYes maps to BUTTON_NEGATIVE.
        listener.onClick(this, v.getId() == R.id.resumeYes ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }
}
