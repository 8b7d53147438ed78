/*
 * Holds a width-based square layout and the two images inside it. All three are fixed once by the
 * constructor.
 */
package app.homepage;

import androidx.appcompat.widget.AppCompatImageView;

import com.elvalia.homepagelib.template.internal.utils.views.WidthBasedSquareLayout;

public final class SquareLayoutBinding {
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final WidthBasedSquareLayout layout;

    public SquareLayoutBinding(WidthBasedSquareLayout layout, AppCompatImageView imageOne, AppCompatImageView imageTwo) {
        this.layout = layout;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }
}
