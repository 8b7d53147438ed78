/*
 * Concrete view model for the relaunch screen. All its behaviour comes from PremiumViewModel.
 */
package com.telriro.premium.base.relaunch

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.telriro.premium.base.PremiumViewModel

internal class RelaunchViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : PremiumViewModel(application, savedStateHandle)
