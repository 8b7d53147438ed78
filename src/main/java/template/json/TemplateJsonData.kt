/*
 * Describes the home template as nested serializable types: a root with a theme name, a top bar,
 * an ordered component list and an optional floating action. Each abstract Component or item base
 * is decoded into the nested subclass whose SerialName matches the entry's type value. Nearly
 * every field has a default or is nullable, so a missing key gives null or an empty list. The few
 * fields without one (deeplink, url, key, id) make decoding fail when absent.
 */
package template.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The home page template as the template JSON gives it (in no file: written from its readers,
 * `JsonDataToTemplateDataMapper`, the horizontal and horizontal-square `HomePageTemplateMapper`s,
 * `TopBarIconMapper`). Components and
 * their items are polymorphic by their "type" key, registered in `JsonModule`.
 */
@Serializable
data class TemplateJsonData(
    val themeName: String? = null,
    val topBar: TopBarConfig = TopBarConfig(),
    val components: List<Component> = emptyList(),
    val floatingAction: FloatingActionJsonData? = null
) {

    /**
     * A missing badge key still yields a Badge whose text is null, and either icon may be absent.
     */
    @Serializable
    data class TopBarConfig(
        val leftIcon: IconSpec? = null,
        val rightIcon: IconSpec? = null,
        val badge: Badge = Badge()
    ) {
        /**
         * deeplink has no default, so an icon object without it fails to decode; iconUrl may be
         * left out.
         */
        @Serializable
        data class IconSpec(val deeplink: String, val iconUrl: String? = null)

        @Serializable
        data class Badge(val text: String? = null)
    }

    /**
     * Every field is optional, so an empty object decodes to a Title with all four fields null.
     */
    @Serializable
    data class Title(
        val text: String? = null,
        val textRes: String? = null,
        val imageUri: String? = null,
        val id: String? = null
    )

    @Serializable
    abstract class Component {

        /**
         * Unlike the other lists, items has no empty default, so a carousel without the key
         * decodes with items null.
         */
        @Serializable
        @SerialName("carousel")
        data class Carousel(val items: List<Entry>? = null) : Component() {
            @Serializable
            abstract class Entry {
                /**
                 * The names "animated", "static" and "before_after" recur under other item bases
                 * without clashing, since each base resolves names only among its own subclasses.
                 */
                @Serializable
                @SerialName("animated")
                data class AnimatedMedia(val url: String, val image: String? = null, val placeholder: String? = null) : Entry()

                @Serializable
                @SerialName("static")
                data class StaticMedia(val url: String, val image: String? = null, val placeholder: String? = null) : Entry()

                @Serializable
                @SerialName("before_after")
                data class BeforeAfterMedia(
                    val url: String,
                    val title: String? = null,
                    val subtitle: String? = null,
                    val image: String? = null,
                    val animationType: String? = null
                ) : Entry()

                /**
                 * url is the one required key, as for every carousel entry.
                 */
                @Serializable
                @SerialName("cross_promo")
                data class CrossPromo(val url: String, val title: String? = null, val image: String? = null) : Entry()

                /** An item of a type this version does not know; the mapper drops it. */
                @Serializable
                class Unknown : Entry()
            }
        }

        /**
         * Has no fields, so only its place in the component list is carried.
         */
        @Serializable
        @SerialName("gallery")
        class Gallery : Component()

        /**
         * A tools component without items decodes to an empty list rather than failing.
         */
        @Serializable
        @SerialName("tools")
        data class Tools(val items: List<Item> = emptyList()) : Component() {
            @Serializable
            abstract class Item {
                /**
                 * Only deeplink is required, and isNew is a nullable Boolean, so an absent key
                 * stays distinct from false.
                 */
                @Serializable
                @SerialName("icon")
                data class Icon(
                    val deeplink: String,
                    val title: String? = null,
                    val icon: String? = null,
                    val customIcon: String? = null,
                    val isNew: Boolean? = null
                ) : Item()

                /** An item of a type this version does not know; the mapper drops it. */
                @Serializable
                class Unknown : Item()
            }
        }

        /**
         * Both the header and the entries may be missing, and the header reuses the shared Title
         * shape.
         */
        @Serializable
        @SerialName("features")
        data class Features(val title: Title? = null, val items: List<Entry> = emptyList()) : Component() {
            @Serializable
            abstract class Entry {
                /**
                 * Feature entries mirror the carousel's media but add isNew, and url is required
                 * in each of them.
                 */
                @Serializable
                @SerialName("before_after")
                data class BeforeAfter(
                    val url: String,
                    val title: String? = null,
                    val subtitle: String? = null,
                    val animationType: String? = null,
                    val isNew: Boolean? = null
                ) : Entry()

                @Serializable
                @SerialName("animated")
                data class Animated(
                    val url: String,
                    val title: String? = null,
                    val subtitle: String? = null,
                    val isNew: Boolean? = null
                ) : Entry()

                @Serializable
                @SerialName("static")
                data class Static(
                    val url: String,
                    val title: String? = null,
                    val subtitle: String? = null,
                    val isNew: Boolean? = null
                ) : Entry()

                /** An item of a type this version does not know; the mapper drops it. */
                @Serializable
                class Unknown : Entry()
            }
        }

        /**
         * Each story names a module and an optional fallback module; either may be null, so an
         * empty object is a valid item.
         */
        @Serializable
        @SerialName("stories")
        data class Stories(val items: List<Item> = emptyList()) : Component() {
            @Serializable
            data class Item(val module: String? = null, val fallbackModule: String? = null)
        }

        @Serializable
        @SerialName("horizontal")
        data class Horizontal(val title: Title? = null, val items: List<Item> = emptyList()) : Component() {
            @Serializable
            abstract class Item {
                /**
                 * StaticImage and AnimatedImage carry identical fields and differ only in the type
                 * value that picks them.
                 */
                @Serializable
                @SerialName("static")
                data class StaticImage(
                    val key: String,
                    val showBadge: Boolean? = null,
                    val firstUri: String? = null,
                    val secondUri: String? = null
                ) : Item()

                @Serializable
                @SerialName("animated")
                data class AnimatedImage(
                    val key: String,
                    val showBadge: Boolean? = null,
                    val firstUri: String? = null,
                    val secondUri: String? = null
                ) : Item()

                /**
                 * Only key is required, so a before/after item may give nothing but its key.
                 */
                @Serializable
                @SerialName("before_after")
                data class BeforeAfterImage(
                    val key: String,
                    val showBadge: Boolean? = null,
                    val textUriOverride: String? = null,
                    val afterUriOverride: String? = null,
                    val animationTypeName: String? = null
                ) : Item()

                /** An item of a type this version does not know; the mapper drops it. */
                @Serializable
                class Unknown : Item()
            }
        }

        /**
         * Laid out like Horizontal, but its items are identified by id rather than key, and they
         * name their media url and secondUrl.
         */
        @Serializable
        @SerialName("horizontal_square")
        data class HorizontalSquare(val title: Title? = null, val items: List<Item> = emptyList()) : Component() {
            @Serializable
            abstract class Item {
                @Serializable
                @SerialName("static")
                data class StaticImage(val id: String, val url: String? = null, val placeholder: String? = null) : Item()

                @Serializable
                @SerialName("animated")
                data class AnimatedImage(val id: String, val url: String? = null, val placeholder: String? = null) : Item()

                @Serializable
                @SerialName("before_after")
                data class BeforeAfterImage(
                    val id: String,
                    val url: String? = null,
                    val secondUrl: String? = null,
                    val placeholder: String? = null,
                    val typeName: String? = null
                ) : Item()

                /** An item of a type this version does not know; the mapper drops it. */
                @Serializable
                class Unknown : Item()
            }
        }

        /**
         * Carries its fields directly instead of an items list; only id is required, and images
         * may list several entries beside the single image.
         */
        @Serializable
        @SerialName("single_card")
        data class SingleCard(
            val id: String,
            val images: List<String>? = null,
            val title: String? = null,
            val image: String? = null,
            val subtitle: String? = null,
            val cta: String? = null,
            val isLooping: Boolean? = null
        ) : Component()
    }
}
