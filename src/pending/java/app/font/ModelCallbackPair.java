/*
 * Immutable pair holding an EmitNextAction model and a FontsManager callback, both set once in the
 * constructor.
 */
package app.font;

import fonts.FontsManager;

public final class ModelCallbackPair {
    public final EmitNextAction model;
    public final FontsManager callback;

    public ModelCallbackPair(EmitNextAction model, FontsManager callback) {
        this.model = model;
        this.callback = callback;
    }
}
