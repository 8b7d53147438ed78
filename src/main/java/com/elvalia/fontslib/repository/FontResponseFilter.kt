/*
 * Joins a font response resource with the saved font ids and keeps only the fonts to show: those
 * on the MAIN display list plus any saved font. Markets pass through untouched, and the incoming
 * status is carried over.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import io.reactivex.functions.BiFunction
import app.result2.Resource

class FontResponseFilter : BiFunction<Resource<FontResponse>, List<String>, Resource<FontResponse>> {

    override fun apply(
        fontResponseResource: Resource<FontResponse>,
        savedFonts: List<String>
    ): Resource<FontResponse> {
        // A set keeps the membership check per font constant-time instead of scanning the list.
        val savedFontSet = HashSet<String>()
        savedFonts.forEach {
            savedFontSet.add(it)
        }

        // For fonts A (MAIN), B (not MAIN, saved) and C (not MAIN, not saved), the result is [A,
        // B]. Null data gives an empty list.
        val displayFonts = fontResponseResource.data?.fonts?.filterTo(arrayListOf()) {
            it.displayListType == DisplayListType.MAIN || savedFontSet.contains(it.fontId)
        } ?: arrayListOf()

        val markets = fontResponseResource.data?.markets ?: arrayListOf()

        return when (fontResponseResource.status) {
            Status.SUCCESS -> {
                Resource.success(
                    FontResponse(
                        displayFonts,
                        markets
                    )
                )
            }
            Status.ERROR -> {
                // The !! assumes that an ERROR resource always carries an error.
                Resource.error(
                    FontResponse(
                        displayFonts,
                        markets
                    ), fontResponseResource.error!!
                )
            }
            Status.LOADING -> {
                Resource.loading(
                    FontResponse(
                        displayFonts,
                        markets
                    )
                )
            }
        }
    }
}
