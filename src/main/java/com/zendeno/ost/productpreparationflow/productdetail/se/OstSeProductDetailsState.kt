/*
 * Immutable snapshot of a product's details and the UI pieces shown with it. Every property
 * defaults to null except sections, which defaults to empty, so a no-argument instance is valid.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import com.zendeno.ost.common.data.ProductType

internal data class OstSeProductDetailsState(
    val productName: String? = null,
    val sections: List<ProductSection> = emptyList(),
    val productType: ProductType? = null,
    val continueButton: ContinueButtonDetails? = null,
    val bottomSheet: BottomSheetViewData? = null,
    val dialogData: DialogData? = null,
)
