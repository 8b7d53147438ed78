/*
 * Models the template page as immutable data classes: mappers build one HomePageTemplate, and
 * readers take each entry of groups, branch on the sealed HomePageTemplateGroup, then on that
 * group's own sealed Item type. Many members are getters that return another property unchanged,
 * so mappers and loaders can read one stored value under different names, and editing the stored
 * property changes every alias. A when used as an expression over a sealed type must cover every
 * subtype, so adding a group or item kind breaks such branches until they are extended.
 */
package com.elvalia.homepagelib.template

import androidx.compose.ui.node.z_2
import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateTheme
import com.elvalia.homepagelib.template.internal.ui.common.animations.BeforeAfterAnimationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import template.json.TemplateJsonData

/**
 * The home page built from the template JSON: its container, top bar, the groups of widgets in
 * the order of the JSON components, and the floating action (null when the JSON gives none).
 * Texts and images are source strings ("res://...", "text://...", "https://...") that the
 * widget loaders resolve; colours, sizes and drawables are resource ids.
 * (In no file: written from the mappers that build it, under their argument names, and the
 * widget loaders that read it, under theirs.)
 */
data class HomePageTemplate(
    val container: HomePageTemplateContainer,
    val topBar: HomePageTemplateTopBar,
    val groups: List<HomePageTemplateGroup>,
    val floatingAction: HomePageTemplateFloatingAction?
) {

    /**
     * One group of widgets of the page.
     */
    sealed interface HomePageTemplateGroup

    /**
     * The page container's position as a single Int, stored as given with no range check.
     */
    data class HomePageTemplateContainer(
        val containerPosition: Int
    )

    /**
     * The top bar: its title text, the left and right icons, the badge and the background colour.
     */
    data class HomePageTemplateTopBar(
        val topBarTitle: Text,
        val leftIcon: Icon?,
        val rightIcon: Icon?,
        val badge: Badge?,
        val backgroundColor: Int
    ) {
        /**
         * text, icon and secondaryIcon return topBarTitle, leftIcon and rightIcon unchanged; both
         * icons and the badge may be null, so readers must check them.
         */
        val text: Text get() = topBarTitle
        val icon: Icon? get() = leftIcon
        val secondaryIcon: Icon? get() = rightIcon

        data class Text(
            val text: String,
            val textColor: Int,
            val textSize: Int
        )

        /**
         * A top-bar icon and the deeplink it carries; icon and iconTint return iconUrl and
         * iconColorRes unchanged.
         */
        data class Icon(
            val deeplink: String,
            val iconUrl: String,
            val iconColorRes: Int
        ) {
            val icon: String get() = iconUrl
            val iconTint: Int get() = iconColorRes
        }

        /**
         * The top bar's subscription badge: the JSON text (when given) or [textRes], its icon and
         * colours. It opens the subscription link and is hidden while the user is pro.
         */
        data class Badge(
            val text: String?,
            val textRes: Int,
            val iconFactory: (TemplateJsonData.TopBarConfig.IconSpec?, TemplateTheme) -> Icon?,
            val icon: Int,
            val textColor: Int,
            val textBackground: Int
        ) {
            /**
             * The same subscription uri for every badge, so nothing in the JSON can redirect it.
             * Since iconFactory is a function, equals compares it as an object, so badges holding
             * different function objects compare unequal.
             */
            val deeplink: String get() = com.elvalia.deeplinklib.DeepLinks.SUBSCRIPTION.uri

            /**
             * Emits true while the badge is to be hidden: while the user is pro (the app's pro
             * store, once the app has made it).
             */
            fun visibility(): Flow<Boolean> = z_2.instance?.isAppProAsFlow() ?: flowOf(false)
        }
    }

    /**
     * A group title with the deeplink it carries; feature, gallery, horizontal and
     * horizontal-square groups each hold one, while carousel, tools and story groups have none.
     */
    data class HomePageTemplateTitle(
        val deeplink: String,
        val text: String,
        val textColor: Int,
        val textSize: Int
    )

    /**
     * Every field of the floating button is required, so a mapper must supply all of them or give
     * null for the whole action.
     */
    data class HomePageTemplateFloatingAction(
        val textColor: Int,
        val icon: Int,
        val backgroundRes: Int,
        val deeplink: String,
        val text: String
    )

    /**
     * A carousel group; a null style leaves its height and indicator size to whatever reads it.
     */
    data class HomePageTemplateCarousel(
        val items: List<Item>,
        val style: Style?
    ) : HomePageTemplateGroup {

        /**
         * heightInPixel and indicatorSizeInPixel return height and indicatorSize with no unit
         * conversion, so the stored values must already be pixels.
         */
        data class Style(val height: Int, val indicatorSize: Int) {
            val heightInPixel: Int get() = height
            val indicatorSizeInPixel: Int get() = indicatorSize
        }

        /**
         * All carousel kinds share these text keys, colours and sizes, so title, subtitle and cta
         * can be laid out from an Item without knowing its subtype; only the media fields differ.
         */
        sealed class Item {
            abstract val deeplink: String
            abstract val titleKey: String
            abstract val subtitleKey: String
            abstract val ctaTextKey: String
            abstract val titleColor: Int
            abstract val titleTextSize: Int
            abstract val subtitleColor: Int
            abstract val subtitleTextSize: Int
            abstract val ctaTextColor: Int
            abstract val ctaTextSize: Int
            abstract val ctaBackground: Int

            /**
             * Carries one medium and its placeholder, both source strings, the two inputs
             * ContentDownloader.loadPair combines.
             */
            data class AnimatedMedia(
                override val deeplink: String,
                val mediaUrl: String,
                val placeholderUrl: String,
                override val titleKey: String,
                override val subtitleKey: String,
                override val ctaTextKey: String,
                override val titleColor: Int,
                override val titleTextSize: Int,
                override val subtitleColor: Int,
                override val subtitleTextSize: Int,
                override val ctaTextColor: Int,
                override val ctaTextSize: Int,
                override val ctaBackground: Int
            ) : Item()

            /**
             * Same fields as AnimatedMedia; the two differ only by type, which is all a when over
             * Item can tell them apart by.
             */
            data class StaticMedia(
                override val deeplink: String,
                val mediaUrl: String,
                val placeholderUrl: String,
                override val titleKey: String,
                override val subtitleKey: String,
                override val ctaTextKey: String,
                override val titleColor: Int,
                override val titleTextSize: Int,
                override val subtitleColor: Int,
                override val subtitleTextSize: Int,
                override val ctaTextColor: Int,
                override val ctaTextSize: Int,
                override val ctaBackground: Int
            ) : Item()

            /**
             * Holds placeholder, before and after sources and the transition type; the three
             * sources match ContentDownloader.loadTriple's three inputs.
             */
            data class BeforeAfterMedia(
                override val deeplink: String,
                val beforeUrl: String,
                val placeholderUrl: String,
                val afterUrl: String,
                val animationType: BeforeAfterAnimationType,
                override val titleKey: String,
                override val subtitleKey: String,
                override val ctaTextKey: String,
                override val titleColor: Int,
                override val titleTextSize: Int,
                override val subtitleColor: Int,
                override val subtitleTextSize: Int,
                override val ctaTextColor: Int,
                override val ctaTextSize: Int,
                override val ctaBackground: Int
            ) : Item()

            /**
             * A CrossPromo card with a titleText besides its titleKey and a medium, but no stored
             * placeholder.
             */
            data class CrossPromo(
                override val deeplink: String,
                val titleText: String,
                val mediaUrl: String,
                override val titleKey: String,
                override val subtitleKey: String,
                override val ctaTextKey: String,
                override val titleColor: Int,
                override val titleTextSize: Int,
                override val subtitleColor: Int,
                override val subtitleTextSize: Int,
                override val ctaTextColor: Int,
                override val ctaTextSize: Int,
                override val ctaBackground: Int
            ) : Item() {
                // The same res source for every CrossPromo item, so its placeholder cannot be set
                // from the JSON.
                val placeholderUrl: String get() = "res://hpt_media_placeholder"
            }
        }
    }

    /**
     * A tools row; Item is sealed with Icon as its only subtype, so a when over it needs just one
     * branch.
     */
    data class HomePageTemplateTool(
        val items: List<Item>
    ) : HomePageTemplateGroup {

        /**
         * text is an Int, unlike the top bar badge's String, so a tool badge's text comes from a
         * resource id.
         */
        data class Badge(val text: Int, val textColor: Int, val textBackground: Int)

        sealed class Item {
            /**
             * One tool tile: an icon source with a placeholder icon source, tint and background
             * colour, an optional badge, and a label with its colour and size.
             */
            data class Icon(
                val deeplink: String,
                val iconUrl: String,
                val placeholderIconUrl: String,
                val iconTint: Int,
                val backgroundColor: Int,
                val badge: Badge?,
                val text: String,
                val textColor: Int,
                val textSize: Int
            ) : Item()
        }
    }

    /**
     * A feature group: a title above image items, each carrying its own deeplink, label and
     * optional badge.
     */
    data class HomePageTemplateFeature(
        val title: HomePageTemplateTitle,
        val items: List<Item>
    ) : HomePageTemplateGroup {

        /**
         * Same fields as the tools badge but its own type, so one cannot be passed where the other
         * is expected.
         */
        data class Badge(val text: Int, val textColor: Int, val textBackground: Int)

        sealed class Item {
            /**
             * Three sources and a transition type, the inputs ContentDownloader.loadTriple
             * combines, where the other feature kinds carry one medium and its placeholder.
             */
            data class BeforeAfterImage(
                val deeplink: String,
                val text: String,
                val badge: Badge?,
                val placeholderUrl: String,
                val beforeUrl: String,
                val afterUrl: String,
                val animationType: BeforeAfterAnimationType
            ) : Item()

            /**
             * Same fields as StaticImage; the two differ only by type, which is what a when over
             * Item branches on.
             */
            data class AnimatedImage(
                val deeplink: String,
                val text: String,
                val badge: Badge?,
                val mediaUrl: String,
                val placeholderUrl: String
            ) : Item()

            data class StaticImage(
                val deeplink: String,
                val text: String,
                val badge: Badge?,
                val mediaUrl: String,
                val placeholderUrl: String
            ) : Item()
        }
    }

    /**
     * Carries no images, only a title, a placeholder drawable and colours; GalleryStateLoader is
     * built with a GalleryController, so the gallery's content comes through that controller
     * rather than from this data.
     */
    data class HomePageTemplateGallery(
        val title: HomePageTemplateTitle,
        val placeHolderDrawable: Int,
        val backgroundColor: Int,
        val permissionTitleColor: Int
    ) : HomePageTemplateGroup

    /**
     * Stories arrive already built as StoryData.ModuleStory values, together with a Mode.
     */
    data class HomePageTemplateStory(
        val stories: List<StoryData.ModuleStory>,
        val mode: Mode
    ) : HomePageTemplateGroup

    /**
     * Its parameters run items, title, style, whereas HorizontalSquare takes title, items, style,
     * so positional calls must follow each class's own order.
     */
    data class HomePageTemplateHorizontal(
        val itemModels: List<Item>,
        val title: HomePageTemplateTitle,
        val style: Style?
    ) : HomePageTemplateGroup {
        /**
         * Returns itemModels unchanged; both names read one list.
         */
        val items: List<Item> get() = itemModels

        data class Style(val horizontalHeight: Int) {
            /**
             * Returns horizontalHeight with no conversion, so the stored value must already be
             * pixels.
             */
            val heightInPixel: Int get() = horizontalHeight
        }

        data class Badge(val text: Int, val textColor: Int, val backgroundDrawable: Int) {
            /**
             * This badge stores a drawable id as its background and exposes it as textBackground,
             * the name the other badges' field has.
             */
            val textBackground: Int get() = backgroundDrawable
        }

        /**
         * Subtypes supply the six abstract values and the four getters derive from them, so an
         * item's deeplink is always its key and its text always its textUri.
         */
        sealed class Item {
            abstract val badge: Badge?
            abstract val key: String
            abstract val textUri: String
            abstract val itemBackgroundColor: Int
            abstract val titleBackgroundColor: Int
            abstract val titleTextColor: Int
            val deeplink: String get() = key
            val text: String get() = textUri
            val textBackgroundColor: Int get() = titleBackgroundColor
            val textColor: Int get() = titleTextColor

            data class StaticImage(
                override val badge: Badge?,
                override val key: String,
                override val textUri: String,
                override val itemBackgroundColor: Int,
                override val titleBackgroundColor: Int,
                override val titleTextColor: Int,
                val firstImageUri: String,
                val secondImageUri: String
            ) : Item() {
                /**
                 * mediaUrl is firstImageUri and placeholderUrl is secondImageUri, so swapping the
                 * two constructor arguments swaps medium and placeholder.
                 */
                val mediaUrl: String get() = firstImageUri
                val placeholderUrl: String get() = secondImageUri
            }

            /**
             * Same fields and getters as StaticImage; only the type tells them apart.
             */
            data class AnimatedImage(
                override val badge: Badge?,
                override val key: String,
                override val textUri: String,
                override val itemBackgroundColor: Int,
                override val titleBackgroundColor: Int,
                override val titleTextColor: Int,
                val firstImageUri: String,
                val secondImageUri: String
            ) : Item() {
                val mediaUrl: String get() = firstImageUri
                val placeholderUrl: String get() = secondImageUri
            }

            data class BeforeAfterImage(
                override val badge: Badge?,
                override val key: String,
                override val textUri: String,
                override val itemBackgroundColor: Int,
                override val titleBackgroundColor: Int,
                override val titleTextColor: Int,
                val previewImageUri: String,
                val textImageUri: String,
                val animatedImageUri: String,
                val beforeAfterAnimationType: BeforeAfterAnimationType
            ) : Item() {
                /**
                 * mediaUrl and placeholderUrl both return previewImageUri, so medium and
                 * placeholder start from one source, while secondMediaUrl returns
                 * animatedImageUri.
                 */
                val mediaUrl: String get() = previewImageUri
                val placeholderUrl: String get() = previewImageUri
                val secondMediaUrl: String get() = animatedImageUri
                /**
                 * Alias of beforeAfterAnimationType, under the name the other before/after items
                 * use.
                 */
                val animationType: BeforeAfterAnimationType get() = beforeAfterAnimationType
            }
        }
    }

    /**
     * A horizontal-square group; a null style leaves its height to whatever reads it.
     */
    data class HomePageTemplateHorizontalSquare(
        val title: HomePageTemplateTitle,
        val items: List<Item>,
        val style: Style?
    ) : HomePageTemplateGroup {

        data class Style(val heightInPixel: Int)

        sealed class Item {
            abstract val itemId: String
            abstract val background: Int
            /**
             * deeplink returns itemId for every subtype.
             */
            val deeplink: String get() = itemId

            data class StaticImage(
                override val itemId: String,
                override val background: Int,
                val url: String,
                val placeholder: String
            ) : Item() {
                /**
                 * imageUrl returns url and animationUrl returns placeholder; AnimatedImage below
                 * maps them the same way.
                 */
                val imageUrl: String get() = url
                val animationUrl: String get() = placeholder
            }

            data class AnimatedImage(
                override val itemId: String,
                override val background: Int,
                val url: String,
                val placeholder: String
            ) : Item() {
                val imageUrl: String get() = url
                val animationUrl: String get() = placeholder
            }

            data class BeforeAfterImage(
                override val itemId: String,
                override val background: Int,
                val placeholder: String,
                val beforeUrl: String,
                val afterUrl: String,
                val animationType: BeforeAfterAnimationType
            ) : Item() {
                /**
                 * beforeImageUrl and afterImageUrl return beforeUrl and afterUrl, and
                 * animationImageUrl returns placeholder.
                 */
                val beforeImageUrl: String get() = beforeUrl
                val afterImageUrl: String get() = afterUrl
                val animationImageUrl: String get() = placeholder
            }
        }
    }

    /**
     * A single card group whose texts and images sit on the group itself rather than in a list of
     * items.
     */
    data class HomePageTemplateSingleCardWithTransitiveImages(
        val id: String,
        val backgroundColor: Int,
        val images: List<String>,
        val title: String,
        val image: String,
        val subtitle: String,
        val cta: String,
        val textColor: Int,
        val titleTextSize: Int,
        val subtitleTextSize: Int,
        val isLooping: Boolean
    ) : HomePageTemplateGroup {
        /**
         * deeplink returns id; backgroundImage and placeholderImage below both return image, so
         * background and placeholder are one source.
         */
        val deeplink: String get() = id
        val foregroundImages: List<String> get() = images
        val backgroundImage: String get() = image
        val placeholderImage: String get() = image
        val textSizeTitle: Int get() = titleTextSize
        val textSizeSubtitle: Int get() = subtitleTextSize
        val enableBadge: Boolean get() = isLooping
    }
}
