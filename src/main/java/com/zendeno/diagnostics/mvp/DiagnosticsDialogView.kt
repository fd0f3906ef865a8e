/*
 * Callbacks the presenter uses to show progress and deliver the email intent or a failure.
 */
package com.zendeno.diagnostics.mvp

import android.content.Intent
import com.melsanor.apputils.common.mvp.PresenterView

interface DiagnosticsDialogView : PresenterView {
    fun showProgressBar()
    fun hideProgressBar()
    fun onZipFileCreated(intent: Intent)
    fun onZipFileCreationFailed()
}
