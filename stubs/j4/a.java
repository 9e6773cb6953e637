/*
 * Stand-in for the equalizer library's dialog (the library is not served): a DialogFragment over
 * android.media.audiofx.Equalizer for the "audio_session_id" argument, one SeekBar per band.
 * C0 is its background colour, A0 its text colour, B0 its bars' colour. The effect stays on after
 * the dialog closes; each opening starts a new one, flat.
 */
package j4;

import android.content.res.ColorStateList;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class a extends DialogFragment {
    public static int C0;
    public static int A0;
    public static int B0;
    public static Equalizer equalizer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (equalizer != null) {
            equalizer.release();
        }
        equalizer = new Equalizer(0, getArguments().getInt("audio_session_id"));
        equalizer.setEnabled(true);
        final short min = equalizer.getBandLevelRange()[0];
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(C0);
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(getContext());
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            label.setTextColor(A0);
            SeekBar bar = new SeekBar(getContext());
            bar.setProgressTintList(ColorStateList.valueOf(B0));
            bar.setMax(equalizer.getBandLevelRange()[1] - min);
            bar.setProgress(-min);
            final short b = band;
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(b, (short) (progress + min));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(label);
            layout.addView(bar);
        }
        return layout;
    }
}
