/*
 * Serializable response with a single nullable message field.
 */
package com.zendeno.bankid.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AlreadyIdentifiedAccountApiData(
    @SerialName("message")
    val message: String?,
)
