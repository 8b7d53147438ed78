/*
 * Measures rotation snapping in whatever unit all four arguments share: matrix 80, start 10,
 * current 25 and target 90 give |80 - 10 + 25 - 90| = 5.
 */
package com.elvalia.canvastext

import kotlin.math.abs

object TextHashUtils {

	/**
	 * How far a rotation is from the target angle: the current matrix angle turned by the change
	 * from start to current, less the target. Zero means the rotation lands on the target.
	 */
	@JvmStatic
	fun snapDistance(matrixAngle: Float, startAngle: Float, currentAngle: Float, target: Float): Float =
		abs(matrixAngle - startAngle + currentAngle - target)
}
