package com.elvalia.imagesketchlib.sketchdownloader

/**
 * The sketch service answers 213 when the device clock is wrong.
 */
class WrongDateException : Exception()
