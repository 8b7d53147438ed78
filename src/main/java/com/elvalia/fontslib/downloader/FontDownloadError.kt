/*
 * Exception type whose message joins a numeric font error reason with custom text.
 */
package com.elvalia.fontslib.downloader

class FontDownloadError(fontErrorReason: Int, customMessage: String) :
    Throwable("Error loading font: $fontErrorReason : $customMessage")
