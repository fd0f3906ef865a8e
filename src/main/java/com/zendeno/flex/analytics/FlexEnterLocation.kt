/*
 * Entry points into Flex; the value is logged as the location param.
 */
package com.zendeno.flex.analytics

enum class FlexEnterLocation(val value: String) {
    Link("link"),
    List("list"),
    TrackingDetails("tracking_details")
}
