/*
 * Holds one mutable static boolean flag, false until something sets it.
 */
package app.flags;

public final class PlaybackFlags {

  public static boolean enabled = false;


}
