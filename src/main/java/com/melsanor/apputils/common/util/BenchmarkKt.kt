@file:JvmName("BenchmarkKt")

package com.melsanor.apputils.common.util

/**
 * Convenient function for calling [Benchmark.start] and afterwards call
 * [Benchmark.end] to have those calls wrapped a the try/finally block.
 */
public inline fun <T> Benchmark.benchmarkTask(taskName: String, block: Benchmark.() -> T): T {
    // start runs outside the try, so if it throws, end is never called for a task that was never
    // started.
    start(taskName)
    try {
        return block()
    } finally {
        // The finally clears the task even when block throws, so the same Benchmark can start a
        // new task afterwards.
        end()
    }
}

/**
 * Convenient function for calling [Benchmark.start] and afterwards call
 * [Benchmark.end] to have those calls wrapped a the try/finally block.
 * @param format Task name format
 * @param args Task name args
 */
public inline fun <T> Benchmark.benchmarkTask(format: String, vararg args: Any?, block: Benchmark.() -> T): T {
    start(format, *args)
    try {
        return block()
    } finally {
        end()
    }
}
