package androidx.datastore.core.okio

/**
 * Holder the shrinker left under this name: keeps the one object it is made with, read back as [b]
 * (the gallery's context for its texts, the magic data source, the local store).
 */
class a_2(@JvmField val b: Any?)
