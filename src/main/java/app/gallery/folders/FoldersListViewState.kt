/*
 * Whole folder list state: whether it is shown and its rows.
 */
package app.gallery.folders

data class FoldersListViewState(
    val isShowing: Boolean,
    val items: List<FoldersListItemViewState>
)
