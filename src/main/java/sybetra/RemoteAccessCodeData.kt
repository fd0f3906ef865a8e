/*
 * Holds the fields of an access-code payload, each one nullable, read from the lowercase JSON keys
 * named by @SerialName.
 */
package sybetra

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both the box access and the service point serializers decode this from an embedded JSON string.
 */
@Serializable
internal data class RemoteAccessCodeData(
    @SerialName("lockmethod") val lockMethod: String?,
    @SerialName("accesskey") val accessKey: String?,
    @SerialName("supplier") val supplier: String?,
    @SerialName("instructiongenerationtime") val instructionGenerationTime: String?,
    @SerialName("accessmethod") val accessMethod: String?,
)
