/*
 * Wraps an activity and a resource id as a Runnable. Each run shows a new toast of short length in
 * that activity.
 */
package app.ext;

import android.app.Activity;
import android.widget.Toast;

public final class ShowToast implements Runnable {

    public final Activity activity;
    public final int textRes;

    public ShowToast(Activity activity, int textRes) {
        this.activity = activity;
        this.textRes = textRes;
    }

    @Override
    public final void run() {
        // The int is used as a string resource id.
        Toast.makeText(this.activity, this.textRes, Toast.LENGTH_SHORT).show();
    }
}
