/*
 * Stateless predicate object whose invocation always returns false, whatever the context.
 */
package com.zendeno.sydatix.v2.navigation

private object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
