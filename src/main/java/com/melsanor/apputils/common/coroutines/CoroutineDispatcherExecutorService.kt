/*
 * Adapts a CoroutineDispatcher to an ExecutorService by counting active tasks under one shared
 * lock. execute registers a task, hands a wrapper to the dispatcher, and the wrapper decrements
 * the count exactly once, either when it finishes or when dispatch throws. shutdown only refuses
 * new tasks. awaitTermination waits on the lock until shutdown has been requested and the count
 * reaches zero.
 */
package com.melsanor.apputils.common.coroutines

import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

internal class CoroutineDispatcherExecutorService(private val dispatcher: CoroutineDispatcher) : AbstractExecutorService() {

    private var isShutdownRequested = false
    private var activeTaskCount = 0
    private val lock = Object()

    private fun endTask() {
        synchronized(lock) {
            // Throws instead of going negative, so an extra decrement shows up as an error rather
            // than corrupting the count. The once-only flag in execute's wrapper keeps each task
            // to a single call.
            activeTaskCount =
                if (activeTaskCount > 0) activeTaskCount - 1
                else throw IllegalStateException("Internal inconsistency detected. Unbalanced calls between startTask and endTask")

            // Wakes awaitTermination waiters only when the last task ends; they recheck the
            // shutdown flag themselves.
            if (activeTaskCount == 0) {
                lock.notifyAll()
            }
        }
    }

    private fun startTask() {
        synchronized(lock) {
            if (isShutdownRequested) throw RejectedExecutionException("Executor already shutdown")
            activeTaskCount++
        }
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean {
        // The budget is kept in nanoseconds. timedWait can return early on notify or spuriously,
        // so the elapsed time is subtracted and the loop checks again. For example, with a 1 s
        // timeout and a wake-up after 300 ms, it waits again for the remaining 700 ms.
        var remaining = unit.toNanos(timeout)
        synchronized(lock) {
            while (true) {
                if (isShutdownRequested && activeTaskCount == 0) {
                    return true
                } else if (remaining <= 0) {
                    return false
                } else {
                    val start = System.nanoTime()
                    TimeUnit.NANOSECONDS.timedWait(lock, remaining)
                    remaining -= System.nanoTime() - start
                }
            }
        }
    }

    override fun execute(command: Runnable) {
        // The AtomicBoolean flag makes endTask run once per task, whether it is called from run's
        // finally block or from the dispatch-failure path.
        val wrapped = object : AtomicBoolean(false), Runnable {
            fun onTaskEnded() {
                if (compareAndSet(false, true)) {
                    endTask()
                }
            }

            override fun run() {
                try {
                    command.run()
                } finally {
                    onTaskEnded()
                }
            }
        }

        // Counted before dispatch, so a task that runs at once cannot call endTask before the
        // increment.
        startTask()
        try {
            dispatcher.dispatch(EmptyCoroutineContext, wrapped)
        } catch (e: Throwable) {
            // Undoes the count when the dispatcher throws, so awaitTermination does not wait for a
            // task that never ran.
            wrapped.onTaskEnded()
            throw e
        }
    }

    override fun isShutdown(): Boolean =
            synchronized(lock) { isShutdownRequested }

    override fun isTerminated(): Boolean =
            synchronized(lock) { isShutdownRequested && activeTaskCount == 0 }

    override fun shutdown() {
        synchronized(lock) {
            isShutdownRequested = true
            if (activeTaskCount == 0) {
                lock.notifyAll()
            }
        }
    }

    override fun shutdownNow(): List<Runnable> {
        shutdown()
        // Reports no pending tasks, because queued work cannot be taken back from the dispatcher.
        return emptyList()
    }
}
