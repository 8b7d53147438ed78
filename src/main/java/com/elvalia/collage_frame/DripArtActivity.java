/*
 * Final subclass that adds nothing to the inherited photo activity.
 */
package com.elvalia.collage_frame;

import com.elvalia.photoactivity.PhotoActivity;

public final class DripArtActivity extends PhotoActivity {
}
