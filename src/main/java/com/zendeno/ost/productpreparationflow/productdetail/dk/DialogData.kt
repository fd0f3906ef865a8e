/*
 * Dialog variants: country mismatch, which accepts only NoMatch and never Success; error flagged
 * network or not; and quantity info.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

sealed class DialogData {
    data class ChangeDestinationCountry(val data: ChangeDestinationCountryData.NoMatch) : DialogData()
    data class Error(val isNetworkError: Boolean) : DialogData()
    object QuantityInfo : DialogData()
}
