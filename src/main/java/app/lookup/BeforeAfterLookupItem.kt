/*
 * Holds before and after image URIs plus a placeholder string.
 */
package app.lookup

data class BeforeAfterLookupItem(
    val beforeUri: String,
    val afterUri: String,
    val placeholder: String
)
