/*
 * Keeps text stickers by id in insertion order with at most one selected id, and acts on the
 * selected sticker by hit-testing its action buttons and turning successive touch events into
 * rotation and scaling. The gesture handlers keep the last event in the sticker's touchEvent and
 * measure each new event against it, around the sticker's center in view coordinates.
 * updateContainer pushes one ContainerData to every sticker and then rebuilds that sticker's
 * layout and handles.
 */
package sticker.render

import android.view.MotionEvent
import androidx.compose.foundation.lazy.layout.x0_2
import com.elvalia.texteditorlib.sticker.ActionButton

class StickerManager {

    val stickers = LinkedHashMap<Int, TextSticker>()
    /**
     * This id may be missing from stickers, in which case lookups yield null and nothing counts as
     * selected.
     */
    var selectedId: Int? = null

    fun getSelectedSticker(): TextSticker? {
        return selectedId?.let { stickers[it] }
    }

    fun isSelectedSticker(sticker: TextSticker): Boolean {
        return selectedId != null && selectedId == sticker.stickerId
    }

    fun findTouchedButton(touchX: Float, touchY: Float): ActionButton? {
        val id = selectedId ?: return null
        val sticker = stickers[id] ?: return null

        // Buttons are tried in this fixed order, so where hit areas overlap, the earlier button
        // wins.
        return when {
            sticker.isActionButtonHit(ActionButton.TOP_LEFT, touchX, touchY) -> ActionButton.TOP_LEFT
            sticker.isActionButtonHit(ActionButton.TOP_RIGHT, touchX, touchY) -> ActionButton.TOP_RIGHT
            sticker.isActionButtonHit(
                ActionButton.BOTTOM_LEFT,
                touchX,
                touchY
            ) -> ActionButton.BOTTOM_LEFT
            sticker.isActionButtonHit(
                ActionButton.BOTTOM_RIGHT,
                touchX,
                touchY
            ) -> ActionButton.BOTTOM_RIGHT
            sticker.isActionButtonHit(ActionButton.RIGHT, touchX, touchY) -> ActionButton.RIGHT
            sticker.isActionButtonHit(
                ActionButton.SNAP_CANCEL,
                touchX,
                touchY
            ) -> ActionButton.SNAP_CANCEL
            sticker.isActionButtonHit(
                ActionButton.SNAP_TO_NORMAL,
                touchX,
                touchY
            ) -> ActionButton.SNAP_TO_NORMAL
            else -> null
        }
    }
    
    fun updateContainer(containerData: ContainerData, isPanelOpened: Boolean) {
        // Every sticker gets the same ContainerData instance, shared scratch buffers included.
        for ((_, sticker) in stickers) {
            sticker.containerData = containerData
            sticker.updateLayout(containerData, isPanelOpened)
            sticker.updateHandles()
        }
    }

    fun rotateSelected(event: MotionEvent) {
        val id = selectedId ?: return
        val sticker = stickers[id] ?: return
        // On the first call of a gesture, the stored event is the current one, so both terms of
        // delta use the same point.
        if (sticker.touchEvent == null) sticker.touchEvent = event

        val box = sticker.textRect
        val viewPoint = sticker.centerBuffer.apply {
            this[0] = box.centerX()
            this[1] = box.centerY()
        }

        // The transform is copied so postConcat leaves the sticker's own transform untouched; the
        // center goes through it and then through the container mapping into view space.
        val matrix = sticker.transform.copyMatrix()
        matrix.postConcat(sticker.containerData.mappingMatrix)
        matrix.mapPoints(viewPoint)

        val delta = -x0_2.k(sticker.touchEvent!!.x, sticker.touchEvent!!.y, viewPoint[0], viewPoint[1]) -
                -x0_2.k(event.x, event.y, viewPoint[0], viewPoint[1])

        sticker.rotateBy(delta.toFloat())
        sticker.touchEvent = event
    }

    fun scaleSelected(event: MotionEvent) {
        val id = selectedId ?: return
        val sticker = stickers[id] ?: return
        if (sticker.touchEvent == null) sticker.touchEvent = event

        val box = sticker.textRect
        val viewPoint = sticker.pointBuffer.apply {
            this[0] = box.centerX()
            this[1] = box.centerY()
        }

        val matrix = sticker.transform.copyMatrix()
        matrix.postConcat(sticker.containerData.mappingMatrix)
        matrix.mapPoints(viewPoint)

        // This takes the ratio of the current distance to the previous distance from the center: a
        // touch that moves from 100 px away to 150 px away scales by 1.5 about the center.
        val newDist = Math.hypot(
            event.x.toDouble() - viewPoint[0],
            event.y.toDouble() - viewPoint[1]
        )
        val oldDist = Math.hypot(
            sticker.touchEvent!!.x.toDouble() - viewPoint[0],
            sticker.touchEvent!!.y.toDouble() - viewPoint[1]
        )

        sticker.scaleBy(
            newDist.toFloat() / oldDist.toFloat(),
            viewPoint[0],
            viewPoint[1]
        )
        // This event becomes the reference for the next move.
        sticker.touchEvent = event
    }
}
