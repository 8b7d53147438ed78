package singlecard

/**
 * The single-card mapper the template mapper takes and does not keep (in no file: it reads no member of
 * it).
 */
internal class SingleCardMapper
