/*
 * Converts the preferences view state into the request that updates an agreement. The address
 * comes from the most recently fetched agreement, while the option, its display text and the
 * address type come from the current selection.
 */
package soltelor

import app.agreement.AgreementData
import app.agreement.CreateAgreementData
import app.agreement.DeliveryLocation2
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState

fun SetPreferencesViewState.toAgreementData(lastAgreementData: AgreementData): CreateAgreementData {
    val deliveryLocationId = selectedDeliveryLocation.id
    // A selection kept from another housing type is absent from visibleDeliveryLocations; its own
    // name is used then.
    val optionFreeText = (visibleDeliveryLocations.firstOrNull { it.id == deliveryLocationId } ?: selectedDeliveryLocation).location
    return CreateAgreementData(
        addressId = lastAgreementData.agreement.address.addressId,
        optionId = selectedDeliveryLocation.id,
        optionFreeText = optionFreeText,
        addressType = when (selectingHousingType) {
            HousingType.House -> DeliveryLocation2.House
            HousingType.Apartment -> DeliveryLocation2.Apartment
        }
    )
}
