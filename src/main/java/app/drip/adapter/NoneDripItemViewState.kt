/*
 * Empty drip list entry: it passes nulls and false to the DripItemViewState constructor and always
 * reports a null dripDataModel. Equality and hashing look only at dripLoadResult and isSelected,
 * so two instances with the same load result and selection compare equal.
 */
package app.drip.adapter

import app.drip.list.DripItemViewState
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult as DripItemState
import com.elvalia.imagedriplib.view.drip.model.DripDataModel

class NoneDripItemViewState protected constructor(): DripItemViewState(
    null, null, false, null
) {
    override val dripDataModel: DripDataModel? = null

    override  var dripLoadResult: DripItemState? = null

    override var isSelected: Boolean = false

    override fun toString() =
        "NoneDripItemViewState(" +
                "dripDataModel=$dripDataModel, " +
                "dripLoadResult=$dripLoadResult, " +
                "isSelected=$isSelected, " +
                "dripItemViewConfiguration=null" +
                ")"

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is NoneDripItemViewState -> false
        dripLoadResult != other.dripLoadResult -> false
        isSelected != other.isSelected -> false
        else -> true
    }

    override fun hashCode(): Int {
        // A fresh instance gives 31 * 0 + false.hashCode(), which is 1237 on the JVM.
        return 31 * (dripLoadResult?.hashCode() ?: 0) + isSelected.hashCode()
    }
}
