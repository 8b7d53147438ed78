/*
 * Holds one progress controller tab: its icon, its name and the ProgressControlMode it selects.
 */
package app.progress.control

import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode

data class ProgressControllerTabItem(
    val tabIcon: Int,
    val tabName: Int,
    val tabMode: ProgressControlMode
)
