/*
 * Supplies drawable ids for pattern icons and pattern groups, and builds the ordered list of icon
 * models. buildIconModels puts the fixed entries first, then icons found in sub-folders of the
 * directory from RandomKt.patternDir, then the remaining bundled pattern icons, so stored icons
 * sit between the fixed entries and the bundled ones. Both arrays are filled once in the static
 * block when the class loads.
 */
package app.gradient3;

import static patternlib.R.drawable.*;

import android.app.Activity;

import patternlib.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public final class PatternResources {
    /**
     * Indexes 0 to 2 are the fixed entries added one by one in buildIconModels; only index 3 and
     * up are appended by the final loop, so new bundled icons must go after index 2.
     */
    public static final int[] iconIds;
    /**
     * Twelve rows of drawable ids; most hold twelve but the sixth and seventh hold eleven, so a
     * reader must use each row's own length.
     */
    public static final int[][] patternGroups;

    /**
     * Example with the gradient flag on and one sub-folder holding pattern_icon.png plus one other
     * file: three fixed models, then that folder's absolute path plus /pattern_icon.png, then the
     * twelve ids from index 3 on, sixteen models in all.
     */
    public static ArrayList<PathGroup> buildIconModels(Activity activity) {
        final ArrayList arrayList = new ArrayList<PathGroup>();
        arrayList.add(new PathGroup(iconIds[0]));
        arrayList.add(new PathGroup(iconIds[1]));
        // The gradient entry is added only when this boolean resource is true, which moves every
        // later model down by one.
        if (activity.getResources().getBoolean(R.bool.showGradientAdapter)) {
            arrayList.add(new PathGroup(iconIds[2]));
        }

        // listFiles gives null when the directory is missing or cannot be read, which the check
        // below treats as no stored icons.
        final File[] listFiles = RandomKt.patternDir(activity).listFiles();
        if (listFiles != null && listFiles.length > 0) {
            // The file system lists entries in no fixed order, so sorting keeps the stored icons
            // in a stable order between calls.
            Arrays.sort(listFiles, new androidx.compose.runtime.q_2(2));
            for (int i = 0; i < listFiles.length; ++i) {
                // list gives null for a plain file, so only folders pass; a folder with one entry
                // or fewer is skipped too.
                final String[] list2 = listFiles[i].list();
                if (list2 != null && list2.length > 1) {
                    for (final String s : list2) {
                        // Each name holding pattern_icon becomes a model, so a folder with several
                        // such names adds one model per name.
                        if (s.contains("pattern_icon")) {
                            arrayList.add(new PathGroup(listFiles[i].getAbsolutePath() + "/" + s));
                        }
                    }

                }
            }
        }

        for (int i = 3; i < PatternResources.iconIds.length; ++i) {
            arrayList.add(new PathGroup(PatternResources.iconIds[i]));
        }

        return arrayList;
    }

    static {
        iconIds = new int[]{
                no_pattern, color_picker, gradient_icon, pattern_icon_08, pattern_icon_09,
                pattern_icon_06, pattern_icon_07, pattern_icon_10, pattern_icon_11, pattern_icon_12,
                pattern_icon_05, pattern_icon_01, pattern_icon_02, pattern_icon_03, pattern_icon_04
        };
        patternGroups = new int[][]{
                {
                        pattern_085, pattern_086, pattern_087, pattern_088, pattern_089,
                        pattern_090, pattern_091, pattern_092, pattern_093, pattern_094,
                        pattern_095, pattern_096
                },
                {
                        pattern_097, pattern_098, pattern_099, pattern_100, pattern_101,
                        pattern_102, pattern_103, pattern_104, pattern_105, pattern_106,
                        pattern_107, pattern_108
                },
                {
                        pattern_061, pattern_062, pattern_063, pattern_064, pattern_065,
                        pattern_066, pattern_067, pattern_068, pattern_069, pattern_070,
                        pattern_071, pattern_072
                },
                {
                        pattern_073, pattern_074, pattern_075, pattern_076, pattern_077,
                        pattern_078, pattern_079, pattern_080, pattern_081, pattern_082,
                        pattern_083, pattern_084
                },
                {
                        pattern_109, pattern_110, pattern_111, pattern_112, pattern_113,
                        pattern_114, pattern_115, pattern_116, pattern_117, pattern_118,
                        pattern_119, pattern_120
                },
                {
                        pattern_121, pattern_122, pattern_123, pattern_124, pattern_125,
                        pattern_126, pattern_127, pattern_128, pattern_129, pattern_130,
                        pattern_131
                },
                {
                        pattern_132, pattern_133, pattern_134, pattern_135, pattern_136,
                        pattern_137, pattern_138, pattern_139, pattern_140, pattern_141,
                        pattern_142
                },
                {
                        pattern_49, pattern_50, pattern_51, pattern_52, pattern_53,
                        pattern_54, pattern_55, pattern_56, pattern_57, pattern_058,
                        pattern_059, pattern_060
                },
                {
                        pattern_01, pattern_02, pattern_03, pattern_04,
                        pattern_05, pattern_06, pattern_07, pattern_08, pattern_09,
                        pattern_10, pattern_11, pattern_12
                },
                {
                        pattern_13, pattern_14, pattern_15, pattern_16,
                        pattern_17, pattern_18, pattern_19, pattern_20, pattern_21,
                        pattern_22, pattern_23, pattern_24
                },
                {
                        pattern_25, pattern_26, pattern_27, pattern_28,
                        pattern_29, pattern_30, pattern_31, pattern_32, pattern_33,
                        pattern_34, pattern_35, pattern_36
                },
                {
                        pattern_37, pattern_38, pattern_39, pattern_40,
                        pattern_41, pattern_42, pattern_43, pattern_44, pattern_45,
                        pattern_46, pattern_47, pattern_48
                }
        };
    }
}
