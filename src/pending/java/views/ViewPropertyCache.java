/*
 * Keeps one untyped field that serves either as a cache of per-view float property values or as a
 * wrapper whose context creates a manager. getFloatValue casts it to HashMap and createManager
 * casts it to p1_2, so an instance suits only the use matching how it was built.
 */
package views;

import android.content.Context;
import android.view.View;

import androidx.compose.ui.graphics.p1_2;

import com.google.android.play.core.appupdate.k_2;

import java.util.HashMap;

import launcher.ContextHolder;
import providers.ViewValueSource;

public final class ViewPropertyCache implements ViewValueSource {

    public final Object map;

    public ViewPropertyCache() {
        this.map = new HashMap<>();
    }

    public ViewPropertyCache(Object obj) {
        this.map = obj;
    }

    // Returns the first cached value of the property, or NaN when nothing is stored
    public float getFloatValue(View view, String propertyName) {
        HashMap map = (HashMap) this.map;
        // The map nests view to property name to float array. For example, a view holding {alpha:
        // [0.5, 1]} yields 0.5 for "alpha".
        if (map.containsKey(view)) {
            HashMap frameView = (HashMap) map.get(view);
            if (frameView != null && frameView.containsKey(propertyName)) {
                float[] values = (float[]) frameView.get(propertyName);
                // An empty array counts as nothing stored and falls through to NaN.
                if (values != null && values.length > 0) {
                    return values[0];
                }
            }
        }
        return Float.NaN;
    }

    @Override
    public Object createManager() {
        // Valid only when the one-argument constructor was given such an object. The no-argument
        // constructor's HashMap fails this cast.
        p1_2 composeView = (p1_2) this.map;
        ContextHolder contextHolder = (ContextHolder) composeView.b;
        // The manager is created from the context reached through the wrapped object's holder.
        Context context = (Context) contextHolder.context;
        return new k_2(context);
    }
}
