/*
 * Keeps a count of slots for each key that leftValue.b returns, and removes from scheduleRemeasure
 * every slot after the seventh that shares a key. b() treats two items as interchangeable when
 * leftValue.b maps them to equal values.
 */
package androidx.compose.foundation.lazy.layout

class q_2(rightValue: m_2) : androidx.compose.ui.layout.v0_2 {
    val leftValue: m_2
    val itemsTimelineLabelStack: androidx.collection.e0<Any?> = androidx.collection.l0_2.a()

    override fun a(scheduleRemeasure: androidx.compose.ui.layout.v0_2.a_2) {
        val counts = this.itemsTimelineLabelStack
        counts.c()
        val slotIds = scheduleRemeasure.b
        val elements = slotIds.b
        val links = slotIds.c
        var next: Int
        var index = slotIds.e
        // walks the set in insertion order, keeping at most 7 slots per content type
        while (index != Int.MAX_VALUE) {
            // Bits 31 to 61 of each packed link hold the next index, and Int.MAX_VALUE ends the
            // walk. The next index is read before remove() can touch the current entry.
            next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val slotId = elements[index]
            val contentType = this.leftValue.b(slotId)
            val slot = counts.a(contentType)
            var count = if (slot >= 0) counts.c[slot] else 0
            // With eight slots of one type, the first seven raise its count from 1 to 7. The
            // eighth sees 7 and is removed, as is every later one.
            if (count == 7) {
                scheduleRemeasure.remove(slotId)
            } else {
                count++
                counts.h(contentType, count)
            }
            index = next
        }
    }

    override fun b(left: Any?, right: Any?): Boolean {
        return this.leftValue.b(left) == this.leftValue.b(right)
    }

    init {
        this.leftValue = rightValue
    }
}
