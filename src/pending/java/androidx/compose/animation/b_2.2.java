// The rest of androidx.compose.animation.b_2 (see b_2.java): the case class of the shrunk
// lambdas (validators, extractor factory, component factory, object stream provider) and the
// helpers on other libraries' internals; they wait for the classes they implement and call.
package androidx.compose.animation;

import androidx.compose.animation.core.y0_2;
import androidx.compose.ui.graphics.colorspace.k_2;

import media.player.AnalyticsListener;
import app.extractor.Extractor;
import app.extractor.ExtractorsFactory;
import app.filter4.FilterState;
import app.lang.Unit;
import app.media.Util;

import com.google.android.gms.internal.play_billing.zzfc;
import com.google.firebase.datatransport.TransportRegistrar;
import com.elvalia.filterdatalib.zalvevex.model.FilterTypeContainer;
import com.vungle.ads.internal.util.FileUtility;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;

/**
 * One class behind several single-method interfaces; the int b, set by the chosen constructor,
 * steers only the two isValid methods, and the other members ignore it.
 */
public final class b_2 implements k_2, app.components.ComponentFactory, app.reactive.Consumer,
        FileUtility.ObjectInputStreamProvider, ListValidator, ValueValidator, ExtractorsFactory,
        app.media.ListenerSet.Event {
    /**
     * Final, so the type code chosen at construction never changes.
     */
    public final int b;

    /**
     * Keeps the type as given, so any int is accepted here.
     */
    public b_2(int type) {
        b = type;
    }

    /**
     * The argument must be a Long or the cast throws.
     */
    @Override
    public boolean isValid(Object o) {
        int type = b;
        // A null argument passes the cast but throws NullPointerException when unboxed for the
        // comparison.
        Long l = (Long) o;
        switch (type) {
            case 10:
                return l >= 0L;
            case 11:
                {
                    long longValue = l;
                    // Type 11 accepts 0 through 360 inclusive; 361 and negatives fail.
                    return longValue >= 0L && longValue <= 360L;
                }
            case 13:
                return l >= 0L;
            default:
                // All types other than 11 accept zero and any positive value.
                return l >= 0L;
        }
    }

    /**
     * The converter is ignored; the type code is always 7.
     */
    public b_2(y0_2 converter) {
        b = 7;
    }

    /**
     * A null list throws NullPointerException on size(); an empty list fails and one element is
     * enough.
     */
    @Override
    public boolean isValid(List list) {
        switch (b) {
            case 9:
                return list.size() >= 1;
            default:
                // Both branches require at least one element.
                return list.size() >= 1;
        }
    }

    /**
     * Both arguments are ignored; the type code is always 19.
     */
    public b_2(AnalyticsListener.EventTime eventTime, long value) {
        b = 19;
    }

    /**
     * The two ints are added to the int that zzfc.zzy gives for tag; overflow wraps as Java int
     * arithmetic does.
     */
    public static int a(int tag, int first, int second) {
        return zzfc.zzy(tag) + first + second;
    }

    /**
     * Five separate calls in argument order; nothing is combined or returned.
     */
    public static void h(int first, int second, int third, int fourth, int fifth) {
        Util.consume(first);
        Util.consume(second);
        Util.consume(third);
        Util.consume(fourth);
        Util.consume(fifth);
    }

    /**
     * Appends in fixed order state, separator, container, suffix; a null object or string appends
     * the text null, as StringBuilder does.
     */
    public static void j(StringBuilder builder, FilterState state, String separator, FilterTypeContainer container,
            String suffix) {
        builder.append(state);
        builder.append(separator);
        builder.append(container);
        builder.append(suffix);
    }

    /**
     * The cast lets null through, but a non-Throwable argument throws ClassCastException.
     */
    @Override
    public void accept(Object o) {
        // The error is taken and then ignored.
        Throwable error = (Throwable) o;
        Unit unit = Unit.INSTANCE;
    }

    /**
     * Returns whatever TransportRegistrar.a builds from the container, unchanged.
     */
    @Override
    public Object c(app.components.ComponentContainer container) {
        return TransportRegistrar.a(container);
    }

    @Override
    public Extractor[] createExtractors() {
        // Each call returns a new array holding one new extractor.
        return new Extractor[]{new app.formats.FormatExtractor()};
    }

    /**
     * Ignores b; the result depends only on d.
     */
    @Override
    public double g(double d) {
        float[] parameters = androidx.compose.ui.graphics.colorspace.g_2.a;
        return androidx.compose.ui.graphics.colorspace.g_2.c(androidx.compose.ui.graphics.colorspace.g_2.d, d);
    }

    /**
     * Calling getClass forces the cast, so a null argument throws NullPointerException and any
     * other type throws ClassCastException; nothing else is done.
     */
    @Override
    public void invoke(Object o) {
        ((AnalyticsListener) o).getClass();
    }

    @Override
    public ObjectInputStream provideObjectInputStream(InputStream stream) throws IOException {
        // Delegates to FileUtility.a and passes on its IOException.
        return FileUtility.a(stream);
    }
}
