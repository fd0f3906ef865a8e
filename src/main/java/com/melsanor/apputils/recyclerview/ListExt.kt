/*
 * Logs a Timber warning with a stack trace when a list lacks RandomAccess, then returns the same
 * list for chaining.
 */
package com.melsanor.apputils.recyclerview

import java.util.RandomAccess
import timber.log.Timber

fun <T> List<T>.warnIfNotRandomAccess() = apply {
    if (this !is RandomAccess) {
        Timber.w(RuntimeException("The list passed to DiffUtil was not RandomAccess. This can be bad for performance. List class: ${this@warnIfNotRandomAccess::class.java.simpleName}"))
    }
}
