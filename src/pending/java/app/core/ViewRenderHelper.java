package app.core;

import android.view.View;

import androidx.compose.ui.graphics.l1_2;
import androidx.core.view.d1_2;
import androidx.core.view.r0_2;

import java.util.WeakHashMap;

public final class ViewRenderHelper {

    /**
     * A null view is ignored rather than rejected.
     */
    public static void applyRenderAttributes(View view) {
        if (view == null) return;

        l1_2 policy = new l1_2(12);
        WeakHashMap<View, d1_2> viewMap = r0_2.a;

        r0_2.d_2.u(view, policy);
    }

}
