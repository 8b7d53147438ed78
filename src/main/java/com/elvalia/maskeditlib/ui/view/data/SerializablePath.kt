/*
 * Records each moveTo, lineTo and quadTo call as a float array whose first value is the command
 * code, then passes the call on to Path. Path is not Serializable, so on reading, its no-arg
 * constructor builds an empty path and only the recorded list carries the geometry.
 */
package com.elvalia.maskeditlib.ui.view.data

import android.graphics.Path
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A Path that keeps the points it was built from, so a stroke survives a Parcel as a
 * Serializable and is rebuilt when read back.
 */
class SerializablePath : Path(), Serializable {

    private val actions = ArrayList<FloatArray>()

    override fun moveTo(x: Float, y: Float) {
        actions.add(floatArrayOf(MOVE, x, y))
        super.moveTo(x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        actions.add(floatArrayOf(LINE, x, y))
        super.lineTo(x, y)
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        actions.add(floatArrayOf(QUAD, x1, y1, x2, y2))
        super.quadTo(x1, y1, x2, y2)
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        // readObject replays the list through the superclass methods, so reading does not append
        // the actions to the list again.
        for (action in actions) {
            // Codes are compared as floats; an array with any other first value is skipped.
            when (action[0]) {
                MOVE -> super.moveTo(action[1], action[2])
                LINE -> super.lineTo(action[1], action[2])
                QUAD -> super.quadTo(action[1], action[2], action[3], action[4])
            }
        }
    }

    companion object {
        private const val serialVersionUID = 1L
        private const val MOVE = 0f
        private const val LINE = 1f
        private const val QUAD = 2f
    }
}
