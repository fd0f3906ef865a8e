package com.zendeno.sybetra.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @see InstructionsResponse.Instructions.RemoteBoxAccessData
 */
@Serializable
internal data class RemoteAccessCodeData(
    @SerialName("lockmethod") val lockMethod: String?,
    @SerialName("accesskey") val accessKey: String?,
    val supplier: String?,
    @SerialName("instructiongenerationtime") val instructionGenerationTime: String?,
    @SerialName("accessmethod") val accessMethod: String?,
)
