/*
 * Builds a five-slot BottomButtonConfig from the remote bottom button list. Each type string is
 * resolved to a HomePageButtonType, and unresolved ones are reported and skipped. The remaining
 * types fill the slots in order through toBottomButton. The result is null when no button resolves
 * or when anything throws inside runCatching.
 */
@file:JvmName("RemoteConfigBottomButtonsContainerKt")

package com.elvalia.homepagelib.remoteconfig.model

import android.util.Log
import app.misc.BottomButton
import app.misc.BottomButtonConfig
import reporting.ErrorReporter

internal fun RemoteConfigBottomButtonsContainer.getButtonConfig(): BottomButtonConfig? {
    return runCatching {
        // Invalid entries are reported, the valid ones are still used.
        val remoteButtonTypes =
            buttons.orEmpty().map { remoteConfigHomeButton ->
                val buttonType = remoteConfigHomeButton.type?.let { HomePageButtonType.getTypeWithModuleName(it) }
                if (buttonType == null) {
                    val error = IllegalStateException("Unknown module type for bottom buttons: ${remoteConfigHomeButton.type}")
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.report(error)
                }
                buttonType
            }
        val homeButtonTypes = remoteButtonTypes.filterNotNull()
        // This flag only picks the wording of the empty-result error below.
        val hasInvalidButtons = remoteButtonTypes.size > homeButtonTypes.size

        // Unlike stories, an empty result is reported even when no buttons were configured: two
        // unknown types give "no bottom buttons valid", while a null list gives "no bottom
        // buttons".
        if (homeButtonTypes.isEmpty()) {
            val error = IllegalStateException(
                if (hasInvalidButtons) {
                    "There are no bottom buttons valid"
                } else {
                    "There are no bottom buttons"
                }
            )
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(error)
            // runCatching is inline, so this returns null from getButtonConfig itself.
            return null
        }
        // More than five is only reported and the config is still built; with seven valid buttons,
        // the sixth and seventh are ignored.
        if (homeButtonTypes.size > 5) {
            val error = IllegalStateException("The count of bottom buttons cannot be more than 5, but ${homeButtonTypes.size} buttons found")
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(error)
        }

        // getOrNull leaves the later slots empty; two valid buttons give buttonThree through
        // buttonFive as null.
        return@runCatching BottomButtonConfig(
            buttonOne = homeButtonTypes.getOrNull(0)?.toBottomButton(),
            buttonTwo = homeButtonTypes.getOrNull(1)?.toBottomButton(),
            buttonThree = homeButtonTypes.getOrNull(2)?.toBottomButton(),
            buttonFour = homeButtonTypes.getOrNull(3)?.toBottomButton(),
            buttonFive = homeButtonTypes.getOrNull(4)?.toBottomButton()
        )
    }.getOrNull()
}

/**
 * Copies the type's title, icon and deeplink uri into the shared BottomButton model.
 */
internal fun HomePageButtonType.toBottomButton(): BottomButton {
    return BottomButton(
        title = title,
        icon = icon,
        deepLinkUrl = deeplink.uri
    )
}
