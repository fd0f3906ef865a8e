/*
 * Passes an Int through as Int?, a boxed value on the JVM that is never null.
 */
package com.zendeno.map.findpostnordlocations.ui

internal object IntBoxer : (Int) -> Int? {
    public fun box(i: Int): Int? = i

    override fun invoke(value: Int): Int? = box(value)
}
