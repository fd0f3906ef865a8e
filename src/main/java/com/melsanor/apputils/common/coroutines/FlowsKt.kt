package com.melsanor.apputils.common.coroutines

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.PublishedApi
import kotlin.jvm.JvmName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield

/**
 * Combines the latest values of [flows] with [transform] once every flow has emitted at least
 * one value.
 *
 * @see kotlinx.coroutines.flow.combine
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any, reified R> combineLatest(
    vararg flows: Flow<T>,
    crossinline transform: suspend (Array<T>) -> R,
): Flow<R> = combineLatestInternal(
    flows = flows.asList(),
    arrayCreator = { arrayOfNulls<T>(it) as Array<T> },
    transform = { transform(it) },
)

/**
 * Combines the latest values of [flows] with [transform] once every flow has emitted at least
 * one value.
 *
 * @see kotlinx.coroutines.flow.combine
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any, reified R> combineLatest(
    flows: Iterable<Flow<T>>,
    noinline transform: suspend (Array<T>) -> R,
): Flow<R> = combineLatestInternal(
    flows = flows,
    arrayCreator = { arrayOfNulls<T>(it) as Array<T> },
    transform = transform,
)

// Used by the public API exposed above
@PublishedApi
internal fun <T, R> combineLatestInternal(
    flows: Iterable<Flow<T>>,
    arrayCreator: (Int) -> Array<T>,
    transform: suspend (Array<T>) -> R,
): Flow<R> {
    val flowList = flows.toList()
    // With no flows nothing would ever close the trigger channel, so an empty input returns a flow
    // that completes at once.
    if (flowList.isEmpty()) {
        return emptyFlow()
    } else {
        return flow {
            coroutineScope {
                // Mutable state
                val values = arrayCreator(flowList.size)
                // Capacity 1 with trySend merges bursts of updates into one pending signal. A
                // dropped send loses no value, because the loop reads the latest state under the
                // lock.
                val trigger = Channel<Unit>(1)
                val finishedFlows = AtomicInteger()
                val lock = Mutex()
                var countReady = 0
                var countUpdates = 0
                // Starts one below countUpdates so the first complete set of values is never
                // mistaken for one already transformed.
                var lastTransformedUpdateCount: Int = countUpdates - 1

                flowList.forEachIndexed { i, flow ->
                    launch {
                        try {
                            // Tracked per collector so countReady counts distinct flows, not
                            // emissions.
                            var ready = false

                            flow.collect { value ->
                                lock.withLock {
                                    values[i] = value
                                    countUpdates++
                                    if (!ready) {
                                        ready = true
                                        countReady++
                                    }
                                }
                                trigger.trySend(Unit)

                                // Allow other flows to run + update state
                                yield()
                            }

                            // The channel closes only when every flow has completed, which ends
                            // the loop below. A flow that completes without emitting means nothing
                            // is emitted at all.
                            if (finishedFlows.incrementAndGet() == flowList.size) {
                                trigger.close()
                            }
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown rather than turned into a channel error.
                            throw e
                        } catch (e: Exception) {
                            // Closing with the error makes the loop rethrow it, which fails
                            // coroutineScope and cancels the other collectors.
                            trigger.close(e)
                        }
                    }
                }

                for (ignored in trigger) {
                    val transformInput = lock.withLock inner@{
                        // Do not transform if
                        // 1. We have already transformed this exact combination
                        // 2. We do not have values for all the flows
                        if (countUpdates == lastTransformedUpdateCount || countReady != flowList.size) {
                            return@inner null
                        }
                        lastTransformedUpdateCount = countUpdates
                        // Copied so transform gets a snapshot that collectors cannot change while
                        // it runs outside the lock.
                        values.copyOf()
                    }

                    if (transformInput != null) {
                        // Transform and emit run outside the lock, so collectors can keep storing
                        // newer values meanwhile.
                        emit(transform(transformInput))
                    }
                }
            }
        }
    }
}

/**
 * Combines the latest values of these flows with [transform] once every flow has emitted at
 * least one value.
 *
 * @see kotlinx.coroutines.flow.combine
 */
