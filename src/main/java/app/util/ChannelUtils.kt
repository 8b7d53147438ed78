package app.util

/**
 * The channel helper the carousel's loader takes and keeps no member of (in no file: written from
 * that constructor, the only caller).
 */
class ChannelUtils
