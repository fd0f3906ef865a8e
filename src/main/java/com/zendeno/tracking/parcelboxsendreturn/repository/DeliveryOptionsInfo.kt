/*
 * Holds a box's lock identifiers together with its compartment capacity per size.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository

import com.zendeno.tracking.parcelboxsendreturn.Compartment

internal data class DeliveryOptionsInfo(
    val jalleVanIds: JalleVanIds,
    val capacity: List<Compartment>,
)
