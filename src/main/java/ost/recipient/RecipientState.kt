/*
 * Immutable state of the recipient screen. Its shortcut properties are computed from the
 * constructor values each time an instance is built, so copy() recomputes them.
 */
package ost.recipient

data class OstRecipientState(
    val recipientData: RecipientData = RecipientData(),
    val fieldValues: OstEditRecipientFieldValues = OstEditRecipientFieldValues(),
    val errorsSet: Map<FieldId, FieldErrors?> = emptyMap(),
    val specialCases: OstRecipientSpecialCases = OstRecipientSpecialCases(),
) {
    val recipientList = recipientData.fields
    val recipientSet = recipientData.visibleNotificationTypes
    val recipientFlag = recipientData.isCompany
    val specialIsLoading = specialCases.isLoading
    val dialogData = specialCases.dialogData

    /**
     * A newly entered place wins. Otherwise the place comes from a service-point selection or a
     * postal point, and any other product data gives null.
     */
    val placeOfDelivery: PlaceOfDelivery? = fieldValues.newPlaceOfDelivery ?: when (val dataProduct = recipientData.productData) {
        is RecipientLocation.ServicePoint -> dataProduct.selection.product.toPlaceOfDelivery()
        is RecipientLocation.PostalPoint -> dataProduct.product.toPlaceOfDelivery()
        else -> null
    }

}
