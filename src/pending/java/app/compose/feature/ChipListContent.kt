/*
 * Lays out a header, a footer, a padded spacer and one row per entry of itemsHolder.items inside a
 * ConstraintLayoutScope passed in by the caller. Each row is stacked under the one before it.
 * invoke first writes resetTrigger and clears the scope. It then creates the fixed references
 * before the per-item loop, because every row and its side boxes are anchored to the header or
 * footer references. Each row shows itemCard built from the item's fields, plus a start box with
 * itemContent and an end box whose content depends on isPro.
 */
package app.compose.feature

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope

/**
 * Holds the composable slots, margins and list that invoke places into constraintScope.
 */
class ChipListContent(
    private val resetTrigger: MutableState<Unit>,
    private val constraintScope: ConstraintLayoutScope,
    private val layoutCallback: () -> Unit,
    private val headerContent: @Composable BoxScope.() -> Unit,
    private val contentPadding: Dp,
    private val footerContent: @Composable BoxScope.() -> Unit,
    private val itemsHolder: FeatureList,
    private val startMargin: Dp,
    private val endMargin: Dp,
    private val itemContent: @Composable BoxScope.() -> Unit,
    private val selectedItemContent: @Composable BoxScope.() -> Unit,
    private val itemCard: @Composable RowScope.(SyncDownloadFlow) -> Unit,
) {

    @Composable
    operator fun invoke() {
        resetTrigger.value = Unit
        // Clears references from an earlier pass so that the createRefs and createRef calls below
        // start fresh on each recomposition.
        constraintScope.reset()

        with(constraintScope) {
            val (headerRef, footerRef, spacerRef) = constraintScope.createRefs()

            Box(
                modifier = Modifier.constrainAs(headerRef) {
                    top.linkTo(parent.top)
                    // The header's start follows the footer's start, and the rows and start boxes
                    // align to the header's start, so the whole column shares the footer's
                    // horizontal position.
                    start.linkTo(footerRef.start)
                    bottom.linkTo(spacerRef.top)
                },
                content = headerContent,
            )

            // Padding comes before constrainAs, so contentPadding sets the spacer's size; the
            // spacer sits below the footer, and the header's bottom is tied to its top.
            Spacer(modifier = Modifier.padding(contentPadding).constrainAs(spacerRef) {
                top.linkTo(footerRef.bottom)
            })

            Box(
                modifier = Modifier.constrainAs(footerRef) {
                    bottom.linkTo(parent.bottom)
                },
                content = footerContent,
            )

            val size = itemsHolder.items.size
            // itemRefs[index] is the anchor of row index: the header for the first row, the previous row otherwise.
            val itemRefs = MutableList(size) { constraintScope.createRef() }

            // With three items, row 0 hangs under the header, row 1 under row 0 and row 2 under
            // row 1. An empty list creates no rows. Every ref made by MutableList is replaced
            // before it is read: slot 0 in the first pass, and slot i+1 while handling row i.
            for (currentIndex in 0 until size) {
                val item = itemsHolder.items[currentIndex]
                val lastIndex = itemsHolder.items.size - 1
                val componentRef = constraintScope.createRef()

                if (currentIndex == 0) {
                    itemRefs[currentIndex] = headerRef
                }
                // Skipped for the last row because it has no following slot; writing index size
                // would be out of range.
                if (currentIndex != lastIndex) {
                    itemRefs[currentIndex + 1] = componentRef
                }

                Row(
                    modifier = Modifier.constrainAs(componentRef) {
                        top.linkTo(itemRefs[currentIndex].bottom)
                        start.linkTo(headerRef.start, margin = startMargin)
                        end.linkTo(parent.end, margin = endMargin)
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // isPro is turned into text, for example "false", next to name and iconUrl.
                    itemCard(SyncDownloadFlow(mapOf("name" to item.name, "iconUrl" to item.iconUrl, "isPro" to "${item.isPro}")))
                }

                val centerRef = constraintScope.createRef()
                // Centred vertically on the row by tying its top and bottom to the row's edges, at
                // the header's start without the row's startMargin.
                Box(
                    modifier = Modifier.constrainAs(centerRef) {
                        top.linkTo(componentRef.top)
                        bottom.linkTo(componentRef.bottom)
                        start.linkTo(headerRef.start)
                    },
                    content = itemContent,
                )

                val endRef = constraintScope.createRef()
                Box(
                    modifier = Modifier.constrainAs(endRef) {
                        top.linkTo(componentRef.top)
                        bottom.linkTo(componentRef.bottom)
                        end.linkTo(footerRef.end)
                    },
                ) {
                    // An isPro of false shows itemContent at the footer's end; any other value,
                    // including true, shows selectedItemContent.
                    when (item.isPro) {
                        false -> itemContent()
                        else -> selectedItemContent()
                    }
                }
            }
        }
    }

}
