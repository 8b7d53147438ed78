/*
 * Holds one comparison row: the feature's name, whether it is pro, and its icon URL.
 */
package app.compose.feature

data class FeatureItem(val name: String, val isPro: Boolean, val iconUrl: String)
