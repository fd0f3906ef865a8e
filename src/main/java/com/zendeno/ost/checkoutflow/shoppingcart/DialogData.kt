/*
 * Closed set of dialog cases, so a when over DialogData can be exhaustive without an else branch.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

sealed class DialogData {
    data class Error(val isNetworkError: Boolean) : DialogData()

    object GooglePayNotAvailable : DialogData()
    object MobilePayNotInstalled : DialogData()
    object SwishNotInstalled : DialogData()

    object SaveCardInfo : DialogData()
}
