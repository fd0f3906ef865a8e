/*
 * Reads and writes LoggedHttpCall as a JSON object with six keys, handing the nested "request" and
 * "response" values to adapters taken from the Moshi instance at construction. fromJson collects
 * each field into a local and throws one JsonDataException naming every required field that is
 * missing. It then builds the object through the primary constructor, or through the reflective
 * default-argument constructor when a defaulted field was not supplied. toJson goes through
 * writeLoggedHttpCall, which emits the keys in the same order as the options table.
 */
package app.cache2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotshi.KotshiUtils
import kotshi.NamedJsonAdapter

@Suppress("OneExpressionFunction")
class LoggedHttpCallJsonAdapter(moshi: Moshi): NamedJsonAdapter<LoggedHttpCall>("KotshiJsonAdapter(LoggedHttpCall)") {

    @Volatile
    private var cachedConstructor: java.lang.reflect.Constructor< LoggedHttpCall>? = null

  private val requestAdapter: JsonAdapter<LoggedHttpCall.Request?> = moshi.adapter(LoggedHttpCall.Request::class.java, kotlin.collections.emptySet(), "request")

  private val responseAdapter: JsonAdapter<LoggedHttpCall.Response?> = moshi.adapter(LoggedHttpCall.Response::class.java, kotlin.collections.emptySet(), "response")

  private val options: JsonReader.Options = JsonReader.Options.of("id", "request", "response", "sentRequestAt", "receivedResponseAt", "requestCompleteAt")

  override fun fromJson(reader: JsonReader): LoggedHttpCall? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull() as LoggedHttpCall?
        reader.beginObject()

        var id: String? = null
        var request: LoggedHttpCall.Request? = null
        var response: LoggedHttpCall.Response? = null
            // sentRequestAt is a Long that cannot hold null, so this flag records whether it was
            // read; without it a missing key would silently become 0.
            var sentRequestAtIsPresent = false
        var sentRequestAt: Long = 0L
            var receivedResponseAt: Long? = null
        var requestCompleteAt: Long = 0L
            // Each set bit tells the default-argument constructor to use the default for that
            // zero-based parameter position: bit 4 (0x10) is receivedResponseAt and bit 5 (0x20)
            // is requestCompleteAt.
            var mask: Int = -1

        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> {
                if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else id = reader.nextString()
            }
            1 -> {
                request = requestAdapter.fromJson(reader)
            }
            2 -> {
                response = responseAdapter.fromJson(reader)
            }
            3 -> {
                if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else {
                    sentRequestAt = reader.nextLong()
                    sentRequestAtIsPresent = true
                }
            }
            4 -> {
                if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else receivedResponseAt = reader.nextLong()
                // The bit is cleared even when the value was null, so an explicit
                // "receivedResponseAt": null passes null, while an absent key keeps the default.
                mask = mask and 0x00000010.inv()
            }
            5 -> {
                if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else {
                    requestCompleteAt = reader.nextLong()
                    // Here the bit is cleared only for a non-null number, so a JSON null for
                    // requestCompleteAt falls back to the default just like a missing key.
                    mask = mask and 0x00000020.inv()
                }
            }
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()

        var message: StringBuilder? = null
        // The same builder is threaded through each appendNullableError call, so one exception
        // reports every missing field together with the reader path.
        if (id == null)  message = KotshiUtils.appendNullableError(message, "id")
        if (request == null) message = KotshiUtils.appendNullableError(message, "request")
        if (response == null) message = KotshiUtils.appendNullableError(message, "response")
        if (!sentRequestAtIsPresent) message = KotshiUtils.appendNullableError(message, "sentRequestAt")
        if (message != null) throw JsonDataException(message.append(" (at path ").append(reader.path).append(')').toString())

        // Both defaulted properties were read, so the primary constructor can be used directly.
        if (mask == -49) {
          // Starting from -1 and clearing 0x10 and 0x20 gives -1 - 16 - 32 = -49, meaning both
          // fields came from the JSON and no default is needed.
          return LoggedHttpCall(id!!, request as LoggedHttpCall.Request, response as LoggedHttpCall.Response, sentRequestAt, receivedResponseAt, requestCompleteAt)
        } else {
          var localConstructor: java.lang.reflect.Constructor<LoggedHttpCall>? = this.cachedConstructor
          if (localConstructor == null) {
            // The parameter list matches the default-argument constructor: the six fields, the Int
            // mask and a DefaultConstructorMarker. receivedResponseAt uses the boxed
            // java.lang.Long so that null can be passed, while the other Longs are primitive.
            @Suppress("unchecked_cast")
            localConstructor = LoggedHttpCall::class.java.getDeclaredConstructor(String::class.java, LoggedHttpCall.Request::class.java, LoggedHttpCall.Response::class.java, kotlin.Long::class.java, java.lang.Long::class.java, kotlin.Long::class.java, kotlin.Int::class.java, kotlin.jvm.internal.DefaultConstructorMarker::class.java)

            this.cachedConstructor = localConstructor
          }
          // The trailing null fills the DefaultConstructorMarker slot; the mask decides which of
          // the passed values are replaced by defaults.
          return localConstructor.newInstance(id, request, response, sentRequestAt, receivedResponseAt, requestCompleteAt, mask, null)
        }

      } ; override fun toJson(writer: JsonWriter, value_: LoggedHttpCall?) {
        writeLoggedHttpCall(writer, value_)
      }

  fun writeLoggedHttpCall(writer: JsonWriter, value_: LoggedHttpCall?) {
        if (value_ == null) {
          writer.nullValue()
          return
        }
        writer.beginObject()
        writer.name("id").value(value_.id)
        writer.name("request"); requestAdapter.toJson(writer, value_.request)
        writer.name("response"); responseAdapter.toJson(writer, value_.response)
        writer.name("sentRequestAt").value(value_.sentRequestAt)
        // A null receivedResponseAt is written as a JSON null, which is omitted with its name
        // unless serializeNulls is on.
        writer.name("receivedResponseAt").value(value_.receivedResponseAt)
        writer.name("requestCompleteAt").value(value_.requestCompleteAt)
        writer.endObject()
      }
}
