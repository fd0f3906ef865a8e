package com.melsanor.apputils.common.util

import java.util.Locale
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Helper class for benchmarking of successive tasks using a given tag and
 * logger.
 *
 * Calling [start] begins the benchmarking of a new task given by
 * the name. Calling [split] logs the current spent time on a task and resets
 * the timer for the next split. [end] ends the bench marking of the task.
 *
 * The class is not thread safe and only one task can be benchmarked at a time.
 */
public abstract class Benchmark {

    /**
     * If [debug] is true returns a real implementation that logs the results
     * to the Benchmark logger. If [debug] is false returns an instance that
     * ignores all benchmark method calls.
     *
     * The [tag] and [logger] arguments are only used if [debug] is true.
     */
    public companion object {
        @JvmStatic
        public fun create(tag: String, debug: Boolean, logger: Logger): Benchmark =
            if (debug) LoggingBenchmark(tag, logger) else Mock

    }

    /**
     * Starts benchmark of a named task (must not already have been started).
     */
    public abstract fun start(task: String)

    /**
     * Formats [format] and its args and starts bench marking that task.
     */
    public abstract fun start(format: String, vararg args: Any?)

    /**
     * Ends a task that has already been started.
     */
    public abstract fun end()

    /**
     * Bench marks a split, i.e., logs the spent time and resets the timer for
     * the next split.
     * @param msg Message added with the log statement.
     */
    public abstract fun split(msg: String)

    /**
     * Formats [format] and its args and bench marks a split, i.e., logs the
     * spent time and resets the timer for
     * the next split.
     */
    public abstract fun split(format: String, vararg args: Any?)

    /**
     * Actual implementation, logs to the specific log out.
     */
    private class LoggingBenchmark(
        private val tag: String,
        private val logger: Logger
    ) : Benchmark() {

        // A null taskName means no task is running; start sets it and end clears it, and that is
        // what the checks test.
        private var taskName: String? = null
        private var taskStart = 0L
        private var lastSplit = 0L

        override fun start(task: String) {
            check(taskName == null) { "End must be called before starting again" }
            taskName = task
            // System.nanoTime is used because only differences between readings matter, and those
            // do not shift when the wall clock is changed.
            taskStart = System.nanoTime()
            // The first split is measured from the task start.
            lastSplit = taskStart
            logger.log(tag, "$task: begin")
        }

        override fun start(format: String, vararg args: Any?) {
            // Locale.ROOT keeps digits and separators in task names the same on every device
            // locale.
            start(String.format(Locale.ROOT, format, *args))
        }

        override fun end() {
            checkNotNull(taskName) { "Start must be called before ending" }
            // inWholeMilliseconds truncates, so 1,999,999 ns is logged as 1 ms.
            val timeSpent = (System.nanoTime() - taskStart).nanoseconds.inWholeMilliseconds
            // This uses the default locale, unlike the formatted start and split names.
            val msg = String.format("%s: end, %d ms", taskName, timeSpent)
            logger.log(tag, msg)
            // taskName is cleared only after logging, so a throwing logger leaves the task running
            // and the next start fails its check.
            taskName = null
        }

        override fun split(msg: String) {
            checkNotNull(taskName) { "Start must be called before split" }
            val now = System.nanoTime().also {
                // This is the time since the last split or since start, not since start alone. For
                // example, splits at 40 ms and 100 ms log 40 and 60.
                val timeSpent = (it - lastSplit).nanoseconds.inWholeMilliseconds
                // %5d right-aligns values up to 99999 ms so successive split lines line up.
                val message = String.format("%s: %5d ms, %s", taskName, timeSpent, msg)
                logger.log(tag, message)
                lastSplit = it
            }
        }

        override fun split(format: String, vararg args: Any?) {
            split(String.format(Locale.ROOT, format, *args))
        }
    }

    /**
     * Mock that ignores all calls.
     */
    public object Mock : Benchmark() {
        override fun start(task: String) {}
        override fun start(format: String, vararg args: Any?) {}
        override fun end() {}
        override fun split(msg: String) {}
        override fun split(format: String, vararg args: Any?) {}
    }

    /**
     * Pluggable log out for Benchmark.
     */
    public interface Logger {
        public fun log(tag: String, message: String)
    }
}
