/*
 * Delivery place state: either empty, or service point items with an optional selected point id.
 */
package app.payment.compose

sealed class PlaceOfDeliveryState {
    object Empty : PlaceOfDeliveryState()
    data class PlaceOfDelivery(
        val selectedServicePointId: String?,
        val items: List<ServicePointItemDataModel>,
    ) : PlaceOfDeliveryState()
}
