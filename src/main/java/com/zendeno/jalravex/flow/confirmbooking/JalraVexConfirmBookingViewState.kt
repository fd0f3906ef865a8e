/*
 * Immutable state for the confirm-booking screen, covering recipient, address, locality picker,
 * time slot, service type and two carry-out terms flags. Access code, proof of pickup and both
 * localities are nested types that default to null. Every field has a default, so the no-argument
 * constructor builds a full starting state.
 */
package com.zendeno.jalravex.flow.confirmbooking

import com.zendeno.jalravex.data.JalraVexServiceType
import com.zendeno.jalravex.data.JalraVexTimeSlot
import com.zendeno.ui.compose.flex.LocalityPickerViewState
import org.threeten.bp.Instant

data class JalraVexConfirmBookingViewState(
    val recipientName: String = "",
    val homeAddress: String? = null,
    val isLocalityPickerShowing: Boolean = false,
    val localityPickerViewState: LocalityPickerViewState = LocalityPickerViewState(),

    val timeSlot: JalraVexTimeSlot = JalraVexTimeSlot(Instant.now(), Instant.now()),
    val serviceType: JalraVexServiceType = JalraVexServiceType.Parcel,

    val accessCode: AccessCode? = null,
    val proofOfPickup: ProofOfPickup? = null,
    val unattendedLocality: Locality? = null,
    val attendedLocality: Locality? = null,

    val showCarryOutIncludedTerms: Boolean = false,
    val showCarryOutNotIncludedTerms: Boolean = false
) {
    data class Locality(
        val localityId: String,
        val localityName: String,
        val canChangeLocation: Boolean,
        val isHighlighted: Boolean
    )

    data class ProofOfPickup(
        val checked: Boolean,
        val enabled: Boolean
    )

    data class AccessCode(
        val value: String,
        val enabled: Boolean,
        val maxLength: Int
    )
}
