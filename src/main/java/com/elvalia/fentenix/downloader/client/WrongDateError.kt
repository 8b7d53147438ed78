package com.elvalia.fentenix.downloader.client

/**
 * The download server answered 213: the device's date is wrong, so the download cannot go on.
 */
class WrongDateError : Throwable()
