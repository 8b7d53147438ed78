/*
 * Builds mosaic layouts for a canvas of a given pixel width and height. createLayout has two paths
 * chosen by the dual flag. With dual set, it builds twelve arrangements of axis-aligned rectangles
 * and returns a LayoutFactory whose shapes list holds at most one of them, chosen by index and
 * sometimes by canvas orientation. Without dual, it returns one of fifteen other LayoutFactory
 * types sized to the canvas, or null. Corners are stored as fractions of width and height, so one
 * arrangement fits any canvas. The static scale is written only on the dual path and is shared by
 * every caller.
 */
package app.mosaic;

import android.graphics.PointF;

import app.common.CollageIds;

import java.util.ArrayList;

/**
 * Serves two roles. It is the return type of createLayout, so every layout type built on the
 * non-dual path is a subclass of it. On the dual path it is also a plain holder whose shapes list
 * carries the chosen rectangle group.
 */
public class LayoutFactory {

   /**
    * Neither constructor in this class sets this field, so it is null until someone assigns it.
    * createLayout's dual path gives both of its instances a fresh list: the returned layout gets
    * at most one group, and the EmptyMosaic instance gets every candidate.
    */
   public ArrayList<PolygonGroup> shapes;
   /**
    * Static, so one value is shared by all layouts and all calls. The dual path stores 0.7 for
    * index 1, 0.95 for indexes 3 and 5, and 1.0 for indexes 2, 4, 6, 7, 8 and 9. Other indexes and
    * the non-dual path leave it unchanged, so it reports whatever the most recent matching dual
    * call stored. It starts at 1.0 before any call.
    */
   public static float scale = 1.0f;

