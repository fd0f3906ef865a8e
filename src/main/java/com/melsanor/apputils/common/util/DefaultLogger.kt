package com.melsanor.apputils.common.util

import android.util.Log

/**
 * The default [Benchmark.Logger]: writes each benchmark line to the Android log at debug level,
 * under the benchmark's tag.
 */
public object DefaultLogger : Benchmark.Logger {
    override fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