@JvmName("combineLatestExt")
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Any, reified R> Iterable<Flow<T>>.combineLatest(
    crossinline transform: suspend (Array<T>) -> R,
): Flow<R> =
    combineLatestInternal(
        flows = this,
        arrayCreator = { arrayOfNulls<T>(it) as Array<T> },
        transform = { transform(it) },
    )

/**
 * Emits items from this flow and then items from whatever [block] returns.
 */
inline fun <T : Any> Flow<T>.andThen(crossinline block: suspend () -> Flow<T>): Flow<T> = flow {
    emitAll(this@andThen)
    // block is called only after this flow completes, once per collection.
    emitAll(block())
}

/**
 * Collects values from this [Flow] and calls [collector] for each value.
 * Equivalent to:
 *
 * ```kotlin
 * scope.launch { this.collect(collector) }
 * ```
 *
 * @see kotlinx.coroutines.flow.collect
 */
fun <T : Any> Flow<T>.collectIn(scope: CoroutineScope, collector: suspend (T) -> Unit): Job =
    scope.launch { collect(collector) }

/**
 * Collects values from the flow and calls [collector] for the latest value. Suspends [collector]
 * if a new value is emitted.
 * Equivalent to:
 *
 * ```kotlin
 * scope.launch { this.collectLatest(collector) }
 * ```
 *
 * @see kotlinx.coroutines.flow.collectLatest
 */
fun <T> Flow<T>.collectLatestIn(scope: CoroutineScope, collector: suspend (T) -> Unit): Job =
    scope.launch { collectLatest(collector) }

/**
 * Repeats this [Flow] [times] more times, calling [onRepeat] before each repetition. If
 * [onRepeat] fails then it will terminate the flow without a retry attempt. For more retry
 * capabilities see [retry].
 */
fun <T> Flow<T>.repeat(
    times: Int = Int.MAX_VALUE,
    onRepeat: suspend (attempt: Int) -> Unit = {},
): Flow<T> {
    require(times >= 0) { "times must be >= 0 (was $times)" }

    // Zero repetitions returns this flow unchanged.
    if (times == 0) return this
    return flow {
        var attempt = 0
        // Always emit once but no attemptRepeat since there was no retry or repeat.
        emitAll(this@repeat)
        // With times = 2 the source is collected three times and onRepeat gets 0 and 1.
        while (attempt < times) {
            onRepeat(attempt)
            if (attempt < Int.MAX_VALUE) {
                attempt++
            }
            emitAll(this@repeat)
        }
    }
}

/**
 * Retries this [Flow]. If emission on the original flow fails, then [shouldRetry] will be called
 * before [backoff]. If [backoff] fails then terminating the flow without retry attempt. If flow
 * should stop, then simply throw a [CancellationException].
 */
fun <T> Flow<T>.retry(
    times: Int = Int.MAX_VALUE,
    backoff: suspend (attempt: Int, error: Throwable) -> Unit = noBackoff,
    /** By default it just retries. */
    shouldRetry: suspend (attempt: Int, error: Throwable) -> Boolean = { _, _ -> true },
): Flow<T> {
    require(times >= 0) { "Count must be >= 0 (was $times)" }
    if (times == 0) return this
    return flow {
        var attempt = 0
        while (true) {
            try {
                collect {
                    // Wrap downstream failures so they are rethrown instead of retried.
                    try {
                        emit(it)
                    } catch (e: Exception) {
                        // Failures from downstream emit are wrapped so the catch below rethrows
                        // them instead of retrying upstream.
                        throw DownstreamException(e)
                    }
                }
            } catch (e: DownstreamException) {
                throw e.cause
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val retry = shouldRetry(attempt, e)
                if (!retry) {
                    throw e
                }

                backoff(attempt, e)

                // Continue only if below counter.
                attempt++
                if (attempt <= times) {
                    continue
                }
                throw e
            }
            // Reached only when collection completes normally. Values emitted before an earlier
            // failure are emitted again on retry.
            break
        }
    }
}

/**
 * Carries a failure thrown by the downstream collector of [retry] past its catch blocks, so that it
 * is rethrown as it was instead of being retried.
 */
private class DownstreamException(override val cause: Throwable) : Exception(cause)

// Advanced operations

operator fun <T : Any> Flow<T>.plus(other: Flow<T>): Flow<T> = andThen { other }