   /**
    * Fifteen rows of CollageIds constants. Row r lists the collage_(r+1)_* constants, so row 0
    * holds collage_1_* and row 14 holds collage_15_*. Within a row the entries are not in numeric
    * order; row 0 starts 0, 8, 10, 62, 28. An index into a row therefore picks by position in this
    * table, not by the number in the constant's name. Trailing commas at the end of several rows
    * add no element, as Java array initialisers ignore them.
    */
   public static final int[][] collageIds = new int[][] {

        {
            CollageIds.collage_1_0,
            CollageIds.collage_1_8,
            CollageIds.collage_1_10,
            CollageIds.collage_1_62,
            CollageIds.collage_1_28,
            CollageIds.collage_1_2,
            CollageIds.collage_1_7,
            CollageIds.collage_1_12,
            CollageIds.collage_1_4,
            CollageIds.collage_1_1,
            CollageIds.collage_1_13,
            CollageIds.collage_1_3,
            CollageIds.collage_1_5,
            CollageIds.collage_1_6,
            CollageIds.collage_1_9,
            CollageIds.collage_1_11,
            CollageIds.collage_1_14,
            CollageIds.collage_1_15,
            CollageIds.collage_1_16,
            CollageIds.collage_1_17,
            CollageIds.collage_1_18,
            CollageIds.collage_1_19,
            CollageIds.collage_1_20,
            CollageIds.collage_1_21,
            CollageIds.collage_1_22,
            CollageIds.collage_1_23,
            CollageIds.collage_1_24,
            CollageIds.collage_1_25,
            CollageIds.collage_1_26,
            CollageIds.collage_1_27,
            CollageIds.collage_1_29,
            CollageIds.collage_1_30,
            CollageIds.collage_1_31,
            CollageIds.collage_1_32,
            CollageIds.collage_1_33,
            CollageIds.collage_1_34,
            CollageIds.collage_1_35,
            CollageIds.collage_1_36,
            CollageIds.collage_1_37,
            CollageIds.collage_1_38,
            CollageIds.collage_1_39,
            CollageIds.collage_1_40,
            CollageIds.collage_1_41,
            CollageIds.collage_1_42,
            CollageIds.collage_1_43,
            CollageIds.collage_1_44,
            CollageIds.collage_1_45,
            CollageIds.collage_1_46,
            CollageIds.collage_1_47,
            CollageIds.collage_1_48,
            CollageIds.collage_1_49,
            CollageIds.collage_1_50,
            CollageIds.collage_1_51,
            CollageIds.collage_1_52,
            CollageIds.collage_1_53,
            CollageIds.collage_1_54,
            CollageIds.collage_1_55,
            CollageIds.collage_1_56,
            CollageIds.collage_1_57,
            CollageIds.collage_1_58,
            CollageIds.collage_1_59,
            CollageIds.collage_1_60,
            CollageIds.collage_1_61,
            CollageIds.collage_1_63,
            CollageIds.collage_1_64,
            CollageIds.collage_1_65,
            CollageIds.collage_1_66,
            CollageIds.collage_1_67,
            CollageIds.collage_1_68,
            CollageIds.collage_1_69,
            CollageIds.collage_1_70
        },
        {
            CollageIds.collage_2_0,
            CollageIds.collage_2_1,
            CollageIds.collage_2_25,
            CollageIds.collage_2_24,
            CollageIds.collage_2_2,
            CollageIds.collage_2_3,
            CollageIds.collage_2_4,
            CollageIds.collage_2_5,
            CollageIds.collage_2_6,
            CollageIds.collage_2_7,
            CollageIds.collage_2_8,
            CollageIds.collage_2_9,
            CollageIds.collage_2_10,
            CollageIds.collage_2_11,
            CollageIds.collage_2_12,
            CollageIds.collage_2_13,
            CollageIds.collage_2_14,
            CollageIds.collage_2_15,
            CollageIds.collage_2_16,
            CollageIds.collage_2_17,
            CollageIds.collage_2_18,
            CollageIds.collage_2_19,
            CollageIds.collage_2_20,
            CollageIds.collage_2_21,
            CollageIds.collage_2_22,
            CollageIds.collage_2_23,
            CollageIds.collage_2_26,
            CollageIds.collage_2_27,
            CollageIds.collage_2_28,
            CollageIds.collage_2_29,
            CollageIds.collage_2_30,
        },
        {
            CollageIds.collage_3_4,
            CollageIds.collage_3_53,
            CollageIds.collage_3_50,
            CollageIds.collage_3_3,
            CollageIds.collage_3_51,
            CollageIds.collage_3_52,
            CollageIds.collage_3_6,
            CollageIds.collage_3_1,
            CollageIds.collage_3_2,
            CollageIds.collage_3_49,
            CollageIds.collage_3_48,
            CollageIds.collage_3_8,
            CollageIds.collage_3_0,
            CollageIds.collage_3_9,
            CollageIds.collage_3_10,
            CollageIds.collage_3_11,
            CollageIds.collage_3_12,
            CollageIds.collage_3_13,
            CollageIds.collage_3_14,
            CollageIds.collage_3_15,
            CollageIds.collage_3_16,
            CollageIds.collage_3_17,
            CollageIds.collage_3_18,
            CollageIds.collage_3_19,
            CollageIds.collage_3_20,
            CollageIds.collage_3_21,
            CollageIds.collage_3_22,
            CollageIds.collage_3_23,
            CollageIds.collage_3_24,
            CollageIds.collage_3_25,
            CollageIds.collage_3_26,
            CollageIds.collage_3_27,
            CollageIds.collage_3_28,
            CollageIds.collage_3_29,
            CollageIds.collage_3_30,
            CollageIds.collage_3_31,
            CollageIds.collage_3_32,
            CollageIds.collage_3_33,
            CollageIds.collage_3_34,
            CollageIds.collage_3_35,
            CollageIds.collage_3_36,
            CollageIds.collage_3_37,
            CollageIds.collage_3_38,
            CollageIds.collage_3_39,
            CollageIds.collage_3_40,
            CollageIds.collage_3_41,
            CollageIds.collage_3_42,
            CollageIds.collage_3_43,
            CollageIds.collage_3_5,
            CollageIds.collage_3_44,
            CollageIds.collage_3_45,
            CollageIds.collage_3_46,
            CollageIds.collage_3_47,
            CollageIds.collage_3_7,
        },

        {
            CollageIds.collage_4_0,
            CollageIds.collage_4_36,
            CollageIds.collage_4_34,
            CollageIds.collage_4_35,
            CollageIds.collage_4_29,
            CollageIds.collage_4_30,
            CollageIds.collage_4_31,
            CollageIds.collage_4_32,
            CollageIds.collage_4_33,
            CollageIds.collage_4_1,
            CollageIds.collage_4_2,
            CollageIds.collage_4_3,
            CollageIds.collage_4_4,
            CollageIds.collage_4_5,
            CollageIds.collage_4_6,
            CollageIds.collage_4_7,
            CollageIds.collage_4_8,
            CollageIds.collage_4_9,
            CollageIds.collage_4_10,
            CollageIds.collage_4_11,
            CollageIds.collage_4_12,
            CollageIds.collage_4_13,
            CollageIds.collage_4_14,
            CollageIds.collage_4_15,
            CollageIds.collage_4_16,
            CollageIds.collage_4_17,
            CollageIds.collage_4_18,
            CollageIds.collage_4_19,
            CollageIds.collage_4_20,
            CollageIds.collage_4_21,
            CollageIds.collage_4_22,
            CollageIds.collage_4_23,
            CollageIds.collage_4_24,
            CollageIds.collage_4_25,
            CollageIds.collage_4_26,
            CollageIds.collage_4_27,
            CollageIds.collage_4_28,
        },

        {
            CollageIds.collage_5_0,
            CollageIds.collage_5_1,
            CollageIds.collage_5_5,
            CollageIds.collage_5_34,
            CollageIds.collage_5_6,
            CollageIds.collage_5_33,
            CollageIds.collage_5_7,
            CollageIds.collage_5_32,
            CollageIds.collage_5_3,
            CollageIds.collage_5_31,
            CollageIds.collage_5_35,
            CollageIds.collage_5_36,
            CollageIds.collage_5_21,
            CollageIds.collage_5_22,
            CollageIds.collage_5_23,
            CollageIds.collage_5_24,
            CollageIds.collage_5_25,
            CollageIds.collage_5_2,
            CollageIds.collage_5_4,
            CollageIds.collage_5_8,
            CollageIds.collage_5_9,
            CollageIds.collage_5_10,
            CollageIds.collage_5_11,
            CollageIds.collage_5_12,
            CollageIds.collage_5_13,
            CollageIds.collage_5_14,
            CollageIds.collage_5_15,
            CollageIds.collage_5_16,
            CollageIds.collage_5_17,
            CollageIds.collage_5_18,
            CollageIds.collage_5_19,
            CollageIds.collage_5_20,
            CollageIds.collage_5_26,
            CollageIds.collage_5_27,
            CollageIds.collage_5_28,
            CollageIds.collage_5_29,
            CollageIds.collage_5_30,
        },

        {
            CollageIds.collage_6_13,
            CollageIds.collage_6_14,
            CollageIds.collage_6_15,
            CollageIds.collage_6_16,
            CollageIds.collage_6_0,
            CollageIds.collage_6_1,
            CollageIds.collage_6_2,
            CollageIds.collage_6_3,
            CollageIds.collage_6_4,
            CollageIds.collage_6_5,
            CollageIds.collage_6_6,
            CollageIds.collage_6_7,
            CollageIds.collage_6_8,
            CollageIds.collage_6_9,
            CollageIds.collage_6_10,
            CollageIds.collage_6_11,
            CollageIds.collage_6_12,
        },

        {
            CollageIds.collage_7_12,
            CollageIds.collage_7_11,
            CollageIds.collage_7_0,
            CollageIds.collage_7_1,
            CollageIds.collage_7_2,
            CollageIds.collage_7_3,
            CollageIds.collage_7_4,
            CollageIds.collage_7_5,
            CollageIds.collage_7_6,
            CollageIds.collage_7_7,
            CollageIds.collage_7_8,
            CollageIds.collage_7_10,
        },

        {
            CollageIds.collage_8_0,
            CollageIds.collage_8_1,
            CollageIds.collage_8_2,
            CollageIds.collage_8_3,
            CollageIds.collage_8_4,
            CollageIds.collage_8_5,
            CollageIds.collage_8_6,
            CollageIds.collage_8_7,
            CollageIds.collage_8_8,
            CollageIds.collage_8_9,
            CollageIds.collage_8_10,
            CollageIds.collage_8_11,
            CollageIds.collage_8_12,
            CollageIds.collage_8_13,
            CollageIds.collage_8_14,
            CollageIds.collage_8_15,
            CollageIds.collage_8_16
        },

        {
            CollageIds.collage_9_13,
            CollageIds.collage_9_0,
            CollageIds.collage_9_1,
            CollageIds.collage_9_12,
            CollageIds.collage_9_2,
            CollageIds.collage_9_3,
            CollageIds.collage_9_4,
            CollageIds.collage_9_5,
            CollageIds.collage_9_6,
            CollageIds.collage_9_7,
            CollageIds.collage_9_8,
            CollageIds.collage_9_9,
            CollageIds.collage_9_10,
            CollageIds.collage_9_11,
        },

        {
            CollageIds.collage_10_5,
            CollageIds.collage_10_9,
            CollageIds.collage_10_6,
            CollageIds.collage_10_7,
            CollageIds.collage_10_8,
            CollageIds.collage_10_0,
            CollageIds.collage_10_1,
            CollageIds.collage_10_2,
            CollageIds.collage_10_3,
            CollageIds.collage_10_4,
        },

        {
            CollageIds.collage_11_5,
            CollageIds.collage_11_7,
            CollageIds.collage_11_8,
            CollageIds.collage_11_9,
            CollageIds.collage_11_10,
            CollageIds.collage_11_11,
            CollageIds.collage_11_12,
            CollageIds.collage_11_0,
            CollageIds.collage_11_1,
            CollageIds.collage_11_2,
            CollageIds.collage_11_3,
            CollageIds.collage_11_4,
            CollageIds.collage_11_6,
        },

        {
            CollageIds.collage_12_0,
            CollageIds.collage_12_5,
            CollageIds.collage_12_6,
            CollageIds.collage_12_7,
            CollageIds.collage_12_8,
            CollageIds.collage_12_1,
            CollageIds.collage_12_2,
            CollageIds.collage_12_3,
            CollageIds.collage_12_4
        },

        {
            CollageIds.collage_13_2,
            CollageIds.collage_13_9,
            CollageIds.collage_13_5,
            CollageIds.collage_13_6,
            CollageIds.collage_13_7,
            CollageIds.collage_13_8,
            CollageIds.collage_13_0,
            CollageIds.collage_13_1,
            CollageIds.collage_13_3,
            CollageIds.collage_13_4
        },

        {
            CollageIds.collage_14_7,
            CollageIds.collage_14_8,
            CollageIds.collage_14_9,
            CollageIds.collage_14_10,
            CollageIds.collage_14_11,
            CollageIds.collage_14_12,
            CollageIds.collage_14_0,
            CollageIds.collage_14_1,
            CollageIds.collage_14_2,
            CollageIds.collage_14_3,
            CollageIds.collage_14_4,
            CollageIds.collage_14_5,
            CollageIds.collage_14_6,
        },

        {
            CollageIds.collage_15_7,
            CollageIds.collage_15_8,
            CollageIds.collage_15_0,
            CollageIds.collage_15_1,
            CollageIds.collage_15_2,
            CollageIds.collage_15_3,
            CollageIds.collage_15_4,
            CollageIds.collage_15_5,
            CollageIds.collage_15_6,
            CollageIds.collage_15_9,
        },
    };

