/*
 * Builds, once at class load, a fixed list of five background choices, each entry pairing an id
 * with a model, an icon drawable and a label string.
 */
package app.background;

import kotlin.collections.CollectionsKt;

import app.color.palette.ColorPalette;
import app.gradient.GradientPresets;
import app.texture.TextureDefaults;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel;
import com.elvalia.imagefitlib.ImageFitDrawables;
import com.elvalia.imagefitlib.ImageFitStrings;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState;

import java.util.ArrayList;

/**
 * Provides the list of background options: blur, white, color, gradient and texture.
 */
public final class BackgroundOptions {

    /**
     * Ids run 0 to 4 in list order, so each id equals its index, and every entry passes false as
     * its last argument. The list is one static, mutable ArrayList shared by all callers, so an
     * add, remove or reorder by one caller changes it for everyone and can break that id-to-index
     * match.
     */
    public static final ArrayList<BackgroundListItemViewState> options = CollectionsKt.arrayListOf(new BackgroundListItemViewState[]{
            new BackgroundListItemViewState(0, new BlurModel(), ImageFitDrawables.background_gray, ImageFitStrings.rb_blur, false),
            new BackgroundListItemViewState(1, new SingleColorModel("#FFFFFF"), ImageFitDrawables.ic_white, ImageFitStrings.color_white, false),
            new BackgroundListItemViewState(2, ColorPalette.defaultColor, ImageFitDrawables.ic_color_palette, ImageFitStrings.segmentationlib_color, false),
            new BackgroundListItemViewState(3, GradientPresets.DEFAULT_GRADIENT, ImageFitDrawables.ic_background_gradient, ImageFitStrings.fit_lib_gradient, false),
            new BackgroundListItemViewState(4, TextureDefaults.defaultTexture, ImageFitDrawables.pattern_icon_08, ImageFitStrings.effect_lib_texture, false)
    });
}
