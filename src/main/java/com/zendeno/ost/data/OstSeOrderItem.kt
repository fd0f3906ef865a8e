/*
 * Implements OstOrderItem; every field except the cart item defaults to null.
 */
package com.zendeno.ost.data

data class OstSeOrderItem(
        override val cartItem: OstCartItem<String>,
        override val consignmentNumber: String? = null,
        val maskedPan: String? = null,
        val cardIssuer: String? = null
) : OstOrderItem
