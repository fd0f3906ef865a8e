/*
 * Describes, as kotlinx.serialization data classes, the locker credentials in a remote payload:
 * one locker with its identity, compartment and parcel token, plus a list of challenge/response
 * auth pairs.
 */
package sybetra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.sybetra.api.RemoteSydaTixCredentials")
data class RemoteSydaTixCredentials(
    val locker: RemoteLocker,
) {
    /**
     * toPersistedSydaTix turns lockerLocation "INDOOR" or "OUTDOOR" into a LocationType and
     * returns null for any other value.
     */
    @Serializable
    @SerialName("com.zendeno.sybetra.api.RemoteSydaTixCredentials.RemoteLocker")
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
        @SerialName("com.zendeno.sybetra.api.RemoteSydaTixCredentials.RemoteLocker.RemoteAuth")
        data class RemoteAuth(
            val challenge: String,
            val response: String,
        )
    }
}
