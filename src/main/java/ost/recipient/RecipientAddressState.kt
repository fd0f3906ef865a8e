/*
 * Sealed type with two cases: an address search that carries a term, an address record, two flags
 * and a list of items, or a wrapped PlaceOfDeliveryState.
 */
package ost.recipient

import app.payment.compose.AddressRecord
import app.payment.compose.PlaceOfDeliveryState

sealed class RecipientAddressState {
    /**
     * With all defaults, AddressSearch() has no term, AddressRecord.Idle, both flags false and no
     * items.
     */
    data class AddressSearch(
        val currentSearchTerm: String? = null,
        val state: AddressRecord = AddressRecord.Idle,
        val isPreviousRecipients: Boolean = false,
        val renvaRenEnabled: Boolean = false,
        val items: List<Any> = emptyList()
    ) : RecipientAddressState()

    data class PlaceOfDelivery(
        val data: PlaceOfDeliveryState,
    ) : RecipientAddressState()
}
