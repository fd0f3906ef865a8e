/*
 * Keeps one process-wide flag, readable directly or as a Flow, marking that the splash screen has
 * been shown.
 */
package com.zendeno.splash

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class SplashScreenStateHolder @Inject constructor() {
    private val stateFlow = MutableStateFlow(false)
    val splashScreenFlow: Flow<Boolean> = stateFlow

    /**
     * Within this class the flag only ever goes from false to true.
     */
    fun setSplashScreenShown() {
        stateFlow.value = true
    }

    val hasSplashScreenBeenShown: Boolean
        get() = stateFlow.value
}
