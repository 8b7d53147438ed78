package com.elvalia.imagedriplib

import ux.f_2

/**
 * Wraps a Kotlin lambda as f_2 so it can be passed where that interface is expected.
 */
class PredicateAdapter(private val predicate: (Any) -> Boolean) : f_2<Any> {
  override fun test(p0: Any): Boolean {
    return predicate(p0)
  }
}
