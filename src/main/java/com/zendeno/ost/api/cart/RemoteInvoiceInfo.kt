/*
 * A serializable payload that carries a single invoice email string.
 */
package com.zendeno.ost.api.cart

import kotlinx.serialization.Serializable

@Serializable
data class RemoteInvoiceInfo(val email: String)
