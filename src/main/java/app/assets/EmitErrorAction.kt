package app.assets

/**
 * The third part of the duotone view's component container; nothing in the tree calls a member
 * of it.
 */
class EmitErrorAction
