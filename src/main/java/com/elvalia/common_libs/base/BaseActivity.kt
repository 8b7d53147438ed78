package com.elvalia.common_libs.base

import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity() {

    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * Handles back press. Override for custom behavior; call super to default to
     * [androidx.activity.OnBackPressedDispatcher].
     */
    open fun handleBackPress() {
        // Disabling the callback first makes the dispatcher skip it and fall through to the
        // default behaviour. Without this, onBackPressed would call back into this method forever.
        // The callback is enabled again afterwards.
        backPressedCallback.isEnabled = false
        onBackPressedDispatcher.onBackPressed()
        backPressedCallback.isEnabled = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this lifecycle owner removes it automatically when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

}
