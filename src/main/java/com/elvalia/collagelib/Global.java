/*
 * One mutable static flag, true at start, shared by every reader.
 */
package com.elvalia.collagelib;

/**
 * Collage-wide setting read by the frames: true keeps each photo covering its frame.
 */
public final class Global {
    public static boolean imageBounds = true;
}
