/*
 * Holds the product-details screen state; every field defaults to null or empty, so
 * OstSeProductDetailsState() is a blank state.
 */
package app.navigation.choice

import app.delivery.types.ProductType

data class OstSeProductDetailsState(
    val productName: String? = null,
    val sections: List<ProductInfoItem> = emptyList(),
    val productType: ProductType? = null,
    val continueButton: ContinueButtonDetails? = null,
    val bottomSheet: BottomSheetData? = null,
    val dialogData: DestinationEvent? = null
)
