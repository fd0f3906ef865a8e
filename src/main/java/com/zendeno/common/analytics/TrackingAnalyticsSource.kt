/*
 * Pairs each tracking source with a lowercase string value.
 */
package com.zendeno.common.analytics

enum class TrackingAnalyticsSource(val value: String) {
    Auto("auto"), Manual("manual"), Stub("stub")
}
