/*
 * Start-like-pro premium screen. It obtains StartLikeProViewModel through viewModels() and hands
 * it to PremiumActivity via createViewModel.
 */
package com.telriro.premium.base.startLikePro

import androidx.activity.viewModels
import com.telriro.premium.base.PremiumActivity
import com.telriro.premium.base.PremiumViewModel

internal class StartLikeProActivity : PremiumActivity() {
    private val viewModel: StartLikeProViewModel by viewModels()

    override fun createViewModel(): PremiumViewModel {
        return viewModel
    }

}
