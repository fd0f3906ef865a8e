/*
 * Stateless predicate object whose invocation always returns true, whatever the context.
 */
package com.zendeno.sydatix.v2.navigation

private object AlwaysTrue : () -> Boolean {
    override fun invoke(): Boolean = true
}
