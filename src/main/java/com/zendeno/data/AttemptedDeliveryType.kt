package com.zendeno.data

/**
 * Whether a shipment had a failed delivery attempt, and whether a photo of it can be shown to the
 * recipient (see calcAttemptedDeliveryType).
 */
enum class AttemptedDeliveryType {
    NotApplicable,
    NoPhoto,
    Photo,
}
