/*
 * Groups optional height, length, width, volume and weight into one serializable value, and any of
 * them may be null.
 */
package ntt.data

import com.zendeno.network.ntt.data.TIDistance
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name deliberately differs from the Kotlin package.
 */
@Serializable
@SerialName("com.zendeno.network.ntt.data.TIMeasurement")
data class TIMeasurement(
    val height: TIDistance?,
    val length: TIDistance?,
    val width: TIDistance?,
    val volume: TIVolume?,
    val weight: TIWeight?,
)
