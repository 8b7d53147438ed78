package androidx.compose.ui.node

/**
 * A data model and where it came from: the spiral items hold their Shape in a and its Origin in b.
 */
class ShapeDataModel(@JvmField val a: Any?, @JvmField val b: Any?)
