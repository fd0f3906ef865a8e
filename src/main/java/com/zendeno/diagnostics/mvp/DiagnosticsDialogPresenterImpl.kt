package com.zendeno.diagnostics.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class DiagnosticsDialogPresenterImpl @Inject constructor(
    model: DiagnosticsDialogModel,
) : BasePresenter<DiagnosticsDialogView, DiagnosticsDialogModel>(model), DiagnosticsDialogPresenter {
    /**
     * The progress bar is shown before the work starts and hidden after the email intent has
     * been handed to the view, or after creating the archive or intent has failed.
     */
    override fun onOkClicked() {
        view.showProgressBar()
        // The coroutine is tied to the presenter's started scope, so it does not outlive the view.
        startedScope.launch {
            try {
                val diagnosticsZipFile = model.diagnosticsZipFile()
                view.onZipFileCreated(model.getDiagnosticsEmailIntent(diagnosticsZipFile))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Creating the archive or the intent failed; the progress bar is still hidden below.
                view.onZipFileCreationFailed()
            }
            view.hideProgressBar()
        }
    }
}
