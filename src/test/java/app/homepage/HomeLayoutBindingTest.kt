/*
 * Inflates the home page layout with data binding and gives it a view state holding only a
 * five-button config. It checks that the five-button include is shown, the two other layouts are
 * gone, and the titles land in their tiles.
 */
package app.homepage

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import app.button.ButtonsModel
import app.button.FiveButtonConfig
import app.misc.MainButton
import com.elvalia.homepagelib.HomePageStrings
import com.elvalia.homepagelib.HomePageViewState
import com.elvalia.homepagelib.LayoutResources
import com.elvalia.homepagelib.buttonconfig.ButtonBackground
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The home page layout: a five-button config shows the five-button tiles with their titles, the other layouts hidden. */
@RunWith(RobolectricTestRunner::class)
class HomeLayoutBindingTest {

    @Test
    fun fiveButtonConfigShowsItsTiles() {
        // AppCompat widgets in the layout refuse to inflate under a non-AppCompat theme, so the
        // context is wrapped in Theme_AppCompat.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        fun button(title: Int) = MainButton(title, 0, ButtonBackground.GREEN, "")
        val config = FiveButtonConfig(button(HomePageStrings.eraser), button(HomePageStrings.saved_sessions),
            button(HomePageStrings.light_fx_title), button(HomePageStrings.pip_lib_pip),
            button(HomePageStrings.double_exposure_title), false)

        // The FrameLayout is passed as parent only for layout parameters, and false keeps the root
        // detached from it.
        val binding: HomeFragmentBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            LayoutResources.view_home_page, FrameLayout(context), false)
        binding.setViewModel(HomePageViewState(fiveButtonLayoutViewState = ButtonsModel(config)))
        // Bindings normally run on the next frame. This applies them now, so the visibility and
        // text checks see the new state.
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.frameView.root.visibility)
        assertEquals(View.GONE, binding.frameViewTwo.root.visibility)
        assertEquals(View.GONE, binding.layoutFour.root.visibility)
        val tiles = binding.frameView as StoryItemBinding2
        // The first config button shows in title3 and the fifth in title1, so tile order is not
        // config order.
        assertEquals(context.getString(HomePageStrings.eraser), tiles.title3.text.toString())
        assertEquals(context.getString(HomePageStrings.double_exposure_title), tiles.title1.text.toString())
    }
}
