/*
 * Display data holding the destination and sender lists; the internal constructor keeps
 * construction inside this module.
 */
package com.zendeno.profile.statistics.statistics.mvp

import com.zendeno.profile.statistics.repository.DeliveriesPerSender
import com.zendeno.profile.statistics.repository.DeliveriesToDestination

data class ProfileStatisticsViewModel internal constructor(
    val topDeliveriesToDestination: List<DeliveriesToDestination>,
    val topDeliveriesPerSender: List<DeliveriesPerSender>,
)
