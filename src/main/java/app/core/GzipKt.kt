package app.core

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

fun gzipToBytes(content: String): ByteArray {
    val byteArrayOutputStream = ByteArrayOutputStream()

    // Closing the writer through use finishes the gzip trailer. The bytes must not be read before
    // that, or the stream is cut short.
    GZIPOutputStream(byteArrayOutputStream).bufferedWriter().use { writer ->
        writer.write(content)
    }

    return byteArrayOutputStream.toByteArray()
}

fun gunzipToString(compressed: ByteArray): String {
    val result = StringBuilder()

    ta0.w_2
        .d(ta0.q(ta0.w_2.k(ByteArrayInputStream(compressed))))
        .use { source ->
            while (!source.c1()) {
                val line = source.N1()
                // Lines are joined with no separator, so line breaks in the input are lost.
                result.append(line)
            }
        }

    return result.toString()
}
