/*
 * Collects many unrelated one-method callbacks in one class so an instance can serve any of the
 * implemented interfaces; most methods delegate to a helper, cast their argument or return a fixed
 * result. The only state is b, set by the constructors and read only by isValid to choose its
 * check.
 */
package androidx.compose.animation.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.transition.Transition;

import com.google.common.collect.d2_2;
import com.google.common.collect.g2_2;
import com.yandex.div.internal.parser.ParsingValidatorsKt;
import com.yandex.div.internal.parser.ValueValidator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.attribute.FileAttribute;
import java.util.Spliterator;
import java.util.function.Function;

import yads.cm1;
import yads.fw0;
import yads.iz_2;
import yads.md0;
import yads.mq0;
import yads.od0;
import yads.ok0;
import yads.rq0;
import yads.wq_2;
import yads.xq_2;
import yads.zc0;

public final class z_2 implements y_2, d2_2.a_2, com.google.common.io.j_2.b_2.a_2, ValueValidator, Transition.i, listeners.ChangeListener, wq_2, rq0, md0, iz_2, events.Observable.Observer {
    // selects the rule applied by isValid
    public final int b;

    @Override
    public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Reflection exceptions from od0.a() propagate unchanged.
        return od0.a();
    }

    public z_2(model.ModelHolder.Builder builder, androidx.media3.common.a_2 format, androidx.media3.exoplayer.g_2 rendererFactory) {
        // Fixes b at 17 whatever the arguments, so isValid applies the positive-Long check.
        this.b = 17;
    }

    @Override
    public void a(Exception exc) {
    }

    public z_2(int i) {
        this.b = i;
    }

    public static Integer c(String str, Paint paint, Canvas canvas, int i) {
        // parseColor throws IllegalArgumentException on an unknown color string.
        paint.setColor(Color.parseColor(str));
        canvas.save();
        canvas.restore();
        return Integer.valueOf(i);
    }

    public static String f(File file, String str) {
        return new StringBuilder(str).append(file).toString();
    }

    public static StringBuilder g(long j, String str, String str2) {
        // Returns the builder open for more appends; (5, "a=", "ms") holds "a=5ms".
        return new StringBuilder(str).append(j).append(str2);
    }

    @Override
    public void accept(Object obj) {
        // Throws ClassCastException unless obj is an ok0.
        zc0.a(3, (ok0) obj);
    }

    @Override // androidx.compose.animation.core.y_2
    public float b(float f) {
        // Identity: 0.25 comes back as 0.25.
        return f;
    }

    @Override
    public mq0[] createExtractors_3() {
        return fw0.a();
    }

    @Override
    public Spliterator d(Spliterator spliterator, Spliterator spliterator2, Function function, int i, long j) {
        // The cast throws unless the first spliterator is a Spliterator.OfLong.
        return new g2_2<>((Spliterator.OfLong) spliterator, spliterator2, function, i, j);
    }

    @Override
    public void e(Transition.TransitionListener transitionListener, Transition transition, boolean z) {
        // Reports cancellation regardless of z.
        transitionListener.onTransitionCancel(transition);
    }

    @Override
    public xq_2 fromBundle(Bundle bundle) {
        return cm1.a(bundle);
    }

    @Override
    public FileAttribute get() throws IOException {
        FileSystem fileSystemDefault = FileSystems.getDefault();
        StringBuilder sb = new StringBuilder("unrecognized FileSystem type ");
        sb.append(fileSystemDefault);
        // Every call throws, naming the default file system.
        throw new IOException(sb.toString());
    }

    /**
     * getClass only forces a NullPointerException on null, or a ClassCastException for a
     * non-ModelHolder.
     */
    @Override
    public void invoke(Object obj) {
        ((model.ModelHolder) obj).getClass();
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public boolean isValid(Object obj) {
        // b = 4 tests a string pattern, 5 to 8 accept any non-negative Long, any other b needs a
        // positive Long.
        if (this.b != 4) {
            if (this.b != 5) {
                if (this.b != 6) {
                    if (this.b != 7) {
                        if (this.b != 8) {
                            // With b = 17, 0L fails and 1L passes.
                            return ((Long) obj).longValue() > 0;
                        }
                        return ((Long) obj).longValue() >= 0;
                    }
                    return ((Long) obj).longValue() >= 0;
                }
                return ((Long) obj).longValue() >= 0;
            }
            return ((Long) obj).longValue() >= 0;
        }
        // Passes a non-empty string not starting or ending with a slash: "a/b" passes, "/a" fails.
        return ParsingValidatorsKt.doesMatch((String) obj, "^(?!/)(.+)(?<!/)$");
    }
}
