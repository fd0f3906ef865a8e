/*
 * Serializable record of five optional measurement values; any of them may be null.
 */
package com.zendeno.network.ntt.data

import kotlinx.serialization.Serializable

@Serializable
data class TIMeasurement(
    val height: TIDistance?,
    val length: TIDistance?,
    val width: TIDistance?,
    val volume: TIVolume?,
    val weight: TIWeight?
)
