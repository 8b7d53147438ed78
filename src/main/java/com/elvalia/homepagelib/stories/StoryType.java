/*
 * Ten story kinds, in a fixed order that sets each value's ordinal().
 */
package com.elvalia.homepagelib.stories;

public enum StoryType {
    SPIRAL,
    BACKGROUND,
    MOTION,
    STICKER,
    BLUR,
    DRIP,
    COLLAGE,
    EDIT,
    MIRROR,
    PORTRAIT;
}
