package com.zendeno.diagnostics.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import javax.inject.Inject
import kotlinx.coroutines.launch

class DiagnosticsDialogPresenterImpl @Inject constructor(
    model: DiagnosticsDialogModel,
) : BasePresenter<DiagnosticsDialogView, DiagnosticsDialogModel>(model), DiagnosticsDialogPresenter {
    /**
     * The progress bar is shown before the work starts and hidden only after the email intent has
     * been handed to the view.
     */
    override fun onOkClicked() {
        view.showProgressBar()
        // The coroutine is tied to the presenter's started scope, so it does not outlive the view.
        startedScope.launch {
            val diagnosticsZipFile = model.diagnosticsZipFile()
            view.onZipFileCreated(model.getDiagnosticsEmailIntent(diagnosticsZipFile))
            view.hideProgressBar()
        }
    }
}
