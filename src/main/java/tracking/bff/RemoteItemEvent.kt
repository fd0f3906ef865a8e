package tracking.bff

import org.threeten.bp.Instant as d_2
import kotlinx.serialization.Serializable
import serializers.InstantSerializer

@Serializable
internal data class RemoteItemEvent(
    val eventCode: String,
    @Serializable(InstantSerializer::class)
    val eventTime: d_2,
    val status: String?,
    val eventDescription: String?,
    val location: RemoteItemLocation?,
)
