/*
 * Callback for the sleep-timer options; the tapped view tells which option was chosen.
 */
package z5;

import android.view.View;

/** Receives a tap on one of the sleep-timer options. */
public interface TimerSelectListener {
    void onTimerSet(View v);
}
