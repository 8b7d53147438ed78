/*
 * Turns parsed home page template JSON into a `HomePageTemplate` model ready for display. A theme
 * is picked first and fed into every colour and drawable choice. The container and top bar are
 * built next. Each JSON component is then walked in order and either turned into a group or
 * skipped when its data fails validation, and an optional floating action is added last. Injected
 * helper mappers supply text and media lookups, Android resources and whole-component conversions;
 * all other state lives in locals of the single `convert` call.
 */
package com.elvalia.homepagelib.template.internal.mapper

import androidx.compose.runtime.d2_2
import carousel.CarouselMapper
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.homepagelib.ColorRes
import com.elvalia.homepagelib.DimenRes
import com.elvalia.homepagelib.DrawableRes
import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.StringRes
import com.elvalia.homepagelib.stories.detail.ModuleStoryItem
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.template.HomePageTemplate
import com.elvalia.homepagelib.template.HomePageTemplates
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import deeplinkinfo.DeepLinkInfo
import feature.FeatureMapper
import floatingaction.FloatingActionMapper
import gallery.GalleryMapper
import app.homepage.template.HomePageTemplateMapper
import app.homepage2.HomePageTemplateMapper as HorizontalSquareMapper
import image.ImageMapper
import singlecard.SingleCardMapper
import story.StoryMapper
import template.json.TemplateJsonData
import tool.ToolMapper
import app.deeplink4.TopBarIconMapper

/**
 * Holds only the injected mappers, and `convert` builds every result from local variables, so the
 * same instance can serve repeated conversions without carrying data from one call to the next.
 */
