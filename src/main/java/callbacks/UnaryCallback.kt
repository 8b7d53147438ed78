package callbacks

/**
 * The program's one-argument callback: classes that implement it take one value and answer one.
 */
interface UnaryCallback : (Any?) -> Any?
