/*
 * Wraps a list of toggle states together with a ViewState event, and works out the selected filter
 * item from the list index that the event carries. getSelectedFilterMetaData builds on
 * getSelectedItem and falls back to an empty metadata model. equals and hashCode compare both
 * fields by value.
 */
package app.filter5

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import app.ui.state.ViewState

class GlitchListViewState(
    val glitchItemViewStateList: ArrayList<ToggleState>,
    val glitchListUpdateEvent: ViewState
) {
    fun getSelectedItem(): FilterItemState? {
        // Each indexed event variant reads its Int field as a list position, except Range2, which
        // uses height. An index outside the list throws instead of returning null; for example,
        // value 5 on a 3-item list throws.
        val item = when (glitchListUpdateEvent) {
            is ViewState.Idle -> null
            is ViewState.Loading -> null
            is ViewState.Range2 -> glitchItemViewStateList[glitchListUpdateEvent.height]
            is ViewState.Failure -> glitchItemViewStateList[glitchListUpdateEvent.value]
            is ViewState.Progress -> glitchItemViewStateList[glitchListUpdateEvent.value]
            is ViewState.Success -> glitchItemViewStateList[glitchListUpdateEvent.value]
            is ViewState.Toggle -> glitchItemViewStateList[glitchListUpdateEvent.value]
            is ViewState.Error -> glitchItemViewStateList[glitchListUpdateEvent.value]
            else -> null
        }

        // An item that is a plain ToggleState rather than a FilterItemState gives null here.
        return item as? FilterItemState
    }

    fun getSelectedFilterMetaData(): FilterMetaDataModel {
        return getSelectedItem()?.filterModel?.filterMetaData ?: FilterMetaDataModel.empty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GlitchListViewState) return false

        if (glitchItemViewStateList != other.glitchItemViewStateList) return false
        if (glitchListUpdateEvent != other.glitchListUpdateEvent) return false

        return true
    }

    override fun hashCode(): Int {
        var result = glitchItemViewStateList.hashCode()
        result = 31 * result + glitchListUpdateEvent.hashCode()
        return result
    }

    override fun toString(): String {
        return "GlitchListViewState(glitchItemViewStateList=$glitchItemViewStateList, glitchListUpdateEvent=$glitchListUpdateEvent)"
    }
}
