package com.melsanor.apputils.network.interceptor

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.BEGIN_ARRAY
import com.squareup.moshi.JsonReader.Token.BEGIN_OBJECT
import com.squareup.moshi.JsonReader.Token.BOOLEAN
import com.squareup.moshi.JsonReader.Token.END_ARRAY
import com.squareup.moshi.JsonReader.Token.END_DOCUMENT
import com.squareup.moshi.JsonReader.Token.END_OBJECT
import com.squareup.moshi.JsonReader.Token.NAME
import com.squareup.moshi.JsonReader.Token.NULL
import com.squareup.moshi.JsonReader.Token.NUMBER
import com.squareup.moshi.JsonReader.Token.STRING
import com.squareup.moshi.JsonWriter
import okio.BufferedSink
import okio.BufferedSource
import java.math.BigDecimal
import kotlin.io.use
import kotlin.text.Regex

/**
 * Copies JSON from the input to the output in [scrub], replacing the values at matching paths
 * with the value returned from [replacement].
 *
 * @param [paths] Setting what values to replace with the returned value from [replacement].
 * This depends on if you call this constructor with a [String] set or a [Regex] list.
 * @param [replacement] A lambda receiving the path, whether the value is null and a function
 * that reads the exact value at the path. The returned [String] is written in place of the value.
*/
class JsonScrubber(
  private val paths: List<Regex>,
  private val replacement: (String, Boolean, () -> Any?) -> String,
) {
  constructor(
    paths: Set<String>,
    replacement: (String, Boolean, () -> Any?) -> String
  ) : this(paths.toPathRegexes(), replacement)

  fun scrub(input: BufferedSource, output: BufferedSink) {
    JsonReader.of(input).use { reader ->
      JsonWriter.of(output).use { writer ->
        writer.serializeNulls = true
        // The output is always pretty-printed, whatever the input layout.
        writer.indent = "  "
        while (true) {
          when (reader.peek()) {
            BEGIN_ARRAY -> {
              // A matching container is replaced whole by one string, so its children are never
              // visited.
              if (!replaceMatchingValue(reader, this@JsonScrubber, writer)) {
                reader.beginArray()
                writer.beginArray()
              }
            }
            BEGIN_OBJECT -> {
              if (!replaceMatchingValue(reader, this@JsonScrubber, writer)) {
                reader.beginObject()
                writer.beginObject()
              }
            }
            END_ARRAY -> {
              reader.endArray()
              writer.endArray()
            }
            END_OBJECT -> {
              reader.endObject()
              writer.endObject()
            }
            NAME -> {
              val name = reader.nextName()
              writer.name(name)
            }
            STRING -> {
              if (!replaceMatchingValue(reader, this@JsonScrubber, writer)) {
                writer.value(reader.nextString())
              }
            }
            NUMBER -> {
              if (!replaceMatchingValue(reader, this@JsonScrubber, writer)) {
                val string = reader.nextString()
                // Numbers without a "." are written as Long when they fit; others, such as an
                // integer outside the Long range or one in exponent form like "1e5", as BigDecimal.
                if ("." in string) {
                  writer.value(string.toDouble())
                } else {
                  string.toLongOrNull()?.let { writer.value(it) } ?: writer.value(BigDecimal(string))
                }
              }
            }
            BOOLEAN -> {
              if (!replaceMatchingValue(reader, this@JsonScrubber, writer)) {
                writer.value(reader.nextBoolean())
              }
            }
            NULL -> {
              if (!replaceMatchingValue(reader, this@JsonScrubber, writer)) {
                reader.nextNull<Unit>()
                writer.nullValue()
              }
            }
            END_DOCUMENT -> break
            else -> continue
          }
        }
      }
    }
  }

  private companion object {
    /** Returns true if it replaced the current JsonReader.Token. */
    fun replaceMatchingValue(
      reader: JsonReader,
      scrubber: JsonScrubber,
      writer: JsonWriter
    ): Boolean {
      // The path is read before peeking so that it names the value about to be consumed, e.g.
      // "$.user.token".
      val path = reader.path
      return if (scrubber.paths.any { it.matches(path) }) {
        var replaced = false
        var value: Any? = null
        val asNull = reader.peek() == NULL
        // The value is read lazily and only once, so a replacement that never calls this leaves
        // the value to be skipped unread.
        val entire = {
          if (!replaced) {
            value = reader.readJsonValue()
            replaced = true
          }
          value
        }
        writer.value(scrubber.replacement(path, asNull, entire))
        // Whether or not the lambda read the value, exactly one value is consumed, which keeps the
        // reader and the writer at the same depth.
        if (!replaced) reader.skipValue()
        true
      } else {
        false
      }
    }
  }
}

/**
 * Path strings starting with "$" become anchored regexes: "." matches a literal dot, ".." any
 * depth, "*" one key segment and "[*]" any array index. Other strings match that key at any depth
 * below the root, plus anything nested under it.
 */
private fun Set<String>.toPathRegexes() = map {
  if (it.startsWith("$")) {
    val pathString = it.replace(Regex("\\.+|\\[?(\\*|\\d+)]?|^\\$")) { match ->
      when (match.value) {
        "." -> "\\."
        ".." -> "\\..*"
        "$" -> "\\$"
        "*" -> "[^.\\[]*"
        "[*]" -> "\\[\\d+]"
        "[*", "*]" -> throw IllegalArgumentException("Invalid path $it")
        else -> match.value.replace("[", "\\[")
      }
    }
    // Malformed patterns such as an unbalanced "[" surface as IllegalArgumentException naming the
    // offending path.
    try {
      "^$pathString$".toRegex()
    } catch (ex: Exception) {
      throw IllegalArgumentException("Invalid path $it", ex)
    }
  } else {
    """^\$.*\.${Regex.escape(it)}([\[.].*)?$""".toRegex()
  }
}
