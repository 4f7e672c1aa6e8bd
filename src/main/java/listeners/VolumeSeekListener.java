/*
 * Writes every progress change, from the user or from code alike, as the alarm volume. The
 * tracking callbacks do nothing.
 */
package listeners;

import android.widget.SeekBar;
import app.prefs.Prefs;

/**
 * Stores the alarm volume.
 */
public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Prefs.setAlarmVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
