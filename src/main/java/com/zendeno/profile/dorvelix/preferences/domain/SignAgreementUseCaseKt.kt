/*
 * Builds the request for a new agreement from the screen state, reusing the address id of the
 * latest agreement and mapping the selected housing type to the matching address type.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import androidx.annotation.VisibleForTesting
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.profile.dorvelix.preferences.SetPreferencesViewState
import com.zendeno.profile.dorvelix.repository.AddressType
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.CreateAgreementData

/**
 * The free text comes from the visible list's entry with the selected id, or from the selection
 * itself if none matches; e.g. selected id 7 whose visible entry reads "porch" sends
 * optionFreeText "porch".
 */
@VisibleForTesting
internal fun SetPreferencesViewState.createAgreementData(
    lastAgreementData: AgreementData,
): CreateAgreementData =
    (visibleDeliveryLocations.firstOrNull { it.id == selectedDeliveryLocation.id } ?: selectedDeliveryLocation).let { location ->
        CreateAgreementData(
            addressId = lastAgreementData.agreement.address.addressId,
            optionId = selectedDeliveryLocation.id,
            optionFreeText = location.location,
            addressType = when (selectingHousingType) {
                HousingType.House -> AddressType.House
                HousingType.Apartment -> AddressType.Apartment
            },
        )
    }
