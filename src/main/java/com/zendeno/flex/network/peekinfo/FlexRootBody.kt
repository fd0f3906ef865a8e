/*
 * Serializable body with a single nullable flag, where null and false stay distinct.
 */
package com.zendeno.flex.network.peekinfo

import kotlinx.serialization.Serializable

@Serializable
data class FlexRootBody(
    val authorizationIsSignificant: Boolean?,
)
