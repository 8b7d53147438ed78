package com.elvalia.imagesharelib

import android.graphics.Bitmap

/**
 * A loaded bitmap, or null when the file could not be decoded (a stream carries no null).
 */
class BitmapResult(val bitmap: Bitmap?)
