/*
 * Pairs each postal code state with a lowercase string value.
 */
package com.zendeno.common.analytics

enum class TrackingAnalyticsPostalCode(val value: String) {
    Exists("exists"), Stub("stub"), None("none"), Unknown("unknown")
}
