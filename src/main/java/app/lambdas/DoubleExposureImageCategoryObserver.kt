/*
 * Turns each emitted list of mask categories into the tabs of the fragment's list view, then
 * replaces the controller that links those tabs to the recycler view. kind selects the behaviour,
 * and target is cast to the owner that kind expects. Any kind other than 2 does nothing, and
 * target is then never cast.
 */
package app.lambdas

import androidx.lifecycle.Observer
import app.tabs.SyncDownloadFlow
import com.elvalia.doubleexposurelib.ui.ImageMaskCategoryViewState
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment

/**
 * Observer of the double exposure mask categories (in no file; written from DoubleExposureFragment,
 * which observes them with kind 2). Kind 2 is the body of DispatchCallback's case 2 (pending),
 * under the names of the fragment's list view; it goes when DispatchCallback comes in.
 */
class DoubleExposureImageCategoryObserver(@JvmField val target: Any, @JvmField val kind: Int) :
    Observer<ImageMaskCategoryViewState> {

    override fun onChanged(value: ImageMaskCategoryViewState) {
        when (kind) {
            2 -> {
                // The cast throws ClassCastException when target is not a DoubleExposureFragment.
                val view = (target as DoubleExposureFragment).binding.imageFenlaZaView
                // The previous tab controller is reset before the tabs are rebuilt.
                view.currentState?.reset()

                val tabLayout = view.binding.maskCategoriesTabLayout
                // Clearing first makes each emission replace the tabs instead of adding to the
                // previous set.
                tabLayout.removeAllTabs()

                // Tabs are added in list order, so a tab's position equals its category's index in
                // categoryItemList.
                for (category in value.maskDataWrapper.categoryItemList) {
                    val tab = tabLayout.newTab()
                    val titles = category.translate
                    val lang = view.language
                    // The category name is the fallback when no translation matches.
                    var text = category.categoryName.orEmpty()
                    // Chinese is split by country: "CN" selects "zh-CN", any other "zh-TW".
                    val code = if (lang == "zh") {
                        if (view.country == "CN") "zh-CN" else "zh-TW"
                    } else {
                        lang
                    }
                    // For example, language "zh" with country "TW" looks for "zh-TW", and "fr"
                    // looks for "fr". A null translate list or no matching code keeps the category
                    // name.
                    val translateText = titles?.find { it.code == code }?.name
                    if (translateText != null) {
                        text = translateText
                    }
                    tab.text = text
                    tabLayout.addTab(tab)
                }

                // The new controller gets the index map from the same emission and is attached
                // only once every tab exists.
                view.currentState = SyncDownloadFlow(
                    maskCategoriesTabLayout = tabLayout,
                    recyclerView = view.binding.recyclerView,
                    categoryIndexMap = value.maskDataWrapper.categoryIndexMap
                )
                view.currentState?.attach()
            }
        }
    }
}
