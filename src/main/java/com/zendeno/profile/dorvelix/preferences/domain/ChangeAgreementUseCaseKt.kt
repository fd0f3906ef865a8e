/*
 * Builds the payload for an agreement change from the preferences view state and the last stored
 * agreement: the selected delivery location gives the option id and free-text name, and the
 * housing type being chosen gives the address type.
 */
@file:JvmName("ChangeAgreementUseCaseKt")

package com.zendeno.profile.dorvelix.preferences.domain

import androidx.annotation.VisibleForTesting

import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.repository.AddressType
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.ChangeAgreementData

@VisibleForTesting
internal fun SetPreferencesViewState.changeAgreementData(lastAgreementData: AgreementData): ChangeAgreementData {

    val selectedDeliveryLocationId = selectedDeliveryLocation.id

    // A selection kept from another housing type is not among the visible ones; its own name is
    // used then.
    val deliveryLocationName = (visibleDeliveryLocations.firstOrNull { it.id == selectedDeliveryLocationId } ?: selectedDeliveryLocation).location
    // The address stays the one from the last stored agreement; only the delivery option and
    // address type change.
    val addressId = lastAgreementData.agreement.address.addressId
    // The when has no else branch, so every housing type must be listed here.
    val addressType = when (selectingHousingType) {
        HousingType.House -> AddressType.House
        HousingType.Apartment -> AddressType.Apartment
    }

    return ChangeAgreementData(
        addressId = addressId,
        optionId = selectedDeliveryLocationId,
        optionFreeText = deliveryLocationName,
        addressType = addressType
    )
}
