/*
 * Shows a native ad inside the sticker keyboard. Once the host activity exists, it takes the ad
 * object from the view model it shares with its parent fragment, asks it to reload, and sets a
 * listener that reloads again after each shown ad.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.elvalia.adlib.AdNative

import net.elvalia.stickerkeyboardlib.R
import keyboardbinding.FragmentNativeAdBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardViewModel

class StickerNativeAdFragment : Fragment() {

    private var viewCache: MutableMap<Any, Any>? = null

    private var binding: FragmentNativeAdBinding? = null

    private lateinit var stickerKeyboardViewModel: StickerKeyboardViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false so the fragment manager, not the inflater, attaches the root to the
        // container.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_native_ad,
            container,
            false
        )
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        parentFragment?.let {
            // Scoping the view model to the parent fragment shares its ad object; with no parent
            // fragment nothing is loaded.
            stickerKeyboardViewModel = ViewModelProvider(it)[StickerKeyboardViewModel::class.java]

            if (activity != null) {
                val an = stickerKeyboardViewModel.getAdNative()
                // The host activity must be an AppCompatActivity, or this cast throws.
                an?.reloadAd(activity as AppCompatActivity)
            }

            // Load the ad again each time an ad is shown (a failed load is not retried here)
            val an = stickerKeyboardViewModel.getAdNative()
            an?.setAdListener(object : AdNative.AdListener {
                override fun onFailed() {}

                override fun onShown() {
                    // The listener can fire after the fragment has detached, when activity is
                    // null.
                    if (activity != null) {
                        val an = stickerKeyboardViewModel.getAdNative()
                        an?.reloadAd(activity as AppCompatActivity)
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
