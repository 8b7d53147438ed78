/*
 * setTabs swaps the tab list and notifies the pager. getItem builds a new CollectionFragment for a
 * tab and puts its category's id, collection metadata, display type and span count in the
 * fragment's arguments. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is
 * resumed.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import app.sticker.collection.CollectionFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments

/**
 * The keyboard's pages: one collection page (CollectionFragment) per tab, showing that category's
 * collections in the category's display type and span count.
 */
class StickerTabAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var tabs: List<KeyboardTab> = arrayListOf()

    fun setTabs(keyboardTabs: List<KeyboardTab>) {
        // The list is kept as given, not copied.
        tabs = keyboardTabs
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): Fragment {
        val category = tabs[position].category
        return CollectionFragment().apply {
            arguments = bundleOf(
                "KEY_COLLECTIONS_ARGUMENTS" to CollectionFragmentArguments(
                    category.categoryId,
                    category.collectionMetadataList,
                    category.displayType(),
                    category.spanCount()
                )
            )
        }
    }

    override fun getCount(): Int = tabs.size

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged, so
     * pages always follow the latest tabs.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    /**
     * Only the two known category types carry a display type; any other type gives an empty
     * string.
     */
    private fun StickerCategory.displayType(): String = when (this) {
        is AssetStickerCategory -> displayType
        is StickerCategoryEntity -> displayType
        else -> ""
    }

    /**
     * Any other category type falls back to 4 columns.
     */
    private fun StickerCategory.spanCount(): Int = when (this) {
        is AssetStickerCategory -> spanCount
        is StickerCategoryEntity -> spanCount
        else -> DEFAULT_SPAN_COUNT
    }

    private companion object {
        const val DEFAULT_SPAN_COUNT = 4
    }
}
