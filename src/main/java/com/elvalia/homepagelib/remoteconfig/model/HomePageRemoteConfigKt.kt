/*
 * Turns the config's story entries into ModuleStory objects and maps its mode string to a theme.
 * Each entry's type string is resolved through HomePageButtonType.getTypeWithModuleName. For each
 * resolved type, its typed-array resource is read, and one story is built holding one item per
 * array entry. Unknown types, an all-invalid list, empty item arrays and any thrown error are sent
 * to ErrorReporter.listener. If anything throws, the whole story list falls back to empty.
 */
@file:JvmName("HomePageRemoteConfigKt")

package com.elvalia.homepagelib.remoteconfig.model

import android.content.Context
import android.util.Log
import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.stories.detail.ModuleStoryItem
import com.elvalia.homepagelib.stories.detail.StoryData
import reporting.ErrorReporter

internal fun HomePageRemoteConfig.getStoryDataList(context: Context): List<StoryData.ModuleStory> =
    runCatching {
        // Invalid entries are reported, the valid ones are still used.
        val remoteButtonTypes =
            stories.orEmpty().map { remoteConfigStoryItem ->
                val buttonType = remoteConfigStoryItem.type?.let { HomePageButtonType.getTypeWithModuleName(it) }
                if (buttonType == null) {
                    val error = IllegalStateException("Unknown module type for stories: ${remoteConfigStoryItem.type}")
                    // With no listener registered the error itself is dropped, since report is
                    // called through a null-safe call; only a hint to register one is logged.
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

        // This is reported only when entries existed and all failed; for example, three unknown
        // types give sizes 3 and 0. A null or empty stories list returns an empty result without
        // this report.
        if (homeButtonTypes.isEmpty() && remoteButtonTypes.size > homeButtonTypes.size) {
            val error = IllegalStateException("There are no stories valid")
            if (ErrorReporter.listener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporter.listener?.report(error)
        }

        homeButtonTypes.mapNotNull {
            // The typed array is read by index below and recycled once the story is built or
            // rejected.
            val stringArray = context.resources.obtainTypedArray(it.storyItems)

            val itemCount = stringArray.length()
            // A type whose item array is empty yields null here, so mapNotNull drops it after it
            // is reported.
            val moduleStory = if (itemCount > 0) {
                // Each array index becomes one item holding its resource id (0 if the entry is not
                // a resource) and the type's deeplink, so every item in a story shares one link.
                StoryData.ModuleStory(
                    storyId = it.module,
                    storyName = context.resources.getString(it.title),
                    storyItemList = ArrayList((0 until itemCount).map { index ->
                        ModuleStoryItem(
                            storyItemRes = stringArray.getResourceId(index, 0),
                            deepLinkUrl = it.deeplink.uri
                        )
                    }),
                    previewIcon = it.storyIcon
                )
            } else {
                val error = IllegalStateException("There are no story items defined for ${it.module}")
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                ErrorReporter.listener?.report(error)
                null
            }
            stringArray.recycle()
            moduleStory
        }
    }.onFailure { throwable ->
        if (ErrorReporter.listener == null) {
            // Any exception thrown while building, such as a missing resource, lands here and is
            // reported before getOrElse returns an empty list.
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        ErrorReporter.listener?.report(throwable)
    }.getOrElse { emptyList() }

/**
 * Only the exact string "light" selects LIGHT; null, "Light" or any other value gives DARK.
 */
internal val HomePageRemoteConfig.theme: Mode
    get() = when (mode) {
        "light" -> Mode.LIGHT
        else -> Mode.DARK
    }
