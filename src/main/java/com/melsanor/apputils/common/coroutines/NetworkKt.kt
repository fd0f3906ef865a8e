package com.melsanor.apputils.common.coroutines

import android.Manifest
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import androidx.annotation.RequiresPermission
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.DeprecationLevel.ERROR
import kotlin.time.Duration
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select

/**
 * Create a retry strategy with the following behavior:
 * - If there is no network it will wait for the network to become connected
 * - If an [IOException] occurs then retry after `interval`
 *
 * @param networkConnectivityFlow Flow [Boolean] for determine if the network is connected
 * @param isNetworkError Determine if a [Throwable] is a network error
 * @param ignoreCurrentState When true, the current network state is ignored and the [networkConnectivityFlow] has to emit another item before retrying.
 * @see retryWhen
 * @see resumeWhenNetworkIsConnected
 */
@ExperimentalCoroutinesApi
public fun networkBackoff(
    networkConnectivityFlow: Flow<Boolean>,
    interval: Long = 1000L,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    randomizationFactor: Double = 0.5,
    multiplier: Double = 2.0,
    isNetworkError: (Throwable) -> Boolean = { it is IOException },
    ignoreCurrentState: Boolean = true,
): suspend (Int, Throwable) -> Unit = exponentialBackoff(interval, timeUnit, randomizationFactor, multiplier)
    .resumeWhenNetworkIsConnected(networkConnectivityFlow, isNetworkError, ignoreCurrentState)

/**
 * Create a retry strategy with the following behavior:
 * - If there is no network it will wait for the network to become connected
 * - If an [IOException] occurs then retry after `interval`
 *
 * @param networkConnectivityFlow Flow [Boolean] for determine if the network is connected
 * @param isNetworkError Determine if a [Throwable] is a network error
 * @param ignoreCurrentState When true, the current network state is ignored and the [networkConnectivityFlow] has to emit another item before retrying.
 * @see retryWhen
 * @see resumeWhenNetworkIsConnected
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@ExperimentalTime
@ExperimentalCoroutinesApi
public fun networkBackoff(
    networkConnectivityFlow: Flow<Boolean>,
    interval: Duration,
    randomizationFactor: Double = 0.5,
    multiplier: Double = 2.0,
    isNetworkError: (Throwable) -> Boolean = { it is IOException },
    ignoreCurrentState: Boolean = true,
): suspend (Int, Throwable) -> Unit = exponentialBackoff(interval, randomizationFactor, multiplier)
    .resumeWhenNetworkIsConnected(networkConnectivityFlow, isNetworkError, ignoreCurrentState)

/**
 * Create a retry strategy with the following behavior:
 * - If there is no network it will wait for the network to become connected
 * - If an [IOException] occurs then retry after `interval`
 *
 * @param context [Context] used to get [ConnectivityManager]
 * @param isNetworkError Determine if a [Throwable] is a network error
 * @param ignoreCurrentState When true, the current network state is ignored and the [networkConnectivityFlow] has to emit another item before retrying.
 * @see retryWhen
 * @see resumeWhenNetworkIsConnected
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@ExperimentalTime
@ExperimentalCoroutinesApi
public fun networkBackoff(
    context: Context,
    interval: Duration,
    randomizationFactor: Double = 0.5,
    multiplier: Double = 2.0,
    isNetworkError: (Throwable) -> Boolean = { it is IOException },
    ignoreCurrentState: Boolean = true,
): suspend (Int, Throwable) -> Unit = exponentialBackoff(interval, randomizationFactor, multiplier)
    .resumeWhenNetworkIsConnected(context, isNetworkError, ignoreCurrentState)

/**
 * Create a retry strategy with the following behavior:
 * - If there is no network it will wait for the network to become connected
 * - If an [IOException] occurs then retry after `interval`
 *
 * @param context [Context] used to get [ConnectivityManager]
 * @param isNetworkError Determine if a [Throwable] is a network error
 * @param ignoreCurrentState When true, the current network state is ignored and the [networkConnectivityFlow] has to emit another item before retrying.
 * @see retryWhen
 * @see resumeWhenNetworkIsConnected
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@JvmOverloads
@ExperimentalCoroutinesApi
public fun networkBackoff(
    context: Context,
    interval: Long = 1000L,
    timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    randomizationFactor: Double = 0.5,
    multiplier: Double = 2.0,
    isNetworkError: (Throwable) -> Boolean = { it is IOException },
    ignoreCurrentState: Boolean = true,
): suspend (Int, Throwable) -> Unit = exponentialBackoff(interval, timeUnit, randomizationFactor, multiplier)
    .resumeWhenNetworkIsConnected(context, isNetworkError, ignoreCurrentState)

/**
 * Wrap a backoff strategy in a retry strategy that will retry whenever the provided backoff strategy fails AND the
 * network connectivity changes to connected.
 *
 * @param context [Context] used to get [ConnectivityManager]
 * @param isNetworkError Determine if a [Throwable] is a network error
 * @param ignoreCurrentState When true, the current network state is ignored and the
 * [networkConnectivityFlow] has to emit another item before retrying.
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@ExperimentalCoroutinesApi
public fun (suspend (Int, Throwable) -> Unit).resumeWhenNetworkIsConnected(
    context: Context,
    isNetworkError: (Throwable) -> Boolean = { it is IOException },
    ignoreCurrentState: Boolean = true,
): suspend (Int, Throwable) -> Unit = resumeWhenNetworkIsConnected(
    networkConnectivityFlow = networkConnectivityFlow(context),
    isNetworkError = isNetworkError,
    ignoreCurrentState = ignoreCurrentState,
)

/**
 * Wrap a backoff strategy in a retry strategy that will retry whenever the provided backoff strategy fails AND the
 * [networkConnectivityFlow] emits `true`.
 *
 * @param networkConnectivityFlow [Flow] that returns if network is connected
 * @param isNetworkError Determine if a [Throwable] is a network error
 * @param ignoreCurrentState When true, the current network state is ignored and the
 * [networkConnectivityFlow] has to emit another item before retrying.
 */
