/*
 * Lists nine field identifiers as enum constants; reordering them changes their ordinals.
 */
package com.zendeno.flex.network

enum class ModifiableField {
    AccessCode,
    ContactMobile,
    DriverInstruction,
    UnattendedLocalityId,
    AttendedLocalityId,
    ProofOfDeliveryRequired,
    AttendedDeliveryAnnouncementId,
    UnattendedDeliveryAnnouncementId,
    HeavyItemId,
}
