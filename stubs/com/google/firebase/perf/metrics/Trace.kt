// Stand-in for com.google.firebase:firebase-perf (Firebase Performance Monitoring): a named custom
// trace. start() and stop() take the monotonic clock; on stop the duration and the counters are
// written to the log (tag FirebasePerformance) instead of being uploaded. A trace runs once, as in
// the library: a second start, or a stop without a start, is ignored.
package com.google.firebase.perf.metrics

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

class Trace internal constructor(
    val name: String,
    private val collectionEnabled: () -> Boolean,
) {
    private var startNanos = -1L
    private var stopNanos = -1L
    private val counters = ConcurrentHashMap<String, Long>()
    private val attributes = ConcurrentHashMap<String, String>()

    /** Duration in milliseconds once stopped, else -1. */
    val durationMillis: Long
        get() = if (startNanos >= 0 && stopNanos >= 0) (stopNanos - startNanos) / 1_000_000 else -1

    @Synchronized
    fun start() {
        if (startNanos >= 0 || !collectionEnabled()) return
        startNanos = System.nanoTime()
    }

    @Synchronized
    fun stop() {
        if (startNanos < 0 || stopNanos >= 0) return
        stopNanos = System.nanoTime()
        Log.d(TAG, "Trace $name: ${durationMillis} ms, counters=$counters, attributes=$attributes")
    }

    fun incrementMetric(metricName: String, incrementBy: Long) {
        counters.merge(metricName, incrementBy, Long::plus)
    }

    fun putMetric(metricName: String, value: Long) {
        counters[metricName] = value
    }

    fun getLongMetric(metricName: String): Long = counters[metricName] ?: 0L

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun getAttribute(attribute: String): String? = attributes[attribute]

    private companion object {
        const val TAG = "FirebasePerformance"
    }
}
