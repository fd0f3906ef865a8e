/*
 * Serializable holder of a misc string and a RemoteTemperatureControl; with no SerialName, its
 * JSON keys equal the property names.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository.remote

import kotlinx.serialization.Serializable
import remote.RemoteTemperatureControl

@Serializable
internal data class RemoteCharacteristics(
    val misc: String,
    val temperatureControl: RemoteTemperatureControl,
)
