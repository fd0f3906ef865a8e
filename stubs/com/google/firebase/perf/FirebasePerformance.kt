// Stand-in for com.google.firebase:firebase-perf (Firebase Performance Monitoring), which no
// registry here serves. It keeps the library's entry point: one shared instance that hands out
// named custom traces; the traces measure and log their duration locally instead of uploading.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    /** Whether traces record at all, as the library's collection switch. */
    @Volatile
    var isPerformanceCollectionEnabled: Boolean = true

    fun newTrace(traceName: String): Trace = Trace(traceName) { isPerformanceCollectionEnabled }

    companion object {
        private val shared by lazy { FirebasePerformance() }

        @JvmStatic
        fun getInstance(): FirebasePerformance = shared

        @JvmStatic
        fun startTrace(traceName: String): Trace = shared.newTrace(traceName).also { it.start() }
    }
}
