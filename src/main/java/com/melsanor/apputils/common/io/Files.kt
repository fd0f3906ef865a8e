package com.melsanor.apputils.common.io

import java.io.File
import java.io.IOException

fun mkdirs(directory: String): Boolean = mkdirs(File(directory))

fun mkdirs(directory: File): Boolean {
    // Quick check, if it works it's a good sign
    if (directory.isDirectory) return true
    // Try to create the directory by any means necessary
    if (directory.mkdirs()) return true
    // Now if there is still no directory at this point, then we failed
    @Suppress("ExceptionRaisedInUnexpectedLocation")
    if (!directory.isDirectory) {
        System.err.println("Failed to create directory $directory")
        return false
    }
    // We created the directory, all is well!
    return true
}

/**
 * Succeeds silently when the file is already absent; throws only if it still exists after the
 * delete attempt.
 */
fun File.deleteFile() {
    if (exists() && delete()) return
    if (exists()) throw IOException("Could not delete file $this")
}
