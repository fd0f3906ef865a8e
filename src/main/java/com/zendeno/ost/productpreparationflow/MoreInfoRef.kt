/*
 * Adapts onMoreInfoClicked to a (MoreInformation) -> Unit function, so each MoreInformation value
 * a caller passes goes straight to the product details view model without any conversion.
 */
package com.zendeno.ost.productpreparationflow

import com.zendeno.ost.productpreparationflow.productdetail.se.MoreInformation
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsViewModel

internal class MoreInfoRef(
    private val viewModel: OstSeProductDetailsViewModel
) : (MoreInformation) -> Unit {
    override fun invoke(moreInformation: MoreInformation) {
        viewModel.onMoreInfoClicked(moreInformation)
    }
}
