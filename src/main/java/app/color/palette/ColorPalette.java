/*
 * Supplies a fixed, ordered list of 37 hex colour strings wrapped as ColorModel objects, plus a
 * separate default ColorModel; both are static and built once when the class loads.
 */
package app.color.palette;

import kotlin.collections.CollectionsKt;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel;

import java.util.ArrayList;

public final class ColorPalette {
    /**
     * Some hex codes appear twice ("#F9E79F", "#F4D03F", "#212F3D" and "#17202A"), so for those
     * entries only the position in the list tells them apart.
     */
    public static final ArrayList<ColorModel> colors = CollectionsKt.arrayListOf(new ColorModel("#FFFFFF"), new ColorModel("#5D6D7E"), new ColorModel("#212F3D"), new ColorModel("#17202A"), new ColorModel("#000000"), new ColorModel("#FADBD8"), new ColorModel("#F1948A"), new ColorModel("#E74C3C"), new ColorModel("#A93226"), new ColorModel("#B03A2E"), new ColorModel("#FF0000"), new ColorModel("#F9E79F"), new ColorModel("#F4D03F"), new ColorModel("#B7950B"), new ColorModel("#FDFEFE"), new ColorModel("#ECF0F1"), new ColorModel("#B3B6B7"), new ColorModel("#E8DAEF"), new ColorModel("#BB8FCE"), new ColorModel("#5B2C6F"), new ColorModel("#F9E79F"), new ColorModel("#F4D03F"), new ColorModel("#F1C40F"), new ColorModel("#ABEBC6"), new ColorModel("#58D68D"), new ColorModel("#239B56"), new ColorModel("#AED6F1"), new ColorModel("#3498DB"), new ColorModel("#21618C"), new ColorModel("#85929E"), new ColorModel("#34495E"), new ColorModel("#212F3D"), new ColorModel("#1C2833"), new ColorModel("#17202A"), new ColorModel("#A04000"), new ColorModel("#873600"), new ColorModel("#6E2C00"));
    /**
     * A separate ColorModel object from the first list entry, even though both are built from
     * "#FFFFFF".
     */
    public static final ColorModel defaultColor = new ColorModel("#FFFFFF");
}
