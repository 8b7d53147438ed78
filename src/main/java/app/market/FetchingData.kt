/*
 * Download progress of one market's collection, counted in items.
 */
package app.market

data class FetchingData(val marketId: String, val downloadedCollectionItemCount: Int, val totalCollectionItemCount: Int)
