package androidx.compose.animation.core

/**
 * The program's debugger dependency, handed to the analytics debugger reporter, which takes it but
 * keeps nothing of it.
 */
class l_2