@ExperimentalCoroutinesApi
public fun (suspend (Int, Throwable) -> Unit).resumeWhenNetworkIsConnected(
    networkConnectivityFlow: Flow<Boolean>,
    isNetworkError: (Throwable) -> Boolean = { it is IOException },
    ignoreCurrentState: Boolean = true,
): suspend (Int, Throwable) -> Unit {
    // The receiver is captured under its own name so the lambda below can call it; inside the
    // lambda, this would not refer to the wrapped strategy.
    val backoffStrategy = this
    // drop(1) skips the first value the connectivity flow emits, which is the state when
    // collection starts, so with ignoreCurrentState a network that is already up does not count
    // and only a later change can end the wait.
    val connectionFlow = if (ignoreCurrentState) networkConnectivityFlow.drop(1) else networkConnectivityFlow
    // Each call of the returned lambda collects connectionFlow again, so every retry attempt gets
    // its own first emission to skip or test.
    return { attempt: Int, throwable: Throwable ->
        if (isNetworkError(throwable)) {
            // coroutineScope does not return until both launched jobs have completed, and a
            // failure in either job cancels the other and is thrown to the caller.
            coroutineScope {
                select<Unit> {
                    // Both waits run as children of this coroutineScope; select resumes on
                    // whichever job finishes first, and the other child is then cancelled, so a
                    // retry happens after either the backoff delay or a connected emission.
                    launch { backoffStrategy(attempt, throwable) }.onJoin {}
                    // first { it } suspends until a true value arrives and then cancels its
                    // collection of the flow; false values are passed over.
                    launch { connectionFlow.first { it } }.onJoin {}
                }
                coroutineContext.cancelChildren()
            }
        } else {
            // Errors that isNetworkError rejects skip the connectivity wait and are handled only
            // by the wrapped backoff strategy.
            backoffStrategy(attempt, throwable)
        }
    }
}

