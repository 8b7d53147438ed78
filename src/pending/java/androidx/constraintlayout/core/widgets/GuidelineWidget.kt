/*
 * A guideline is a zero-thickness widget whose single anchor, guideAnchor, is placed at an offset
 * from the parent's start (guideBegin), at an offset back from its end (guideEnd), or at a
 * fraction of the end (guidePercent), with -1 meaning unset. addToSolver turns the first value
 * that is set into solver equations. After setGuidePosition, it instead pins the anchor to its
 * final value once and clears pendingSolve. applyToSystem reads the solved anchor back into mX or
 * mY and stretches the guide across the parent on the other axis.
 */
package androidx.constraintlayout.core.widgets

import androidx.constraintlayout.core.ArrayRow
import androidx.constraintlayout.core.LinearSystem
import androidx.constraintlayout.core.SolverVariable
import androidx.constraintlayout.core.widgets.ConstraintAnchor.Type

class GuidelineWidget : ConstraintWidget() {
    /**
     * Offset from the parent's left or top edge, or -1 when unset. It is checked before guideEnd
     * and guidePercent, so it wins when several are set.
     */
    @JvmField
    var guideBegin: Int

    /**
     * Offset back from the parent's right or bottom edge, or -1 when unset. It is used only when
     * guideBegin is -1.
     */
    @JvmField
    var guideEnd: Int

    @JvmField
    var guideAnchor: ConstraintAnchor

    /**
     * Fraction applied to the parent's end edge, or -1f when unset. It is used only when both
     * offsets are -1.
     */
    @JvmField
    var guidePercent: Float

    @JvmField
    var orientation: Int = 0 // HORIZONTAL or VERTICAL

    /**
     * Set by setGuidePosition and cleared by the pinned branch of addToSolver.
     */
    @JvmField
    var pendingSolve: Boolean = false

    @JvmField
    var debugName: String? = "Guideline"

    override fun clearDebugName() {
        debugName = null
    }

    override fun getDebugName(): String? {
        return debugName
    }

    /**
     * A vertical guide answers only for LEFT and RIGHT, and a horizontal one only for TOP and
     * BOTTOM, both with the same single anchor. Every other type gives null.
     */
    override fun getAnchor(anchorType: Type): ConstraintAnchor? {
        return when (anchorType) {
            Type.LEFT, Type.RIGHT -> {
                if (orientation == VERTICAL) {
                    guideAnchor
                } else {
                    null
                }
            }

            Type.TOP, Type.BOTTOM -> {
                if (orientation == HORIZONTAL) {
                    guideAnchor
                } else {
                    null
                }
            }

            Type.BASELINE, Type.CENTER, Type.CENTER_X, Type.CENTER_Y, Type.NONE -> null
        }
    }

    override fun applyToSystem(system: LinearSystem, optimizeWrap: Boolean) {
        // Horizontal from top to bottom, vertical from left to right
        if (mParent == null) return
        // The solved anchor value becomes x for a vertical guide or y for a horizontal one. The
        // guide spans the parent's full size on the other axis and has zero thickness on its own
        // axis.
        val position: Int = LinearSystem.getObjectVariableValue(guideAnchor)
        if (orientation == VERTICAL) {
            mX = position
            mY = 0
            setHeight(mParent!!.getHeight())
            setWidth(0)
        } else {
            mX = 0
            mY = position
            setWidth(mParent!!.getWidth())
            setHeight(0)
        }
    }

    /**
     * The next addToSolver will take the pinned branch instead of the offset or percent equations.
     */
    fun setGuidePosition(position: Int) {
        guideAnchor.setFinalValue(position)
        pendingSolve = true
    }

    override fun needsSolve(): Boolean {
        return pendingSolve
    }

