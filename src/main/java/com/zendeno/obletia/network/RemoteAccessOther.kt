/*
 * Groups a locker identifier and version with three lists of sent, received and plain received
 * entries, plus error and device details, all serializable through kotlinx.serialization.
 */
package com.zendeno.obletia.network

import kotlinx.serialization.Serializable

@Serializable
data class RemoteAccessOther(
    val ver: String,
    val lockerUid: String,
    val data: RemoteDeviationData,
    val info: RemoteInfo
) {

    /**
     * Each nested type needs its own annotation, because the generated outer serializer requires a
     * serializer for every property type.
     */
    @Serializable
    data class RemoteDeviationData(
        val dataSent: List<RemoteData>,
        val dataReceived: List<RemoteData>,
        val plainDataReceived: List<RemoteData>
    ) {
        @Serializable
        data class RemoteData(
            val ts: Long,
            val data: String
        )
    }

    @Serializable
    data class RemoteInfo(
        val errorMessage: String,
        val platform: String,
        val appVersion: String,
        val deviceName: String
    )
}
