package androidx.compose.ui.text.font

/**
 * A holder of two values, read back by slot (a, b): the zalvevex repository keeps its asset
 * client in a and its remote source in b.
 */
class i0_2 {
    @JvmField
    var a: Any? = null

    @JvmField
    var b: Any? = null
}
