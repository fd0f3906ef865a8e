package com.melsanor.apputils.network.interceptor

import okio.Buffer
import okio.BufferedSink
import okio.Sink
import okio.Timeout
import okio.buffer

/**
 * The incoming string argument is valid UTF8,
 * this escapes it according to JSON specification and makes sure all outputted text is UTF8.
 */
class JsonStringSink(delegate: Sink) : Sink {
  private val sink = delegate.buffer().writeUtf8("\"")
  private val buffer = Buffer()
  private var closed = false

  override fun write(source: Buffer, byteCount: Long) {
    buffer.write(source, byteCount)
    while (buffer.size > 0) {
      val firstByte = buffer[0].toInt()
      // Check how many bytes a UTF8 codepoint have.
      val codePointBytesNeeded = when {
        (firstByte and 0x80) == 0x00 -> 1L
        (firstByte and 0xE0) == 0xC0 -> 2L
        (firstByte and 0xF0) == 0xE0 -> 3L
        (firstByte and 0xF8) == 0xF0 -> 4L
        else -> 1L
      }
      // A code point split across writes waits here; for example, the first two bytes of a
      // three-byte "€" stay buffered until the third arrives.
      if (buffer.size < codePointBytesNeeded) break
      val codePoint = buffer.readUtf8CodePoint()
      val escape = when (codePoint) {
        in 0..127 -> escapes[codePoint]
        0x2028 -> "\\u2028"
        0x2029 -> "\\u2029"
        else -> null
      }
      if (escape == null) {
        sink.writeUtf8CodePoint(codePoint)
      } else {
        sink.writeUtf8(escape)
      }
    }
  }

  override fun flush() = sink.flush()

  override fun timeout(): Timeout = sink.timeout()

  override fun close() {
    if (!closed) {
      closed = true
      // At most three bytes can remain, because the loop only stops when fewer bytes than a
      // sequence needs (at most four) are buffered.
      check(buffer.size < 4)
      if (buffer.size > 0) sink.writeUtf8("\\ufffd")
      buffer.clear()
      sink.writeUtf8("\"")
      sink.close()
    }
  }

  companion object {
    private val escapes = arrayOfNulls<String>(128).also { escapes ->
      // Control characters are written as \u escapes.
      for (i in 0..31) {
        escapes[i] = "\\u%04x".format(i)
      }
      escapes['"'.toInt()] = "\\\""
      escapes['\\'.toInt()] = "\\\\"
      escapes['\t'.toInt()] = "\\t"
      escapes[8.toChar().toInt()] = "\\b"
      escapes['\n'.toInt()] = "\\n"
      escapes['\r'.toInt()] = "\\r"
      escapes[12.toChar().toInt()] = "\\f"
    }
  }
}
