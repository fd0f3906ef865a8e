/*
 * Item kind sent as the type param of each event.
 */
package com.zendeno.common.analytics

enum class SysaLorAnalyticsType(val loggingString: String) {
  Home("home"),
  DeliveryPoint("service_point"),
  ParcelCabinet("parcel_cabinet"),
  BigBox("bigbox"),
}
