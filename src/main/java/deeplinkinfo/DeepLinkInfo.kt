/*
 * A data class, so equals, hashCode and copy use only the three uris; the six aliases are getters
 * that store nothing and return one of them.
 */
package deeplinkinfo

/**
 * The three media of a link: before, after and thumbnail (in no file: one class for the four
 * names its readers give it). The carousel and feature mappers read them as title, subtitle and
 * image, the horizontal mapper as preview, text and after link.
 */
data class DeepLinkInfo(
    val beforeUri: String,
    val afterUri: String,
    val thumbUri: String
) {
    val title: String get() = beforeUri
    val subtitle: String get() = afterUri
    val image: String get() = thumbUri
    val previewLink: String get() = beforeUri
    val textLink: String get() = afterUri
    val afterLink: String get() = thumbUri
}
