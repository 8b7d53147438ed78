/*
 * Turns parsed horizontal-component JSON into the home page's horizontal template model, picking
 * colour resources by theme and dropping items whose links are missing. toHorizontalTemplate walks
 * the item list once. Each item kind becomes its model, with a badge when showBadge is true, and
 * the three colour getters give every item the same resource ids for a given theme. Link data
 * comes from the source binding through hasPreview, getTextUri, getAfterUri and previewLinks, all
 * looked up by item key. The title and the pixel height style are built once per component, after
 * the items.
 */
package app.homepage.template

import android.content.Context
import deeplinkinfo.DeepLinkInfo
import app.deeplink3.DeepLinkItemBinding
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateHorizontal
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateHorizontal.Badge
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateHorizontal.Item
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateTitle
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import template.json.TemplateJsonData

/**
 * context is used only to turn the height dimension into pixels; source is queried for each item
 * by key.
 */
class HomePageTemplateMapper(val context: Context, val source: DeepLinkItemBinding) {


    /**
     * Returns a colour resource id, not a resolved colour: LIGHT gives the _light variant and DARK
     * the plain one. The when has no else, so it must cover every TemplateTheme value.
     */
    fun getItemBackgroundColor(theme: TemplateTheme): Int {
        return when (theme) {
            TemplateTheme.LIGHT -> R.color.hpt_horizontals_item_background_color_light
            TemplateTheme.DARK -> R.color.hpt_horizontals_item_background_color
        }
    }

    /**
     * Same LIGHT/DARK choice as getItemBackgroundColor, for the title background.
     */
    fun getTitleBackgroundColor(theme: TemplateTheme): Int {
        return when (theme) {
            TemplateTheme.LIGHT -> R.color.hpt_horizontals_title_background_color_light
            TemplateTheme.DARK -> R.color.hpt_horizontals_title_background_color
        }
    }

    /**
     * Same theme choice for the title text colour; the title built below repeats this mapping
     * inline.
     */
    fun getTitleTextColor(theme: TemplateTheme): Int {
        return when (theme) {
            TemplateTheme.LIGHT -> R.color.hpt_horizontals_title_text_color_light
            TemplateTheme.DARK -> R.color.hpt_horizontals_title_text_color
        }
    }

