package backgroundmodel

/**
 * A background the square fit screen can lay behind the photo: blur, colour, gradient, single
 * colour or texture. It has no members; each kind carries its own values.
 */
interface BackgroundModel
