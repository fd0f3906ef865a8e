/*
 * Builds the change request for saving preferences. The address id comes from the last agreement,
 * and the option and housing type come from the view state.
 */
package soltelor

import app.agreement.AgreementData
import app.agreement.ChangeAgreementData
import app.agreement.DeliveryLocation2
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState

fun SetPreferencesViewState.buildAgreement(
    lastAgreementData: AgreementData
): ChangeAgreementData {
    // The free text comes from the visible location with the selected id if there is one,
    // otherwise from the selected location itself.
    return ChangeAgreementData(
        addressId = lastAgreementData.agreement.address.addressId,
        optionId = selectedDeliveryLocation.id,
        optionFreeText = (visibleDeliveryLocations
            .firstOrNull { location -> location.id == selectedDeliveryLocation.id } ?: selectedDeliveryLocation).location,
        addressType = when (selectingHousingType) {
            // This when has no else branch, so it compiles only while every HousingType case is
            // mapped.
            HousingType.House -> DeliveryLocation2.House
            HousingType.Apartment -> DeliveryLocation2.Apartment
        }
    )
}