    fun toHorizontalTemplate(
        horizontal: TemplateJsonData.Component.Horizontal?,
        theme: TemplateTheme,
    ): HomePageTemplateHorizontal? {
        // A null component gives null, not an empty template.
        return horizontal?.let {
            // mapNotNull leaves out every item its block turns into null, so itemModels may be
            // shorter than horizontal.items, or empty.
            HomePageTemplateHorizontal(
                itemModels = horizontal.items.mapNotNull { horizontalItemData ->
                    when (horizontalItemData) {
                        is TemplateJsonData.Component.Horizontal.Item.StaticImage -> {
                            // For static images, firstUri and secondUri from the JSON win. When
                            // either is null, it falls back to the key's after URI, so both images
                            // can end up with the same URI.
                            HomePageTemplate.HomePageTemplateHorizontal.Item.StaticImage(
                                badge = if (horizontalItemData.showBadge == true) {
                                    // The badge appears only when showBadge is exactly true; a
                                    // null flag counts as false.
                                    Badge(
                                        text = R.string.hpt_horizontals_badge_new,
                                        textColor = R.color.hpt_horizontals_badge_text_color,
                                        backgroundDrawable = R.drawable.hpt_horizontals_badge_background
                                    )
                                } else {
                                    null
                                },
                                key = horizontalItemData.key,
                                textUri = if (source.hasPreview(horizontalItemData.key)) {
                                    source.getTextUri(horizontalItemData.key)
                                } else {
                                    // Returning from mapNotNull here skips the whole item when the
                                    // key has no preview, before the colour and image arguments
                                    // are evaluated.
                                    return@mapNotNull null
                                },
                                itemBackgroundColor = getItemBackgroundColor(theme),
                                titleBackgroundColor = getTitleBackgroundColor(theme),
                                titleTextColor = getTitleTextColor(theme),
                                firstImageUri = horizontalItemData.firstUri ?: source.getAfterUri(horizontalItemData.key),
                                secondImageUri = horizontalItemData.secondUri ?: source.getAfterUri(horizontalItemData.key),
                            )
                        }
                        is TemplateJsonData.Component.Horizontal.Item.AnimatedImage -> {
                            // Animated images follow exactly the same rules as static images; only
                            // the model type differs.
                            HomePageTemplate.HomePageTemplateHorizontal.Item.AnimatedImage(
                                badge = if (horizontalItemData.showBadge == true) {
                                    Badge(
                                        text = R.string.hpt_horizontals_badge_new,
                                        textColor = R.color.hpt_horizontals_badge_text_color,
                                        backgroundDrawable = R.drawable.hpt_horizontals_badge_background
                                    )
                                } else {
                                    null
                                },
                                key = horizontalItemData.key,
                                textUri = if (source.hasPreview(horizontalItemData.key)) {
                                    source.getTextUri(horizontalItemData.key)
                                } else {
                                    return@mapNotNull null
                                },
                                itemBackgroundColor = getItemBackgroundColor(theme),
                                titleBackgroundColor = getTitleBackgroundColor(theme),
                                titleTextColor = getTitleTextColor(theme),
                                firstImageUri = horizontalItemData.firstUri ?: source.getAfterUri(horizontalItemData.key),
                                secondImageUri = horizontalItemData.secondUri ?: source.getAfterUri(horizontalItemData.key),
                            )
                        }
                        is TemplateJsonData.Component.Horizontal.Item.BeforeAfterImage -> {
                            // Reads the key's DeepLinkInfo from previewLinks through an untyped
                            // map view. A missing key gives an info with all three links empty,
                            // which the check below then rejects.
                            val deepLinkInfo = (source.previewLinks as Map<*, *>)[horizontalItemData.key] as DeepLinkInfo? ?: DeepLinkInfo("", "", "")

                            // A JSON override wins over the looked-up text link.
                            val itemTextUri = horizontalItemData.textUriOverride ?: deepLinkInfo.textLink

                            // A JSON override wins over the looked-up after link.
                            val itemAfterUri = horizontalItemData.afterUriOverride ?: deepLinkInfo.afterLink

                            // The result of this check is not used
                            horizontalItemData.key.contains(DeepLinks.POSTER.uri)

                            // Repeats the lookup and flags the item when any of after, text or
                            // preview link is empty; flagged items are dropped. The check reads
                            // the looked-up links, not the overrides, so an override cannot keep
                            // an entry whose link is empty. Example: preview "p", text "t" and an
                            // empty after link give true, and the item is skipped.
                            val isPremium = ((source.previewLinks as Map<*, *>)[horizontalItemData.key] as DeepLinkInfo? ?: DeepLinkInfo("", "", "")).run {
                                afterLink.isEmpty() || textLink.isEmpty() || previewLink.isEmpty()
                            }

                            if (isPremium) {
                                return@mapNotNull null
                            } else {
                                // Takes the first animation type whose typeName equals the JSON
                                // name. A name that matches none falls back to FADE_IN_FADE_OUT.
                                val itemAnimationType = BeforeAfterAnimationType.values().firstOrNull {
                                    horizontalItemData.animationTypeName == it.typeName
                                } ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT

                                // Here textUri comes from source.getTextUri without the hasPreview
                                // check the other kinds use. textImageUri takes the override or
                                // the looked-up text link instead.
                                Item.BeforeAfterImage(
                                    badge = if (horizontalItemData.showBadge == true) {
                                        Badge(
                                            text = R.string.hpt_horizontals_badge_new,
                                            textColor = R.color.hpt_horizontals_badge_text_color,
                                            backgroundDrawable = R.drawable.hpt_horizontals_badge_background
                                        )
                                    } else {
                                        null
                                    },
                                    key = horizontalItemData.key,
                                    textUri = source.getTextUri(horizontalItemData.key),
                                    itemBackgroundColor = getItemBackgroundColor(theme),
                                    titleBackgroundColor = getTitleBackgroundColor(theme),
                                    titleTextColor = getTitleTextColor(theme),
                                    previewImageUri = deepLinkInfo.previewLink,
                                    textImageUri = itemTextUri,
                                    animatedImageUri = itemAfterUri,
                                    beforeAfterAnimationType = itemAnimationType
                                )
                            }

                        }
                        else -> {
                            // Any other item kind maps to null and is dropped.
                            null
                        }
                    }
                },
                title = HomePageTemplateTitle(
                    deeplink = horizontal.title?.text ?: "none",
                    text = horizontal.title?.imageUri ?: "res://hpt_horizontals_title",
                    textColor = when (theme) {
                        // deeplink is filled from title.text and text from title.imageUri, each
                        // with a fixed fallback when the title or that field is null.
                        TemplateTheme.LIGHT -> R.color.hpt_horizontals_title_text_color_light
                        TemplateTheme.DARK -> R.color.hpt_horizontals_title_text_color
                    },
                    textSize = R.dimen.hpt_horizontals_title_text_size
                ),
                style = HomePageTemplateHorizontal.Style(
                    horizontalHeight = context.resources.getDimensionPixelSize(
                        R.dimen.hpt_horizontals_height
                    )
                )
            )
        }
    }
}
