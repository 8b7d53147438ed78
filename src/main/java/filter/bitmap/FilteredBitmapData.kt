/*
 * Links a filter id to the Uri of the image made with that filter.
 */
package filter.bitmap

import android.net.Uri

data class FilteredBitmapData(val filterId: String, val filteredBitmapUri: Uri)
