/*
 * Round-trips text through GZIP: a string is compressed to bytes as UTF-8, and bytes are
 * decompressed back to a string with Okio.
 */
package app.core

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import okio.GzipSource
import okio.buffer
import okio.source

fun gzipToBytes(content: String): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()

    // Closing the writer writes the GZIP trailer, so the bytes must be taken only after use
    // returns.
    GZIPOutputStream(byteArrayOutputStream).bufferedWriter().use { writer ->
        writer.write(content)
    }

    return byteArrayOutputStream.toByteArray()
}

fun gunzipToString(compressed: ByteArray): String {
    val result = StringBuilder()

    GzipSource(ByteArrayInputStream(compressed).source())
        .buffer()
        .use { source ->
            while (!source.exhausted()) {
                // readUtf8 with no limit drains the whole source, so the loop normally ends after
                // one pass.
                val line = source.readUtf8()
                // The remaining content is read as is, so line breaks in the input are kept.
                result.append(line)
            }
        }

    return result.toString()
}
