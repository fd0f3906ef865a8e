/*
 * Pairs an optional code and name into one serializable value.
 */
package ntt.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized under a fixed name outside this Kotlin package.
 */
@Serializable
@SerialName("com.zendeno.network.ntt.data.TIService")
data class TIService(
    val code: String?,
    val name: String?,
)
