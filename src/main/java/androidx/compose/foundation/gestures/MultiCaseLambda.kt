/*
 * Implements (Any?) -> Unit for observers. Kind 6 rebuilds the tab strip from the category list
 * and ties it to the category RecyclerView through a new mediator. The steps run in a fixed order:
 * detach the old mediator, clear the tabs, add one tab per category, then build and attach the new
 * mediator, so each mediator is built over a complete tab set.
 */
package androidx.compose.foundation.gestures

import com.elvalia.imagefxlib.ImageFXCategoryViewState
import com.elvalia.imagefxlib.ImageFxFragment
import tabsync.TabRecyclerMediator

/**
 * One observer callback whose behaviour depends on kind; kind fixes the types the value and target
 * are cast to. Kind 6: the effect categories become the list's tabs.
 */
class MultiCaseLambda(val target: Any, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            6 -> {
                // The nullable cast lets a null state through this line; the !! below rejects it.
                val it = p as ImageFXCategoryViewState?
                val binding = (target as ImageFxFragment).binding
                // A null state throws here.
                val fxViewState = it!!
                val selectionView = binding.solsaTraView
                // Detaches the old mediator and clears the tabs before rebuilding, so repeated
                // states don't duplicate tabs.
                selectionView.tabMediator?.detach()
                val fxDataWrapper = fxViewState.fxDataWrapper
                val categoryItemList = fxDataWrapper.categoryItemList
                val selectionBinding = selectionView.binding
                selectionBinding.filterTabLayout.removeAllTabs()
                val tabLayout = selectionBinding.filterTabLayout
                for (info in categoryItemList) {
                    var categoryName = info.categoryName
                    val translate = info.translate
                    // A null translation list keeps the untranslated name without any language
                    // check.
                    if (translate != null) {
                        // The last translation whose code matches the language wins. With no
                        // match, the default category name is kept.
                        for (title in translate) {
                            // For example, translations "de" → "A" and "fr" → "B" with
                            // languageCode "fr" give the tab "B".
                            if (title.code == selectionView.languageCode) {
                                categoryName = title.name
                            }
                        }
                    }
                    // Tabs are added in list order, so tab i stands for categoryItemList[i].
                    val tab = tabLayout.newTab()
                    tab.setText(categoryName)
                    tabLayout.addTab(tab)
                }
                // The index map comes from the same wrapper as the tabs, so both describe one
                // state.
                val mediator = TabRecyclerMediator(
                    tabLayout,
                    selectionBinding.categoryRecyclerView,
                    fxDataWrapper.categoryBackgroundIndexMap
                )
                // The mediator is kept on the view, so the next state can detach it before the
                // tabs are cleared.
                selectionView.tabMediator = mediator
                mediator.attach()
            }
        }
    }
}
