package com.elvalia.homepagelib.template.internal.json

import com.elvalia.homepagelib.template.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * Sets up the single Json configuration for template data. Each polymorphic base registers its
 * known subclasses, and the item bases also set a default for unknown types.
 */
class JsonModule {

    private val serializersModule = SerializersModule {
        // The group list has no default deserializer, so a group whose "type" is unknown or
        // missing throws a SerializationException instead of falling back. Only the item lists
        // below tolerate unknown types.
        polymorphic(TemplateGroupItemJsonData::class) {
            subclass(
                TemplateGroupItemJsonData.CarouselJsonData::class,
                TemplateGroupItemJsonData.CarouselJsonData.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.ToolsJsonData::class,
                TemplateGroupItemJsonData.ToolsJsonData.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.HorizontalJsonData::class,
                TemplateGroupItemJsonData.HorizontalJsonData.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.HorizontalSquareJsonData::class,
                TemplateGroupItemJsonData.HorizontalSquareJsonData.serializer()
            )
            subclass(
                TemplateGroupItemJsonData.FeaturesJsonData::class,
                TemplateGroupItemJsonData.FeaturesJsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Type1JsonData::class,
                TemplateGroupItemJsonData.Type1JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.Type2JsonData::class,
                TemplateGroupItemJsonData.Type2JsonData.serializer()
            )
        }

        //carousel
        polymorphic(TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData::class) {
            subclass(
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant1JsonData::class,
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant1JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant2JsonData::class,
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant2JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant3JsonData::class,
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant3JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant4JsonData::class,
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant4JsonData.serializer()
            )

            // An item whose "type" value matches no registered subclass, or that has no "type" key
            // at all, decodes as Variant5JsonData rather than failing. Items for a new variant
            // will silently become Variant5 until that variant is registered above.
            defaultDeserializer {
                TemplateGroupItemJsonData.CarouselJsonData.CarouselItemJsonData.Variant5JsonData.serializer()
            }
        }

        //tools
        polymorphic(TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData::class) {
            subclass(
                TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.Variant1JsonData::class,
                TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.Variant1JsonData.serializer()
            )

            // Every tools item that is not Variant1 becomes Variant2, including items with no
            // "type" at all.
            defaultDeserializer {
                TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.Variant2JsonData.serializer()
            }
        }

        //features
        polymorphic(TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData::class) {
            subclass(
                TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Variant1JsonData::class,
                TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Variant1JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Variant2JsonData::class,
                TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Variant2JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Variant3JsonData::class,
                TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Variant3JsonData.serializer()
            )

            // Items whose "type" is unknown or missing fall back to Variant4JsonData. The Variant4
            // in each of these lists is registered only for decoding, so encoding a Variant4
            // through these bases finds no serializer.
            defaultDeserializer {
                TemplateGroupItemJsonData.FeaturesJsonData.FeaturesItemJsonData.Variant4JsonData.serializer()
            }
        }

        //horizontal
        polymorphic(TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData::class) {
            subclass(
                TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Variant1JsonData::class,
                TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Variant1JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Variant2JsonData::class,
                TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Variant2JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Variant3JsonData::class,
                TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Variant3JsonData.serializer()
            )

            defaultDeserializer {
                TemplateGroupItemJsonData.HorizontalJsonData.HorizontalItemJsonData.Variant4JsonData.serializer()
            }
        }

        //horizontal square
        polymorphic(TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData::class) {
            subclass(
                TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Variant1JsonData::class,
                TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Variant1JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Variant2JsonData::class,
                TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Variant2JsonData.serializer()
            )

            subclass(
                TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Variant3JsonData::class,
                TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Variant3JsonData.serializer()
            )

            defaultDeserializer {
                TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItemJsonData.Variant4JsonData.serializer()
            }
        }
    }

    /**
     * Built once for each instance. Decoding only resolves the polymorphic bases registered in the
     * module above, and any other open polymorphic property fails at runtime.
     */
    val json = Json {
        // Keys that the data classes do not declare are skipped, so added fields in the payload do
        // not break decoding. It also means a misspelt key is dropped quietly and its property
        // takes its default value.
        ignoreUnknownKeys = true
        serializersModule = this@JsonModule.serializersModule
        // Every polymorphic object in this JSON must carry its concrete type under the key "type",
        // and each subclass is matched by its serial name. A data class with its own property
        // named "type" would clash with this key.
        classDiscriminator = "type"
    }
}
