/*
 * Acts as a one-argument function. Kind 0 calls first and then second with the argument. Any other
 * kind takes a MaskEditData, creates a mask-edit fragment from it, gives that fragment the
 * bitmaps, then stores and binds it on the DuoToneActivity in first. It then builds a transaction
 * on that activity's fragment manager, and both branches return Unit.
 */
package androidx.compose.runtime.snapshots

import activityutil.ActivityUtils
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.MaskEditData
import duotoneres.Ids
import maskedit.MaskEditFragment

class DuoToneFragmentLambda(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?)
	: (Any?) -> Any? {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?): Any? = when(kind){
		0-> {
			(first as (Any?) -> Any?).invoke(p1)
			(second as (Any?) -> Any?).invoke(p1)
			Unit
		}
		else -> {
			(p1 as MaskEditData).run data@{
				DuoToneActivity.INITIAL_FLAG
				MaskEditFragment.newInstance(maskEditFragmentRequestData).also {
					(first as DuoToneActivity).run {
						maskEditFragment = it
						// this@data names the MaskEditData, because plain this inside run on the
						// activity is the activity.
						it.sourceBitmap = this@data.sourceBitmap
						it.segmentedBitmap = this@data.segmentedBitmap
						bindMaskEditFragment(it)
						ActivityUtils.prepare(ActivityUtils.INSTANCE, this)
						androidx.fragment.app.a_2(supportFragmentManager).also { transaction ->
							transaction.d(Ids.duoToneFragmentContainer, maskEditFragment!!, null, 1)
							transaction.c(null)
							transaction.k(second as DuoToneFragment)
							transaction.g(true)
						}
					}
				}
			}
			Unit
		}
	}

}
