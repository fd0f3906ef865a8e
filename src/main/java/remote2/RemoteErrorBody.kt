package remote2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Top-level error body.
 * Shape: { "message": String?, "compositeFault": { "faults": [ { "faultCode", "explanationText", "paramValues": [...] } ] } }
 */
@Serializable
@SerialName("com.zendeno.profile.dorvelix.repository.remote.RemoteErrorBody")
data class RemoteErrorBody(
    val message: String?,
    val compositeFault: RemoteCompositeFault?,
) {
    /** First-fault explanation text, if any. */
    val firstFaultExplanation: String?
        get() = compositeFault?.faults?.firstOrNull()?.explanationText
}
