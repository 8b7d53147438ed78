package androidx.compose.runtime.snapshots

// Min-heap of long keys; each inserted key gets a handle that stays valid while the key moves in the heap.
class IndexedLongHeap {

    @JvmField
    var size = 0
    /**
     * Keys are stored in heap order: the parent of node n is ((n + 1) shr 1) - 1, so keys[0] is
     * the smallest.
     */
    lateinit var keys: LongArray

    /**
     * nodeToSlot and slotToNode are inverse maps between heap positions and handles; swap keeps
     * them in step.
     */
    lateinit var nodeToSlot: IntArray
    lateinit var slotToNode: IntArray

    @JvmField
    var freeHead = 0

    fun insert(key: Long): Int {

        // Doubling assumes keys already has a nonzero length; an empty array would stay empty and
        // the write below would fail.
        if (size + 1 > keys.size) {
            val newSize = keys.size * 2

            val newKeys = LongArray(newSize)
            val newNode = IntArray(newSize)

            keys.copyInto(newKeys)
            nodeToSlot.copyInto(newNode)

            keys = newKeys
            nodeToSlot = newNode
        }

        val index = size++

        if (freeHead >= slotToNode.size) {
            // Growth fills the new tail so each unused handle links to the next, extending the
            // free list past the old end.
            val newSize = slotToNode.size * 2
            // Each free handle points at the next free one.
            val newSlot = IntArray(newSize) { it + 1 }
            slotToNode.copyInto(newSlot)
            slotToNode = newSlot
        }

        val slot = freeHead
        // Taking a handle pops it from the free list; the slot then stores a heap position instead
        // of a link.
        freeHead = slotToNode[slot]

        keys[index] = key
        nodeToSlot[index] = slot
        slotToNode[slot] = index

        var node = index

        // Sift the new key up until its parent is not larger.
        while (node > 0) {
            // For node 1 or 2 this gives parent 0; for node 5 or 6 it gives 2.
            val parent = ((node + 1) shr 1) - 1

            // Stopping on equal keys leaves an earlier equal key above the new one.
            if (keys[parent] <= key) break

            swap(parent, node)
            node = parent
        }

        return slot
    }

    fun swap(i: Int, j: Int) {
        val keys = keys
        val nodeToSlot = nodeToSlot
        val slotToNode = slotToNode

        val s = keys[i]
        keys[i] = keys[j]
        keys[j] = s

        val slot = nodeToSlot[i]
        nodeToSlot[i] = nodeToSlot[j]
        nodeToSlot[j] = slot

        // The handle map is updated after the node map so each moved handle points at its new
        // position.
        slotToNode[nodeToSlot[i]] = i
        slotToNode[slot] = j
    }

}
