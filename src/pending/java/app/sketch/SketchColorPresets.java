package app.sketch;

import collections.ArrayUtils;

import com.elvalia.imagesketchlib.colorview.SketchColorData;
import com.elvalia.imagesketchlib.colorview.SketchColorType;

import java.util.ArrayList;

/**
 * Fixed color palettes for the sketch color picker. Every entry picks its fields by type:
 * COLOR_SINGLE uses only the first string, COLOR_DOUBLE uses the first two, and the gradient types
 * also carry a list of stops. Unused slots stay null.
 */
public final class SketchColorPresets{
    /**
     * First entry is plain white. The next five are five-stop or four-stop gradients with no
     * single color, then the solid colors follow. Order here is the order shown, so inserting an
     * entry shifts every later index.
     */
    public static final ArrayList<SketchColorData> defaultColors=ArrayUtils.arrayListOf(new SketchColorData[]{new SketchColorData("#ffffff",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData(null,null,ArrayUtils.arrayListOf(new String[]{"#FAEFA5","#E6C58F","#FAB37D","#E09082","#FF9BEE"}),SketchColorType.COLOR_SINGLE_GRADIENT),new SketchColorData(null,null,ArrayUtils.arrayListOf(new String[]{"#A4FDE5","#94E3B7","#AFFABB","#9FE394","#D0FDA4"}),SketchColorType.COLOR_SINGLE_GRADIENT),new SketchColorData(null,null,ArrayUtils.arrayListOf(new String[]{"#818EFD","#749DE3","#8CD2FA","#74D7E3","#81FDE7"}),SketchColorType.COLOR_SINGLE_GRADIENT),new SketchColorData(null,null,ArrayUtils.arrayListOf(new String[]{"#FD839D","#E376C4","#ED8EFA","#B976E3","#AC83FD"}),SketchColorType.COLOR_SINGLE_GRADIENT),new SketchColorData(null,null,ArrayUtils.arrayListOf(new String[]{"#fdbf9c","#d6f9d1","#a7dbf7","#e9a8f3"}),SketchColorType.COLOR_SINGLE_GRADIENT),new SketchColorData("#a2a2a2",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#606060",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#000000",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#e4b6f4",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#eba6c2",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#a3e3ec",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#a3e6b1",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffd95e",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#edb05f",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#e37372",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#b491e1",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#f49ccc",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#5ecfed",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#b9d05c",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffe268",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#f3ab49",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#e96d6d",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#c870eb",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ff99c1",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#99ebff",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#d2e82d",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#fff035",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffb758",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ff6565",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#a76fec",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#f961b4",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#00c7fe",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#b8da2e",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffe303",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#fe9f1f",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#fe5454",null,null,SketchColorType.COLOR_SINGLE)});
    /**
     * Pairs of two colors, each COLOR_DOUBLE with no gradient list.
     */
    public static final ArrayList<SketchColorData> doubleColors;
    /**
     * Blend of solid, top-gradient and double entries in one list.
     */
    public static final ArrayList<SketchColorData> mixedColors;
    /**
     * Not an exact reverse of defaultColors: it holds only the solid colors, without white or the
     * gradients. It runs from "#fe5454" back to "#606060" and leaves out "#a2a2a2". Keep both
     * lists in step by hand when editing either.
     */
    public static final ArrayList<SketchColorData> reversedDefaultColors;

    static{
        // Thirty entries, all COLOR_SINGLE; they are built in the static block, so they exist
        // before any reader of this class runs.
        reversedDefaultColors=ArrayUtils.arrayListOf(new SketchColorData[]{new SketchColorData("#fe5454",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#fe9f1f",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffe303",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#b8da2e",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#00c7fe",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#f961b4",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#a76fec",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ff6565",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffb758",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#fff035",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#d2e82d",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#99ebff",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ff99c1",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#c870eb",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#e96d6d",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#f3ab49",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffe268",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#b9d05c",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#5ecfed",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#f49ccc",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#b491e1",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#e37372",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#edb05f",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ffd95e",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#a3e6b1",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#a3e3ec",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#eba6c2",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#e4b6f4",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#000000",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#606060",null,null,SketchColorType.COLOR_SINGLE)});
        // Ten two-color entries. The third field stays null because a double entry carries no
        // gradient stops.
        doubleColors=ArrayUtils.arrayListOf(new SketchColorData[]{new SketchColorData("#00FFFF","#FF00FF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#FF0000","#0000FF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#FFFF00","#00FFFF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#FF00FF","#FFFF00",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#00FF00","#0000FF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#FE0000","#00FFFF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#FFBC07","#47E645",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#00FF72","#CA3DFF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#8000AD","#EE961A",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#9F114B","#3A93CD",null,SketchColorType.COLOR_DOUBLE)});
        // The first five are solids and the next five are COLOR_ONLY_TOP_GRADIENT. These reuse the
        // gradient stops from defaultColors, each with a base color in the first field. Eight
        // COLOR_DOUBLE pairs close the list. The stop lists are rebuilt here, not shared with
        // defaultColors, so changing one set does not change the other.
        mixedColors=ArrayUtils.arrayListOf(new SketchColorData[]{new SketchColorData("#000000",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#404040",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#808080",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ff99c1",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#ebc428",null,null,SketchColorType.COLOR_SINGLE),new SketchColorData("#000000",null,ArrayUtils.arrayListOf(new String[]{"#FAEFA5","#E6C58F","#FAB37D","#E09082","#FF9BEE"}),SketchColorType.COLOR_ONLY_TOP_GRADIENT),new SketchColorData("#888888",null,ArrayUtils.arrayListOf(new String[]{"#A4FDE5","#94E3B7","#AFFABB","#9FE394","#D0FDA4"}),SketchColorType.COLOR_ONLY_TOP_GRADIENT),new SketchColorData("#0000FF",null,ArrayUtils.arrayListOf(new String[]{"#818EFD","#749DE3","#8CD2FA","#74D7E3","#81FDE7"}),SketchColorType.COLOR_ONLY_TOP_GRADIENT),new SketchColorData("#000000",null,ArrayUtils.arrayListOf(new String[]{"#FD839D","#E376C4","#ED8EFA","#B976E3","#AC83FD"}),SketchColorType.COLOR_ONLY_TOP_GRADIENT),new SketchColorData("#012729",null,ArrayUtils.arrayListOf(new String[]{"#fdbf9c","#d6f9d1","#a7dbf7","#e9a8f3"}),SketchColorType.COLOR_ONLY_TOP_GRADIENT),new SketchColorData("#ca97e6","#0b4447",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#f9dfe6","#b1a3d4",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#ffffff","#0000FF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#e4b6f4","#9F114B",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#87bde6","#606060",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#000000","#FE0000",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#000000","#00FFFF",null,SketchColorType.COLOR_DOUBLE),new SketchColorData("#000000","#FFBC07",null,SketchColorType.COLOR_DOUBLE)});
    }
}
