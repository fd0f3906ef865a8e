package com.salesforce.android.smi.network.internal.util

/**
 * The [n]th Fibonacci number (0, 1, 1, 2, 3, 5, ...); FibonacciBackoff multiplies it into seconds.
 */
fun fibonacci(n: Int): Long {
    var previous = 0L
    var current = 1L
    repeat(n) {
        val next = previous + current
        previous = current
        current = next
    }
    return previous
}
