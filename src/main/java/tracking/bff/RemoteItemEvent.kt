/*
 * Holds one tracking event decoded from JSON, with eventTime parsed by InstantSerializer and
 * everything after it nullable.
 */
package tracking.bff

import org.threeten.bp.Instant
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

@Serializable
internal data class RemoteItemEvent(
    val eventCode: String,
    @Serializable(InstantSerializer::class)
    val eventTime: Instant,
    val status: String?,
    val eventDescription: String?,
    val location: RemoteItemLocation?,
)
