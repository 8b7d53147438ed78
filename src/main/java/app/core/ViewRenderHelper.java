package app.core;

import android.view.View;

import androidx.compose.ui.graphics.l1_2;
import androidx.core.view.ViewCompat;

public final class ViewRenderHelper {

    /**
     * A null view is ignored rather than rejected.
     */
    public static void applyRenderAttributes(View view) {
        if (view == null) return;

        l1_2 policy = new l1_2(12);

        ViewCompat.setOnApplyWindowInsetsListener(view, policy);
    }

}
