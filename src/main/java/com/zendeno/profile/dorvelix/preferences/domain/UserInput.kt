/*
 * Sealed set of parcelable user actions that SetPreferencesReducer.reduce handles, one branch per
 * action. Each data class carries the new value, and the removal action is an object because it
 * needs no payload.
 */
package com.zendeno.profile.dorvelix.preferences.domain

import android.os.Parcelable
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import app.dorvelix.deliverylocation.HousingType
import kotlinx.parcelize.Parcelize

internal sealed class UserInput : Parcelable {
    @Parcelize
    data class UpdatedHousingType(val housingType: HousingType) : UserInput()

    @Parcelize
    data class UpdatedDeliveryLocation(val deliveryLocation: DeliveryLocation) : UserInput()

    @Parcelize
    data class UpdatedDoorCode(val doorCode: String) : UserInput()

    @Parcelize
    data class AddedFreeTextDeliveryLocation(val location: String) : UserInput()

    @Parcelize
    object RemovedFreeTextDeliveryLocation : UserInput()

    @Parcelize
    data class TermsAndConditions(val accepted: Boolean) : UserInput()
}
