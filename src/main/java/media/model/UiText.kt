package media.model

/**
 * The text is either a string resource id, resolved later, or a literal string.
 */
sealed class UiText{
    data class Resource(val textRes : Int) : UiText()
    data class Text(val text : String) : UiText()
}
