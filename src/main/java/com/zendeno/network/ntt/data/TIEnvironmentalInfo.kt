/*
 * Serializable holder for two nullable boolean flags, swanEco and fossilBO.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIEnvironmentalInfo(
    val swanEco: Boolean?,
    val fossilBO: Boolean?
)
