/*
 * Converts LoggedHttpCall.Response.Error to and from a JSON object that holds one optional
 * "message" string. fromJson matches each name against a prebuilt options table and skips anything
 * it does not know. toJson delegates to writeError, which writes the same single key back.
 */
package app.cache2

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import kotshi.NamedJsonAdapter

@Suppress("OneExpressionFunction")
class LoggedHttpCallErrorJsonAdapter :
    NamedJsonAdapter<LoggedHttpCall.Response.Error>("KotshiJsonAdapter(LoggedHttpCall.Response.Error)") {

    /**
     * selectName returns index 0 for "message" and -1 for any other name, which is what the when
     * in fromJson switches on.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("message")

    override fun fromJson(reader: JsonReader): LoggedHttpCall.Response.Error? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull() as LoggedHttpCall.Response.Error?
        reader.beginObject()

        var message: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null leaves message null, and no key is required, so an empty object
                    // {} still yields Error(null).
                    if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else message = reader.nextString()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LoggedHttpCall.Response.Error(
            message
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoggedHttpCall.Response.Error?) {
        writeError(writer, value_)
    }

    fun writeError(writer: JsonWriter, value_: LoggedHttpCall.Response.Error?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // A null message is written as a JSON null, which JsonWriter drops along with its name
        // unless serializeNulls is on.
        writer.name("message").value(value_.message)
        writer.endObject()
    }
}
