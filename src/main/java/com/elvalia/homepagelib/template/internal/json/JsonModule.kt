/*
 * Builds one Json instance that decodes template JSON into TemplateJsonData.Component values and
 * the entries or items nested in them. A SerializersModule lists every concrete subtype per base
 * type, and the Json configuration reads a "type" key in each object to choose among them. Nested
 * families in Carousel, Tools, Features, Horizontal and HorizontalSquare fall back to their own
 * Unknown serializer, while the component family has no fallback. The module must exist before
 * json is built, which the order of the two property declarations ensures.
 */
package com.elvalia.homepagelib.template.internal.json

import template.json.TemplateJsonData.Component as TemplateGroupItemJsonData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

class JsonModule {

    /**
     * Each polymorphic block ties a base type to its concrete serializers; a subtype decoded
     * through its base type has to be listed in the matching block, or kotlinx.serialization
     * cannot resolve it from the "type" value.
     */
    private val serializersModule = SerializersModule {
        // This block has no defaultDeserializer, so a component whose "type" matches none of the
        // eight registered subclasses makes decoding throw a SerializationException rather than
        // being skipped.
        polymorphic(TemplateGroupItemJsonData::class) {
            subclass(
                TemplateGroupItemJsonData.Carousel::class,
                TemplateGroupItemJsonData.Carousel.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.Tools::class,
                TemplateGroupItemJsonData.Tools.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.Horizontal::class,
                TemplateGroupItemJsonData.Horizontal.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.HorizontalSquare::class,
                TemplateGroupItemJsonData.HorizontalSquare.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.Features::class,
                TemplateGroupItemJsonData.Features.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Gallery::class,
                TemplateGroupItemJsonData.Gallery.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Stories::class,
                TemplateGroupItemJsonData.Stories.serializer()
            )

            // The single card, which the mapper reads, is registered too (nothing did).
            subclass(
                TemplateGroupItemJsonData.SingleCard::class,
                TemplateGroupItemJsonData.SingleCard.serializer()
            )
        }

        //carousel
        polymorphic(TemplateGroupItemJsonData.Carousel.Entry::class) {
            subclass(
                TemplateGroupItemJsonData.Carousel.Entry.AnimatedMedia::class,
                TemplateGroupItemJsonData.Carousel.Entry.AnimatedMedia.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Carousel.Entry.StaticMedia::class,
                TemplateGroupItemJsonData.Carousel.Entry.StaticMedia.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Carousel.Entry.BeforeAfterMedia::class,
                TemplateGroupItemJsonData.Carousel.Entry.BeforeAfterMedia.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Carousel.Entry.CrossPromo::class,
                TemplateGroupItemJsonData.Carousel.Entry.CrossPromo.serializer()
            )

            // The lambda ignores the type name it receives and returns the Unknown serializer for
            // every unregistered value, so a carousel entry with a new type decodes as
            // Carousel.Entry.Unknown and the rest of the list still parses.
            defaultDeserializer {
                TemplateGroupItemJsonData.Carousel.Entry.Unknown.serializer()
            }
        }

        //tools
        polymorphic(TemplateGroupItemJsonData.Tools.Item::class) {
            subclass(
                TemplateGroupItemJsonData.Tools.Item.Icon::class,
                TemplateGroupItemJsonData.Tools.Item.Icon.serializer()
            )

            // Icon is the only registered tool item, so any other item type becomes
            // Tools.Item.Unknown.
            defaultDeserializer {
                TemplateGroupItemJsonData.Tools.Item.Unknown.serializer()
            }
        }

        //features
        polymorphic(TemplateGroupItemJsonData.Features.Entry::class) {
            subclass(
                TemplateGroupItemJsonData.Features.Entry.BeforeAfter::class,
                TemplateGroupItemJsonData.Features.Entry.BeforeAfter.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Features.Entry.Animated::class,
                TemplateGroupItemJsonData.Features.Entry.Animated.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Features.Entry.Static::class,
                TemplateGroupItemJsonData.Features.Entry.Static.serializer()
            )

            // Features entries fall back to their own Unknown type, separate from the carousel
            // one.
            defaultDeserializer {
                TemplateGroupItemJsonData.Features.Entry.Unknown.serializer()
            }
        }

        //horizontal
        polymorphic(TemplateGroupItemJsonData.Horizontal.Item::class) {
            subclass(
                TemplateGroupItemJsonData.Horizontal.Item.StaticImage::class,
                TemplateGroupItemJsonData.Horizontal.Item.StaticImage.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Horizontal.Item.AnimatedImage::class,
                TemplateGroupItemJsonData.Horizontal.Item.AnimatedImage.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Horizontal.Item.BeforeAfterImage::class,
                TemplateGroupItemJsonData.Horizontal.Item.BeforeAfterImage.serializer()
            )

            // Horizontal and HorizontalSquare items share subclass names but are distinct nested
            // types, so each family needs its own block and its own Unknown fallback.
            defaultDeserializer {
                TemplateGroupItemJsonData.Horizontal.Item.Unknown.serializer()
            }
        }

        //horizontal square
        polymorphic(TemplateGroupItemJsonData.HorizontalSquare.Item::class) {
            subclass(
                TemplateGroupItemJsonData.HorizontalSquare.Item.StaticImage::class,
                TemplateGroupItemJsonData.HorizontalSquare.Item.StaticImage.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.HorizontalSquare.Item.AnimatedImage::class,
                TemplateGroupItemJsonData.HorizontalSquare.Item.AnimatedImage.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.HorizontalSquare.Item.BeforeAfterImage::class,
                TemplateGroupItemJsonData.HorizontalSquare.Item.BeforeAfterImage.serializer()
            )

            defaultDeserializer {
                TemplateGroupItemJsonData.HorizontalSquare.Item.Unknown.serializer()
            }
        }
    }

    /**
     * Property initializers run in declaration order, so serializersModule is already set when
     * this builder reads it; declaring json above it would read an uninitialized field.
     */
    val json = Json {
        // Fields that the data classes do not declare are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // The this@JsonModule qualifier is required because, inside the Json builder, the bare
        // name serializersModule refers to the builder's own property.
        serializersModule = this@JsonModule.serializersModule
        // This one key name selects the subclass for components and for all nested entry and item
        // families alike.
        classDiscriminator = "type"
    }
}
