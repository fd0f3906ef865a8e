/*
 * Pairs each tracking direction with the lowercase string stored in value.
 */
package com.zendeno.common.analytics

enum class TrackingAnalyticsDirection(val value: String) {
    Incoming("incoming"), Outgoing("outgoing"), Unknown("unknown")
}
