/*
 * Wraps a Firebase Performance trace that is created on the first start or stop call and reused
 * afterwards.
 */
package com.zendeno.common.performance

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class ZendeNoPerformanceTrace(traceTag: String) {

    private val traceLazy = lazy {
        FirebasePerformance.getInstance().newTrace(traceTag)
    }

    private val trace: Trace get() = traceLazy.value

    fun start() = trace.start()

    fun stop() = trace.stop()
}