internal class JsonDataToTemplateDataMapper(
    runtimeConfig: d2_2,
    imageMapper: ImageMapper,
    private val iconMapper: TopBarIconMapper,
    private val carouselMapper: CarouselMapper,
    galleryMapper: GalleryMapper,
    private val toolMapper: ToolMapper,
    private val featureMapper: FeatureMapper,
    private val horizontalMapper: HomePageTemplateMapper,
    private val horizontalSquareMapper: HorizontalSquareMapper,
    private val floatingActionMapper: FloatingActionMapper,
    private val storyMapper: StoryMapper,
    singleCardMapper: SingleCardMapper
) {

    /**
     * Builds the whole template in one pass over `jsonData`. Group order in the result matches
     * component order in the JSON. A component that fails its checks adds nothing and does not
     * stop later components, so a template whose components all fail comes back with an empty
     * `groups` list.
     */
    suspend fun convert(
        jsonData: TemplateJsonData,
    ): HomePageTemplate {
        // Only the exact string "light" selects the light theme. Anything else, such as "dark",
        // "Light" in another case or an unknown name, falls through to `DARK`.
        val theme = when (jsonData.themeName) {
            "light" -> TemplateTheme.LIGHT
            else -> TemplateTheme.DARK
        }
        // The container carries just a background colour resource, chosen to match the theme
        // resolved above.
        val container = HomePageTemplate.HomePageTemplateContainer(
            when (theme) {
                TemplateTheme.LIGHT -> ColorRes.hpt_container_color_light
                TemplateTheme.DARK -> ColorRes.hpt_container_color
            }
        )

        val topBar = HomePageTemplate.HomePageTemplateTopBar(
            topBarTitle = HomePageTemplate.HomePageTemplateTopBar.Text(
                "res://hpt_top_bar_title_text",
                when (theme) {
                    TemplateTheme.LIGHT -> ColorRes.hpt_top_bar_text_color_light
                    TemplateTheme.DARK -> ColorRes.hpt_top_bar_text_color
                },
                DimenRes.hpt_top_bar_text_size
            ),
            leftIcon = iconMapper.createIcon(jsonData.topBar.leftIcon, theme),
            rightIcon = iconMapper.createIcon(jsonData.topBar.rightIcon, theme),
            badge = HomePageTemplate.HomePageTemplateTopBar.Badge(
                jsonData.topBar.badge.text,
                StringRes.hpt_top_bar_badge_text,
                iconMapper::createIcon,
                DrawableRes.hpt_topbar_badge_icon,
                ColorRes.hpt_top_bar_badge_text_color,
                DrawableRes.hpt_top_bar_badge_background
            ),
            when (theme) {
                // The top bar background colour is passed positionally after the named arguments
                // and switches between the light and dark resource.
                TemplateTheme.LIGHT -> ColorRes.hpt_top_bar_background_light
                TemplateTheme.DARK -> ColorRes.hpt_top_bar_background
            }
        )

        // Groups are appended in component order, and the UI shows them in this order. Reordering
        // the branches below does not change the output order; only the JSON order does.
        val groups = mutableListOf<HomePageTemplate.HomePageTemplateGroup>()
        // Each component is matched by its concrete type. Types without a branch reach the empty
        // `else` and contribute no group.
        jsonData.components.forEach { component ->
            when (component) {
                is TemplateJsonData.Component.Carousel -> {
                    // A carousel whose `items` is null adds no group at all. An empty list, or a
                    // list whose entries are all rejected, still adds a carousel group with zero
                    // items.
                    component.items?.let { items ->
                        groups.add(
                            HomePageTemplate.HomePageTemplateCarousel(
                                items = items.mapNotNull { item ->
                                    when (item) {
                                        is TemplateJsonData.Component.Carousel.Entry.AnimatedMedia -> {
                                            // An animated entry is kept only when its URL passes
                                            // `texts.isValid`. Image and placeholder fall back to
                                            // the static image for that URL independently: with
                                            // `image` set and `placeholder` null, only the
                                            // placeholder comes from `getStaticImage`. Title,
                                            // subtitle and CTA text always come from the text
                                            // lookup, never from the JSON entry.
                                            if (carouselMapper.texts.isValid(item.url)) {
                                                HomePageTemplate.HomePageTemplateCarousel.Item.AnimatedMedia(
                                                    item.url,
                                                    item.image ?: carouselMapper.texts.getStaticImage(
                                                        item.url
                                                    ),
                                                    item.placeholder ?: carouselMapper.texts
                                                        .getStaticImage(item.url),
                                                    carouselMapper.texts.getTitle(item.url),
                                                    carouselMapper.texts.getSubtitle(item.url),
                                                    carouselMapper.texts.getCtaText(item.url),
                                                    ColorRes.hpt_carousel_animated_image_title_color,
                                                    DimenRes.hpt_carousel_animated_image_title_text_size,
                                                    ColorRes.hpt_carousel_animated_image_subtitle_color,
                                                    DimenRes.hpt_carousel_animated_image_subtitle_text_size,
                                                    ColorRes.hpt_carousel_animated_image_cta_text_color,
                                                    DimenRes.hpt_carousel_animated_image_cta_text_size,
                                                    DrawableRes.hpt_carousel_animated_image_cta_background
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                        is TemplateJsonData.Component.Carousel.Entry.StaticMedia -> {
                                            // Follows the same validity rule and per-field
                                            // fallbacks as the animated entry, but uses the
                                            // static-image colour, size and background resources.
                                            if (carouselMapper.texts.isValid(item.url)) {
                                                HomePageTemplate.HomePageTemplateCarousel.Item.StaticMedia(
                                                    item.url,
                                                    item.image ?: carouselMapper.texts
                                                        .getStaticImage(item.url),
                                                    item.placeholder ?: carouselMapper.texts
                                                        .getStaticImage(item.url),
                                                    carouselMapper.texts.getTitle(item.url),
                                                    carouselMapper.texts.getSubtitle(item.url),
                                                    carouselMapper.texts.getCtaText(item.url),
                                                    ColorRes.hpt_carousel_static_image_title_color,
                                                    DimenRes.hpt_carousel_static_image_title_text_size,
                                                    ColorRes.hpt_carousel_static_image_subtitle_color,
                                                    DimenRes.hpt_carousel_static_image_subtitle_text_size,
                                                    ColorRes.hpt_carousel_static_image_cta_text_color,
                                                    DimenRes.hpt_carousel_static_image_cta_text_size,
                                                    DrawableRes.hpt_carousel_static_image_cta_background
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                        is TemplateJsonData.Component.Carousel.Entry.BeforeAfterMedia -> {
                                            // The per-URL config supplies default title, subtitle
                                            // and image. A URL missing from `carouselMap` yields
                                            // an all-empty `DeepLinkInfo`, so the entry can then
                                            // survive only if the JSON provides all three fields
                                            // itself.
                                            val config = carouselMapper.texts.carouselMap[item.url]
                                                ?: DeepLinkInfo("", "", "")
                                            // Each field is chosen separately, with the JSON value
                                            // winning over the config value. A JSON empty string
                                            // still wins, because only null triggers the fallback.
                                            val title = item.title ?: config.title
                                            val subtitle = item.subtitle ?: config.subtitle
                                            val image = item.image ?: config.image
                                            val isPoster = item.url.contains(DeepLinks.POSTER.uri)
                                            // The entry is kept only when the merged title,
                                            // subtitle and image are all non-empty. For example,
                                            // an entry that sets only `title` for a URL absent
                                            // from the map ends up with an empty subtitle and is
                                            // dropped.
                                            if (title.isNotEmpty() && subtitle.isNotEmpty() && image.isNotEmpty()) {
                                                // The JSON animation name is matched against each
                                                // enum value's `typeName`. A null, misspelled or
                                                // unknown name falls back to `FADE_IN_FADE_OUT`
                                                // instead of rejecting the entry.
                                                val animationType = BeforeAfterAnimationType.values()
                                                    .firstOrNull {
                                                        it.typeName == item.animationType
                                                    }
                                                    ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
                                                // The arguments are positional in the order title,
                                                // image, subtitle, so they must follow the
                                                // constructor's parameter order. Swapping two of
                                                // them would compile, because both are strings, but
                                                // would show the wrong text. The styling reuses the
                                                // animated-image resources.
                                                HomePageTemplate.HomePageTemplateCarousel.Item.BeforeAfterMedia(
                                                    item.url,
                                                    title,
                                                    image,
                                                    subtitle,
                                                    animationType,
                                                    carouselMapper.texts.getTitle(item.url),
                                                    carouselMapper.texts.getSubtitle(item.url),
                                                    carouselMapper.texts.getCtaText(item.url),
                                                    ColorRes.hpt_carousel_animated_image_title_color,
                                                    DimenRes.hpt_carousel_animated_image_title_text_size,
                                                    ColorRes.hpt_carousel_animated_image_subtitle_color,
                                                    DimenRes.hpt_carousel_animated_image_subtitle_text_size,
                                                    ColorRes.hpt_carousel_animated_image_cta_text_color,
                                                    DimenRes.hpt_carousel_animated_image_cta_text_size,
                                                    DrawableRes.hpt_carousel_animated_image_cta_background
                                                )
                                            } else {
                                                null
                                            }
                                        }
                                        is TemplateJsonData.Component.Carousel.Entry.CrossPromo -> {
                                            // A cross-promo entry is kept only when its URL starts
                                            // with the fixed prefix; any other URL drops it. A
                                            // missing title becomes an empty string and a missing
                                            // image becomes the media placeholder resource. The
                                            // CTA text is a fixed resource instead of the text
                                            // lookup, and title, subtitle and CTA colours follow
                                            // the theme.
                                            if (item.url.startsWith("https://maker.example/cross_promo")) {
                                                HomePageTemplate.HomePageTemplateCarousel.Item.CrossPromo(
                                                    item.url,
                                                    item.title ?: "",
                                                    item.image ?: "res://hpt_media_placeholder",
                                                    carouselMapper.texts.getTitle(item.url),
                                                    carouselMapper.texts.getSubtitle(item.url),
                                                    "res://hpt_carousel_cross_promo_text_cta",
                                                    when (theme) {
                                                        TemplateTheme.LIGHT -> ColorRes.hpt_carousel_animated_image_title_color_light
                                                        TemplateTheme.DARK -> ColorRes.hpt_carousel_animated_image_title_color
                                                    },
                                                    DimenRes.hpt_carousel_animated_image_title_text_size,
                                                    when (theme) {
                                                        TemplateTheme.LIGHT -> ColorRes.hpt_carousel_animated_image_subtitle_color_light
                                                        TemplateTheme.DARK -> ColorRes.hpt_carousel_animated_image_subtitle_color
                                                    },
                                                    DimenRes.hpt_carousel_animated_image_subtitle_text_size,
                                                    when (theme) {
                                                        TemplateTheme.LIGHT -> ColorRes.hpt_carousel_animated_image_cta_text_color_light
                                                        TemplateTheme.DARK -> ColorRes.hpt_carousel_animated_image_cta_text_color
                                                    },
                                                    DimenRes.hpt_carousel_animated_image_cta_text_size,
                                                    DrawableRes.hpt_carousel_animated_image_cta_background
                                                )
                                            } else null
                                        }
                                        else -> null
                                    }
                                },
                                style = HomePageTemplate.HomePageTemplateCarousel.Style(
                                    height = carouselMapper.context.resources.getDimensionPixelSize(
                                        DimenRes.hpt_carousel_height
                                    ),
                                    indicatorSize = carouselMapper.context.resources
                                        .getDimensionPixelSize(DimenRes.hpt_carousel_indicator_size)
                                )
                            )
                        )
                    }
                }
                is TemplateJsonData.Component.Gallery -> {
                    // A gallery group is added for every gallery component and takes no data from
                    // the JSON. Its title deeplink is the literal "none". Its title colour,
                    // placeholder drawable, background and permission-title colour all switch on
                    // the theme, and its title size shares the features title dimension.
                    groups.add(
                        HomePageTemplate.HomePageTemplateGallery(
                            HomePageTemplate.HomePageTemplateTitle(
                                "none",
                                "res://hpt_gallery_widget_title",
                                when (theme) {
                                    TemplateTheme.LIGHT -> ColorRes.hpt_gallery_title_text_color_light
                                    TemplateTheme.DARK -> ColorRes.hpt_gallery_title_text_color
                                },
                                DimenRes.hpt_features_title_text_size
                            ),
                            when (theme) {
                                TemplateTheme.LIGHT -> DrawableRes.hpt_gallery_item_placeholder_light
                                TemplateTheme.DARK -> DrawableRes.hpt_gallery_item_placeholder
                            },
                            when (theme) {
                                TemplateTheme.LIGHT -> ColorRes.hpt_container_color_light
                                TemplateTheme.DARK -> ColorRes.hpt_container_color
                            },
                            when (theme) {
                                TemplateTheme.LIGHT -> ColorRes.hpt_gallery_permission_title_color_light
                                TemplateTheme.DARK -> ColorRes.hpt_gallery_permission_title_color
                            }
                        )
                    )
                }
                is TemplateJsonData.Component.Tools -> {
                    // The tools group is added even when every item is rejected, which leaves a
                    // tool group with an empty item list. Non-icon items reach the inner `else`
                    // and are dropped.
                    groups.add(
                        HomePageTemplate.HomePageTemplateTool(
                            component.items.mapNotNull { item ->
                                when (item) {
                                    is TemplateJsonData.Component.Tools.Item.Icon -> {
                                        // Finds the predefined button whose deeplink URI equals
                                        // the item's deeplink string exactly, taking the first
                                        // match. When there is no match, `button` is null and both
                                        // fallbacks below produce null.
                                        val button = HomePageTemplates.buttonsByDeeplink
                                            .entries.firstOrNull { it.key.uri == item.deeplink }
                                            ?.value


                                        val title = item.title ?: button?.let {
                                            "res://${toolMapper.context.resources.getResourceEntryName(button.label)}"
                                        }

                                        val iconPath = item.icon ?: button?.let {
                                            "res://${toolMapper.context.resources.getResourceEntryName(button.icon)}"
                                        }
                                        val isNew = item.isNew
                                        // A badge appears only when `isNew` is exactly true; a
                                        // null or false flag gives no badge.
                                        val badge = if (isNew == true) {
                                            HomePageTemplate.HomePageTemplateTool.Badge(
                                                StringRes.hpt_tools_icon_badge_new,
                                                ColorRes.hpt_tools_icon_badge_text_color,
                                                DrawableRes.hpt_tools_icon_badge_background
                                            )
                                        } else null

                                        val isPoster = item.deeplink.contains(DeepLinks.POSTER.uri)

                                        // The item is dropped when the title or icon is null,
                                        // empty or whitespace after fallbacks. For example, an
                                        // unknown deeplink with no JSON title gives a null title
                                        // and the icon is skipped.
                                        if (title.isNullOrBlank() || iconPath.isNullOrBlank()) {
                                            null
                                        } else {
                                            // The custom icon defaults to the resolved icon path,
                                            // so both icon slots always hold a non-blank value.
                                            HomePageTemplate.HomePageTemplateTool.Item.Icon(
                                                item.deeplink,
                                                iconPath,
                                                item.customIcon ?: iconPath,
                                                when (theme) {
                                                    TemplateTheme.LIGHT -> ColorRes.hpt_tools_icon_tint_color_light
                                                    TemplateTheme.DARK -> ColorRes.hpt_tools_icon_tint_color
                                                },
                                                when (theme) {
                                                    TemplateTheme.LIGHT -> ColorRes.hpt_tools_icon_background_color_light
                                                    TemplateTheme.DARK -> ColorRes.hpt_tools_icon_background_color
                                                },
                                                badge, title,
                                                when (theme) {
                                                    TemplateTheme.LIGHT -> ColorRes.hpt_tools_icon_text_color_light
                                                    TemplateTheme.DARK -> ColorRes.hpt_tools_icon_text_color
                                                },
                                                DimenRes.hpt_tools_icon_text_size,
                                            )
                                        }
                                    }
                                    else -> null
                                }
                            }
                        )
                    )
                }

                /**
                 * map features
                 */
                is TemplateJsonData.Component.Features -> {
                    // When the component has no title object, the title deeplink becomes "none"
                    // and the text becomes the default features title resource. Each of the two
                    // fields falls back on its own.
                    groups.add(
                        HomePageTemplate.HomePageTemplateFeature(
                            title = HomePageTemplate.HomePageTemplateTitle(
                                deeplink = component.title?.text ?: "none",
                                text = component.title?.textRes ?: "res://hpt_features_title",
                                textColor = when (theme) {
                                    TemplateTheme.LIGHT -> ColorRes.hpt_features_title_text_color_light
                                    TemplateTheme.DARK -> ColorRes.hpt_features_title_text_color
                                },
                                textSize = DimenRes.hpt_features_title_text_size
                            ),
                            items = component.items.mapNotNull { item ->
                                when (item) {
                                    is TemplateJsonData.Component.Features.Entry.BeforeAfter -> {
                                        // Each feature entry type builds its badge separately with
                                        // the same rule: the shared "new" badge appears only for
                                        // an `isNew` of exactly true.
                                        val isNew = item.isNew
                                        val badge = if (isNew == true) {
                                            HomePageTemplate.HomePageTemplateFeature.Badge(
                                                StringRes.hpt_features_badge_new,
                                                ColorRes.hpt_features_badge_text_color,
                                                DrawableRes.hpt_features_badge_background
                                            )
                                        } else null

                                        // A URL missing from `mediaConfigs` yields an all-empty
                                        // `DeepLinkInfo`, which fails the check below.
                                        val config = featureMapper.resources.mediaConfigs[item.url]
                                            ?: DeepLinkInfo("", "", "")
                                        // The JSON title and subtitle override the config values
                                        // only in what is displayed.
                                        val title = item.title ?: config.title
                                        val subtitle = item.subtitle ?: config.subtitle
                                        val isPoster = item.url.contains(DeepLinks.POSTER.uri)
                                        // The check reads only the configured fields, so an entry
                                        // stays only when its URL has a config with non-empty
                                        // title, subtitle and image. A title or subtitle given in
                                        // the JSON does not let an unconfigured URL through. The
                                        // image is always taken from the config.
                                        if (config.subtitle.isNotEmpty() && config.title.isNotEmpty() && config.image.isNotEmpty()) {
                                            // Uses the same name matching as the carousel
                                            // before-after case, with `FADE_IN_FADE_OUT` as the
                                            // default for a null or unknown `animationType`.
                                            val animationType = BeforeAfterAnimationType.values()
                                                .firstOrNull {
                                                    it.typeName == item.animationType
                                                } ?: BeforeAfterAnimationType.FADE_IN_FADE_OUT
                                            HomePageTemplate.HomePageTemplateFeature.Item.BeforeAfterImage(
                                                item.url,
                                                featureMapper.resources.getTextRes(item.url),
                                                badge,
                                                config.image,
                                                title,
                                                subtitle,
                                                animationType
                                            )
                                        } else null
                                    }

                                    is TemplateJsonData.Component.Features.Entry.Animated -> {
                                        val isNew = item.isNew
                                        val badge = if (isNew == true) {
                                            HomePageTemplate.HomePageTemplateFeature.Badge(
                                                StringRes.hpt_features_badge_new,
                                                ColorRes.hpt_features_badge_text_color,
                                                DrawableRes.hpt_features_badge_background
                                            )
                                        } else null


                                        // The animated feature is kept only when `hasResources`
                                        // accepts the URL. A missing JSON title or subtitle falls
                                        // back to `getAfterUri` for that same URL, so both can end
                                        // up with the same value.
                                        if (featureMapper.resources.hasResources(item.url)) {
                                            HomePageTemplate.HomePageTemplateFeature.Item.AnimatedImage(
                                                item.url,
                                                featureMapper.resources.getTextRes(item.url),
                                                badge,
                                                item.title ?: featureMapper.resources
                                                    .getAfterUri(item.url),
                                                item.subtitle ?: featureMapper.resources
                                                    .getAfterUri(item.url)
                                            )
                                        } else {
                                            null
                                        }
                                    }

                                    is TemplateJsonData.Component.Features.Entry.Static -> {
                                        val isNew = item.isNew
                                        val badge = if (isNew == true) {
                                            HomePageTemplate.HomePageTemplateFeature.Badge(
                                                StringRes.hpt_features_badge_new,
                                                ColorRes.hpt_features_badge_text_color,
                                                DrawableRes.hpt_features_badge_background
                                            )
                                        } else null

                                        // Same gate and fallbacks as the animated feature,
                                        // producing a static image item instead.
                                        if (featureMapper.resources.hasResources(item.url)) {
                                            HomePageTemplate.HomePageTemplateFeature.Item.StaticImage(
                                                item.url,
                                                featureMapper.resources.getTextRes(item.url),
                                                badge,
                                                item.title ?: featureMapper.resources
                                                    .getAfterUri(item.url),
                                                item.subtitle ?: featureMapper.resources
                                                    .getAfterUri(item.url)
                                            )
                                        } else {
                                            null
                                        }
                                    }

                                    else -> null
                                }
                            }
                        )
                    )
                }

                /**
                 * map stories
                 */
                is TemplateJsonData.Component.Stories -> {
                    // Each story item first resolves a module key, preferring `module` and then
                    // `fallbackModule`. The item is skipped when both are null or when no
                    // predefined button is registered for the key.
                    val stories = component.items.mapNotNull { item ->
                        val storyKey = item.module ?: item.fallbackModule ?: return@mapNotNull null
                        val button = HomePageTemplates.buttonsByModule[storyKey] ?: return@mapNotNull null
                        // Opens the typed array that lists the button's story item resources. It
                        // must be recycled after reading, which the `finally` below guarantees.
                        val arrayResources = storyMapper.context.resources.obtainTypedArray(button.storyItems)

                        // The `finally` recycles the array even if reading an entry throws. The
                        // exception then still propagates out of `convert`.
                        val storyItems = try {
                            (0 until arrayResources.length()).mapNotNull { index ->
                                val resourceId = arrayResources.getResourceId(index, 0)
                                if (resourceId == 0) return@mapNotNull null

                                // Every story item carries the owning button's deeplink URI.
                                ModuleStoryItem(resourceId, button.deeplink.uri)
                            }
                        } finally {
                            arrayResources.recycle()
                        }

                        // A module whose array yields no usable resource ids is left out instead
                        // of showing an empty story.
                        if (storyItems.isEmpty()) return@mapNotNull null

                        // The item list is copied into an `ArrayList` for `ModuleStory`. The story
                        // name is resolved to a string now from the button's label resource.
                        StoryData.ModuleStory(
                            storyId = button.module,
                            storyName = storyMapper.context.getString(button.label),
                            storyItemList = ArrayList(storyItems),
                            previewIcon = button.storyIcon
                        )
                    }
                    // When no story survives, no story group is added.
                    if (stories.isEmpty()) {
                        null
                    } else {
                        groups.add(
                            HomePageTemplate.HomePageTemplateStory(
                                stories = stories,
                                mode = when (theme) {
                                    TemplateTheme.LIGHT -> Mode.LIGHT
                                    TemplateTheme.DARK -> Mode.DARK
                                }
                            )
                        )
                    }
                }

                /**
                 * map horizontal
                 */
                is TemplateJsonData.Component.Horizontal -> {
                    // Horizontal components are fully delegated along with the theme. A null
                    // result from the mapper means the component was rejected and adds nothing.
                    horizontalMapper.toHorizontalTemplate(component, theme)?.let { groups.add(it) }
                }

                /**
                 * map horizontal square
                 */
                is TemplateJsonData.Component.HorizontalSquare -> {
                    // Same contract for horizontal-square components: a null result from the
                    // delegated mapper adds no group.
                    horizontalSquareMapper.toHorizontalSquareTemplate(component, theme)?.let { groups.add(it) }
                }
                is TemplateJsonData.Component.SingleCard -> {
                    // Ensure images list is not null or empty and title is not null/empty
                    val images = component.images
                    val title = component.title
                    
                    if (images != null && images.isNotEmpty() && title != null && title.isNotEmpty()) {
                        // Beyond the required fields, the card gets these defaults: the media
                        // placeholder for a missing `image`, empty strings for a missing subtitle
                        // or CTA, and no looping unless `isLooping` is explicitly true. Background
                        // and text colours follow the theme.
                        groups.add(
                            HomePageTemplate.HomePageTemplateSingleCardWithTransitiveImages(
                                id = component.id,
                                backgroundColor = when (theme) {
                                    TemplateTheme.LIGHT -> ColorRes.hpt_single_card_background_color_light
                                    TemplateTheme.DARK -> ColorRes.hpt_single_card_background_color
                                },
                                images = images,
                                title = title,
                                image = component.image ?: "res://hpt_media_placeholder",
                                subtitle = component.subtitle ?: "",
                                cta = component.cta ?: "",
                                textColor = when (theme) {
                                    TemplateTheme.LIGHT -> ColorRes.hpt_single_card_text_color_light
                                    TemplateTheme.DARK -> ColorRes.hpt_single_card_text_color
                                },
                                titleTextSize = DimenRes.hpt_single_card_title_text_size,
                                subtitleTextSize = DimenRes.hpt_single_card_subtitle_text_size,
                                isLooping = component.isLooping ?: false
                            )
                        )
                    }
                }
                else -> {}
            }
        }

        // The floating action exists only when the JSON provides one. Its text is looked up by the
        // exact deeplink string, and a deeplink without an entry gets an empty string instead of
        // dropping the action.
        val floatingAction = jsonData.floatingAction?.let {
            HomePageTemplate.HomePageTemplateFloatingAction(
                ColorRes.hpt_floating_action_text_color,
                DrawableRes.hpt_floating_action_icon,
                DrawableRes.hpt_floating_action_background,
                it.deeplink,
                floatingActionMapper.textResources.byDeeplink[it.deeplink] ?: ""
            )
        }

        // The mutable `groups` list is handed over directly, so no further changes should be made
        // to it after this point.
        return HomePageTemplate(
            container = container,
            topBar = topBar,
            groups = groups,
            floatingAction = floatingAction
        )
    }
}
