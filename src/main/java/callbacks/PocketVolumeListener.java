/*
 * Each change, from code or from the user, is written twice: under the screen's own key and
 * through Prefs.setAlarmVolume.
 */
package callbacks;

import android.widget.SeekBar;
import android.preference.PreferenceManager;
import app.prefs.Prefs;

/**
 * Stores the volume under "anti_pocket_volume" in the default shared preferences, where the screen
 * reads it, and as the alarm volume that the ringing uses.
 */
public final class PocketVolumeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the seek bar's own context, so the listener needs no reference to the screen.
        PreferenceManager.getDefaultSharedPreferences(seekBar.getContext()).edit()
                .putInt("anti_pocket_volume", progress).apply();
        Prefs.setAlarmVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
