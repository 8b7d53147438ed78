/*
 * Empty seek bar listener for subclasses to extend. onProgressChanged and onStopTrackingTouch can
 * be overridden, but onStartTrackingTouch is final and stays a no-op.
 */
package app.seekbar;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
