/*
 * Wraps streamed UTF-8 bytes in quotes and escapes them as a JSON string. The opening quote is
 * written at construction and the closing quote at close, with each complete code point escaped as
 * it arrives.
 */
package app.cache2

import okio.Buffer
import okio.BufferedSink
import okio.Sink
import okio.Timeout
import okio.buffer

/** Writes everything it receives to the delegate as one quoted, escaped JSON string. */
class JsonStringSink(delegate: Sink) : Sink {

    private val out: BufferedSink
    private var closed = false

    /** Scratch space to decode the incoming UTF-8 bytes into Unicode code points. */
    private val pending = Buffer()

    init {
        out = delegate.buffer()
        out.writeUtf8("\"")
    }

    override fun write(source: Buffer, byteCount: Long) {
        pending.write(source, byteCount)

        while (pending.size > 0) {
            val lead = pending.n(0L).toInt()
            // The lead byte's high bits give the UTF-8 length: 0xxxxxxx is 1, 110xxxxx is 2,
            // 1110xxxx is 3 and 11110xxx is 4. For example, 0xE2 and 0xF0 gives 0xE0, which means
            // 3. Any other pattern counts as 1.
            val bytes = when {
                lead and 0x80 == 0 -> 1L // ASCII
                lead and 0xe0 == 0xc0 -> 2L
                lead and 0xf0 == 0xe0 -> 3L
                lead and 0xf8 == 0xf0 -> 4L
                else -> 1L
            }

            // Wait for the rest of a code point split across writes.
            if (pending.size < bytes) break

            val code = pending.j0()
            val escapeOrNull = when (code) {
                in 0..127 -> ESCAPES[code]
                0x2028 -> "\\u2028"
                0x2029 -> "\\u2029"
                else -> null
            }

            if (escapeOrNull == null) out.I(code)
            else out.writeUtf8(escapeOrNull)
        }
    }

    override fun flush() = out.flush()

    override fun close() {
        // The flag makes a second close a no-op, so the closing quote is written only once.
        if (closed) return
        closed = true

        check(pending.size < 4L)

        if (pending.size > 0) {
            out.writeUtf8("\\ufffd")
        }

        pending.a()
        out.writeUtf8("\"")
        out.close()
    }

    override fun timeout(): Timeout = out.timeout()

    companion object {
        private val ESCAPES = arrayOfNulls<String>(128).also { array ->
            for (i in 0..0x1f) array[i] = "\\u%04x".format(i)

            array['"'.code] = "\\\""
            array['\\'.code] = "\\\\"
            array['\t'.code] = "\\t"
            array['\b'.code] = "\\b"
            array['\n'.code] = "\\n"
            array['\r'.code] = "\\r"
            array['\u000c'.code] = "\\f"
        }
    }
}
