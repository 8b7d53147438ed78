/*
 * Holds an optional bitmap and is itself a CacheResult subtype.
 */
package com.elvalia.photoeditorlib.history.data

import android.graphics.Bitmap

data class CacheResultData(val bitmap: Bitmap?) : CacheResult()
