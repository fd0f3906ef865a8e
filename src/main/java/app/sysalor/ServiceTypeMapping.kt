package app.sysalor

import com.zendeno.common.analytics.SysaLorAnalyticsType as DeliveryType

/**
 * Exhaustive when with no else, so adding a CollectLocationType fails compilation until it is
 * mapped here.
 */
fun CollectLocationType.toServicePointType(): DeliveryType {
    return when (this) {
        CollectLocationType.DeliveryPoint -> DeliveryType.DeliveryPoint
        CollectLocationType.ParcelCabinet -> DeliveryType.ParcelCabinet
        CollectLocationType.BigBox -> DeliveryType.BigBox
        CollectLocationType.Home -> DeliveryType.Home
    }
}
