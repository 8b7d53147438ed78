package com.elvalia.collagelib

import androidx.fragment.app.Fragment

/**
 * The collage screen: lays the picked photos into the layouts of app.mosaic with CollageView.
 */
class CollageEditFragment : Fragment() {

	var collageView: CollageView? = null

	companion object {
		// Free layout (one frame per photo, moved, scaled and turned by hand) instead of the grid.
		@JvmField
		var editorMode = false

		// Aspect ratio of the collage, width to height.
		@JvmField
		var sizeRatioWidth = 1f

		@JvmField
		var sizeRatioHeight = 1f

		@JvmField
		var blurRadius = 0

		// Photos must cover their frames.
		@JvmField
		var lockScale = true
	}
}
