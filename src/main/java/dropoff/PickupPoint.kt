package dropoff

import app.servicepoint4.ServicePointState

/**
 * Sealed, so a when over PickupPoint can list ServicePoint and JalleVan without an else branch;
 * adding a subtype breaks every such exhaustive when.
 */
sealed class PickupPoint {
    abstract val servicePointId: String
    /**
     * Non-null on every subtype, unlike the nullable distanceInMeters.
     */
    abstract val distanceFromAnchor: Float
    abstract val countryCode: String

    data class ServicePoint(
        override val servicePointId: String,
        val distanceInMeters: Float?,
        override val distanceFromAnchor: Float,
        val addressLine1: String,
        val addressLine2: String,
        val name: String,
        val isOpen: Boolean,
        override val countryCode: String,
        val isPakkeBoks: Boolean
    ) : PickupPoint()

    data class JalleVan(
        override val servicePointId: String,
        val distanceInMeters: Float?,
        override val distanceFromAnchor: Float,
        val addressLine1: String,
        val addressLine2: String,
        val name: String,
        val isOpen: Boolean,
        override val countryCode: String,
        val availability: ServicePointState?,
        val unavailable: Boolean
    ) : PickupPoint()
}
