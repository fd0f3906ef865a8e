package com.zendeno.ost.address.recipient

import com.zendeno.ost.common.compose.SearchAddressState
import com.zendeno.ost.common.compose.SelectPlaceOfDeliveryData
import com.zendeno.ost.data.OstAddress

/**
 * The bottom sheet of the recipient screen: the address search (search results or previous
 * recipients) or the place-of-delivery picker.
 */
internal sealed class BottomSheetData {
    data class AddressSearch(
        val currentSearchTerm: String? = null,
        val state: SearchAddressState = SearchAddressState.Idle,
        val isPreviousRecipients: Boolean = false,
        val renvaRenEnabled: Boolean = false,
        val items: List<OstAddress> = emptyList(),
    ) : BottomSheetData()

    data class PlaceOfDelivery(
        val data: SelectPlaceOfDeliveryData,
    ) : BottomSheetData()
}