    override fun addToSolver(system: LinearSystem, optimize: Boolean) {
        val container: ConstraintWidgetContainer? =
            mParent as ConstraintWidgetContainer?
        if (container == null) {
            return
        }
        var left: ConstraintAnchor? =
            container.getAnchor(Type.LEFT)
        var right: ConstraintAnchor? =
            container.getAnchor(Type.RIGHT)
        // True when the parent wraps its content along the guide's axis. Only then are extra
        // inequalities added so that the wrapping parent keeps the guide within its edges.
        var cstart: Boolean =
            mParent != null && mParent!!.mListDimensionBehaviors[HORIZONTAL] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
        // A horizontal guide measures along the vertical axis, so the container's top and bottom
        // replace left and right, and the vertical behaviour decides cstart.
        if (orientation == HORIZONTAL) {
            left = container.getAnchor(Type.TOP)
            right = container.getAnchor(Type.BOTTOM)
            cstart =
                mParent != null && mParent!!.mListDimensionBehaviors[VERTICAL] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT
        }

        // Needs both the flag and a final value on the anchor. If either is missing, the normal
        // equations below are used.
        if (pendingSolve && guideAnchor.mHasFinalValue) {
            // the guide already has a final position: pin it there and
            // keep a wrapping parent around it
            val guide: SolverVariable? = system.createObjectVariable(guideAnchor)
            system.addEquality(guide!!, guideAnchor.getFinalValue())

            if (guideBegin != -1) {
                if (cstart) {
                    val oppositeVar: SolverVariable? = system.createObjectVariable(right)
                    system.addGreaterThan(
                        oppositeVar!!,
                        guide,
                        0,
                        5
                    )
                }
            } else if (guideEnd != -1) {
                if (cstart) {
                    val oppositeVar: SolverVariable? = system.createObjectVariable(right)
                    val sibling: SolverVariable? = system.createObjectVariable(left)
                    system.addGreaterThan(
                        guide,
                        sibling!!,
                        0,
                        5
                    )
                    system.addGreaterThan(
                        oppositeVar!!,
                        guide,
                        0,
                        5
                    )
                }
            }
            // Cleared so that later passes fall back to the offset or percent equations unless
            // setGuidePosition is called again.
            pendingSolve = false
            return
        }

        // position the guide relative to the start side, the end side or by percent
        if (guideBegin != -1) {
            val guide: SolverVariable? = system.createObjectVariable(guideAnchor)
            val from: SolverVariable? = system.createObjectVariable(left)
            // Makes guide = start + guideBegin. For example, a start edge at 0 with guideBegin 40
            // puts the guide at 40.
            system.addEquality(guide!!, from!!, guideBegin, 8)
            if (cstart) {
                val opposite: SolverVariable? = system.createObjectVariable(right)
                system.addGreaterThan(
                    opposite!!,
                    guide,
                    0,
                    5
                )
            }
        } else if (guideEnd != -1) {
            val guide: SolverVariable? = system.createObjectVariable(guideAnchor)
            val from: SolverVariable? = system.createObjectVariable(right)
            // Makes guide = end - guideEnd. For example, an end edge at 300 with guideEnd 50 puts
            // the guide at 250.
            system.addEquality(guide!!, from!!, -guideEnd, 8)
            if (cstart) {
                val begin: SolverVariable? = system.createObjectVariable(left)
                // With a wrapping parent, the guide must also stay at or after the start edge and
                // at or before the end edge.
                system.addGreaterThan(
                    guide,
                    begin!!,
                    0,
                    5
                )
                system.addGreaterThan(
                    from,
                    guide,
                    0,
                    5
                )
            }
        } else if (guidePercent != -1f) {
            val guide: SolverVariable? = system.createObjectVariable(guideAnchor)
            val opposite: SolverVariable? = system.createObjectVariable(right)
            val percent: Float = guidePercent
            // The row pairs -1 for the guide with percent for the end edge, so solving it as zero
            // gives guide = percent * end. For example, 0.25 with an end at 400 puts the guide at
            // 100.
            val tempRow: ArrayRow = system.createRow()
            tempRow.variables!!.put(guide!!, -1F)
            tempRow.variables!!.put(opposite!!, percent)
            system.addConstraint(tempRow)
        }
    }


    override val isSolvePending: Boolean
        get() = pendingSolve

    override fun allowsCenterAnchor(): Boolean {
        return true
    }

    /**
     * All three positioning values start unset, and mTop is reused as the guide's anchor. It
     * becomes the only entry in mAnchors and fills every slot of mListAnchors, so lookups through
     * any of them reach the same anchor.
     */
    init {
        guidePercent = -1f
        guideBegin = -1
        guideEnd = -1
        guideAnchor = mTop

        mAnchors.clear()
        mAnchors.add(guideAnchor)
        val nodes: Int = mListAnchors.size
        for (i in 0 until nodes) {
            mListAnchors[i] = guideAnchor
        }
    }
}
