@file:JvmName("FlowExtKt")

package com.zendeno.common.either

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.LinkedList

/**
 * Re-collects this flow while it yields errors, waiting the next of [delaysMillis] before each retry.
 * Emits the first success, or the last error once all delays are used up.
 */
fun <A : Any, B : Any> Flow<Either<A, B>>.intervalledRetry(
    vararg delaysMillis: Long
): Flow<Either<A, B>> = flow {
    // Copied inside the flow builder, so each collector of the result gets its own full list of
    // delays.
    val delayQueue = LinkedList(delaysMillis.asList())
    var retry = true
    while (retry) {
        // Each pass re-collects the upstream flow from the start. With delays 1000 and 2000,
        // upstream is collected at most three times.
        collect { either ->
            when (either) {
                is Either.Success ->  {
                    emit(Either.Success(either.value))
                    retry = false
                }

                is Either.Error -> {
                    if (delayQueue.isNotEmpty()) {
                        // The delay is used up before the retry, so the queue only shrinks and the
                        // loop ends.
                        delay(delayQueue.pop())
                    } else {
                        emit(Either.Error(either.value))
                        retry = false
                    }
                }
            }
        }
    }
}
