/*
 * Holds display text either as a resource id or as a literal string.
 */
package media.model

sealed class UiText{
    data class ResourceText(val textRes : Int) : UiText()
    data class LiteralText(val text : String) : UiText()
}
