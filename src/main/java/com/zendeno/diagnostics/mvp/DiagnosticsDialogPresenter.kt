/*
 * Presenter for the diagnostics dialog, handling its OK button.
 */
package com.zendeno.diagnostics.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface DiagnosticsDialogPresenter : Presenter<DiagnosticsDialogView> {
    fun onOkClicked()
}
