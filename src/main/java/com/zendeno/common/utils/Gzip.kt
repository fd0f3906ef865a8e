/*
 * Converts between UTF-8 text and gzip bytes in memory, using okio to inflate and the JDK stream
 * to deflate.
 */
package com.zendeno.common.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import kotlin.io.use
import okio.GzipSource
import okio.buffer
import okio.source

fun gUnzip(compressed: ByteArray): String {
    val outputStringBuilder = StringBuilder()
    GzipSource(ByteArrayInputStream(compressed).source()).buffer().use { source ->
        while (!source.exhausted()) {
            outputStringBuilder.append(source.readUtf8())
        }
    }

    return outputStringBuilder.toString()
}

fun gZip(content: String): ByteArray {
    val bos = ByteArrayOutputStream()
    // Closing the writer through use writes the gzip trailer before the bytes are read.
    GZIPOutputStream(bos).bufferedWriter(Charsets.UTF_8).use { it.write(content) }
    return bos.toByteArray()
}
