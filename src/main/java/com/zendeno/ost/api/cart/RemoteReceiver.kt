/*
 * Serializable receiver contact record where every field except address defaults to null, so input
 * that leaves those fields out still decodes.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
public data class RemoteReceiver public constructor(public val name: String? = null, public val company: String? = null, public val attn: String? = null, public val email: String? = null, public val phone: String? = null, public val address: com.zendeno.ost.api.cart.RemoteAddress)
