package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

/**
 * The collect code of an item as the BFF sends it: the code and its status string, both of which
 * may be missing (see asSysaLor for how they are read).
 */
@Serializable
data class RemoteSysaLor(
    val status: String?,
    val code: String?,
)
