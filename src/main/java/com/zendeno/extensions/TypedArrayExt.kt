/*
 * Runs block on the array, then recycles it even when block throws.
 */
package com.zendeno.extensions

import android.content.res.TypedArray

inline fun <T : Any> TypedArray.runAndRecycle(block: TypedArray.() -> T): T {
    lateinit var result: T
    try {
        result = block()
    } finally {
        recycle()
    }
    return result
}
