/*
 * Converts LoggedHttpCall.Response.Success to and from a JSON object with six keys. The protocol,
 * headers, source and contentType values go through adapters supplied by Moshi, while status and
 * message are read directly. fromJson gathers the fields and throws one JsonDataException listing
 * every missing required field among protocol, status, headers and source. It then chooses between
 * the primary constructor and the reflective default-argument constructor, depending on whether
 * contentType appeared. toJson delegates to writeSuccess, which writes the keys in the same order
 * as the options table.
 */
package app.cache2

import ca0.AdditionalService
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
class LoggedHttpCallSuccessJsonAdapter(moshi: Moshi) :
    NamedJsonAdapter<LoggedHttpCall.Response.Success>("KotshiJsonAdapter(LoggedHttpCall.Response.Success)") {

    @Volatile
    private var cachedConstructor: java.lang.reflect.Constructor<LoggedHttpCall.Response.Success>? =
        null

    private val protocolAdapter: JsonAdapter<AdditionalService?> =
        moshi.adapter(AdditionalService::class.java, kotlin.collections.emptySet(), "protocol")

    private val headersAdapter: JsonAdapter<ItemWeight?> =
        moshi.adapter(ItemWeight::class.java, kotlin.collections.emptySet(), "headers")

    private val sourceAdapter: JsonAdapter<LoggedHttpCall.Source?> =
        moshi.adapter(LoggedHttpCall.Source::class.java, kotlin.collections.emptySet(), "source")

    private val contentTypeAdapter: JsonAdapter<PinCodeProvider?> =
        moshi.adapter(PinCodeProvider::class.java, kotlin.collections.emptySet(), "contentType")

    /**
     * The JSON key "message" at index 2 fills the local statusMessage, which becomes the third
     * constructor argument.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "protocol",
            "status",
            "message",
            "headers",
            "source",
            "contentType"
        )

    override fun fromJson(reader: JsonReader): LoggedHttpCall.Response.Success? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull() as LoggedHttpCall.Response.Success?
        reader.beginObject()

        var protocol: AdditionalService? = null
        // status is a primitive Int, so this flag, not a null check, tells a missing or null
        // status apart from a real 0.
        var statusIsPresent = false
        var status: Int = 0
        var statusMessage: String? = null
        var headers: ItemWeight? = null
        var source: LoggedHttpCall.Source? = null
        var contentType: PinCodeProvider? = null
        // All bits start set, and only bit 5 (0x20, the contentType parameter position) is ever
        // cleared, telling the default-argument constructor to use the passed value instead of the
        // default.
        var mask: Int = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    protocol = protocolAdapter.fromJson(reader)
                }
                1 -> {
                    if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else {
                        status = reader.nextInt()
                        statusIsPresent = true
                    }
                }
                2 -> {
                    // statusMessage is not checked afterwards, so a missing or null message yields
                    // null.
                    if (reader.peek() == JsonReader.Token.NULL) reader.skipValue() else statusMessage = reader.nextString()
                }
                3 -> {
                    headers = headersAdapter.fromJson(reader)
                }
                4 -> {
                    source = sourceAdapter.fromJson(reader)
                }
                5 -> {
                    contentType = contentTypeAdapter.fromJson(reader)
                    // The bit is cleared whenever the key is present, even for a JSON null, so
                    // "contentType": null passes null while a missing key uses the default.
                    mask = mask and 0x00000020.inv()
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
        if (protocol == null) message = KotshiUtils.appendNullableError(message, "protocol")
        // For example, an object holding only protocol and headers produces one message that names
        // both status and source.
        if (!statusIsPresent) message = KotshiUtils.appendNullableError(message, "status")
        if (headers == null) message = KotshiUtils.appendNullableError(message, "headers")
        if (source == null) message = KotshiUtils.appendNullableError(message, "source")
        if (message != null) throw JsonDataException(
            message.append(" (at path ").append(reader.path).append(')').toString()
        )

        // The defaulted contentType was read, so the primary constructor can be used directly.
        if (mask == -33) {
            // Starting from -1 and clearing 0x20 gives -1 - 32 = -33, so this branch runs only
            // when the contentType key was present.
            return LoggedHttpCall.Response.Success(
                protocol as AdditionalService,
                status,
                statusMessage,
                headers as ItemWeight,
                source as LoggedHttpCall.Source,
                contentType
            )
        } else {
            // The field is read once into a local, so the null check and the call below use the
            // same value even if another thread writes the field meanwhile.
            @Suppress("unchecked_cast") var localConstructor:
                    java.lang.reflect.Constructor<LoggedHttpCall.Response.Success>? =
                this.cachedConstructor
            if (localConstructor == null) {
                // Argument types follow the default-argument constructor: the six fields with
                // status as a primitive int, then the Int mask and a DefaultConstructorMarker.
                @Suppress("unchecked_cast")
                localConstructor =
                    LoggedHttpCall.Response.Success::class.java.getDeclaredConstructor(
                        AdditionalService::class.java,
                        kotlin.Int::class.java,
                        String::class.java,
                        ItemWeight::class.java,
                        LoggedHttpCall.Source::class.java,
                        PinCodeProvider::class.java,
                        kotlin.Int::class.java,
                        kotlin.jvm.internal.DefaultConstructorMarker::class.java
                    )

                this.cachedConstructor = localConstructor
            }
            // Here bit 5 of the mask is still set, so the null contentType passed in is replaced
            // by its default; the final null fills the marker slot.
            return localConstructor.newInstance(
                protocol,
                status,
                statusMessage,
                headers,
                source,
                contentType,
                mask,
                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value_: LoggedHttpCall.Response.Success?) {
        writeSuccess(writer, value_)
    }

    fun writeSuccess(writer: JsonWriter, value_: LoggedHttpCall.Response.Success?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("protocol"); protocolAdapter.toJson(writer, value_.protocol)
        writer.name("status").value(value_.status)
        // The message property is written under the same "message" key that fromJson reads into
        // statusMessage.
        writer.name("message").value(value_.message)
        writer.name("headers"); headersAdapter.toJson(writer, value_.headers)
        writer.name("source"); sourceAdapter.toJson(writer, value_.source)
        writer.name("contentType"); contentTypeAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }
}
