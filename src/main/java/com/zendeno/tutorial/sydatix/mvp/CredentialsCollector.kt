/*
 * Receives each Boolean from the credentials flow and tells the presenter's view when credentials
 * exist.
 */
package com.zendeno.tutorial.sydatix.mvp

import kotlinx.coroutines.flow.FlowCollector

internal class CredentialsCollector(private val presenter: SydatixTutorialRegisterPresenterImpl) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = handleCredentials(value)

    private suspend fun handleCredentials(hasCredentials: Boolean) {
        // False values are ignored, so the view is called only on true.
        if (hasCredentials) presenter.view.onCredentialsReceived()
    }
}
