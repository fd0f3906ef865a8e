/*
 * Holds developer-tool switches, each off or empty by default, for overriding lock ids, faking
 * image URLs and barcode scans, and simulating reservation failures, shortened reservations or
 * full compartments.
 */
package com.zendeno.tracking.parcelboxsendreturn.devtools

data class JallevanDeveloperState(
    val shouldOverrideLockId: Boolean = false,
    val shouldFakeImageUrlInJallevanDetails: Boolean = false,
    val fakeDeliveryLockId: String = "",
    val shouldSimulateBarcodeScan: Boolean = false,
    val shouldSimulateReservationFailure: Boolean = false,
    val shouldEnableAllBoxesForHandover: Boolean = false,
    val shouldShortenReservation: Boolean = false,
    val shortenedReservationTimeLong: Long? = null,
    val shouldSimulateFullCompartments: Boolean = false
)
