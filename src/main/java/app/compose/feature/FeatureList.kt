/*
 * Wraps the ordered feature rows that pricingLayout turns into rows.
 */
package app.compose.feature

data class FeatureList(val items: List<FeatureItem>)
