/*
 * Produces the diagnostics zip as a Uri through a suspending call, then builds an email Intent
 * that carries that Uri.
 */
package com.zendeno.diagnostics.mvp

import android.content.Intent
import android.net.Uri
import com.melsanor.apputils.common.mvp.PresenterModel

interface DiagnosticsDialogModel: PresenterModel {
    suspend fun diagnosticsZipFile(): Uri
    
    fun getDiagnosticsEmailIntent(zipFile: Uri): Intent
}
