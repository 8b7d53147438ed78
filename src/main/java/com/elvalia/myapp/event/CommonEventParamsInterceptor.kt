/*
 * Adds home-page group and switch flag parameters to each analytics event passing through this
 * interceptor, but only while the home page is switchable; otherwise the event goes back
 * unchanged.
 */
package com.elvalia.myapp.event

import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.initializer.HomePageInitializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.analyticslib.eventbox.internal.interceptor.EventBoxInterceptor

class CommonEventParamsInterceptor : EventBoxInterceptor {

    /**
     * Writes into the incoming event's params map and returns that same instance, replacing any
     * existing hpt_group or hpt_switched values.
     */
    override suspend fun intercept(event: EventRequest.InterceptedEvent): EventRequest.InterceptedEvent {
        if (HomePageInitializer.isHomePageSwitchable().not()) {
            return event
        }
        // Without an initializer instance the old home page type is reported
        listOf(
            "hpt_group" to (HomePageInitializer.instance?.getHomePageType()
                ?: flowOf(HomePageType.OLD)).first().eventValue,
            "hpt_switched" to HomePageInitializer.isDefaultHomePageSwitchedByUser()
        ).forEach { (key, value) ->
            event.eventParams[key] = value
        }
        return event
    }
}
