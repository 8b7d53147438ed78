/*
 * Creates HomePageFragmentViewModel through its FACTORY, with the application in the creation
 * extras, and records every value of its config and pro LiveData. It then marks billing as paid
 * and waits until pro turns true and a second config has arrived. Both configs must equal one
 * freshly loaded from HomePageConfigProvider, and the pro values must be false then true. The
 * finally block sets billing back to unpaid and waits until z_2.isCacheUsable reports false, so
 * later tests do not begin in a pro state.
 */
package com.elvalia.homepagelib

import android.os.Looper
import androidx.compose.ui.node.z_2
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.elvalia.homepagelib.remoteconfig.HomePageConfigProvider
import com.telriro.premiumhelper.BillingAnswers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The old home page's view model, built by its factory: it publishes the home page config, and
 * again with the pro state when that changes: the user buys pro (billing reports the purchase
 * paid), and the application's collectors copy the premium status into the pro store it reads.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageFragmentViewModelTest {

    /** Runs the main looper until [condition] holds: the pro store is written on IO threads. */
    private fun idleUntil(condition: () -> Boolean) {
        // Gives up after 30 seconds without failing; the assertions that follow report whatever is
        // missing.
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun publishesTheConfigAndTheProState() {
        val application = RuntimeEnvironment.getApplication()
        val extras = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, application) }
        val viewModel = ViewModelProvider.create(ViewModelStore(), ViewModelProvider.Factory.from(HomePageFragmentViewModel.FACTORY), extras)[HomePageFragmentViewModel::class.java]
        val configs = mutableListOf<HomePageConfig>()
        val pro = mutableListOf<Boolean>()
        viewModel.homePageConfigData.observeForever(Observer { configs.add(it) })
        viewModel.isAppProLiveData.observeForever(Observer { pro.add(it) })
        // Idled once so the initial config and pro values are recorded before the purchase is
        // simulated.
        shadowOf(Looper.getMainLooper()).idle()

        BillingAnswers.setPaid(true)
        try {
            idleUntil { pro.lastOrNull() == true && configs.size >= 2 }

            val config = runBlocking { HomePageConfigProvider(application).getHomePageConfig() }
            assertEquals(listOf(config, config), configs)
            assertEquals(listOf(false, true), pro)
        } finally {
            BillingAnswers.setPaid(false)
            idleUntil { !z_2.isCacheUsable(application) }
        }
    }
}
