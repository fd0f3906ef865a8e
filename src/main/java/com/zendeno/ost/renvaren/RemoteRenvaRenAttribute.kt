/*
 * Name-value pair for kotlinx.serialization; neither field has a default, so both must be present.
 */
package com.zendeno.ost.renvaren

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRenvaRenAttribute(
    val name: String,
    val value: String
)
