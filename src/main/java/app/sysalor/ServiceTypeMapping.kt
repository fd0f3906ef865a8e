/*
 * Maps every collect location kind one-to-one onto the analytics service point type of the same
 * name.
 */
package app.sysalor

import com.zendeno.common.analytics.SysaLorAnalyticsType

fun CollectLocationType.toServicePointType(): SysaLorAnalyticsType {
    // With no else branch, adding a CollectLocationType constant stops this compiling until it is
    // mapped here.
    return when (this) {
        CollectLocationType.DeliveryPoint -> SysaLorAnalyticsType.DeliveryPoint
        CollectLocationType.ParcelCabinet -> SysaLorAnalyticsType.ParcelCabinet
        CollectLocationType.BigBox -> SysaLorAnalyticsType.BigBox
        CollectLocationType.Home -> SysaLorAnalyticsType.Home
    }
}
