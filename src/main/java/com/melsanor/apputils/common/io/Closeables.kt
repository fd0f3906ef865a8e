package com.melsanor.apputils.common.io

import java.io.Closeable
import java.io.IOException

/** Closes a [Closeable], ignoring IOException. */
fun Closeable?.closeSilently() = this?.let {
    try {
        // A null receiver does nothing and returns null.
        it.close()
    } catch (e: IOException) {
        // ignore
    }
}
