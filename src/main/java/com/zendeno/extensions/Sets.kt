/*
 * Returns a one-element set, or an empty set for null.
 */
package com.zendeno.extensions

fun <T : Any> setOfNotNull(element: T?): Set<T> {
    if (element != null) {
        return setOf(element)
    } else {
        return setOf()
    }
}
