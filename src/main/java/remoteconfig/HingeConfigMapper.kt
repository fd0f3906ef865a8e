/*
 * Turns a remote compartment configuration into a LockerConfiguration, keeping the asset id and
 * mapping each compartment's edges to a Rect.
 */
package remoteconfig

import android.graphics.Rect

fun RemoteCompartmentConfiguration.toHingeConfig(): LockerConfiguration =
    toHingeConfigModel()

/**
 * Only the exact strings right and left are accepted; any other hinge side throws and aborts the
 * whole conversion.
 */
private fun RemoteCompartmentConfiguration.RemoteCompartment.toHingeInfo(): LockerConfiguration.Compartment2 =
    LockerConfiguration.Compartment2(
        requestedRectInLocker = Rect(left, top, right, bottom),
        hingeSide = when (hingeSide) {
            "right" -> ScrollDirection.Right
            "left" -> ScrollDirection.Left
            else -> throw IllegalArgumentException(
                "Unknown hingeSide $hingeSide"
            )
        }
    )

private fun RemoteCompartmentConfiguration.toHingeConfigModel(): LockerConfiguration =
    LockerConfiguration(
        lockerAssetId = lockerAssetId,
        compartments = compartments.map(RemoteCompartmentConfiguration.RemoteCompartment::toHingeInfo)
    )
