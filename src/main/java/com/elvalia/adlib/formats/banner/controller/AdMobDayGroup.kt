/*
 * Maps stored integers to banner day groups; fromValue returns NOT_SET for any value with no
 * matching entry.
 */
package com.elvalia.adlib.formats.banner.controller

enum class AdMobDayGroup(private val value: Int) {
    NOT_SET(-1),
    GROUP_A(1),
    GROUP_B(2),
    GROUP_C(3);

    companion object {

        @JvmStatic
        fun fromValue(value: Int): AdMobDayGroup {
            return values().firstOrNull {
                it.getValue() == value
            } ?: NOT_SET
        }

    }


    fun getValue(): Int = value

}
