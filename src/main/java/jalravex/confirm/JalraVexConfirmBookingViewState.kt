/*
 * Immutable screen state for confirming a booking, with defaults for every field and nested types
 * grouping the access code, proof-of-pickup and locality settings.
 */
package jalravex.confirm

import com.zendeno.jalravex.data.JalraVexTimeSlot
import flex.ui.LocalityPickerViewState
import parcel.ParcelType
import time.Timestamp

/**
 * Default arguments are evaluated at each construction, so an instance built without a timeSlot
 * calls Timestamp.now() afresh for both of its values.
 */
data class JalraVexConfirmBookingViewState(
    val recipientName: String = "",
    val homeAddress: String? = null,

    val isLocalityPickerShowing: Boolean = false,
    val localityPickerViewState: LocalityPickerViewState = LocalityPickerViewState(),

    val timeSlot: JalraVexTimeSlot = JalraVexTimeSlot(
        Timestamp.now(),
        Timestamp.now(),
    ),
    val serviceType: ParcelType = ParcelType.Parcel,
    val accessCode: AccessCode? = null,
    val proofOfPickup: ProofOfPickup? = null,
    val unattendedLocality: Locality? = null,
    val attendedLocality: Locality? = null,
    val showCarryOutIncludedTerms: Boolean = false,
    val showCarryOutNotIncludedTerms: Boolean = false,
) {
    /**
     * Pairs the code text with its enabled flag and a length limit.
     */
    data class AccessCode(
        val value: String,
        val enabled: Boolean,
        val maxLength: Int,
    )

    /**
     * Checked and enabled are separate flags.
     */
    data class ProofOfPickup(
        val checked: Boolean,
        val enabled: Boolean,
    )

    /**
     * Shared by the unattended and attended fields, either of which may be null.
     */
    data class Locality(
        val localityId: String,
        val localityName: String,
        val canChangeLocation: Boolean,
        val isHighlighted: Boolean,
    )
}
