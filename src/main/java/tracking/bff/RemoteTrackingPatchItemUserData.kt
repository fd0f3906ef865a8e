/*
 * Serializable per-item user data: nullable delivered and feedback flags, plus a nullable list of
 * consumed token strings.
 */
package tracking.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTrackingPatchItemUserData(
    val manuallyMarkedAsDelivered: Boolean?,
    val hasSubmittedExperienceFeedback: Boolean?,
    val consumedSydatixTokens: List<String>?,
)
