/*
 * Gathers many unrelated single-method callbacks in one class, with the int b chosen at
 * construction. It checks values and lists for validators, copies an animator's current value into
 * a view's alpha, logs failed settings fetches, forwards a database, a component container and a
 * bundle to other factories, and offers static string and arithmetic helpers. Only isValid(Object)
 * reads b; every other method behaves the same whatever type was given.
 */
package androidx.compose.animation;

import android.animation.ValueAnimator;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.compose.ui.graphics.colorspace.k_2;
import androidx.fragment.app.Fragment;
import androidx.media3.common.Metadata;

import media.player.AnalyticsListener;
import app.components.ComponentContainer;

import com.google.android.gms.internal.measurement.zzlm;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.datatransport.TransportRegistrar;
import com.elvalia.filterdatalib.zalvevex.model.Origin;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import io.appmetrica.analytics.impl.kn_2;
import io.appmetrica.analytics.impl.tk_2;

import java.util.List;

import kotlinx.coroutines.f0_2;

import yads.n83;
import yads.wq_2;
import yads.xq_2;

public final class a_2 implements androidx.compose.foundation.text.selection.e_2, k_2, app.components.ComponentFactory,
        com.google.android.material.internal.h_2.a_2, ValueValidator, ListValidator, kn_2, OnFailureListener, wq_2,
        app.media.ListenerSet.Event, app.metadata.MetadataDecoder.FramePredicate {
    /**
     * Chosen by the int constructor; the event-time constructor ignores its arguments and fixes it
     * at 19.
     */
    public final int b;

    public a_2(int type) {
        b = type;
    }

    @Override
    public boolean a(SQLiteDatabase database) {
        return tk_2.a(database);
    }

    @Override
    public boolean isValid(Object o) {
        // Only type 9 reads a Double; every other type unboxes a Long, so a mismatched boxed type
        // throws ClassCastException and null throws NullPointerException.
        switch (b) {
            case 7:
                return (Long) o >= 0L;
            case 8:
                return (Long) o >= 0L;
            // Both ends count: 0.0 and 1.0 pass, 1.01 fails, and NaN fails because each comparison
            // with it is false.
            case 9:
                {
                    double doubleValue = (Double) o;
                    return doubleValue >= 0.0 && doubleValue <= 1.0;
                }
            case 10:
                return (Long) o >= 0L;
            default:
                return (Long) o >= 0L;
        }
    }

    public a_2(AnalyticsListener.EventTime eventTime, Metadata metadata) {
        b = 19;
    }

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        return false;
    }

    @Override
    public boolean isValid(List list) {
        // An empty list fails and one element is enough.
        return list.size() >= 1;
    }

    /**
     * With divisor 2 and offset equal to start this gives the midpoint, e.g. d(1, 0.5, 2, 0.5) =
     * 0.75, which c_2 uses for its bisection steps.
     */
    public static float d(float value, float start, float divisor, float offset) {
        return (value - start) / divisor + offset;
    }

    public static int e(int tag, int first, int second) {
        return zzlm.zzz(tag) + first + second;
    }

    public static String f(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String h(StringBuilder builder, Origin origin, String suffix) {
        builder.append(origin);
        builder.append(suffix);
        return builder.toString();
    }

    public static void i(int first, int second, int third, int fourth, int fifth) {
        f0_2.b(first);
        f0_2.b(second);
        f0_2.b(third);
        f0_2.b(fourth);
        f0_2.b(fifth);
    }

    /**
     * Linear extrapolation from a point: j(0.257, 0.25, 2, 0.3) = 0.007 × 2 + 0.3 = 0.314, as c_2
     * uses between table samples.
     */
    public static float j(float value, float start, float factor, float offset) {
        return (value - start) * factor + offset;
    }

    @Override
    public void b(ValueAnimator animator, View view) {
        // The animated value must be a boxed Float, otherwise the cast throws.
        view.setAlpha((Float) animator.getAnimatedValue());
    }

    @Override
    public Object c(ComponentContainer container) {
        return TransportRegistrar.b(container);
    }

    @Override
    public xq_2 fromBundle(Bundle bundle) {
        return n83.a(bundle);
    }

    @Override
    public double g(double d) {
        float[] parameters = androidx.compose.ui.graphics.colorspace.g_2.a;
        return androidx.compose.ui.graphics.colorspace.g_2.d(androidx.compose.ui.graphics.colorspace.g_2.d, d);
    }

    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    @Override
    public void onFailure(Exception e) {
        // Logs and swallows the failure; nothing is rethrown.
        Log.e("FirebaseCrashlytics", "Error fetching settings.", e);
    }
}
