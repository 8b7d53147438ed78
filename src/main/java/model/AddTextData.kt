package model

/**
 * The text typed in the text editor's input: the id of the text it edits (null for a new text)
 * and the text.
 */
data class AddTextData(
    val addTextDataId: Int?,
    val text: String?
)
