package ntt.data

import com.zendeno.network.ntt.data.TIDistance as Distance
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so any dimension, volume or weight may be absent, and callers must
 * handle null.
 */
@Serializable
@SerialName("com.zendeno.network.ntt.data.TIMeasurement")
data class TIMeasurement(
    val height: Distance?,
    val length: Distance?,
    val width: Distance?,
    val volume: TIVolume?,
    val weight: TIWeight?,
)
