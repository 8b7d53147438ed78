/*
 * Turns a template's floating action into a FloatingActionState and publishes it on a hot shared
 * flow. The flow replays nothing, so only collectors active at emit time receive a state. Up to
 * two states buffer for slow collectors, and beyond that the oldest is dropped, so emit never
 * suspends.
 */
package com.elvalia.homepagelib.template.internal.ui.floatingaction

import com.elvalia.homepagelib.template.HomePageTemplate
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import media.model.TextSourceFactory
import media.model.UiText

internal class FloatingActionStateLoader(
    private val textRepository: TextSourceFactory
) {

    private val mutableState: MutableSharedFlow<FloatingActionState> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val state: Flow<FloatingActionState> = mutableState.asSharedFlow()

    suspend fun load(fab: HomePageTemplate.HomePageTemplateFloatingAction?) {

        // A null action emits nothing, so collectors receive no new state.
        if (fab == null) {
            mutableState.emitAll(emptyFlow())
            return
        }

        // Text that cannot be resolved falls back to an empty literal.
        val text: UiText = textRepository.resolveText(fab.text) ?: UiText.LiteralText("")

        mutableState.emit(
            FloatingActionState(
                deeplink = fab.deeplink,
                textState = text,
                textColor = fab.textColor,
                icon = fab.icon,
                backgroundRes = fab.backgroundRes
            )
        )

    }

}
