package com.melsanor.apputils.common.mvp

import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.melsanor.apputils.common.concurrent.isOnMainThread
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [BasePresenter.Extension] that provides a [CoroutineScope] which exists as long as the
 * presenter is started. When the presenter is stopped, the [CoroutineScope] is cancelled and any
 * coroutines still running will be cancelled.
 */
internal class StartedCoroutinesExtension(
    context: CoroutineContext = defaultPresenterContext
) : CoroutineContextExtension(context) {

    companion object Key : BasePresenter.Extension.Key<StartedCoroutinesExtension>

    /**
     * Null while nobody is waiting; created lazily by the first awaitStarted call and cleared on
     * start so waiters are resumed once.
     */
    private var continuations: CopyOnWriteArrayList<Continuation<Unit>>? = null

    /**
     * Suspends execution until the presenter has been started and the [scope] property is
     * available.
     *
     * Calling this method on a background thread could lead to race conditions, this can be safely
     * called on the main thread.
     */
    suspend fun awaitStarted() {
        // Only logs; execution continues on any thread.
        if (!isOnMainThread()) {
            ThreadUtils.getImplementation().logWrongThreadError(
                "Calling awaitStarted on a background thread could lead to race conditions"
            )
        }

        // Already started
        if (scope != null) {
            return
        }

        // Not started, wait until started
        suspendCancellableCoroutine<Unit> { continuation ->
            val continuationsList = continuations ?: CopyOnWriteArrayList<Continuation<Unit>>().also {
                continuations = it
            }
            continuationsList.add(continuation)
            // Drops a cancelled waiter so onStart never resumes a continuation that is already
            // cancelled.
            continuation.invokeOnCancellation { continuations?.remove(continuation) }
        }
        // Check again after being resumed
        awaitStarted()
    }

    override val key: BasePresenter.Extension.Key<StartedCoroutinesExtension>
        get() = StartedCoroutinesExtension.Key

    /**
     * Each start creates a fresh scope whose SupervisorJob keeps one failing child from cancelling
     * its siblings.
     */
    override fun BasePresenter<*, *>.onStart() {
        scope = CoroutineScope(context + SupervisorJob())
        // The list is detached before resuming, so a waiter that calls awaitStarted again starts a
        // new list instead of joining this one.
        continuations?.also { continuationsList ->
            continuations = null
            continuationsList.forEach {
                it.resume(Unit)
            }
        }
    }

    override fun BasePresenter<*, *>.onStop() {
        // Throws if stopped without a matching start, since scope is then null.
        checkNotNull(scope).cancel()
        scope = null
    }
}
