/*
 * A Paint subclass whose only constructor passes its flags straight to Paint.
 */
package paint;

import android.graphics.Paint;

public final class CustomPaint extends Paint {
    public CustomPaint(int flags) {
        super(flags);
    }
}
