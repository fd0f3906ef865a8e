/*
 * Lists the dialogs the payment screen can show; only Error carries data, a flag marking network
 * failures.
 */
package com.zendeno.customs.ui.invoiceoverview

sealed class DialogData {

    data class Error(val isNetworkError: Boolean) : DialogData()

    object PaymentCancelledDialog : DialogData()
    object PaymentErrorDialog : DialogData()

    object GooglePayNotAvailable : DialogData()
    object MobilePayNotInstalled : DialogData()
    object RejectParcelDialog : DialogData()

}
