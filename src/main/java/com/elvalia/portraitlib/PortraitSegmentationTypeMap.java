/*
 * At class load, builds an int table indexed by enum ordinal in which PORTRAIT_OVERLAY gets 1 and
 * PORTRAIT_COLOR gets 2. Every other slot keeps 0, and a constant missing at run time is skipped.
 */
package com.elvalia.portraitlib;

/**
 * Switch table mapping PortraitSegmentationType ordinals to case numbers.
 */
public final class PortraitSegmentationTypeMap {
   public static final int[] $SwitchMap$com$elvalia$portraitlib$PortraitSegmentationType;

   static {
      int[] table = new int[PortraitSegmentationType.values().length];
      try {
         table[PortraitSegmentationType.PORTRAIT_OVERLAY.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         table[PortraitSegmentationType.PORTRAIT_COLOR.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$elvalia$portraitlib$PortraitSegmentationType = table;
   }
}
