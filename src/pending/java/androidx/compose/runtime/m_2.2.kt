/*
 * Runs one no-argument action picked by kind against the captured target, and returns either the
 * action's result or Unit. Kind 0 forwards to O() on an n_2, and kind 1 takes a frame-clock
 * awaiter from a Recomposer and resumes it. Kinds 4 to 8 refresh or query screens, views and a
 * manager. Any kind without a case, 2 and 3 among them, does nothing and returns Unit. The target
 * must be the type its kind casts to, or the cast throws ClassCastException.
 */
package androidx.compose.runtime

import android.os.Bundle
import android.widget.TextView
import androidx.compose.runtime.collection.d_2
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagedriplib.DripFragmentAction
import com.elvalia.imagefilterlib.ImageFilterAction
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.segmentationuilib.SegmentationView
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.toto.TotoManager
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import app.common.FilterFragmentLauncher
import app.common.IdResources
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import net.elvalia.analyticslib.eventbox.GeneralAnalytics
import app.viewmodel.StoryPagerFragment

class m_2(target: Any?, kind: Int) : () -> Any? {
    val kind: Int
    val target: Any?

    init {
        this.target = target
        this.kind = kind
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as n_2).O()
            }
            1 -> {
                val recomposer = target as Recomposer
                val frameClockAwaiter: CancellableContinuation<Unit>?
                synchronized(recomposer.b) {
                    // The awaiter is read and the state is checked under the recomposer's lock
                    // `b`, so both reflect the same moment. The comparison uses the enum's
                    // declaration order, so a state declared at or before ShuttingDown fails.
                    frameClockAwaiter = recomposer.z()
                    if ((recomposer.t.value as Recomposer.State).compareTo(Recomposer.State.ShuttingDown) <= 0) {
                        throw l2_2.b(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.d
                        )
                    }
                }

                // Resuming happens after the synchronized block is left, so code resumed by the
                // continuation never runs while the lock is held. A null awaiter is skipped.
                frameClockAwaiter?.resume(Unit)

                Unit
            }
            4 -> {
                val defaultState = CysaTixActivity.DEFAULT_STATE
                (target as CysaTixActivity).removeFragments()
                Unit
            }
            5 -> {
                val defaultOffset = SegmentationView.DEFAULT_OFFSET
                val segmentationView = target as SegmentationView
                // The layer matrices are rebuilt first, so the redraw that invalidate() requests
                // uses them.
                segmentationView.updateLayerMatrices()
                segmentationView.invalidate()
                Unit
            }
            6 -> {
                // Unlike most cases, this returns whatever createLazyValue produces rather than
                // Unit.
                TotoManager.createLazyValue(target as TotoManager)
            }
            7 -> {
                (target as PHSplashActivity).findViewById<TextView>(R.id.ph_splash_title_text)
            }
            8 -> {
                val storyPagerFragment = target as StoryPagerFragment
                val pagerAdapter = storyPagerFragment.storyPagerAdapter
                val currentItem = storyPagerFragment.getBinding().viewPager.getCurrentItem()
                // This is null when the adapter has no fragment at the pager's current position,
                // and then nothing happens.
                val fragmentAt = pagerAdapter.getFragmentAt(currentItem)
                fragmentAt?.previousStory()
                Unit
            }
            else -> Unit
        }
    }
}
