/*
 * Stores four values in untyped fields, filled either from two color values and two float values,
 * or from a card's views. Readers must cast each field back to the type the chosen constructor
 * stored there.
 */
package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import animatable.ColorValue;
import animatable.FloatValue;

public final class CardContentBinding {
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object fourthView;

    public CardContentBinding(ColorValue firstColor, ColorValue secondColor, FloatValue firstValue, FloatValue secondValue) {
        // Colors go to the first two fields and floats to the last two. For example, thirdView
        // holds firstValue.
        this.firstView = firstColor;
        this.secondView = secondColor;
        this.thirdView = firstValue;
        this.fourthView = secondValue;
    }

    public CardContentBinding(CardView rootView, CardView cardView, AppCompatImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        // Fields receive root, image, title and subtitle in that order, so with this constructor
        // secondView holds an image view and thirdView a text view.
        this.firstView = rootView;
        this.secondView = imageView;
        this.thirdView = titleView;
        this.fourthView = subtitleView;
    }
}
