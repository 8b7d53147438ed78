/*
 * Each @JvmField exposes its id as a plain static field, so Java code and bindings read the view
 * ids directly.
 */
package posterres

/** The poster screen's view ids the bindings look up, under their names. */
object ViewIds {
    @JvmField val posterItemRecyclerView = R.id.posterItemRecyclerView
    @JvmField val containerItem = R.id.containerItem
    @JvmField val imageViewPreview = R.id.imageViewPreview
}
