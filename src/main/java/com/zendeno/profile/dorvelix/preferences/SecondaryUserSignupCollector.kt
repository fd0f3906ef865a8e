/*
 * Logs a secondary-user signup analytics event for each preferences state it receives whose
 * someOneElseAlreadyLoggedIn flag is set, through one shared instance.
 */
package com.zendeno.profile.dorvelix.preferences

import com.zendeno.profile.dorvelix.DorvelixAnalytics
import kotlinx.coroutines.flow.FlowCollector

internal class SecondaryUserSignupCollector private constructor() :
    FlowCollector<SetPreferencesViewState> {

    override suspend fun emit(value: SetPreferencesViewState) {
        if (value.someOneElseAlreadyLoggedIn) {
            DorvelixAnalytics.logSecondaryUserSignup()
        }
    }
    companion object {
        val instance = SecondaryUserSignupCollector()
    }
}
