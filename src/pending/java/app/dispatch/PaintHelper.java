/*
 * Gathers many small callbacks behind one class. The kind field is read only by isValid(Object),
 * and every branch there applies the same check. Most methods cast their argument, then forward it
 * to a delegate or return a fixed result.
 */
package app.dispatch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.compose.foundation.pager.b0_2;
import androidx.transition.Transition;

import com.applovin.impl.h5_2;
import com.applovin.impl.y2_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.d2_2;
import com.google.common.collect.f2;
import com.google.common.io.j_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.yandex.div.internal.parser.ListValidator;
import com.yandex.div.internal.parser.ValueValidator;

import common.Unit;

import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Function;
import java.util.regex.Matcher;

import yads.cl2;
import yads.fm1;
import yads.mq0;
import yads.rq0;
import yads.wq_2;
import yads.xq_2;

public final class PaintHelper implements consumers.ValueConsumer, mapping.MapFunction, d2_2.a_2, j_2.b_2.a_2, components.ComponentFactory, ValueValidator, ListValidator, Transition.i, rq0, wq_2, SuccessContinuation {
    public final int kind;

    public PaintHelper(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores the pager state and sets kind to 0.
     */
    public PaintHelper(b0_2 pagerState) {
        this.kind = 0;
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        // A non-Long argument throws ClassCastException, and a null one throws
        // NullPointerException when unboxed.
        Long value = (Long) obj;
        // Every branch, including default, applies the same test: 0 passes and -1 fails.
        switch (kind) {
            case 5:
                return value.longValue() >= 0;
            case 6:
                return value.longValue() >= 0;
            case 7:
                return value.longValue() >= 0;
            case 8:
                return value.longValue() >= 0;
            default:
                return value.longValue() >= 0;
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        // Accepts any list that has at least one element.
        return list.size() >= 1;
    }

    /**
     * Parses one captured group in the given radix; for example, group text ff with radix 16 gives
     * 255. If the group did not take part in the match, Matcher.group returns null and
     * Integer.parseInt throws NumberFormatException.
     */
    public static int parseGroup(Matcher matcher, int group, int radix) {
        String text = matcher.group(group);
        return Integer.parseInt(text, radix);
    }

    /**
     * The canvas must have an earlier matching save. An unparseable color such as an empty string
     * throws IllegalArgumentException before the restore runs, and the result argument is returned
     * unchanged.
     */
    public static Integer applyColorAndRestore(String color, Paint paint, Canvas canvas, int result) {
        paint.setColor(Color.parseColor(color));
        canvas.restore();
        return result;
    }

    // Returns the element that lies the given count from the end of the list
    public static Object getFromEnd(int offset, ArrayList list) {
        // An offset of 1 gives the last element and an offset equal to the size gives the first;
        // an offset of 0 is out of bounds.
        return list.get(list.size() - offset);
    }

    @Override // consumers.ValueConsumer
    public final void accept(Object obj) {
        // The value is only cast; nothing is recorded or rethrown.
        Throwable throwable = (Throwable) obj;
        Unit unit = Unit.INSTANCE;
    }

    @Override // mapping.MapFunction
    public final Object apply(Object obj) {
        return y2_2.x((h5_2) obj);
    }

    @Override // components.ComponentFactory
    public final Object create(components.ComponentContainer container) {
        return FirebaseSessionsRegistrar.a(container);
    }

    @Override // yads.rq0
    public final mq0[] createExtractors_3() {
        return cl2.a();
    }

    @Override // com.google.common.collect.d2_2.a_2
    public final Spliterator d(Spliterator spliterator, Spliterator otherSpliterator, Function function, int characteristics, long size) {
        // The first spliterator must be a Spliterator.OfInt or the cast throws ClassCastException.
        return new f2((Spliterator.OfInt) spliterator, otherSpliterator, function, characteristics, size);
    }

    @Override // androidx.transition.Transition.i
    public final void e(Transition.h_2 listener, Transition transition, boolean z) {
        listener.c(transition);
    }

    @Override // yads.wq_2
    public final xq_2 fromBundle(Bundle bundle) {
        return fm1.a(bundle);
    }

    @Override // com.google.common.io.j_2.b_2.a_2
    public final FileAttribute get() {
        // Gives the owner read, write and execute permission and gives nothing to group or others
        // (mode 0700).
        return PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------"));
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        ConfigFetchHandler.a_2 response = (ConfigFetchHandler.a_2) obj;
        // The fetch response is ignored, and the task returned is already complete with a null
        // result.
        return Tasks.forResult(null);
    }
}
