/*
 * @JvmField exposes the id as a plain static field, so Java code and bindings read it directly.
 */
package posterres

/** The poster screen's colour ids the bindings tint with, under their names. */
object ColorIds {
    @JvmField val white = R.color.white
}
