/*
 * Combines recipient data, edited field values, per-field errors and special cases into one
 * immutable state. Its body properties are shortcuts into the nested parts, and it also resolves
 * the effective place of delivery.
 */
package com.zendeno.ost.address.recipient

internal data class OstRecipientState(
        val recipientData: OstRecipientData = OstRecipientData(),
        val fieldValues: OstEditRecipientFieldValues = OstEditRecipientFieldValues(),
        val errorsSet: Map<RecipientField, RecipientFieldError> = emptyMap(),
        val specialCases: OstRecipientSpecialCases = OstRecipientSpecialCases()
) {
    /**
     * Body properties are computed in the constructor, so each copy() recomputes them from the new
     * nested values. When no new place was picked and the product is neither kind of cart item,
     * placeOfDelivery is null.
     */
    val fields = recipientData.fields
    val optionalFields = recipientData.optionalFields
    val isCompany = recipientData.isCompany
    val isLoading = specialCases.isLoading
    val dialogData = specialCases.dialogData

    // An explicitly chosen place wins; otherwise fall back to the product's own place of delivery.
    val placeOfDelivery: PlaceOfDelivery? = fieldValues.newPlaceOfDelivery
        ?: when (val cartProduct = recipientData.productData) {
            is OstRecipientProductData.AddToCartItem -> cartProduct.selectedProduct.getPlaceOfDelivery()
            is OstRecipientProductData.CartItem -> cartProduct.cartItem.item.getPlaceOfDelivery()
            else -> null
        }
}
