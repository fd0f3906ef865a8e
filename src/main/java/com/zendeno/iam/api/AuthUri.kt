/*
 * Serializable wrapper exposing an authorization URI string, stored under the serialized field
 * name url.
 */
package com.zendeno.iam.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthUri(@SerialName("url") val uri: String)
