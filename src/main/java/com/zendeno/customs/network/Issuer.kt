/*
 * Every field has a default, so serialized input missing fields still decodes, to null or false.
 */
package com.zendeno.customs.network

import kotlinx.serialization.Serializable

@Serializable
data class Issuer(
    var id       : String? = null,
    var name     : String? = null,
    var disabled : Boolean = false
)
