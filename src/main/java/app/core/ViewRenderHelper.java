/*
 * Installs a fresh SystemBarsPaddingListener as the view's window-insets listener through
 * ViewCompat, replacing any listener set before; a null view returns without doing anything.
 */
package app.core;

import android.view.View;

import androidx.compose.ui.graphics.SystemBarsPaddingListener;
import androidx.core.view.ViewCompat;

public final class ViewRenderHelper {

    public static void applyRenderAttributes(View view) {
        if (view == null) return;

        SystemBarsPaddingListener policy = new SystemBarsPaddingListener(12);

        ViewCompat.setOnApplyWindowInsetsListener(view, policy);
    }

}
