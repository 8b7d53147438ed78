/*
 * Names the two onboarding hints that can be shown over portraits.
 */
package com.elvalia.portraitlib.util.onboarding

enum class OnBoardType {
    PORTRAIT_OVERLAY, PORTRAIT_BACKGROUND,
}
