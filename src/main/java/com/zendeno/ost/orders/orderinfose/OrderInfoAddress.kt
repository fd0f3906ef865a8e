/*
 * Immutable value of a name and an address, both plain strings.
 */
package com.zendeno.ost.orders.orderinfose

data class OrderInfoAddress(val name: String, val address: String)
