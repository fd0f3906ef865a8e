/*
 * Carries two serializable flags, each of which may be true, false or null.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteEnvironmentalInfo(
    val swanEco: Boolean?,
    val fossilBO: Boolean?,
)
