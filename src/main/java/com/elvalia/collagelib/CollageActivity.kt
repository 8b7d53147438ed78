/*
 * Starts the collage flow only on a fresh create. Closing a filter or crop screen pops the top
 * back-stack entry, and the matching field records whether there is one to pop. The fields are
 * public, so the code that opens those screens sets them.
 */
package com.elvalia.collagelib

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.m_2
import androidx.compose.runtime.snapshots.u_2
import androidx.databinding.DataBindingUtil
import app.keys.CropFragment
import collage.ui.ActivityCollageBinding
import com.elvalia.imagefilterlib.ImageFilterFragment

/**
 * Hosts the collage screen (in no file; written from its callers). m_2's collage case builds the
 * edit fragment from the intent's extras with the activity's filter and crop callbacks; the filter
 * and crop screens go over it in collageRootContainer and are taken away again here.
 */
class CollageActivity : AppCompatActivity() {

	var collageFragment: CollageEditFragment? = null

	var filterFragment: ImageFilterFragment? = null

	var cropFragment: CropFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding: ActivityCollageBinding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_collage, null, false)
		setContentView(binding.root)
		// On re-creation the fragment manager brings back its fragments itself, so starting again
		// would add a second set.
		if (savedInstanceState == null) {
			m_2(this, 9).invoke()
		}
	}

	/** The filter screen hands its result to u_2's collage case; its cancel button takes it away. */
	fun setupFilterFragment(fragment: ImageFilterFragment) {
		fragment.onExportActionCallback = u_2(this, 19)
		// Any call of onAddLutCallback closes the filter screen.
		fragment.onAddLutCallback = { removeFilterFragment() }
	}

	/** Takes the filter screen away; its transaction also hid the collage, which shows again. */
	fun removeFilterFragment() {
		// Pops only when a filter screen is recorded, so a call with none open leaves the back
		// stack alone; the field is cleared either way.
		if (filterFragment != null) supportFragmentManager.popBackStackImmediate()
		filterFragment = null
	}

	/** Takes the crop screen away, as removeFilterFragment does the filter screen. */
	fun removeCropFragment() {
		if (cropFragment != null) supportFragmentManager.popBackStackImmediate()
		cropFragment = null
	}

	companion object {
		// The state the activity starts in (m_2's collage case reads it).
		const val STATE_NONE = 0

		/**
		 * The photos handed to the background eraser app (DripFragmentAction grants it read access
		 * to each uri before starting it).
		 */
		fun createIntent(uris: List<Uri>): Intent =
			Intent(Intent.ACTION_SEND_MULTIPLE)
				.setPackage("com.elvalia.background_eraser")
				.setType("image/*")
				.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
	}
}
