/*
 * Hosts the photo editor. On a fresh start it reads a PhotoEditorFragmentBundle from the intent,
 * clears HistoryCache and adds a PhotoEditorFragment. After recreation it recovers that fragment
 * from the saved state instead. Child screens are stacked over the editor through addFragment,
 * which hides the editor and pushes a back stack entry, and removeFragment, which shows the editor
 * again and pops that entry. Pressing back with an empty back stack asks for confirmation before
 * clearing history and finishing.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elvalia.adlib.AdManager
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import history.cache.HistoryCache
import basicdialog.BasicActionDialogFragmentListener
import reporting.ErrorReporter
import extensions.runIfNull
import com.elvalia.photoeditorlib.R.color as PhotoEditorColors
import com.elvalia.photoeditorlib.R.id as PhotoEditorIds
import com.elvalia.photoeditorlib.R.layout as PhotoEditorLayout
import com.elvalia.photoeditorlib.R.string as PhotoEditorStrings

class PhotoEditorActivity : AppCompatActivity() {

    /**
     * Kept so addFragment and removeFragment can hide and show the editor; both dereference it
     * with !!, so it must be set before either runs.
     */
    var photoEditorFragment: PhotoEditorFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            PhotoEditorLayout.activity_photo_editor
        )

        // The intent key read here matches the one createIntent writes. If the extras or the
        // bundle are missing, no fragment is added.
        savedInstanceState.runIfNull {
            intent.extras?.let { bundle ->
                val photoEditorFragmentBundle = bundle.getParcelable<PhotoEditorFragmentBundle>(
                    KEY_ACTIVITY_BUNDLE
                )
                photoEditorFragmentBundle?.let {
                    HistoryCache.clearHistory()
                    photoEditorFragment = PhotoEditorFragment().apply { arguments = Bundle().apply { putParcelable("KEY_FRAGMENT_BUNDLE", it) } }
                    supportFragmentManager
                        .beginTransaction()
                        .add(PhotoEditorIds.containerPhotoEditor, photoEditorFragment!!)
                        .commitAllowingStateLoss()
                }
            }
        }

        // On recreation the fragment manager has already restored the fragment. This step only
        // rebinds the field to the instance saved under KEY_PHOTO_EDITOR_FRAGMENT in
        // onSaveInstanceState.
        savedInstanceState?.let {
            val fragment =
                supportFragmentManager.getFragment(it, KEY_PHOTO_EDITOR_FRAGMENT)
            if (fragment != null && fragment is PhotoEditorFragment) {
                photoEditorFragment = fragment
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AdManager.onActivityResumed(this)
    }

    private fun showExitDialog() {
        val basicActionDialogConfig = BasicActionDialogConfig(
            title = PhotoEditorStrings.exit_dialog,
            primaryButtonText = PhotoEditorStrings.yes,
            secondaryButtonText = PhotoEditorStrings.cancel,
            secondaryButtonTextColor = PhotoEditorColors.color_white,
            primaryButtonTextColor = PhotoEditorColors.color_black,
        )
        val dialog = BasicNativeAdActionBottomDialogFragment.newInstance(basicActionDialogConfig)
        dialog.setListener(object : BasicActionDialogFragmentListener {
            override fun onSecondButtonClick() {}

            // Confirming clears HistoryCache before finishing; cancelling does nothing more in
            // this listener.
            override fun onFirstButtonClick() {
                HistoryCache.clearHistory()
                finish()
            }
        })
        dialog.show(supportFragmentManager, "")
    }

    override fun onBackPressed() {
        // When addFragment has left no entries, back means leaving the editor, so the confirmation
        // dialog is shown instead of the default behavior.
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores a reference to the editor fragment so that onCreate can find it again after
        // recreation.
        photoEditorFragment?.let {
            supportFragmentManager.putFragment(outState, KEY_PHOTO_EDITOR_FRAGMENT, it)
        }
        super.onSaveInstanceState(outState)
    }

    fun removeFragment(fragment: Fragment?) {
        if (fragment != null) {
            try {
                supportFragmentManager
                    .beginTransaction()
                    .show(photoEditorFragment!!)
                    .remove(fragment)
                    .commitAllowingStateLoss()

                // Pops the entry pushed by addFragment right away. Failures in either step are
                // reported to ErrorReporter rather than thrown.
                supportFragmentManager.popBackStackImmediate()
            } catch (exp: Exception) {
                ErrorReporter.reportError(exp)
            }
        }
    }

    fun addFragment(fragment: Fragment) {
        try {
            // The null back stack name adds an unnamed entry, which onBackPressed counts and
            // removeFragment pops.
            supportFragmentManager
                .beginTransaction()
                .add(PhotoEditorIds.containerPhotoEditor, fragment)
                .addToBackStack(null)
                .hide(photoEditorFragment!!)
                .commitAllowingStateLoss()
        } catch (exp: Exception) {
            ErrorReporter.reportError(exp)
        }
    }

    companion object {
        private const val KEY_ACTIVITY_BUNDLE = "KEY_ACTIVITY_BUNDLE"
        private const val KEY_PHOTO_EDITOR_FRAGMENT = "KEY_PHOTO_EDITOR_FRAGMENT"

        fun createIntent(context: Context, photoEditorFragmentBundle: PhotoEditorFragmentBundle): Intent {
            return Intent(
                context,
                PhotoEditorActivity::class.java
            ).apply {
                putExtra(KEY_ACTIVITY_BUNDLE, photoEditorFragmentBundle)
            }
        }
    }
}
