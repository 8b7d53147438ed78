package com.elvalia.collagelib

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Hosts the collage screen; the intent extras (the picked photos) become the fragment's arguments.
 */
class CollageActivity : AppCompatActivity() {

	var collageFragment: CollageEditFragment? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_collage)
		if (savedInstanceState == null) {
			val fragment = CollageEditFragment()
			val arguments = Bundle()
			intent.extras?.let { arguments.putAll(it) }
			fragment.arguments = arguments
			collageFragment = fragment
			supportFragmentManager.beginTransaction()
				.add(R.id.collageRootContainer, fragment)
				.commit()
		}
	}
}
