/*
 * Serializable error body holding an optional message and an optional composite fault.
 */
package com.zendeno.profile.dorvelix.repository.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteErrorBody(
    val message: String?,
    val compositeFault: RemoteCompositeFault?,
) {
    val explanationText: String?
        get() {
            // Null if either link is absent or faults is empty; faults after the first are
            // ignored.
            return compositeFault?.faults?.firstOrNull()?.explanationText
        }
}
