package app.support

import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Simple stopwatch used for measuring code execution time.
 */
sealed class Stopwatch {

    /**
     * Start measuring time, specifying the task about to begin. Must be called before
     * [log], [split] and [end].
     *
     * @param task Label specifying the measured task, used in log messages.
     */
    abstract fun start(task: String)

    /**
     * Formats a message using [Locale.ROOT] and records it as a split. Must be called after [start].
     *
     * @param format Message with optional formatting arguments.
     * @param args Formatting arguments.
     * @see [split]
     */
    abstract fun log(format: String, vararg args: Any?)

    /**
     * Use to create splits, marking an event with given message. Must be called after [start].
     *
     * @param msg Split event message.
     * @see [log]
     * @see [end]
     */
    abstract fun split(msg: String)

    /**
     * Stops the stopwatch, allowing its reuse. Must be called after [start].
     */
    abstract fun end()

    /**
     * Logger that is used to log stopwatch data.
     */
    interface Logger2 {

        /**
         * Writes a log message with given [tag] and message [msg].
         */
        fun write(tag: String, msg: String)
    }

    /**
     * Basic [Stopwatch] implementation that logs messages for events after [start] is called and until [end] is.
     *
     * @see [DisabledStopwatch]
     */
    private class EnabledStopwatch(
            private val tag: String,
            private val logger: Logger2
    ) : Stopwatch() {

        /**
         * All three are reset by start; currentTask being null means the stopwatch is idle.
         */
        private var startNanos = 0L
        private var lastSplitNanos = 0L
        private var currentTask: String? = null

        override fun start(task: String) {
            // Starting twice without end would silently discard the running task's timing, so it
            // fails instead.
            check(currentTask == null) { "End must be called before starting again" }
            currentTask = task
            startNanos = System.nanoTime()
            // The first split measures from start, not from zero.
            lastSplitNanos = startNanos

            logger.write(tag, "$task: begin")
        }

        override fun split(msg: String) {
            checkNotNull(currentTask) { "Start must be called before split" }
            val splitTimeNanos = System.nanoTime()
            // Elapsed time is since the previous split, truncated to whole milliseconds; 1,999,999
            // ns gives 1 ms.
            val elapsedMs = (splitTimeNanos - lastSplitNanos).toDuration(DurationUnit.NANOSECONDS).inWholeMilliseconds

            // The width of 5 right-aligns times below 100000 ms so log columns line up.
            logger.write(tag, "%s: %5d ms, %s".format(currentTask, elapsedMs, msg))

            lastSplitNanos = splitTimeNanos
        }

        override fun end() {
            checkNotNull(currentTask) { "Start must be called before ending" }
            // Total time runs from start, independent of how many splits were taken.
            val elapsedMs = (System.nanoTime() - startNanos).toDuration(DurationUnit.NANOSECONDS).inWholeMilliseconds

            logger.write(tag, "%s: end, %d ms".format(currentTask, elapsedMs))

            // Clearing the task lets start be called again on the same instance.
            currentTask = null
        }

        override fun log(format: String, vararg args: Any?) {
            // Locale.ROOT keeps number formatting the same on every device locale.
            split(format.format(Locale.ROOT, *args))
        }
    }

    /** Stopwatch implementation that does nothing, used as a replacement for disabled instances. */
    object DisabledStopwatch : Stopwatch() {

        /**
         * Every call is ignored, so no start-before-use rules are enforced here.
         */
        override fun start(task: String) { }

        override fun split(msg: String) { }

        override fun end() { }

        override fun log(format: String, vararg args: Any?) { }
    }

    companion object {

        /**
         * Create a new [Stopwatch] instance.
         *
         * @param tag Tag to use for log messages.
         * @param enabled Flag controlling whether real implementation will be used or [DisabledStopwatch] instead.
         * @param logger Logger used to write log messages.
         */
        fun create(
                tag: String,
                enabled: Boolean,
                logger: Logger2
        ): Stopwatch {
            // Disabled callers share one stateless object; tag and logger are dropped.
            return if (enabled) EnabledStopwatch(tag, logger) else DisabledStopwatch
        }
    }
}
