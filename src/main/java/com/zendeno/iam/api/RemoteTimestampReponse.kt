/*
 * Reads a nullable "unix_timestamp"; without a default, the key must still be present.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteTimestampReponse(
    @SerialName("unix_timestamp")
    val unixTimestamp: Long?,
)
