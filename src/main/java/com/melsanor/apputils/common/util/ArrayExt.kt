/*
 * Overwrites each slot in place with filler(index), then returns the same array cast to Array<R>.
 */
package com.melsanor.apputils.common.util

@PublishedApi
@JvmSynthetic
internal inline fun <T, reified R : T> Array<T>.fill(filler: (index: Int) -> R): Array<R> {
    for (i in indices) {
        this[i] = filler(i)
    }
    @Suppress("UNCHECKED_CAST")
    return this as Array<R>
}
