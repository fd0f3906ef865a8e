/*
 * Times a block with a new Firebase Performance trace named by the tag, returning the block's
 * result.
 */
package com.zendeno.common.performance

import com.google.firebase.perf.FirebasePerformance

fun <T> measurePerformance(traceTag: String, block: () -> T): T {
    val trace = FirebasePerformance.getInstance().newTrace(traceTag)

    trace.start()
    val result = block()
    trace.stop()

    return result
}
