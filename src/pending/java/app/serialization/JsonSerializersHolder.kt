/*
 * Registers the concrete subclasses of the template layer hierarchy and its nested source, font
 * and fill types for kotlinx polymorphic serialization, and builds a Json instance that uses that
 * module. Each polymorphic block maps a base type to its subclasses, so a value declared as the
 * base type is written with a type discriminator and read back as the matching subclass. A
 * subclass missing from its block cannot be encoded or decoded through the base type. Every block
 * except Layer sets a default deserializer, so an unknown or absent discriminator decodes as a
 * fallback type instead of failing.
 */
package app.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import template.json.TemplateJsonData

internal class JsonSerializersHolder {

    val serializersModule = SerializersModule {

        // Layer has no default, so a layer with an unregistered type name fails decoding rather
        // than being replaced.
        polymorphic(TemplateJsonData.Layer::class) {
            subclass(TemplateJsonData.Layer.Image::class, TemplateJsonData.Layer.Image.serializer())
            subclass(TemplateJsonData.Layer.Text::class, TemplateJsonData.Layer.Text.serializer())
            subclass(TemplateJsonData.Layer.Sticker::class, TemplateJsonData.Layer.Sticker.serializer())
            subclass(TemplateJsonData.Layer.Shape::class, TemplateJsonData.Layer.Shape.serializer())
            subclass(TemplateJsonData.Layer.Frame::class, TemplateJsonData.Layer.Frame.serializer())
            subclass(TemplateJsonData.Layer.Background::class, TemplateJsonData.Layer.Background.serializer())
            subclass(TemplateJsonData.Layer.Mask::class, TemplateJsonData.Layer.Mask.serializer())
            subclass(TemplateJsonData.Layer.Overlay::class, TemplateJsonData.Layer.Overlay.serializer())
        }

        // Unknown or missing source types decode as Empty.
        polymorphic(TemplateJsonData.Layer.Image.Source::class) {
            subclass(
                TemplateJsonData.Layer.Image.Source.Empty::class,
                TemplateJsonData.Layer.Image.Source.Empty.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Image.Source.Asset::class,
                TemplateJsonData.Layer.Image.Source.Asset.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Image.Source.File::class,
                TemplateJsonData.Layer.Image.Source.File.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Image.Source.Remote::class,
                TemplateJsonData.Layer.Image.Source.Remote.serializer()
            )
            defaultDeserializer { TemplateJsonData.Layer.Image.Source.Empty.serializer() }
        }

        // Asset is the only registered font and also the default, so every font, whatever its type
        // name, is read with the Asset serializer.
        polymorphic(TemplateJsonData.Layer.Text.Font::class) {
            subclass(
                TemplateJsonData.Layer.Text.Font.Asset::class,
                TemplateJsonData.Layer.Text.Font.Asset.serializer()
            )
            defaultDeserializer { TemplateJsonData.Layer.Text.Font.Asset.serializer() }
        }

        // Background, shape and frame fills each have their own None, Color and Gradient types,
        // and each falls back to its own None.
        polymorphic(TemplateJsonData.Layer.Background.Fill::class) {
            subclass(
                TemplateJsonData.Layer.Background.Fill.None::class,
                TemplateJsonData.Layer.Background.Fill.None.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Background.Fill.Color::class,
                TemplateJsonData.Layer.Background.Fill.Color.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Background.Fill.Gradient::class,
                TemplateJsonData.Layer.Background.Fill.Gradient.serializer()
            )
            defaultDeserializer { TemplateJsonData.Layer.Background.Fill.None.serializer() }
        }

        polymorphic(TemplateJsonData.Layer.Shape.Fill::class) {
            subclass(
                TemplateJsonData.Layer.Shape.Fill.None::class,
                TemplateJsonData.Layer.Shape.Fill.None.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Shape.Fill.Color::class,
                TemplateJsonData.Layer.Shape.Fill.Color.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Shape.Fill.Gradient::class,
                TemplateJsonData.Layer.Shape.Fill.Gradient.serializer()
            )
            defaultDeserializer { TemplateJsonData.Layer.Shape.Fill.None.serializer() }
        }

        polymorphic(TemplateJsonData.Layer.Frame.Fill::class) {
            subclass(
                TemplateJsonData.Layer.Frame.Fill.None::class,
                TemplateJsonData.Layer.Frame.Fill.None.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Frame.Fill.Color::class,
                TemplateJsonData.Layer.Frame.Fill.Color.serializer()
            )
            subclass(
                TemplateJsonData.Layer.Frame.Fill.Gradient::class,
                TemplateJsonData.Layer.Frame.Fill.Gradient.serializer()
            )
            defaultDeserializer { TemplateJsonData.Layer.Frame.Fill.None.serializer() }
        }
    }

    /**
     * Only the module is set, so other settings keep library defaults, such as the "type"
     * discriminator key and rejection of unknown keys; the module property above is initialized
     * first, so it is ready here.
     */
    val json = Json {
        serializersModule = this@JsonSerializersHolder.serializersModule
    }
}
