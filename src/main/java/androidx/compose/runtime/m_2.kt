package androidx.compose.runtime

import android.os.Bundle
import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.imagedriplib.DripEditHostFragment
import com.elvalia.imagedriplib.DripFragmentAction
import com.elvalia.imagefilterlib.ImageFilterAction
import app.common.FilterFragmentLauncher
import app.common.IdResources
import net.elvalia.analyticslib.eventbox.GeneralAnalytics

/**
 * The kind picks the branch, and each branch casts the target to a different type, so a kind
 * paired with the wrong target throws ClassCastException. Split: cases 2 (the duo tone screen
 * closes its mask edit), 3 (the drip host closes its mask edit) and the collage screen's case (its
 * edit fragment built from the activity's extras) is here; the other cases wait in m_2.2.kt.
 */
class m_2(target: Any?, kind: Int) : () -> Any? {
    val kind: Int
    val target: Any?

    init {
        this.target = target
        this.kind = kind
    }

    override fun invoke(): Any? {
        return when (kind) {
            2 -> {
                val initialFlag = DuoToneActivity.INITIAL_FLAG
                (target as DuoToneActivity).removeMaskEditFragment()
                Unit
            }
            3 -> {
                val companion = DripEditHostFragment.Companion
                (target as DripEditHostFragment).closeMaskEditFragment()
                Unit
            }
            else -> {
                val stateNone = CollageActivity.STATE_NONE
                GeneralAnalytics.sendEvent()
                val sizeInfo = CollageEditFragment.Companion
                val collageActivity = target as CollageActivity
                val bundle = collageActivity.getIntent().getExtras()
                val collageFragment = CollageEditFragment()
                val bundle1 = Bundle()
                // The intent extras are copied into a fresh bundle, so the fragment gets non-null
                // arguments even when the intent has no extras.
                if (bundle != null) {
                    bundle1.putAll(bundle)
                }
                collageFragment.setArguments(bundle1)
                // The fragment is stored on the activity before the transaction is built, and the
                // !! below depends on this assignment.
                collageActivity.collageFragment = collageFragment
                collageFragment.imageFilterCallback = ImageFilterAction(1, collageActivity, collageFragment)
                collageFragment.filterLauncherCallback = FilterFragmentLauncher(collageActivity, collageFragment)
                collageFragment.dripCallback = DripFragmentAction(collageActivity, 2)
                val supportFragmentManager = collageActivity.getSupportFragmentManager()
                val backStackRecord = supportFragmentManager.beginTransaction()
                val collageRootContainer = IdResources.collageRootContainer
                val rootFragment = collageActivity.collageFragment
                backStackRecord.add(
                    collageRootContainer,
                    rootFragment!!,
                    null
                )
                backStackRecord.commitAllowingStateLoss()
                Unit
            }
        }
    }
}
