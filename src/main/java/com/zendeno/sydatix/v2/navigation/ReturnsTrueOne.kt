/*
 * Stateless singleton predicate that answers true on every call.
 */
package com.zendeno.sydatix.v2.navigation

private object ReturnsTrueOne : () -> Boolean {
    override fun invoke(): Boolean = true
}
