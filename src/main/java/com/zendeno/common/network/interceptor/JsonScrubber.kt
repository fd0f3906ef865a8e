package com.zendeno.common.network.interceptor

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.math.BigDecimal
import okio.BufferedSink
import okio.BufferedSource

/**
 * Scrubs a simple subset of the JSONPath format.
 *
 * Supports:
 * * `*`,
 * * `..` and
 * * basic array access using `[n]` or `[*]`.
 *
 * @param paths A set of JSONPath strings to replace, the format of which is described above.
 * @param replacement A function to return the replacement value for a given path and whether the
 * value there is `null`. The original value can be read on demand through the value provider.
 */
internal class JsonScrubber(
  private val paths: List<Regex>,
  private val replacement: (text: String, isNull: Boolean, valueProvider: () -> Any?) -> String?
) {

  constructor(paths: Set<String>, replacement: (text: String, isNull: Boolean, valueProvider: () -> Any?) -> String?) : this(
    paths = paths.map { path ->
      if (path.startsWith('$')) {
        // Convert JSONPath to a regex.
        val regex = Regex("\\.+|\\[?(\\*|\\d+)]?|^\\$").replace(path) {
          when (val m = it.value) {
            "." -> "\\."
            ".." -> "\\..*"
            "*" -> "[^.\\[]*"
            "$" -> "\\$"
            "[*]" -> "\\[\\d+]"
            // Unbalanced brackets around a wildcard.
            "*]", "[*" -> throw IllegalArgumentException("Invalid path $path")
            else -> {
              // A number.
              m.replace("[", "\\[")
            }
          }
        }

        // Regex syntax errors surface as IllegalArgumentException, like the unbalanced-bracket
        // case.
        try {
          "^$regex$".toRegex()
        } catch (e: Exception) {
          throw IllegalArgumentException("Invalid path $path", e)
        }
      } else {
        "^\\$.*\\.${Regex.escape(path)}([\\[.].*)?\$".toRegex()
      }
    },
    replacement = replacement
  )

  fun scrub(input: BufferedSource, output: BufferedSink) {
    JsonReader.of(input).use { reader ->
      JsonWriter.of(output).use { writer ->
        writer.serializeNulls = true
        // Null values, including null replacements, keep their key instead of dropping the pair,
        // and output is indented by two spaces.
        writer.indent = "  "

        loop@ while (true) {
          when (reader.peek()) {
            JsonReader.Token.BEGIN_ARRAY -> {
              // A matched array or object is replaced by one value and skipped whole, so its
              // closing token never reaches the END_ARRAY or END_OBJECT branches.
              if (!scrubMatchingValue(reader, writer)) {
                reader.beginArray()
                writer.beginArray()
              }
            }
            JsonReader.Token.END_ARRAY -> {
              reader.endArray()
              writer.endArray()
            }
            JsonReader.Token.BEGIN_OBJECT -> {
              if (!scrubMatchingValue(reader, writer)) {
                reader.beginObject()
                writer.beginObject()
              }
            }
            JsonReader.Token.END_OBJECT -> {
              reader.endObject()
              writer.endObject()
            }
            JsonReader.Token.NAME -> {
              // Names are never scrubbed; the value after the name is checked, when reader.path
              // already ends in that name.
              writer.name(reader.nextName())
            }
            JsonReader.Token.STRING -> {
              if (!scrubMatchingValue(reader, writer)) {
                writer.value(reader.nextString())
              }
            }
            JsonReader.Token.NUMBER -> {
              if (!scrubMatchingValue(reader, writer)) {
                // Numbers with a decimal point are written as doubles, all others as longs where
                // they fit and as exact decimals otherwise.
                val numberText = reader.nextString()
                if (numberText.contains(".")) {
                  writer.value(numberText.toDouble())
                } else {
                  writer.value(numberText.toLongOrNull() ?: BigDecimal(numberText))
                }
              }
            }
            JsonReader.Token.BOOLEAN -> {
              if (!scrubMatchingValue(reader, writer)) {
                writer.value(reader.nextBoolean())
              }
            }
            JsonReader.Token.NULL -> {
              if (!scrubMatchingValue(reader, writer)) {
                reader.nextNull<Unit>()
                writer.nullValue()
              }
            }
            JsonReader.Token.END_DOCUMENT -> break@loop
          }
        }
      }
    }
  }

  /**
   * @return True if [reader]'s current path requires the entire value to be
   * replaced, whether it be an object, array or whatever. Otherwise, false.
   */
  private fun scrubMatchingValue(reader: JsonReader, writer: JsonWriter): Boolean {
    // Matched against the path of the value about to be read, e.g. $.user.email.
    return if (paths.none { it.matches(reader.path) }) {
      false
    } else {
      var realValue: Any? = null
      var read = false
      val isNull = reader.peek() == JsonReader.Token.NULL

      // The value provider only works while replacement runs; after skipValue it would read the
      // following value.
      writer.value(replacement(reader.path, isNull) {
        if (!read) {
          // readJsonValue consumes the value, so it is read at most once and cached.
          realValue = reader.readJsonValue()
          read = true
        }
        realValue
      })

      // Either way exactly one value is consumed from the reader.
      if (!read) {
        reader.skipValue()
      }

      true
    }
  }
}
