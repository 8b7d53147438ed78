package image

/**
 * The image mapper the template mapper takes and does not keep (in no file: it reads no member of
 * it).
 */
internal class ImageMapper
