/*
 * Kotlinx-serialization model of a locker credential payload: one locker with its compartment,
 * parcel token and challenge/response pairs.
 */
package com.zendeno.sybetra.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteSydaTixCredentials(
    val locker: RemoteLocker,
) {
    /**
     * The auths list is read from the JSON key auth. No field has a default, so every key must be
     * present when decoding.
     */
    @Serializable
    data class RemoteLocker(
        val lockerName: String,
        val lockerModel: String?,
        val lockerUid: String,
        val lockerLocation: String,
        val compartmentId: Int,
        val compartmentCount: Int?,
        @SerialName("auth")
        val auths: List<RemoteAuth>,
        val parcelToken: String,
    ) {
        @Serializable
        data class RemoteAuth(
            val challenge: String,
            val response: String,
        )
    }
}
