/*
 * Dialog button listener that cancels its dialog whatever button was pressed.
 */
package app.imageload;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
