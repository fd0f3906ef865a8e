/*
 * Reads the product type from the current SE details state each time it is invoked and hands it to
 * the supplied callback.
 */
package com.zendeno.ost.productpreparationflow

import androidx.compose.runtime.State
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.productpreparationflow.productdetail.se.OstSeProductDetailsState

internal class SeProductTypeSupplier(
    private val function: (ProductType) -> Unit,
    private val productDetailsState: State<OstSeProductDetailsState>
) : () -> Unit {
    override fun invoke() {
        // The !! throws NullPointerException if the state holds no product type at call time.
        function(productDetailsState.value.productType!!)
    }
}
