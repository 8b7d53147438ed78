package app.mosaic;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Holds one layout's polygons together with its enabled, locked and selected state.
 */
public final class PolygonGroup {
   public boolean enabled = true;
   public boolean locked = false;
   /**
    * Set on the zigzag layouts.
    */
   public boolean jagged = false;
   /**
    * -1 is only the starting value. select never sets a negative index.
    */
   public int selected = -1;

   public ArrayList<PointF[]> polygons;
   public final ArrayList<IntPair> extras = new ArrayList<>();

   public PolygonGroup(final ArrayList<PointF[]> polygons) {
      this.polygons = polygons;
   }

   /**
    * Out-of-range indices are ignored, leaving the current selection unchanged. An empty group
    * therefore keeps selected at -1.
    */
   public final void select(final int i) {
      if (i >= 0 && i < polygons.size())
         selected = i;
   }

   public PolygonGroup() { }

   /**
    * Adds the pair (image, value) to the list (a group's extras), then selects polygon index in
    * the group.
    */
   public static void bind(final int image, final int value, final ArrayList list, final PolygonGroup group, final int index) {
      list.add(new IntPair(image, value));
      group.select(index);
   }
}
