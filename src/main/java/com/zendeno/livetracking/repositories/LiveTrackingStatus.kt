/*
 * Tracking states. Completed and DeliveryImpossible stop LiveTrackingPoller.
 */
package com.zendeno.livetracking.repositories

enum class LiveTrackingStatus {
    Planned,
    Loaded,
    OnRoute,
    Completed,
    Early,
    Late,
    DeliveryImpossible
}
