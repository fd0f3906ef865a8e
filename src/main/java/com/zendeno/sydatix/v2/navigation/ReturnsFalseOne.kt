/*
 * Stateless singleton predicate that answers false on every call.
 */
package com.zendeno.sydatix.v2.navigation

private object ReturnsFalseOne : () -> Boolean {
    override fun invoke(): Boolean = false
}
