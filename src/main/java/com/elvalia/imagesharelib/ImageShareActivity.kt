/*
 * Hosts one ImageShareFragment for a saved file and turns its back and close buttons into the
 * activity result. The file path travels from an intent extra into the fragment's arguments. The
 * fragment is either created fresh or taken from the fragment manager after recreation, its
 * callbacks are set every time, and it is added only on first creation.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import buffer.ContentViewBindingDelegate
import com.elvalia.common_libs.base.BaseActivity
import app.core.ViewRenderHelper
import imageshare.binding.FrameBindingBase

class ImageShareActivity : BaseActivity() {

    private val binding: FrameBindingBase by ContentViewBindingDelegate(R.layout.activity_image_share)

    companion object {

        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"

        private const val KEY_BUNDLE_SHARE_CONFIG = "KEY_BUNDLE_SHARE_CONFIG"

        fun createIntent(context: Context, filePath: String): Intent {
            return Intent(context, ImageShareActivity::class.java).apply {
                putExtra(KEY_BUNDLE_FILE_PATH, filePath)
            }
        }

        /**
         * The form the editors call with their share config (pro card, native ad), which goes
         * with the intent.
         */
        internal fun createIntent(context: Context, filePath: String, shareFragmentConfig: ShareFragmentConfig): Intent {
            return createIntent(context, filePath).putExtra(KEY_BUNDLE_SHARE_CONFIG, shareFragmentConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        binding.lifecycleOwner = this

        ViewRenderHelper.applyRenderAttributes(findViewById<View>(android.R.id.content))

        // Without the extra the path is empty, and the fragment then loads no thumbnail.
        val filePath = intent.extras?.getString(KEY_BUNDLE_FILE_PATH).orEmpty()
        // After recreation the fragment manager has restored the screen; it gets the callbacks again.
        val imageShareFragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ImageShareFragment
            ?: ImageShareFragment.newInstance(filePath)

        // Routed through handleBackPress so the fragment's back button reports the same result
        // code as the override below.
        imageShareFragment.onBackCallback = {
            handleBackPress()
        }

        imageShareFragment.onCloseCallback = {
            setResult(RESULT_OK)
            finish()
        }

        // A restored fragment is already in the container, so adding it again would put a second
        // copy there.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, imageShareFragment)
                .commitAllowingStateLoss()
        }

    }

    override fun handleBackPress() {
        // Back reports 1001 while close reports RESULT_OK, so the caller can tell the two exits
        // apart.
        setResult(1001)
        super.handleBackPress()
    }
}
