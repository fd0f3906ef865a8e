@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineStarter {
    /**
     * Runs [block] in the current thread until its first suspension point and resumes
     * [completion] with its result, or with the thrown exception.
     */
    fun <R, T> startCoroutine(
        block: suspend R.() -> T,
        receiver: R,
        completion: Continuation<T>,
    ) {
        // The probed continuation is used for everything below, so debug probes see the same
        // object that is resumed.
        val probedCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = probedCompletion.context
            // The coroutine's thread-context elements are installed only while the block runs its
            // first segment, and the finally restores the caller's values even if it throws.
            val oldValue = updateThreadContext(context, null)
            try {
                probeCoroutineResumed(probedCompletion)
                block.startCoroutineUninterceptedOrReturn(
                    receiver,
                    probedCompletion,
                )
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A throw before the first suspension is delivered to the completion instead of
            // escaping to the caller.
            probedCompletion.resumeWith(Result.failure(e))
            return
        }
        // When suspended, the block resumes completion itself later; resuming here too would
        // complete it twice.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            probedCompletion.resumeWith(Result.success(result as T))
        }
    }

    /**
     * Runs [block] undispatched with [scope] as its continuation and completes the scope with
     * the result. Returns [COROUTINE_SUSPENDED] while the block or the scope's children are
     * still running; a failure of the scope is thrown.
     */
    fun <R, T> runScoped(
        scope: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T,
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (e: Throwable) {
            // A synchronous throw becomes an exceptional state so the scope completes through the
            // same path as a normal result.
            CompletedExceptionally(e, handled = false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = scope.makeCompletingOnce(result)
        // The block finished but children are still running; the scope resumes its caller once
        // they complete.
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        // Any failure of the scope, including one from a child, is rethrown to the caller.
        if (state is CompletedExceptionally) throw state.cause
        return state.unboxState()
    }

    /**
     * Like [runScoped], but a [TimeoutCancellationException] raised by [scope] itself is not
     * thrown; the block's own result is returned instead, or its own exception is thrown.
     */
    fun <R, T> runScopedWithTimeout(
        scope: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T,
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (e: Throwable) {
            CompletedExceptionally(e, handled = false)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = scope.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) {
            val cause = state.cause
            // Only a timeout fired by this very scope is absorbed; a timeout from a nested scope
            // or any other cause propagates.
            if (cause !is TimeoutCancellationException || cause.coroutine !== scope) {
                throw cause
            }
            // The block's own outcome wins over the scope's timeout: its exception is rethrown,
            // otherwise its value is returned.
            if (result is CompletedExceptionally) {
                throw result.cause
            }
            return result
        }
        return state.unboxState()
    }
}
