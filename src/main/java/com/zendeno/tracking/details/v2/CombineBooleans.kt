/*
 * Reduces an initial-load flag and a refreshing flag to one flag that is true only while
 * refreshing after the initial load.
 */
package com.zendeno.tracking.details.v2

internal class CombineBooleans : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(isInitial: Boolean, isRefreshing: Boolean): Boolean {
        return when {
            // The initial state takes priority, so (true, true) gives false.
            isInitial -> false
            isRefreshing -> true
            else -> false
        }
    }
}
