/*
 * Converts one horizontal-square component from template JSON into the UI model that the home page
 * renders. Each item is mapped by its variant: static and animated images need a url, before/after
 * images need both urls, and any other variant is skipped. The theme picks light or dark color
 * resources for the item backgrounds and the title, and the row height comes from a dimension
 * resource read through the context. Null is returned for a null component or when no item
 * survives mapping.
 */
package app.homepage2

import android.content.Context
import androidx.compose.runtime.l2_2
import com.elvalia.homepagelib.ColorRes
import com.elvalia.homepagelib.DimenRes
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.HomePageTemplate.HomePageTemplateHorizontalSquare
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import template.json.TemplateJsonData
import template.json.TemplateJsonData.Component.HorizontalSquare as Page
import template.json.TemplateJsonData.Component.HorizontalSquare.Item.AnimatedImage
import template.json.TemplateJsonData.Component.HorizontalSquare.Item.BeforeAfterImage
import template.json.TemplateJsonData.Component.HorizontalSquare.Item.StaticImage

/**
 * Template json mapper to internal HomePageTemplate mapper
 */
class HomePageTemplateMapper(
    private val context: Context,
    scope: l2_2
) {

    /**
     * json to [HomePageTemplate.HomePageTemplateHorizontalSquare] mapper
     * @param page [TemplateJsonData.Template.Page] json templates
     * @param theme internal app template template theme
     * @return [HomePageTemplate.HomePageTemplateHorizontalSquare] template state.
     */
    fun toHorizontalSquareTemplate(
        page: Page?,
        theme: TemplateTheme
    ): HomePageTemplateHorizontalSquare? {
        if (page == null) return null
        // mapNotNull keeps the input order and drops every item whose branch yields null, so the
        // result can be shorter than page.items.
        val items = page.items.mapNotNull { element ->
            when (element) {
                is StaticImage -> {
                    l2_2.f(element.id)
                    // Only a null url drops the item here, and a missing placeholder falls back to
                    // the bundled placeholder resource.
                    element.url?.let { url ->
                        HomePageTemplateHorizontalSquare.Item.StaticImage(
                            itemId = element.id,
                            background = backgroundColorRes(theme),
                            url = url,
                            placeholder = element.placeholder ?: "res://hpt_media_placeholder"
                        )
                    }
                }
                is AnimatedImage -> {
                    l2_2.f(element.id)
                    element.url?.let { url ->
                        HomePageTemplateHorizontalSquare.Item.AnimatedImage(
                            itemId = element.id,
                            background = backgroundColorRes(theme),
                            url = url,
                            placeholder = element.placeholder ?: "res://hpt_media_placeholder"
                        )
                    }
                }

                is BeforeAfterImage -> {
                    // orEmpty turns null into an empty string, so the single isNotEmpty check
                    // below rejects both cases. For example, url "a" with secondUrl null gives
                    // afterUrl "" and the item is dropped.
                    val beforeUrl = element.url.orEmpty()
                    val afterUrl = element.secondUrl.orEmpty()
                    val placeholder = element.placeholder ?: "res://hpt_media_placeholder"
                    l2_2.f(element.id)
                    // placeholder can be empty only if the JSON sends an empty string, because the
                    // fallback value is non-empty.
                    if (beforeUrl.isNotEmpty() &&
                        afterUrl.isNotEmpty() &&
                        placeholder.isNotEmpty()
                    ) {
                        // The animation type is matched by typeName, and an unknown or absent name
                        // falls back to FADE_IN_FADE_OUT.
                        HomePageTemplateHorizontalSquare.Item.BeforeAfterImage(
                            itemId = element.id,
                            background = backgroundColorRes(theme),
                            placeholder = placeholder,
                            beforeUrl = beforeUrl,
                            afterUrl = afterUrl,
                            animationType = BeforeAfterAnimationType.values()
                                .find { it.typeName == element.typeName }
                                ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
                        )
                    } else null
                }

                else -> null
            }
        }
        // Without a title, deeplink becomes "none" and the text is empty. The title is built
        // before the item check and is discarded if no items remain.
        val title = HomePageTemplate.HomePageTemplateTitle(
            deeplink = page.title?.id ?: "none",
            text = page.title?.text ?: "",
            textColor = when (theme) {
                TemplateTheme.LIGHT -> ColorRes.hpt_horizontal_square_title_text_color_light
                TemplateTheme.DARK -> ColorRes.hpt_horizontal_square_title_text_color
            },
            textSize = DimenRes.hpt_horizontal_square_title_text_size
        )

        // A component whose items were all dropped yields null rather than an empty row.
        if (items.isNullOrEmpty()) return null

        // getDimensionPixelSize converts the dimension into whole pixels for the current display.
        return HomePageTemplateHorizontalSquare(
            title = title,
            items = items,
            style = HomePageTemplateHorizontalSquare.Style(
                context.resources.getDimensionPixelSize(DimenRes.hpt_horizontal_square_height)
            )
        )
    }

    /**
     * This uses the same theme split as the title color: LIGHT takes the _light resource and DARK
     * takes the base one.
     */
    companion object {
        /**
         * Item background color resource for the given theme
         */
        private fun backgroundColorRes(theme: TemplateTheme) = when (theme) {
            TemplateTheme.LIGHT -> ColorRes.hpt_horizontal_square_item_background_color_light
            TemplateTheme.DARK -> ColorRes.hpt_horizontal_square_item_background_color
        }
    }
}
