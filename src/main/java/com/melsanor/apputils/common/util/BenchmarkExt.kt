package com.melsanor.apputils.common.util

/**
 * If [debug] is true returns a real implementation that logs the results
 * to the Benchmark logger. If [debug] is false returns an instance that
 * ignores all benchmark method calls.
 *
 * The [tag] argument is only used if [debug] is true.
 */
public fun Benchmark.Companion.create(tag: String, debug: Boolean): Benchmark =
    create(tag, debug, DefaultLogger)
