/*
 * Sealed base for the states that toExistence maps to NotExists.
 */
package com.elvalia.adlib.formats.nativead

sealed class NotLoadedState : NativeAdState() {


}
