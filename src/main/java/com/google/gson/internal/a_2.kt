package com.google.gson.internal

/**
 * The program's event validator under a shrunk name: it keeps the logger that misused events are
 * reported to, as `b`.
 */
class a_2(@JvmField val b: Any)
