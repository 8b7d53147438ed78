/*
 * Builds the container's view model with no HomePageInitializer installed and checks that its page
 * type comes out as OLD.
 */
package com.elvalia.homepagelib.container

import android.os.Looper
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.initializer.HomePageInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home page container: with no home page initializer the old home page is the one shown. */
@RunWith(RobolectricTestRunner::class)
class HomePageContainerFragmentViewModelTest {

    @Test
    fun withoutInitializerTheOldHomePageIsShown() {
        assertNull(HomePageInitializer.instance)
        val viewModel = HomePageContainerFragmentViewModel()
        // Idling the main looper lets the view model publish its choice to pageType before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HomePageType.OLD, viewModel.pageType.value)
    }
}