   /**
    * Does nothing, so shapes stays null. Callers that use this constructor must assign shapes
    * before reading it.
    */
   public LayoutFactory() {}

//------------------------------------------------------------------

   public static LayoutFactory createLayout(int index,
   int width, int height, boolean dual)
   {
      // The same index means different things on the two paths. With dual set, indexes 1 to 9 pick
      // one prebuilt rectangle group and set scale. Without it, indexes 1 to 15 pick a layout type
      // built from width and height. For example, index 3 yields one group from the candidate list
      // in dual mode but a ThreeImageLayouts object otherwise. All twelve groups are built on
      // every dual call, whichever index is asked for.
      if (dual)
      {
         // Created through the int constructor, which ignores its argument. It receives its own
         // empty list so the chosen group can be added without touching the candidate list.
         LayoutFactory layout = new LayoutFactory(0);
         layout.shapes = new ArrayList();

         // holds every candidate group, picked from by index below
         LayoutFactory empty = new EmptyMosaic();
         // The variable is declared as LayoutFactory but created as EmptyMosaic, so EmptyMosaic
         // must be a subclass. Only its shapes list is used, and the object itself is never
         // returned. The list must exist before the first j_2.d call, which takes it as its first
         // argument.
         empty.shapes = new ArrayList();

//----------------------------------------------

        ArrayList<PointF[]> entries = new ArrayList();

        // First group: one rectangle spanning the whole canvas. The int width and height are
        // widened to float before each multiply. On a 1080×1920 canvas the corners come out as
        // (0,0), (0,1920), (1080,1920) and (1080,0).
        PointF[] points1 = new PointF[] {

            new PointF(0.0f*width, 0.0f*height),
            new PointF(0.0f*width, 1.0f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(1.0f*width, 0.0f*height)
            };

        // entries was created empty just above, so points1 is the only rectangle in it when
        // shapes1 is built.
        entries.add(points1);

        // Each PolygonGroup is built from the list of four-point arrays gathered since the
        // previous group was finished.
        PolygonGroup shapes1 = new PolygonGroup(entries);

        // stores the finished group with the candidates and hands back the list for the next group
        ArrayList<PointF[]> entries1 = androidx.appcompat.app.j_2.d(empty.shapes, shapes1);

        // Second group: two full-height rectangles split at half width. points2 covers x from 0 to
        // 0.5·width and points3 covers x from 0.5·width to width. On a 1080-wide canvas the split
        // falls at x = 540.
        PointF[] points2 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.5f*width, 1.0f*height),
            new PointF(0.5f*width, 0.0f*height),
            new PointF(0.0f*width, 0.0f*height)
            };

        // From here on, points go into the list returned by the previous j_2.d call, not into
        // entries. Each later group is built from whichever list that call returned.
        entries1.add(points2);

        PointF[] points3 = new PointF[] {

            new PointF(0.5f*width, 0.0f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(0.5f*width, 1.0f*height)
            };

        entries1.add(points3);

        // shapes2 is built only after both halves have been added to entries1.
        PolygonGroup shapes2 = new PolygonGroup(entries1);

        ArrayList<PointF[]> entries2 = androidx.appcompat.app.j_2.d(empty.shapes, shapes2);

        // Third group: the split is along y instead. points4 spans y from 0.5·height to height,
        // and points5 spans y from 0 to 0.5·height, both full width. For height 1920 the cut is at
        // y = 960.
        PointF[] points4 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.0f*width, 0.5f*height),
            new PointF(1.0f*width, 0.5f*height),
            new PointF(1.0f*width, 1.0f*height)
            };

