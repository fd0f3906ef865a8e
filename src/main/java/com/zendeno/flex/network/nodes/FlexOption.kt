/*
 * Holds compile-time string constants naming delivery option fields, so callers share one spelling
 * per key; each value is its constant's name in lower camel case.
 */
package com.zendeno.flex.network.nodes

object FlexOption {
    const val LocalityId = "localityId"
    const val AccessCode = "accessCode"
    const val DriverInstruction = "driverInstruction"
    const val ContactMobile = "contactMobile"
    const val ContactEmail = "contactEmail"
    /**
     * A distinct key from LocalityId, so a lookup by one string never matches the other.
     */
    const val AttendedLocalityId = "attendedLocalityId"
    const val UnattendedDeliveryAnnouncementId = "unattendedDeliveryAnnouncementId"
    const val AttendedDeliveryAnnouncementId = "attendedDeliveryAnnouncementId"
    const val ProofOfDeliveryRequired = "proofOfDeliveryRequired"
    const val HeavyItemHandlingId = "heavyItemHandlingId"
}
