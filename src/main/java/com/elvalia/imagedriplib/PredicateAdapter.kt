/*
 * Wraps a Kotlin function as an RxJava Predicate and forwards each test to it.
 */
package com.elvalia.imagedriplib

import io.reactivex.functions.Predicate

class PredicateAdapter(private val predicate: (Any) -> Boolean) : Predicate<Any> {
  override fun test(p0: Any): Boolean {
    return predicate(p0)
  }
}
