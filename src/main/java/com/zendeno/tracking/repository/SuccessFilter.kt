/*
 * Tests whether any value is an Either success, whatever its payload type.
 */
package com.zendeno.tracking.repository

import com.zendeno.common.either.Either

private object SuccessFilter {
    operator fun <T> invoke(item: T) = item is Either.Success<*>
}
