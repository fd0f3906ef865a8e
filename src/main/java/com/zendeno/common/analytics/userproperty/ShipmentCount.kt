/*
 * Groups incoming, outgoing and archived counts into one immutable value.
 */
package com.zendeno.common.analytics.userproperty

data class ShipmentCount(
    val incoming: Int,
    val outgoing: Int,
    val archived: Int
)
