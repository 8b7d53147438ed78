/*
 * Wraps emit so title-loading code can push a TitleItem into a collector's flow.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.title.loader

import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleItem
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<TitleItem>.emitItem(item: TitleItem) {
    emit(item)
}
