/*
 * Screen state; null data leaves the screen showing only its toolbar.
 */
package com.zendeno.customs.ui.invoicemoredetails

data class CustomsDkInvoiceMoreDetailsState(
    val data: CustomsDkInvoiceMoreDetailsData? = null,
)
