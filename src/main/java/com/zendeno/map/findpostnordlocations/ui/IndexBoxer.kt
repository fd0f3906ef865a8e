/*
 * Returns its Int unchanged as a nullable Int?, so the JVM holds it boxed, and the result is never
 * null.
 */
package com.zendeno.map.findpostnordlocations.ui

internal object IndexBoxer : (Int) -> Int? {
    public fun box(i: Int): Int? = i

    override fun invoke(value: Int): Int? = box(value)
}
