package app.jallevan.delivery

import app.location.isSydaTixType
import com.zendeno.common.data.BoxReservationSize
import com.zendeno.location.ServicePointType
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.repository.JalleVanIds
import remote.RemoteCapacity
import remote.RemoteGeneralLockedSpace

/**
 * Factory to create [DeliveryOptionsInfo] instances.
 */
object DeliveryOptionsFactory {

    /**
     * Creates a [DeliveryOptionsInfo] from a [RemoteGeneralLockedSpace].
     *
     * @param remoteGeneralLockedSpace The locker response.
     * @param dropoff True for a drop-off, in which case every compartment is reported with no free boxes.
     */
    fun createDeliveryOptions(
        remoteGeneralLockedSpace: RemoteGeneralLockedSpace,
        dropoff: Boolean,
    ): DeliveryOptionsInfo {
        // Both public entry points currently build the info the same way: the locker ids plus the
        // service point's capacity converted to compartments.
        return createDeliveryOptionsInfo(remoteGeneralLockedSpace, dropoff)
    }

    /**
     * Create a [DeliveryOptionsInfo] from the backend response.
     */
    fun createDeliveryOptionsFromRaw(
        remoteGeneralLockedSpace: RemoteGeneralLockedSpace,
        dropoff: Boolean,
    ): DeliveryOptionsInfo {
        return createDeliveryOptionsInfoFromRaw(remoteGeneralLockedSpace, dropoff)
    }

    private fun createDeliveryOptionsInfo(
        remoteGeneralLockedSpace: RemoteGeneralLockedSpace,
        dropoff: Boolean,
    ): DeliveryOptionsInfo {
        // Positional arguments: lockId must come first and lockedSpaceId second.
        val jalleVanIds = JalleVanIds(
            remoteGeneralLockedSpace.lockId,
            remoteGeneralLockedSpace.lockedSpaceId,
        )

        return DeliveryOptionsInfo(
            jalleVanIds = jalleVanIds,
            capacity = remoteGeneralLockedSpace.servicePoint.capacity.toCompartments(dropoff),
        )
    }

    /**
     * Checks whether the service point type is a SydaTix type.
     */
    fun ServicePointType.isLocationEligible(): Boolean {
        // Eligibility is exactly the SydaTix type check. No other service point type qualifies.
        return this.isSydaTixType()
    }

    private fun createDeliveryOptionsInfoFromRaw(remoteGeneralLockedSpace: RemoteGeneralLockedSpace, dropoff: Boolean): DeliveryOptionsInfo {

        val jalleVanIds = JalleVanIds(
            remoteGeneralLockedSpace.lockId,
            remoteGeneralLockedSpace.lockedSpaceId,
        )

        return DeliveryOptionsInfo(
            jalleVanIds = jalleVanIds,
            capacity = remoteGeneralLockedSpace.servicePoint.capacity.toCompartments(dropoff),
        )
    }

    /**
     * Size names match regardless of case, and an unrecognised name falls back to Small instead of
     * failing, so every capacity entry yields exactly one compartment in the same order.
     */
    private fun List<RemoteCapacity>.toCompartments(dropoff: Boolean): List<Compartment> {
        // Dimensions are scaled down by a factor of ten; a drop-off reports no free boxes.
        return this.map { c ->
            val size = when (c.size.lowercase()) {
                "small" -> BoxReservationSize.Small
                "large" -> BoxReservationSize.Large
                "medium" -> BoxReservationSize.Medium
                "mix" -> BoxReservationSize.Mix
                "extra_small" -> BoxReservationSize.ExtraSmall
                "extra_large" -> BoxReservationSize.ExtraLarge
                "medium_slim" -> BoxReservationSize.MediumSlim
                "small_slim" -> BoxReservationSize.SmallSlim
                else -> BoxReservationSize.Small
            }
            // A 450 mm depth becomes 45. Width and height are scaled the same way.
            val depth = c.depthMm / 10
            val width = c.widthMm / 10
            val height = c.heightMm / 10
            val free = if (dropoff) {
                0
            } else {
                c.free
            }
            Compartment(size, depth, width, height, free)
        }
    }
}
