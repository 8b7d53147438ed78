/*
 * Two home page variants, each with the integer it reports as its event value.
 */
package com.elvalia.homepagelib

enum class HomePageType(val eventValue: Int) {
    OLD(0),
    NEW(1)
}
