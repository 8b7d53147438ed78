/*
 * Picks the column measure policy for a composable: top arrangement with start alignment reuses
 * one shared instance, and any other pair gets a remembered one.
 */
package app.column

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment

internal val DefaultColumnMeasurePolicy =
    ColumnMeasurePolicy(Arrangement.Top, Alignment.Start)

@Composable
fun rememberColumnMeasurePolicy(
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal,
): ColumnMeasurePolicy {
    return when {
        verticalArrangement == Arrangement.Top && horizontalAlignment == Alignment.Start -> DefaultColumnMeasurePolicy
        else -> {
            // Rebuilt only when either argument changes.
            remember(verticalArrangement, horizontalAlignment) {
                ColumnMeasurePolicy(verticalArrangement, horizontalAlignment)
            }
        }
    }
}
