/*
 * Holds the four MainButton values that are read from a FourButtonConfig through its getters at
 * construction; the fields are final and never reassigned.
 */
package font.selection;

import app.misc.MainButton;

public final class FontSet {
    public final MainButton four;
    public final MainButton one;
    public final MainButton three;
    public final MainButton two;

    public FontSet(FourButtonConfig fourButtonConfig) {
        this.one = fourButtonConfig.getOne();
        this.two = fourButtonConfig.getTwo();
        this.three = fourButtonConfig.getThree();
        this.four = fourButtonConfig.getFour();
    }
}
