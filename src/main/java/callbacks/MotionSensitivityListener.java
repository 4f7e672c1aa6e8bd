/*
 * Writes every progress change under "motionSensitivity", whether it comes from the user or from
 * code, and shows the number on the screen.
 */
package callbacks;

import android.widget.SeekBar;
import app.prefs.Prefs;
import com.zalsavel.findphonebywhistle.screens.MotionDetectionScreen;

/**
 * Stores the motion sensitivity where BackgroundWorker reads it, and shows it.
 */
public final class MotionSensitivityListener implements SeekBar.OnSeekBarChangeListener {
    public final MotionDetectionScreen screen;

    public MotionSensitivityListener(MotionDetectionScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // apply() updates the value in memory at once and writes it to disk later.
        Prefs.getInstance().prefs.edit().putInt("motionSensitivity", progress).apply();
        screen.sensitivityValueText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
