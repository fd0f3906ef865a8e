/*
 * Times a block by wall clock, logs the milliseconds at debug level and returns the block's
 * result.
 */
package com.zendeno.utils

import timber.log.Timber

inline fun <T> logTimeMillis(message: String = "Time elapsed: ", block: () -> T): T {
    val elapsed = System.currentTimeMillis()
    val result = block()
    Timber.d("$message   ${System.currentTimeMillis() - elapsed}ms")
    return result
}