        entries2.add(points4);

        PointF[] points5 = new PointF[] {

            new PointF(0.0f*width, 0.5f*height),
            new PointF(0.0f*width, 0.0f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(1.0f*width, 0.5f*height)
            };

        entries2.add(points5);

        PolygonGroup shapes3 = new PolygonGroup(entries2);

        ArrayList<PointF[]> entries3 = androidx.appcompat.app.j_2.d(empty.shapes, shapes3);

        // Fourth group, whose rectangles overlap. points6 spans x 0.2–0.8 and y 0–0.6. points7 and
        // points8 are the two halves of the band y 0.4–1. The first rectangle therefore shares the
        // strip y 0.4–0.6 with the pair, which is 768 to 1152 on a 1920-high canvas.
        PointF[] points6 = new PointF[] {

            new PointF(0.2f*width, 0.6f*height),
            new PointF(0.8f*width, 0.6f*height),
            new PointF(0.8f*width, 0.0f*height),
            new PointF(0.2f*width, 0.0f*height)
            };

        entries3.add(points6);

        // points7 and points8 meet exactly at x = 0.5·width, with no gap or overlap between them.
        PointF[] points7 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.5f*width, 1.0f*height),
            new PointF(0.5f*width, 0.4f*height),
            new PointF(0.0f*width, 0.4f*height)
            };

        entries3.add(points7);

        PointF[] points8 = new PointF[] {

            new PointF(0.5f*width, 1.0f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(1.0f*width, 0.4f*height),
            new PointF(0.5f*width, 0.4f*height)
            };

        entries3.add(points8);

        // shapes4 holds the three rectangles points6, points7 and points8, added in that order.
        PolygonGroup shapes4 = new PolygonGroup(entries3);

        ArrayList<PointF[]> entries4 = androidx.appcompat.app.j_2.d(empty.shapes, shapes4);

        // Fifth group: four quadrants cut at half width and half height. points9 is x 0–0.5, y
        // 0–0.5. points10 takes the same columns at y 0.5–1, points11 takes x 0.5–1 at y 0–0.5,
        // and points12 takes x 0.5–1 at y 0.5–1.
        PointF[] points9 = new PointF[] {

            new PointF(0.0f*width, 0.5f*height),
            new PointF(0.5f*width, 0.5f*height),
            new PointF(0.5f*width, 0.0f*height),
            new PointF(0.0f*width, 0.0f*height)
            };

        entries4.add(points9);

        PointF[] points10 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.5f*width, 1.0f*height),
            new PointF(0.5f*width, 0.5f*height),
            new PointF(0.0f*width, 0.5f*height)
            };

        entries4.add(points10);

        PointF[] points11 = new PointF[] {

            new PointF(0.5f*width, 0.5f*height),
            new PointF(1.0f*width, 0.5f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(0.5f*width, 0.0f*height)
            };

        entries4.add(points11);

        PointF[] points12 = new PointF[] {

            new PointF(0.5f*width, 1.0f*height),
            new PointF(0.5f*width, 0.5f*height),
            new PointF(1.0f*width, 0.5f*height),
            new PointF(1.0f*width, 1.0f*height)
            };

        entries4.add(points12);

        PolygonGroup shapes5 = new PolygonGroup(entries4);

        ArrayList<PointF[]> entries5 = androidx.appcompat.app.j_2.d(empty.shapes, shapes5);

        // Sixth group: the same four quadrant coordinates again, as new PointF objects, with a
        // fifth rectangle added on top.
        PointF[] points13 = new PointF[] {

            new PointF(0.0f*width, 0.5f*height),
            new PointF(0.5f*width, 0.5f*height),
            new PointF(0.5f*width, 0.0f*height),
            new PointF(0.0f*width, 0.0f*height)
            };

        entries5.add(points13);

        PointF[] points14 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.5f*width, 1.0f*height),
            new PointF(0.5f*width, 0.5f*height),
            new PointF(0.0f*width, 0.5f*height)
            };

        entries5.add(points14);

        PointF[] points15 = new PointF[] {

            new PointF(0.5f*width, 0.5f*height),
            new PointF(1.0f*width, 0.5f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(0.5f*width, 0.0f*height)
            };

        entries5.add(points15);

        PointF[] points16 = new PointF[] {

            new PointF(0.5f*width, 1.0f*height),
            new PointF(0.5f*width, 0.5f*height),
            new PointF(1.0f*width, 0.5f*height),
            new PointF(1.0f*width, 1.0f*height)
            };

        entries5.add(points16);

        // Centre square from 0.25 to 0.75 on both axes. It overlaps one quarter of each quadrant.
        // On a 1000×1000 canvas it spans 250–750 and shares the 250×250 block from 250 to 500 with
        // the first quadrant.
        PointF[] points17 = new PointF[] {

            new PointF(0.25f*width, 0.25f*height),
            new PointF(0.25f*width, 0.75f*height),
            new PointF(0.75f*width, 0.75f*height),
            new PointF(0.75f*width, 0.25f*height)
            };

        entries5.add(points17);

        PolygonGroup shapes6 = new PolygonGroup(entries5);

        // Of the twelve groups, only this one has select called on it, with the argument 4, before
        // it is passed to j_2.d. The centre square points17 was the fifth array added for it.
        shapes6.select(4);

        ArrayList<PointF[]> entries6 = androidx.appcompat.app.j_2.d(empty.shapes, shapes6);

        // Seventh group: two columns split at x = 0.5·width, and three rows split at y =
        // 0.6666667·height and 0.33333334·height, the floats nearest 2/3 and 1/3. On a 1920-high
        // canvas the row lines fall at about 1280 and 640. Cells are added row by row, starting
        // with the band at y 2/3–1.
        PointF[] points18 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.0f*width, 0.6666667f*height),
            new PointF(0.5f*width, 0.6666667f*height),
            new PointF(0.5f*width, 1.0f*height)
            };

        entries6.add(points18);

        PointF[] points19 = new PointF[] {

            new PointF(0.5f*width, 1.0f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(1.0f*width, 0.6666667f*height),
            new PointF(0.5f*width, 0.6666667f*height)
            };

        entries6.add(points19);

        PointF[] points20 = new PointF[] {

            new PointF(0.0f*width, 0.6666667f*height),
            new PointF(0.0f*width, 0.33333334f*height),
            new PointF(0.5f*width, 0.33333334f*height),
            new PointF(0.5f*width, 0.6666667f*height)
            };

        entries6.add(points20);

        PointF[] points21 = new PointF[] {

            new PointF(0.5f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.6666667f*height),
            new PointF(0.5f*width, 0.6666667f*height)
            };

        entries6.add(points21);

        PointF[] points22 = new PointF[] {

            new PointF(0.0f*width, 0.33333334f*height),
            new PointF(0.0f*width, 0.0f*height),
            new PointF(0.5f*width, 0.0f*height),
            new PointF(0.5f*width, 0.33333334f*height)
            };

        entries6.add(points22);

        // The right-hand cell of the band y 0–1/3. Its corner list starts at the right edge,
        // unlike its neighbour points22, but it still traces the same four corners in order around
        // the rim.
        PointF[] points23 = new PointF[] {

            new PointF(1.0f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(0.5f*width, 0.0f*height),
            new PointF(0.5f*width, 0.33333334f*height)
            };

        entries6.add(points23);

        // shapes7 holds six cells that tile the canvas with no overlap.
        PolygonGroup shapes7 = new PolygonGroup(entries6);

        ArrayList<PointF[]> entries7 = androidx.appcompat.app.j_2.d(empty.shapes, shapes7);

        // Eighth group swaps the seventh's axes: three columns cut at 1/3 and 2/3 of width, and
        // two rows cut at half height. This gives six cells of width/3 by height/2, for example
        // 360×960 on 1080×1920. Cells are added by column pair, working from the left edge to the
        // right.
        PointF[] points24 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.0f*width, 0.5f*height),
            new PointF(0.33333334f*width, 0.5f*height),
            new PointF(0.33333334f*width, 1.0f*height)
            };

        entries7.add(points24);

        PointF[] points25 = new PointF[] {

            new PointF(0.0f*width, 0.5f*height),
            new PointF(0.0f*width, 0.0f*height),
            new PointF(0.33333334f*width, 0.0f*height),
            new PointF(0.33333334f*width, 0.5f*height)
            };

        entries7.add(points25);

        PointF[] points26 = new PointF[] {

            new PointF(0.33333334f*width, 0.0f*height),
            new PointF(0.6666667f*width, 0.0f*height),
            new PointF(0.6666667f*width, 0.5f*height),
            new PointF(0.33333334f*width, 0.5f*height)
            };

        entries7.add(points26);

        PointF[] points27 = new PointF[] {

            new PointF(0.33333334f*width, 1.0f*height),
            new PointF(0.6666667f*width, 1.0f*height),
            new PointF(0.6666667f*width, 0.5f*height),
            new PointF(0.33333334f*width, 0.5f*height)
            };

        entries7.add(points27);

        PointF[] points28 = new PointF[] {

            new PointF(0.6666667f*width, 0.0f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(1.0f*width, 0.5f*height),
            new PointF(0.6666667f*width, 0.5f*height)
            };

        entries7.add(points28);

        PointF[] points29 = new PointF[] {

            new PointF(1.0f*width, 0.5f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(0.6666667f*width, 1.0f*height),
            new PointF(0.6666667f*width, 0.5f*height)
            };

        entries7.add(points29);

        // shapes8 holds six cells that tile the canvas with no overlap.
        PolygonGroup shapes8 = new PolygonGroup(entries7);

        ArrayList<PointF[]> entries8 = androidx.appcompat.app.j_2.d(empty.shapes, shapes8);

        // Ninth group: the six cells of the seventh group again, with identical fractions in
        // points30 to points35, plus a centre square.
        PointF[] points30 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.0f*width, 0.6666667f*height),
            new PointF(0.5f*width, 0.6666667f*height),
            new PointF(0.5f*width, 1.0f*height)
            };

        entries8.add(points30);

        PointF[] points31 = new PointF[] {

            new PointF(0.5f*width, 1.0f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(1.0f*width, 0.6666667f*height),
            new PointF(0.5f*width, 0.6666667f*height)
            };

        entries8.add(points31);

        PointF[] points32 = new PointF[] {

            new PointF(0.0f*width, 0.6666667f*height),
            new PointF(0.0f*width, 0.33333334f*height),
            new PointF(0.5f*width, 0.33333334f*height),
            new PointF(0.5f*width, 0.6666667f*height)
            };

        entries8.add(points32);

        PointF[] points33 = new PointF[] {

            new PointF(0.5f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.6666667f*height),
            new PointF(0.5f*width, 0.6666667f*height)
            };

        entries8.add(points33);

        PointF[] points34 = new PointF[] {

            new PointF(0.0f*width, 0.33333334f*height),
            new PointF(0.0f*width, 0.0f*height),
            new PointF(0.5f*width, 0.0f*height),
            new PointF(0.5f*width, 0.33333334f*height)
            };

        entries8.add(points34);

        PointF[] points35 = new PointF[] {

            new PointF(1.0f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(0.5f*width, 0.0f*height),
            new PointF(0.5f*width, 0.33333334f*height)
            };

        entries8.add(points35);

        // The same 0.25–0.75 centre square as points17. Its y range crosses both row lines at 1/3
        // and 2/3, and its x range crosses the column line at 0.5, so it overlaps all six cells.
        PointF[] points36 = new PointF[] {

            new PointF(0.25f*width, 0.25f*height),
            new PointF(0.25f*width, 0.75f*height),
            new PointF(0.75f*width, 0.75f*height),
            new PointF(0.75f*width, 0.25f*height)
            };

        entries8.add(points36);

        // shapes9 differs from shapes7 only by that extra centre square.
        PolygonGroup shapes9 = new PolygonGroup(entries8);

        ArrayList<PointF[]> entries9 = androidx.appcompat.app.j_2.d(empty.shapes, shapes9);

        // Tenth group: the six cells of the eighth group again, copied coordinate for coordinate,
        // plus the same centre square.
        PointF[] points37 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.0f*width, 0.5f*height),
            new PointF(0.33333334f*width, 0.5f*height),
            new PointF(0.33333334f*width, 1.0f*height)
            };

        entries9.add(points37);

        PointF[] points38 = new PointF[] {

            new PointF(0.0f*width, 0.5f*height),
            new PointF(0.0f*width, 0.0f*height),
            new PointF(0.33333334f*width, 0.0f*height),
            new PointF(0.33333334f*width, 0.5f*height)
            };

        entries9.add(points38);

        PointF[] points39 = new PointF[] {

            new PointF(0.33333334f*width, 0.0f*height),
            new PointF(0.6666667f*width, 0.0f*height),
            new PointF(0.6666667f*width, 0.5f*height),
            new PointF(0.33333334f*width, 0.5f*height)
            };

        entries9.add(points39);

        PointF[] points40 = new PointF[] {

            new PointF(0.33333334f*width, 1.0f*height),
            new PointF(0.6666667f*width, 1.0f*height),
            new PointF(0.6666667f*width, 0.5f*height),
            new PointF(0.33333334f*width, 0.5f*height)
            };

        entries9.add(points40);

        PointF[] points41 = new PointF[] {

            new PointF(0.6666667f*width, 0.0f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(1.0f*width, 0.5f*height),
            new PointF(0.6666667f*width, 0.5f*height)
            };

        entries9.add(points41);

        PointF[] points42 = new PointF[] {

            new PointF(1.0f*width, 0.5f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(0.6666667f*width, 1.0f*height),
            new PointF(0.6666667f*width, 0.5f*height)
            };

        entries9.add(points42);

        // Here the square again overlaps all six cells. Its x range 0.25–0.75 crosses both column
        // lines at 1/3 and 2/3, and its y range crosses the row line at 0.5.
        PointF[] points43 = new PointF[] {

            new PointF(0.25f*width, 0.25f*height),
            new PointF(0.25f*width, 0.75f*height),
            new PointF(0.75f*width, 0.75f*height),
            new PointF(0.75f*width, 0.25f*height)
            };

        entries9.add(points43);

        PolygonGroup shapes10 = new PolygonGroup(entries9);

        ArrayList<PointF[]> entries10 = androidx.appcompat.app.j_2.d(empty.shapes, shapes10);

        // Eleventh group: eight rectangles around the edges, each overlapping its neighbours. The
        // corner squares (points44, 46, 48, 50) are 0.4 of each side. The edge pieces (points45,
        // 47, 49, 51) are 0.4 along their edge and 0.45 deep. For example, points44 ends at x =
        // 0.4 while points45 starts at x = 0.3, so they overlap by 0.1·width.
        PointF[] points44 = new PointF[] {

            new PointF(0.0f*width, 0.4f*height),
            new PointF(0.0f*width, 0.0f*height),
            new PointF(0.4f*width, 0.0f*height),
            new PointF(0.4f*width, 0.4f*height)
            };

        entries10.add(points44);

        PointF[] points45 = new PointF[] {

            new PointF(0.3f*width, 0.45f*height),
            new PointF(0.7f*width, 0.45f*height),
            new PointF(0.7f*width, 0.0f*height),
            new PointF(0.3f*width, 0.0f*height)
            };

        entries10.add(points45);

        PointF[] points46 = new PointF[] {

            new PointF(0.6f*width, 0.0f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(1.0f*width, 0.4f*height),
            new PointF(0.6f*width, 0.4f*height)
            };

        entries10.add(points46);

        PointF[] points47 = new PointF[] {

            new PointF(0.0f*width, 0.7f*height),
            new PointF(0.0f*width, 0.3f*height),
            new PointF(0.45f*width, 0.3f*height),
            new PointF(0.45f*width, 0.7f*height)
            };

        entries10.add(points47);

        PointF[] points48 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.0f*width, 0.6f*height),
            new PointF(0.4f*width, 0.6f*height),
            new PointF(0.4f*width, 1.0f*height)
            };

        entries10.add(points48);

        PointF[] points49 = new PointF[] {

            new PointF(0.3f*width, 0.55f*height),
            new PointF(0.7f*width, 0.55f*height),
            new PointF(0.7f*width, 1.0f*height),
            new PointF(0.3f*width, 1.0f*height)
            };

        entries10.add(points49);

        PointF[] points50 = new PointF[] {

            new PointF(0.6f*width, 0.6f*height),
            new PointF(1.0f*width, 0.6f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(0.6f*width, 1.0f*height)
            };

        entries10.add(points50);

        // points51 mirrors points47 from the right edge. Across the four edge pieces, coverage
        // stops at 0.45 and resumes at 0.55 on each axis. A centre block from 0.45 to 0.55 both
        // ways therefore lies in no rectangle of this group, which is 108×192 pixels on a
        // 1080×1920 canvas.
        PointF[] points51 = new PointF[] {

            new PointF(0.55f*width, 0.7f*height),
            new PointF(0.55f*width, 0.3f*height),
            new PointF(1.0f*width, 0.3f*height),
            new PointF(1.0f*width, 0.7f*height)
            };

        entries10.add(points51);

        // shapes11 holds the eight edge rectangles in the order corner, edge, corner going round
        // from the origin.
        PolygonGroup shapes11 = new PolygonGroup(entries10);

        ArrayList<PointF[]> entries11 = androidx.appcompat.app.j_2.d(empty.shapes, shapes11);

        // Twelfth group: a three-by-three grid with lines at 1/3 and 2/3 of each side. This gives
        // nine equal cells of about 360×640 on a 1080×1920 canvas. The outer eight are added
        // first.
        PointF[] points52 = new PointF[] {

            new PointF(0.0f*width, 0.33333334f*height),
            new PointF(0.0f*width, 0.0f*height),
            new PointF(0.33333334f*width, 0.0f*height),
            new PointF(0.33333334f*width, 0.33333334f*height)
            };

        entries11.add(points52);

        PointF[] points53 = new PointF[] {

            new PointF(0.33333334f*width, 0.33333334f*height),
            new PointF(0.6666667f*width, 0.33333334f*height),
            new PointF(0.6666667f*width, 0.0f*height),
            new PointF(0.33333334f*width, 0.0f*height)
            };

        entries11.add(points53);

        PointF[] points54 = new PointF[] {

            new PointF(0.6666667f*width, 0.0f*height),
            new PointF(1.0f*width, 0.0f*height),
            new PointF(1.0f*width, 0.33333334f*height),
            new PointF(0.6666667f*width, 0.33333334f*height)
            };

        entries11.add(points54);

        PointF[] points55 = new PointF[] {

            new PointF(0.0f*width, 0.6666667f*height),
            new PointF(0.0f*width, 0.33333334f*height),
            new PointF(0.33333334f*width, 0.33333334f*height),
            new PointF(0.33333334f*width, 0.6666667f*height)
            };

        entries11.add(points55);

        PointF[] points56 = new PointF[] {

            new PointF(0.0f*width, 1.0f*height),
            new PointF(0.0f*width, 0.6666667f*height),
            new PointF(0.33333334f*width, 0.6666667f*height),
            new PointF(0.33333334f*width, 1.0f*height)
            };

        entries11.add(points56);

        PointF[] points57 = new PointF[] {

            new PointF(0.33333334f*width, 0.6666667f*height),
            new PointF(0.6666667f*width, 0.6666667f*height),
            new PointF(0.6666667f*width, 1.0f*height),
            new PointF(0.33333334f*width, 1.0f*height)
            };

        entries11.add(points57);

        PointF[] points58 = new PointF[] {

            new PointF(0.6666667f*width, 0.6666667f*height),
            new PointF(1.0f*width, 0.6666667f*height),
            new PointF(1.0f*width, 1.0f*height),
            new PointF(0.6666667f*width, 1.0f*height)
            };

        entries11.add(points58);

        PointF[] points59 = new PointF[] {

            new PointF(0.6666667f*width, 0.6666667f*height),
            new PointF(0.6666667f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.33333334f*height),
            new PointF(1.0f*width, 0.6666667f*height)
            };

        entries11.add(points59);

        // points60 is the middle cell, x and y both 1/3–2/3. It is added last, after the eight
        // cells that surround it.
        PointF[] points60 = new PointF[] {

            new PointF(0.6666667f*width, 0.6666667f*height),
            new PointF(0.6666667f*width, 0.33333334f*height),
            new PointF(0.33333334f*width, 0.33333334f*height),
            new PointF(0.33333334f*width, 0.6666667f*height)
            };

        entries11.add(points60);

        PolygonGroup shapes12 = new PolygonGroup(entries11);

        // Unlike the eleven groups before it, shapes12 is appended with add rather than passed to
        // j_2.d, and no list is taken for a further group. The lookups below read positions 0 to
        // 11 of empty.shapes, and position 11 is read only by the index 9 branch.
        empty.shapes.add(shapes12);

//-----------------------------------------------------

        if (index == 1) {
           // Index 1 reads position 0. This branch has no return of its own. With index 1, none of
           // the later tests match, so control reaches the final return with this single group in
           // place.
           layout.shapes.add(empty.shapes.get(0));
           // 0.7 is the smallest value this method ever stores in the shared scale.
           scale = 0.7f;
        }
        if (index == 2) {
           // Only a strictly taller canvas takes position 2; every other canvas takes position 1,
           // square ones included. For example, 1080×1920 picks position 2 and 1000×1000 picks
           // position 1.
           if (height > width) {
              layout.shapes.add(empty.shapes.get(2));
           }
           else {
              layout.shapes.add(empty.shapes.get(1));
           }
           scale = 1.0f;
           // Returning here skips the remaining index tests, which could not match once index is
           // 2.
           return layout;
        }
        if (index == 3) {
           // Indexes 3 and 5 are the only cases that store 0.95.
           layout.shapes.add(empty.shapes.get(3));
           scale = 0.95f;
           return layout;
        }
        if (index == 4) {
           // Index 4 reads position 4, with no orientation check.
           layout.shapes.add(empty.shapes.get(4));
           scale = 1.0f;
           return layout;
        }
        if (index == 5) {
           // Index 5 reads position 5, with no orientation check.
           layout.shapes.add(empty.shapes.get(5));
           scale = 0.95f;
           return layout;
        }
        if (index == 6) {
           // Same orientation rule as index 2. A strictly taller canvas takes position 6, and a
           // wider or square one takes position 7.
           if (height > width) {
              layout.shapes.add(empty.shapes.get(6));
           }
           else {
              layout.shapes.add(empty.shapes.get(7));
           }
           scale = 1.0f;
           return layout;
        }
        if (index == 7) {
           // Strictly taller canvases take position 8, and all others take position 9. For
           // example, 720×1280 picks 8 and 1280×720 picks 9.
           if (height > width) {
              layout.shapes.add(empty.shapes.get(8));
           }
           else {
              layout.shapes.add(empty.shapes.get(9));
           }
           scale = 1.0f;
           return layout;
        }
        if (index == 8) {
           // Index 8 reads position 10, with no orientation check.
           layout.shapes.add(empty.shapes.get(10));
           scale = 1.0f;
           return layout;
        }
        if (index == 9) {
           // Index 9 reads position 11, the last one. Like index 1, this branch does not return
           // early and falls through to the shared return below.
           layout.shapes.add(empty.shapes.get(11));
           scale = 1.0f;
        }

         // Reached for index 1, for index 9, and for any index outside 1–9. In that last case,
         // shapes is an empty list and scale keeps whatever value an earlier call left.
         return layout;
      }

      // Non-dual path: each index from 1 to 15 constructs a different layout type from width and
      // height. None of these branches reads or writes scale or collageIds.
      if (index == 1) {
         return new QuadTiling(width, height);
      }

      if (index == 2) {
         return new ShapeSetBuilder(width, height);
      }

      if (index == 3) {
         return new ThreeImageLayouts(width, height);
      }

      if (index == 4) {
         return new TemplateLayout(width, height);
      }

      if (index == 5) {
         return new GlyphShapeSet(width, height);
      }

      if (index == 6) {
         return new TileSet(width, height);
      }

      if (index == 7) {
         return new TileGlyph(width, height);
      }

      if (index == 8) {
         return new MosaicLayout2(width, height);
      }

      if (index == 9) {
         return new ShapeFont(width, height);
      }

      if (index == 10) {
         return new TileLayoutBuilder(width, height);
      }

      if (index == 11) {
         return new MosaicLayout(width, height);
      }

      if (index == 12) {
         return new CollageLayout(width, height);
      }

      if (index == 13) {
         return new TileLayout(width, height);
      }

      if (index == 14) {
         return new MosaicPattern(width, height);
      }

      if (index == 15) {
         return new MosaicPattern2(width, height);
      }

      // Any index outside 1–15, including 0 and negative values, yields null on this path, so
      // callers must check the result before using it.
      return null;
   }

   /**
    * Ignores mode and, like the no-argument constructor, leaves shapes null. The dual path uses it
    * for the layout it returns, then assigns a list straight away.
    */
   public LayoutFactory(int mode) {}

}
