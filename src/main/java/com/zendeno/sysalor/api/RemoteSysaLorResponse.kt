/*
 * Models a response holding one required string code, handled by kotlinx.serialization.
 */
package com.zendeno.sysalor.api

import kotlinx.serialization.Serializable

/**
 * The property name code is the serialized field key.
 */
@Serializable
data class RemoteSysaLorResponse(
    val code: String 
)
