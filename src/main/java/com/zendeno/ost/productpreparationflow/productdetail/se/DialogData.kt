/*
 * Dialog variants: an error, more-information content, or a destination country no-match.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

internal sealed class DialogData {
    data class Error(val isNetworkError: Boolean) : DialogData()
    data class MoreInformationData(val moreInformation: MoreInformation) : DialogData()

    /**
     * Typed to NoMatch, so a Success result can never be wrapped here.
     */
    data class ChangeDestinationCountry(
        val data: ChangeDestinationCountryData.NoMatch,
    ) : DialogData()
}
