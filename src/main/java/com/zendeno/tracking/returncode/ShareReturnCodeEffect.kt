package com.zendeno.tracking.returncode

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import launcher.openPdf
import pdf.savePdfAndGetUri

private class ShareReturnCodeEffect(
    private val state: State<*>,
    private val activity: ReturnCodeActivity,
    private val context: Context,
) {
    /**
     * Does nothing when the view state carries no label PDF.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        unwrapViewStateOf(state).labelPdf?.let { pdfBytes ->
            val pdfUri = savePdfAndGetUri(pdfBytes, context, itemIdOf(activity))
            openPdf(activity, pdfUri)
        }
    }
}
