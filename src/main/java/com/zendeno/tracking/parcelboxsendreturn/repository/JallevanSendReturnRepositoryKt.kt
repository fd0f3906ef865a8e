/*
 * Turns a remote locked-space response into DeliveryOptionsInfo, copying its lock ids and
 * converting each remote capacity entry into a Compartment with a size and centimetre dimensions.
 * Setting shouldSimulateFullCompartments zeroes every free count but keeps sizes and dimensions,
 * so all compartments read as full. A distribution point type counts as bookable exactly when
 * isSydaTix returns true.
 */
@file:JvmName("JallevanSendReturnRepositoryKt")

package com.zendeno.tracking.parcelboxsendreturn.repository

import com.zendeno.common.data.BoxReservationSize
import com.zendeno.location.DistributionPointType
import com.zendeno.location.isSydaTix
import com.zendeno.tracking.parcelboxsendreturn.Compartment
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteCapacity
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteGeneralLockedSpace

/*
* We use [shouldSimulateFullCompartments] to signal that rather than being open for booking,
* we should display that all compartments are full and not possible to book
* */
private fun RemoteGeneralLockedSpace.toDeliveryOptionsInfo(
    shouldSimulateFullCompartments: Boolean,
): DeliveryOptionsInfo {
    val jalleVanIds = JalleVanIds(
        lockId = lockId,
        lockedSpaceId = lockedSpaceId
    )
    return DeliveryOptionsInfo(
        jalleVanIds = jalleVanIds,
        capacity = servicePoint.capacity.toCompartments(shouldSimulateFullCompartments),
    )
}

private fun List<RemoteCapacity>.toCompartments(shouldSimulateFullCompartments: Boolean): List<Compartment> = map {
    // Only the exact strings "Medium" and "Large" pick those sizes; any other value, including
    // another letter case or an unknown size, falls back to Small.
    val size = when (it.size) {
        "Medium" -> BoxReservationSize.Medium
        "Large" -> BoxReservationSize.Large
        else -> BoxReservationSize.Small
    }
    Compartment(
        size = size,
        depthCm = it.depthMm.toCm(),
        widthCm = it.widthMm.toCm(),
        heightCm = it.heightMm.toCm(),
        freeCompartments = if (shouldSimulateFullCompartments) 0 else it.free
    )
}

/**
 * Integer division truncates toward zero: 455 mm becomes 45 cm, and anything under 10 mm becomes
 * 0.
 */
private fun Int.toCm() = this / 10

internal fun RemoteGeneralLockedSpace.toDeliveryOptions(shouldSimulateFullCompartments: Boolean): DeliveryOptionsInfo = DeliveryOptionsInfo(
    jalleVanIds = JalleVanIds(
        lockId = lockId,
        lockedSpaceId = lockedSpaceId
    ),
    capacity = servicePoint.capacity.toCompartments(shouldSimulateFullCompartments),
)

/**
 * Checks if the location supports SWIP-box reservations
 */
fun DistributionPointType.isBookable(): Boolean = isSydaTix()
