@file:JvmName("SysaLorTypeKt")

package com.zendeno.sysalor.flow

import com.zendeno.common.analytics.SysaLorAnalyticsType

/**
 * Exhaustive mapping without else, so a new SysaLorType forces a matching analytics value.
 */
val SysaLorType.analyticsType: SysaLorAnalyticsType
    get() = when (this) {
        SysaLorType.DeliveryPoint -> SysaLorAnalyticsType.DeliveryPoint
        SysaLorType.ParcelCabinet -> SysaLorAnalyticsType.ParcelCabinet
        SysaLorType.BigBox -> SysaLorAnalyticsType.BigBox
        SysaLorType.Home -> SysaLorAnalyticsType.Home
    }
