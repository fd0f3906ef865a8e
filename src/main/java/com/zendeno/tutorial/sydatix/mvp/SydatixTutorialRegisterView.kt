/*
 * Callbacks the presenter calls: one when credentials are found, and one to open the registration
 * flow.
 */
package com.zendeno.tutorial.sydatix.mvp

import com.melsanor.apputils.common.mvp.PresenterView

internal interface SydatixTutorialRegisterView : PresenterView {
    fun onCredentialsReceived()
    fun openRegisterFlow()
}
