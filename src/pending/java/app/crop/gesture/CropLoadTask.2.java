// The rest of app.crop.gesture.CropLoadTask (see CropLoadTask.java): its yads.mf1 entry, whose
// target, yads.kb0.a(ye_2, oj3, af_2), is in no file. It goes back into the class as that comes in.
package app.crop.gesture;

import yads.af_2;
import yads.kb0;
import yads.mf1;
import yads.oj3;
import yads.ye_2;

/**
 * Holds three values fixed at construction and passes them, with the argument given to invoke, to
 * kb0.a. invoke never reads kind.
 */
final class CropLoadTaskWaitingCases implements mf1 {

    public final int kind;
    public final Object source;
    public final Object payload;

    public CropLoadTaskWaitingCases(int kind, Object source, Object payload) {
        this.kind = kind;
        this.source = source;
        this.payload = payload;
    }

    /**
     * source must be a ye_2, payload an oj3, and the argument an af_2.
     */
    @Override
    public void invoke(Object p1) {
        // All three casts run before the call, so a value of the wrong type throws
        // ClassCastException and kb0.a is never reached.
        oj3 oldListener = (oj3) payload;
        af_2 newListener = (af_2) p1;
        kb0.a((ye_2) source, oldListener, newListener);
    }
}
