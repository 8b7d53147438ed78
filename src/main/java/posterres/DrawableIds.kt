/*
 * @JvmField exposes the id as a plain static field, so Java code and bindings read it directly.
 */
package posterres

/** The poster screen's drawable ids the bindings show, under their names. */
object DrawableIds {
    @JvmField val ic_error_24px = R.drawable.ic_error_24px
}