/**
 * Wrap a backoff strategy in a retry strategy that will retry whenever the provided backoff strategy fails AND the
 * network connectivity changes to connected.
 *
 * @param backoff Backoff retry strategy to delegate to.
 * @param context [Context] used to get [ConnectivityManager]
 * @see resumeWhenNetworkIsConnected
 */
@Deprecated(
    message = "Use the extension",
    replaceWith = ReplaceWith("backoff.resumeWhenNetworkIsConnected(context)"),
    level = ERROR
)
/**
 * Kept as a hidden error-level overload so that existing calls fail to compile with a pointer to
 * the extension, instead of resolving to a different overload.
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@ExperimentalCoroutinesApi
public fun networkBackoff(
    context: Context,
    backoff: suspend (Int, Throwable) -> Unit
): suspend (Int, Throwable) -> Unit =
    backoff.resumeWhenNetworkIsConnected(context)

/**
 * Wrap a backoff strategy in a retry strategy that will retry whenever the provided backoff strategy fails AND the
 * network connectivity changes to connected.
 *
 * @param backoff Backoff retry strategy to delegate to.
 * @param context [Context] used to get [ConnectivityManager]
 * @param isNetworkError Determine if a [Throwable] is a network error
 * @see resumeWhenNetworkIsConnected
 */
@Deprecated(
    message = "Use the extension",
    replaceWith = ReplaceWith("backoff.resumeWhenNetworkIsConnected(context, isNetworkError = isNetworkError)"),
    level = ERROR
)
/**
 * Same as the overload above, but also forwards isNetworkError; ignoreCurrentState keeps the
 * extension's default of true.
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
@ExperimentalCoroutinesApi
public fun networkBackoff(
    context: Context,
    backoff: suspend (Int, Throwable) -> Unit,
    isNetworkError: (Throwable) -> Boolean = { it is IOException },
): suspend (Int, Throwable) -> Unit =
    backoff.resumeWhenNetworkIsConnected(context, isNetworkError)

/**
 * Suspending function that returns once the network is in a connected state.
 *
 * Example: Waiting for a Firebase task to complete with basic retry for any network changes.
 * ```
 * suspendCoroutine<DocumentSnapshot> { continuation ->
 *     documents.doc("documentId").get()
 *         .addOnSuccessListener(continuation::resume)
 *         .addOnFailureListener { t ->
 *             if (t is FirebaseFirestoreException && t.code == UNAVAILABLE) {
 *                 launch { awaitNetworkConnected(context) }.invokeOnCompletion {
 *                     if (it == null) {
 *                         continuation.resumeWithException(t)
 *                     }
 *                 }
 *             } else {
 *                 continuation.resumeWithException(t)
 *             }
 *         }
 * }
 * ```
 *
 * @see networkBackoff
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
public suspend fun awaitNetworkConnected(context: Context) {
    // The application context is passed in so the monitor never holds on to a shorter-lived
    // context, such as an Activity, while it waits.
    networkConnectivityFlow(context.applicationContext).first { it }
}

/**
 * Suspending function to get a single snapshot of network connectivity.
 *
 * @see networkConnectivityFlow
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
public suspend fun isNetworkConnected(context: Context): Boolean = networkConnectivityFlow(context).first()

/**
 * Flow that emits network connectivity changes.
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
public fun networkConnectivityFlow(context: Context): Flow<Boolean> = callbackFlow {
    // The monitor is given this producer scope so that the platform callback can send connectivity
    // values into the flow.
    val networkMonitor = NetworkMonitor.NetworkCallback(context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager, this)
        .apply { register() }

    // awaitClose keeps the flow open until the collector cancels or stops, and only then
    // unregisters the callback, so the platform callback stays registered no longer than the flow
    // is being collected.
    awaitClose(networkMonitor::unregister)
}.conflate().distinctUntilChanged()
