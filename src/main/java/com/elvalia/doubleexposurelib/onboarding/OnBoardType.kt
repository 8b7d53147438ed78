/*
 * Lists the onboarding hint kinds; DOUBLE_EXPOSURE is its only value.
 */
package com.elvalia.doubleexposurelib.onboarding

enum class OnBoardType {
    DOUBLE_EXPOSURE
}
