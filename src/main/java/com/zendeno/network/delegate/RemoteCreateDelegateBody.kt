/*
 * Request body serialized to JSON with one snake_case boolean field.
 */
package com.zendeno.network.delegate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteCreateDelegateBody(
    @SerialName("is_primary_phone_number")
    val isPrimaryPhoneNumber: Boolean
)
