package app.portrait.selection

/**
 * In no file; the view holders' `when (...) { ... }.exhaustive`: makes the `when` an expression,
 * so the compiler requires every case of the sealed selection mode.
 */
val <T> T.exhaustive: T
    get() = this
