/*
 * Turns a remote-config set of up to five button slots into a two-, four- or five-button home
 * layout, or into null. getButtonConfig maps each slot's type to a card and drops duplicate cards.
 * It then removes the backgrounds the slots set themselves from a pool and picks the layout by the
 * number of cards left. pickColor fills each missing background from that shared pool and reports
 * every fill. Any exception thrown along the way is swallowed and gives null.
 */
@file:JvmName("RemoteConfigMainButtonsContainerKt")

package com.elvalia.homepagelib.remoteconfig.model

import android.content.Context
import android.util.Log
import androidx.compose.ui.node.z_2
import com.elvalia.homepagelib.buttonconfig.ButtonBackground
import reporting.ErrorReporter
import app.button.FiveButtonConfig
import font.selection.FourButtonConfig
import app.misc.EmptyMarker
import app.misc.MainButton
import twobutton.TwoButtonConfig

/**
 * The result is a TwoButtonConfig, FourButtonConfig or FiveButtonConfig, chosen by how many
 * distinct cards remain; fewer than two cards gives null.
 */
fun RemoteConfigMainButtonsContainer.getButtonConfig(context: Context): EmptyMarker? {
    // runCatching turns any throw from the type lookup, deeplink access or pickColor into a null
    // result instead of letting it propagate.
    return runCatching {
        // This is a mutable copy of every background, and pickColor consumes it in order during
        // this one call, so fallback colours skip the ones already taken.
        val backgroundPool = ButtonBackground.values().asList().toMutableList()
        val isGoogle = z_2.isCacheUsable(context)

        // Slot order main, one, two, three, four is kept, and distinct() can shrink the count: if
        // two of five slots resolve to the same card, four cards remain and the result is a
        // FourButtonConfig.
        val cards = listOfNotNull(
            main?.type?.let { HomePageButtonType.getTypeWithModuleName(it) },
            one?.type?.let { HomePageButtonType.getTypeWithModuleName(it) },
            two?.type?.let { HomePageButtonType.getTypeWithModuleName(it) },
            three?.type?.let { HomePageButtonType.getTypeWithModuleName(it) },
            // Cross promotion is not shown as the last button when isGoogle is set
            four?.type?.takeIf { !isGoogle || !it.contains("cross_promo") }
                ?.let { HomePageButtonType.getTypeWithModuleName(it) },
        ).distinct()

        // These removals must run before any pickColor call so that fallbacks never hand out a
        // colour a slot asked for; when two slots share a colour, the second remove finds nothing.
        main?.buttonBackground?.let { backgroundPool.remove(it) }
        one?.buttonBackground?.let { backgroundPool.remove(it) }
        two?.buttonBackground?.let { backgroundPool.remove(it) }
        three?.buttonBackground?.let { backgroundPool.remove(it) }
        four?.buttonBackground?.let { backgroundPool.remove(it) }

        // Sizes 0 and 1 fall to the else branch and give null.
        when (cards.size) {
            // With three cards, only the first two are shown. The backgrounds are read from slots
            // one and two by name, while cards[0] is main's card whenever main resolves.
            2, 3 -> {
                val config = TwoButtonConfig(
                    one = MainButton(
                        title = cards[0].title,
                        icon = cards[0].icon,
                        background = one?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[0].deeplink.uri
                    ),
                    two = MainButton(
                        title = cards[1].title,
                        icon = cards[1].icon,
                        background = two?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[1].deeplink.uri
                    )
                )
                config
            }
            // A button without its own background calls pickColor, in argument order from one to
            // four. Each of these calls passes main's background string as the tag.
            4 -> {
                val config = FourButtonConfig(
                    one = MainButton(
                        title = cards[0].title,
                        icon = cards[0].icon,
                        background = one?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[0].deeplink.uri
                    ),
                    two = MainButton(
                        title = cards[1].title,
                        icon = cards[1].icon,
                        background = two?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[1].deeplink.uri
                    ),
                    three = MainButton(
                        title = cards[2].title,
                        icon = cards[2].icon,
                        background = three?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[2].deeplink.uri
                    ),
                    four = MainButton(
                        title = cards[3].title,
                        icon = cards[3].icon,
                        background = four?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[3].deeplink.uri,
                    )
                )
                config
            }
            // This branch is reached only when all five slots resolve to different cards and slot
            // four survived the cross-promotion filter.
            5 -> {
                val config = FiveButtonConfig(
                    main = MainButton(
                        title = cards[0].title,
                        icon = cards[0].icon,
                        background = main?.buttonBackground
                            ?: backgroundPool.pickColor(
                                remoteConfig = this@getButtonConfig,
                                remoteConfigTag = main?.background
                            ),
                        deepLinkUrl = cards[0].deeplink.uri
                    ),
                    one = MainButton(
                        title = cards[1].title,
                        icon = cards[1].icon,
                        background = one?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[1].deeplink.uri
                    ),
                    two = MainButton(
                        title = cards[2].title,
                        icon = cards[2].icon,
                        background = two?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[2].deeplink.uri
                    ),
                    three = MainButton(
                        title = cards[3].title,
                        icon = cards[3].icon,
                        background = three?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[3].deeplink.uri,
                    ),
                    four = MainButton(
                        title = cards[4].title,
                        icon = cards[4].icon,
                        background = four?.buttonBackground ?: backgroundPool.pickColor(
                            remoteConfig = this@getButtonConfig,
                            remoteConfigTag = main?.background
                        ),
                        deepLinkUrl = cards[4].deeplink.uri,
                    ),
                    isFourAdVisible = four?.isAdVisible == true
                )
                config
            }
            else -> null
        }
    }.getOrNull()
}

/**
 * Reports the unknown background and takes the next free one, or a random one when none is left.
 */
private fun MutableList<ButtonBackground>.pickColor(
    remoteConfig: RemoteConfigMainButtonsContainer,
    remoteConfigTag: String?,
): ButtonBackground {
    // The tag is whatever the caller passes; getButtonConfig always passes main's background, even
    // when the colour is for another slot.
    val errorMessage = "Unknown background color for main buttons: $remoteConfigTag"
    val exception = IllegalStateException(errorMessage)
    // Without a registered listener, the report call below does nothing, so this Logcat line is
    // the only trace left.
    if (ErrorReporter.listener == null) {
        Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
        )
    }
    ErrorReporter.listener?.report(exception)

    // Taking and removing the head of the pool makes successive calls in one getButtonConfig
    // return different colours. For example, with two colours left and three unset slots, the
    // third call gets a random background from all values, which may repeat one already used.
    return removeFirstOrNull() ?: ButtonBackground.values().random()
}
