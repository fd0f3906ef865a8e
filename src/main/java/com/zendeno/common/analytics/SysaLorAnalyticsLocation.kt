/*
 * Screen an event comes from, logged as its loggingString.
 */
package com.zendeno.common.analytics

enum class SysaLorAnalyticsLocation(val loggingString: String) {
  TrackingDetails("tracking_details"),
  TrackingList("tracking_list"),
  DigitalSlip("digital_slip"),
}
