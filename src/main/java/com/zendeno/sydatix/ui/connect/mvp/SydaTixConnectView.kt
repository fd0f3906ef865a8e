/*
 * Screen callbacks: show the permissions view, render a connection event, or show an error.
 */
package com.zendeno.sydatix.ui.connect.mvp

import com.melsanor.apputils.common.mvp.PresenterView
import com.zendeno.sydatix.manager.SydaTixEvent

interface SydaTixConnectView : PresenterView {
    fun showPermissionsView()
    fun setViewState(viewState: SydaTixEvent)
    fun showError(isTerminal: Boolean)
}
