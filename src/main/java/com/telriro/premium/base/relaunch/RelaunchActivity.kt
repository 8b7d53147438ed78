/*
 * Relaunch premium screen. It obtains RelaunchViewModel through viewModels() and hands it to
 * PremiumActivity via createViewModel.
 */
package com.telriro.premium.base.relaunch

import androidx.activity.viewModels
import com.telriro.premium.base.PremiumActivity
import com.telriro.premium.base.PremiumViewModel

internal class RelaunchActivity : PremiumActivity() {
    private val viewModel: RelaunchViewModel by viewModels()

    override fun createViewModel(): PremiumViewModel {
        return viewModel
    }

}
