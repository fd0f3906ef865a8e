/*
 * Sealed state for a delivery-place picker: loading, or service points with an optional selected
 * id.
 */
package com.zendeno.ost.common.compose

sealed class SelectPlaceOfDeliveryData {

    object Loading : SelectPlaceOfDeliveryData()

    data class PlaceOfDelivery(
        val selectedServicePointId: String?,
        val items: List<SelectPlaceOfDeliveryServicePoint>,
    ) : SelectPlaceOfDeliveryData()
}
