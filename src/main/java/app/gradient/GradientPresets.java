/*
 * Holds the fixed gradient choices as static data built once when the class is initialised. Each
 * preset pairs an orientation with two colours parsed from hex strings and a name from G1 to G24.
 * A separate default repeats the first preset's values.
 */
package app.gradient;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel;

public final class GradientPresets {
    /**
     * Has 24 entries, and the preset named "Gn" sits at index n-1; for example, "G10" is at index
     * 9. The final modifier fixes only the array reference, not its elements. Four orientations
     * appear: TOP_BOTTOM in 8 presets, TL_BR in 10, LEFT_RIGHT in 3 and TR_BL in 3.
     */
    public static final GradientModel[] GRADIENT_MODELS;
    /**
     * Has the same orientation, colours and name as GRADIENT_MODELS[0] but is built as its own
     * object. A reference comparison with that element is therefore false, and value equality
     * depends on how GradientModel defines equals.
     */
    public static final GradientModel DEFAULT_GRADIENT;

    static {

        // Color.parseColor throws IllegalArgumentException on a malformed string. A bad entry here
        // would abort class initialisation, so the first use of the class would fail with
        // ExceptionInInitializerError.
        GRADIENT_MODELS = new GradientModel[]{
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7"), "G1"),
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#87b8d9"), Color.parseColor("#f0cbed"), "G2"),
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#6bead5"), Color.parseColor("#8d89e7"), "G3"),
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#ffd2ff"), Color.parseColor("#f1cfcd"), "G4"),
                new GradientModel(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#9df3f0"), Color.parseColor("#4bcec6"), "G5"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#feb982"), Color.parseColor("#fe6de6"), "G6"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#ceffbd"), Color.parseColor("#ffaebd"), "G7"),
                new GradientModel(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#ff7694"), Color.parseColor("#ff9a8c"), "G8"),
                new GradientModel(GradientDrawable.Orientation.LEFT_RIGHT, Color.parseColor("#fe7194"), Color.parseColor("#ffd241"), "G9"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#16b3bc"), Color.parseColor("#cef284"), "G10"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#1ac7e7"), Color.parseColor("#3949d2"), "G11"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#ffa242"), Color.parseColor("#ff4c83"), "G12"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#fec311"), Color.parseColor("#ff18c0"), "G13"),
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#31dbff"), Color.parseColor("#ff6153"), "G14"),
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#42c24b"), Color.parseColor("#003d8d"), "G15"),
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#0049bc"), Color.parseColor("#f85d63"), "G16"),
                new GradientModel(GradientDrawable.Orientation.TR_BL, Color.parseColor("#4a23f8"), Color.parseColor("#9cefe7"), "G17"),
                new GradientModel(GradientDrawable.Orientation.TR_BL, Color.parseColor("#6c86ff"), Color.parseColor("#d699d2"), "G18"),
                new GradientModel(GradientDrawable.Orientation.TR_BL, Color.parseColor("#de3def"), Color.parseColor("#d2b8d3"), "G19"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#4cd28d"), Color.parseColor("#ff56d0"), "G20"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#4ad18c"), Color.parseColor("#c973b0"), "G21"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#8a78ee"), Color.parseColor("#f4f6b4"), "G22"),
                new GradientModel(GradientDrawable.Orientation.TL_BR, Color.parseColor("#6350f9"), Color.parseColor("#91d5c8"), "G23"),
                new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#6bced4"), Color.parseColor("#ffaa69"), "G24")
        };
        // To keep the default in step with the first preset, change both places together, because
        // this line copies its arguments rather than reading the array.
        DEFAULT_GRADIENT = new GradientModel(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#e5f7a3"), Color.parseColor("#7bf7f7"), "G1");
    }
}
