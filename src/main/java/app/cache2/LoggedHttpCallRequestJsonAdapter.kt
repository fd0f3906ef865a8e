/*
 * Maps LoggedHttpCall.Request to a JSON object with "method", "url", "headers" and "contentType".
 * The method string is read directly, while the other three values go through adapters for
 * DeliveryPoint, ItemWeight and PinCodeProvider, looked up once from the Moshi instance at
 * construction. fromJson rejects objects missing method, url or headers. toJson delegates to
 * writeRequest, which writes all four keys in table order.
 */
package app.cache2

import ca0.DeliveryPoint
import ca0.ItemWeight
import ca0.PinCodeProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotshi.KotshiUtils
import kotshi.NamedJsonAdapter

@Suppress("OneExpressionFunction")
class LoggedHttpCallRequestJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<LoggedHttpCall.Request>("KotshiJsonAdapter(LoggedHttpCall.Request)") {

    private val urlAdapter: JsonAdapter<DeliveryPoint?> =
        moshi.adapter(DeliveryPoint::class.java, kotlin.collections.emptySet(), "url")

    private val headersAdapter: JsonAdapter<ItemWeight?> =
        moshi.adapter(ItemWeight::class.java, kotlin.collections.emptySet(), "headers")

    private val contentTypeAdapter: JsonAdapter<PinCodeProvider?> =
        moshi.adapter(PinCodeProvider::class.java, kotlin.collections.emptySet(), "contentType")

    /**
     * The when in fromJson relies on these positions: 0 method, 1 url, 2 headers, 3 contentType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("method", "url", "headers", "contentType")

    override fun fromJson(reader: JsonReader): LoggedHttpCall.Request? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull() as LoggedHttpCall.Request?
        reader.beginObject()

        var method: String? = null
        var url: DeliveryPoint? = null
        var headers: ItemWeight? = null
        var contentType: PinCodeProvider? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null method is skipped and left null, so it is later reported as missing,
                    // just like an absent key.
                    if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else method = reader.nextString()
                }
                1 -> {
                    // Whatever urlAdapter returns is stored as is; a null here fails the required
                    // check below.
                    url = urlAdapter.fromJson(reader)
                }
                2 -> {
                    headers = headersAdapter.fromJson(reader)
                }
                3 -> {
                    // contentType has no check afterwards, so an absent or null value produces a
                    // Request with a null contentType.
                    contentType = contentTypeAdapter.fromJson(reader)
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
        if (method == null) message = KotshiUtils.appendNullableError(message, "method")
        if (url == null) message = KotshiUtils.appendNullableError(message, "url")
        if (headers == null) message = KotshiUtils.appendNullableError(message, "headers")
        // All missing names are collected into one message, and the reader path is appended before
        // the exception is thrown.
        if (message != null) throw JsonDataException(
            message.append(" (at path ").append(reader.path).append(')').toString()
        )

        // The checks above have already ruled out null for method, url and headers, so the !! and
        // casts here do not throw.
        return LoggedHttpCall.Request(
            method!!,
            url as DeliveryPoint,
            headers as ItemWeight,
            contentType
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoggedHttpCall.Request?) {
        writeRequest(writer, value_)
    }

    fun writeRequest(writer: JsonWriter, value_: LoggedHttpCall.Request?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("method").value(value_.method)
        // Nested values are written through the same adapters used for reading, so both directions
        // share one encoding for these types.
        writer.name("url"); urlAdapter.toJson(writer, value_.url)
        writer.name("headers"); headersAdapter.toJson(writer, value_.headers)
        writer.name("contentType"); contentTypeAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }
}
