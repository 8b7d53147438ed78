/*
 * Turns template top bar data into a TopBarState and publishes it on a shared flow. load resolves
 * text and icons, then emits a first state with badge visibility unset. It then forwards the
 * combined icon and badge-visibility updates with emitAll, so it suspends as long as those flows
 * run.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar

import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarLoaderBase
import com.elvalia.homepagelib.template.internal.ui.topbar.loader.TopBarStateIconContentLoader
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import media.model.ImageSourceFactory
import media.model.TextSourceFactory
import media.model.UiText

internal class TopBarStateLoader(
    private val textLoader: TextSourceFactory,
    private val iconLoader: ImageSourceFactory,
    private val badgeLoader: TopBarStateIconContentLoader,
    private val loaderBase: TopBarLoaderBase,
) {

    /**
     * There is no replay, so a collector that subscribes after an emit misses it. The two extra
     * buffer slots with DROP_OLDEST keep emit from suspending, but a slow collector loses the
     * oldest pending states.
     */
    private val mutableStateFlow =
        MutableSharedFlow<TopBarState>(0, 2, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val stateFlow: Flow<TopBarState> = mutableStateFlow.asSharedFlow()

    // Emits the initial state, then keeps following the icon and badge content updates.
    suspend fun load(topBarData: HomePageTemplate.HomePageTemplateTopBar) {
        val topBarState = topBarData.run {
            TopBarState(
                text = mapText(text),
                icon = icon?.mapIcon(),
                secondaryIcon = secondaryIcon?.mapIcon(),
                badge = badge?.run {
                    // Visibility starts as null, which the view shows, until the visibility flow
                    // in loadContent reports a value.
                    TopBarState.Badge(
                        deeplink = deeplink,
                        visibility = null,
                        icon = icon,
                        textRes = textRes,
                        textColor = textColor,
                        textBackground = textBackground
                    )
                },
                backgroundColor = topBarData.backgroundColor
            )
        }

        mutableStateFlow.emit(topBarState)
        mutableStateFlow.emitAll(loadContent(topBarData, topBarState))
    }

    /**
     * combine emits nothing until both flows have emitted once, then one copy per new value. The
     * copy replaces icon and badge but keeps text and secondaryIcon from the first state. With no
     * template badge, the second flow is a single null.
     */
    private suspend fun loadContent(topBarData: HomePageTemplate.HomePageTemplateTopBar, topBarState: TopBarState) =
        combine(
            flow = badgeLoader.loadIcon(topBarState.icon),
            flow2 = topBarData.badge?.let { loaderBase.mapBadgeVisibility(it.visibility(), topBarState.badge ?: return@let emptyFlow()) } ?: flowOf(topBarState.badge),
            transform = { icon, badge -> topBarState.copy(icon = icon, badge = badge) }
        )

    /**
     * A null image from the factory drops the whole icon, so the view leaves that slot invisible.
     */
    private suspend fun HomePageTemplate.HomePageTemplateTopBar.Icon.mapIcon() =
        iconLoader.resolveImage(icon)?.let { icon ->
            TopBarState.Icon(deeplink = deeplink, icon = icon, iconTint = iconTint)
        }

    /**
     * An unresolved text still yields an empty literal, so the title keeps its color and size.
     */
    private suspend fun mapText(text: HomePageTemplate.HomePageTemplateTopBar.Text) =
        textLoader.resolveText(text.text)?.let {
            TopBarState.Text(it, text.textColor, text.textSize)
        } ?: TopBarState.Text(UiText.LiteralText(""), text.textColor, text.textSize)
}
