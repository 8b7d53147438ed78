/*
 * Re-exports the library's R.id values as static fields through @JvmField, so Java and Kotlin read
 * them by name without importing the library's R.
 */
package duotoneres

import com.elvalia.duotonelib.R

/** The duotone screen's view ids, under their names. */
object Ids {
    @JvmField val appBarLayout = R.id.appBarLayout
    @JvmField val layoutAppBarActions = R.id.layoutAppBarActions
    @JvmField val imageViewBack = R.id.imageViewBack
    @JvmField val toolbarTitle = R.id.toolbarTitle
    @JvmField val layoutApply = R.id.layoutApply
    @JvmField val cardBannerAd = R.id.cardBannerAd
    @JvmField val bannerAd = R.id.bannerAd
    @JvmField val duoToneView = R.id.duoToneView
    @JvmField val imageViewEdit = R.id.imageViewEdit
    @JvmField val itemSelectionView = R.id.itemSelectionView
    @JvmField val maskRecyclerView = R.id.maskRecyclerView
    @JvmField val cardViewRoot = R.id.cardViewRoot
    @JvmField val containerItem = R.id.containerItem
    @JvmField val imageViewPreview = R.id.imageViewPreview
    @JvmField val duoToneFragmentContainer = R.id.duoToneFragmentContainer
}
