/*
 * Runs one action chosen by actionId on target, which each branch casts to its own type, so a
 * target that does not match actionId throws ClassCastException. Several branches act for effect,
 * such as finishing or backing out of an activity, redrawing a view or reporting an ad failure,
 * and return Unit, while others return a computed value. Any other actionId, negatives included,
 * reaches the else branch.
 */
package androidx.compose.foundation.lazy.layout

import android.app.Activity
import androidx.fragment.app.Fragment
import cache.CachedResponse
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.filebox.recorder.client.RecordDatabase_Impl
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.imagedriplib.util.onboarding.OnboardingGestureView
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.fentenix.ui.MagicActivity
import com.elvalia.popartlib.ui.CysaTixActivity
import deeplink.DeepLinkParser
import internals.GeneratedDescriptor
import internals.toDescriptorArray
import okhttp3.MediaType
import recorder.db.RecordDaoImpl
import story.StoryPagerFragment
import tracking.DeepLinkTracker

class ActionInvoker(val target: Any?, val actionId: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (actionId) {
            0 -> return (target as LazyLayoutSemanticsModifierNode).q.b()
            1 -> {
                val activity: Activity = target as ImageShareActivity
                // The result code is set before finish so the caller receives it, with no data
                // Intent attached.
                activity.setResult(1001)
                activity.finish()
                return Unit
            }
            2 -> {
                (target as MagicActivity).handleBackPress()
                return Unit
            }
            3 -> {
                (target as CysaTixActivity).handleBackPress()
                return Unit
            }
            4 -> {
                val pager = target as StoryPagerFragment
                val adapter = pager.storyPagerAdapter
                // currentItem indexes adapter.fragments directly, so the list must hold one
                // fragment per page in page order.
                val currentItem = pager.binding().viewPager.currentItem
                val fragment: Fragment = adapter.fragments[currentItem]
                // Opens the deep link of the story currently shown, then closes the pager
                if (fragment is StoryItemFragment) {
                    val result: DeepLinkResult = DeepLinkParser.getInstance().parse(fragment.deepLink())
                    DeepLinkTracker.track(result)
                    // With no listener set, the link is still tracked and the pager still closes.
                    pager.onDeepLinkResult?.invoke(result)
                    pager.close()
                }
                return Unit
            }
            5 -> {
                (target as OnboardingGestureView).invalidate()
                return Unit
            }
            6 -> {
                // A missing Content-Type header yields null instead of a media type.
                val contentType = (target as CachedResponse).headers.a("Content-Type")
                return if (contentType != null) MediaType.b(contentType) else null
            }
            7 -> return RecordDaoImpl(target as RecordDatabase_Impl)
            // target may be null here; the safe call then skips the callback and Unit is still
            // returned.
            8 -> {
                (target as FullScreenContentCallback?)
                    ?.onAdFailedToShowFullScreenContent(AdError(0, "Failed to load ad", ""))
                return Unit
            }
            else -> {
                // Each type-parameter serializer maps to its descriptor in order; a null
                // serializer or list passes null on to toDescriptorArray.
                val typeDescriptors = (target as GeneratedDescriptor).generatedSerializer
                    ?.typeParametersSerializers()
                    ?.let { serializers -> serializers.mapTo(ArrayList(serializers.size)) { it.descriptor } }
                return toDescriptorArray(typeDescriptors)
            }
        }
    }
}
