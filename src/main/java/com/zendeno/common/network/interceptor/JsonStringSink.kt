package com.zendeno.common.network.interceptor

import okio.Buffer
import okio.Sink
import okio.Timeout
import okio.buffer

/** Encodes the data written to this as JSON string, escaping appropriately. */
internal class JsonStringSink(delegate: Sink) : Sink {
  /**
   * The opening quote is written as soon as the sink is created.
   */
  private val sink = delegate.buffer().writeUtf8("\"")
  /**
   * Holds the bytes of a UTF-8 sequence split across writes.
   */
  private val pending = Buffer()
  private var closed = false

  override fun write(source: Buffer, byteCount: Long) {
    pending.write(source, byteCount)

    while (pending.size > 0) {
      val firstByte = pending[0].toInt()
      // The lead byte gives the sequence length, e.g. 0xE2 & 0xF0 == 0xE0 means three bytes.
      val size = when {
        // Not extended.
        (firstByte and 128) == 0 -> 1L
        // Extended 2-byte.
        (firstByte and 224) == 192 -> 2L
        // Extended 3-byte.
        (firstByte and 240) == 224 -> 3L
        // Extended 4-byte.
        (firstByte and 248) == 240 -> 4L
        else -> 1L
      }
      if (pending.size < size) {
        // Not enough pending to write the next code-point, wait until the next write.
        break
      }

      val codePoint = pending.readUtf8CodePoint()

      val replacement = when {
        codePoint < 128 -> escapeTable[codePoint]
        // These are valid in JSON strings but end lines in JavaScript, so they are escaped.
        codePoint == 8232 -> "\\u2028"
        codePoint == 8233 -> "\\u2029"
        else -> null
      }

      if (replacement == null) {
        sink.writeUtf8CodePoint(codePoint)
      } else {
        sink.writeUtf8(replacement)
      }
    }
  }

  override fun flush() {
    sink.flush()
  }

  override fun close() {
    // Closing twice writes the closing quote only once.
    if (!closed) {
      closed = true
      // Any complete sequence has already been written, so at most three bytes of an incomplete
      // one remain.
      check(pending.size < 4)
      if (pending.size > 0) {
        // Write the replacement character for the remaining bytes.
        sink.writeUtf8("\\ufffd")
      }
      pending.clear()
      sink.writeUtf8("\"")
      sink.close()
    }
  }

  override fun timeout(): Timeout {
    return sink.timeout()
  }

  companion object {
    private val escapeTable = arrayOfNulls<String>(128).apply {
      for (i in 0 until 31) {
        this[i] = "\\u%04x".format(i)
      }
      this['\"'.code] = "\\\""
      this['\\'.code] = "\\\\"
      this['\t'.code] = "\\t"
      this[8] = "\\b"
      this['\n'.code] = "\\n"
      this['\r'.code] = "\\r"
      this[12] = "\\f"
    }
  }
}
