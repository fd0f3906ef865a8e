/*
 * Serializable nullable shipment id and type, nested inside delivery report bodies.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteMessageData(val shipmentId: String?, val type: String?)
