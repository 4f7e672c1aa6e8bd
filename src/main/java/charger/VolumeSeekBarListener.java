/*
 * Handles every progress change, from code as well as from the user: stores it through
 * Prefs.setAlarmVolume and writes it into screen.volumeValueText.
 */
package charger;

import android.widget.SeekBar;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.ChargerDetectionActivity;

/**
 * Stores the alarm volume and shows it.
 */
public final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ChargerDetectionActivity screen;

    public VolumeSeekBarListener(ChargerDetectionActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Prefs.setAlarmVolume(progress);
        // Shows the raw progress; for example, progress 35 reads "35".
        screen.volumeValueText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
