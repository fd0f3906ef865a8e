package app.perf

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class PerformanceTrace(traceTag: String) {
    /**
     * Lazy getter of the FirebasePerformance Trace object
     */
    private val traceLazy: Lazy<Trace> = lazy {
        FirebasePerformance.getInstance().newTrace(traceTag)
    }

    private fun getTrace(): Trace = traceLazy.value

    /**
     * Starts the trace, to be stopped with [stop2]
     * @see [stop2]
     */
    fun start2() {
        getTrace().start()
    }

    /**
     * Stops the trace, previously started by [start2]
     * @see [start2]
     */
    fun stop2() {
        // Calling this before start2 creates a fresh Trace and stops it without it ever having
        // been started.
        getTrace().stop()
    }
}
