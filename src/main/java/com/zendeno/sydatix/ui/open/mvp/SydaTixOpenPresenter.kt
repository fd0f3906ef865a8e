/*
 * Presenter contract for the locker open screen bound to SydaTixOpenView: it takes an item and
 * mode through init, then handles open, reopen and confirm clicks, connection timeouts and
 * disconnecting.
 */
package com.zendeno.sydatix.ui.open.mvp

import com.melsanor.apputils.common.mvp.Presenter
import com.zendeno.sydatix.common.data.SydaTixMode

internal interface SydaTixOpenPresenter : Presenter<SydaTixOpenView> {
    var hasReceivedErrorAfterOpen: Boolean

    fun hasOpenedBox(): Boolean

    fun init(itemId: String, sydaTixMode: SydaTixMode)

    fun onConnectionTimeoutReceived()

    fun onOpenClicked()
    fun onReopenClicked()
    fun onConfirmSuccessClicked()

    fun disconnect()
}
