/*
 * Enum with two constants, ON_RECEIVE and ON_OPEN, without a serialization annotation.
 */
package com.zendeno.tracking.repository.bff

enum class RemoteDeliveryTriggerStatus {
    ON_RECEIVE,
    ON_OPEN
}
