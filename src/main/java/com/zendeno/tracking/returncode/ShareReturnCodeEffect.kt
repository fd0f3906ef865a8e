/*
 * Suspending effect that, when the print view state holds label bytes, writes them to a PDF file,
 * passing the activity's item id, and opens the resulting URI through the activity. When the data
 * is null it does nothing.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import com.zendeno.ost.utils.openPdfUri
import com.zendeno.tracking.common.print.PrintShippingLabelViewState
import com.zendeno.tracking.common.writePdfFile

internal class ShareReturnCodeEffect(
    private val state: State<PrintShippingLabelViewState>,
    private val activity: ReturnCodeActivity,
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        state.value.shippingLabelData?.let { pdfBytes ->
            val pdfUri = pdfBytes.writePdfFile(context, activity.itemId.id)
            activity.openPdfUri(pdfUri)
        }
    }
}
