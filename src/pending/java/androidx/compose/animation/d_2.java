/*
 * Collects unrelated single-method callbacks in one class, with the int b picking a branch only in
 * isValid(Object), accept and invoke, and the last two do the same in every branch. It validates
 * numbers and lists, hands out a shared scheduled executor, ignores events and errors, and offers
 * static string-building and arithmetic helpers.
 */
package androidx.compose.animation;

import androidx.recyclerview.widget.RecyclerView;

import media.player.AnalyticsListener;
import app.functions.UnaryCallback;
import app.lang.Unit;

import com.applovin.shadow.okio.Path;
import com.google.android.gms.internal.play_billing.zzfc;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.elvalia.filterdatalib.zalvevex.model.AvailableType;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class d_2 implements app.reactive.Consumer, ValueValidator, ListValidator, app.splash.CheckRegistry.Check,
        app.events.EventSource.Listener, app.components.ComponentFactory, app.media.ListenerSet.Event {
    public final int b;

    public d_2(int type) {
        b = type;
    }

    @Override
    public boolean isValid(Object o) {
        int b = this.b;
        Long value = (Long) o;
        switch (b) {
            // Types 6, 7, 9 and 10 accept any non-negative Long, 0 included; a null or non-Long
            // value throws on the cast or the unboxing.
            case 6:
                return value >= 0L;
            case 7:
                return value >= 0L;
            case 9:
                return value >= 0L;
            case 10:
                return value >= 0L;
            // Any type not listed, 8 included, accepts only 1 through 100: 0 fails, 100 passes,
            // 101 fails.
            default:
                {
                    long longValue = value;
                    return longValue > 0L && longValue <= 100L;
                }
        }
    }

    /**
     * Only type is kept; the event time and the flag are not stored.
     */
    public d_2(AnalyticsListener.EventTime eventTime, boolean flag, int type) {
        b = type;
    }

    @Override
    public boolean isValid(List list) {
        // Fewer than two elements fails.
        return list.size() >= 2;
    }

    /**
     * The callback is not stored; only the type is.
     */
    public d_2(UnaryCallback callback, int type) {
        b = type;
    }

    public static int b(int tag, int first, int second, int third) {
        return zzfc.zzy(tag) + first + second + third;
    }

    public static String e(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String f(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    public static String g(Path path, String prefix) {
        return new StringBuilder(prefix).append(path).toString();
    }

    public static String h(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending.
     */
    public static StringBuilder i(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /**
     * Appends in argument order and returns nothing; the result is read from the caller's builder.
     */
    public static void j(StringBuilder builder, String first, String second, AvailableType type, String suffix) {
        builder.append(first);
        builder.append(second);
        builder.append(type);
        builder.append(suffix);
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public void accept(Object o) {
        // Both branches only cast the value to Throwable, so errors are dropped; a non-Throwable
        // value throws ClassCastException.
        switch (b) {
            case 5:
                {
                    Throwable error = (Throwable) o;
                    Unit unit = Unit.INSTANCE;
                    return;
                }
            default:
                {
                    Throwable error = (Throwable) o;
                    Unit unit = Unit.INSTANCE;
                    return;
                }
        }
    }

    @Override
    public Object c(app.components.ComponentContainer container) {
        // Each call returns whatever ExecutorsRegistrar.a currently supplies, cast to
        // ScheduledExecutorService.
        return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
    }

    @Override
    public void d(app.events.Event event) {}

    @Override
    public void invoke(Object o) {
        int b = this.b;
        AnalyticsListener listener = (AnalyticsListener) o;
        // Every branch only calls getClass, so the sole effect is a NullPointerException for a
        // null listener.
        switch (b) {
            case 18:
                {
                    listener.getClass();
                    return;
                }
            default:
                {
                    listener.getClass();
                    return;
                }
        }
    }
}
