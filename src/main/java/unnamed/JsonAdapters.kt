/*
 * Builds the shared Moshi instance by registering the model factory first, then a "type"-keyed
 * subtype factory for LoggedHttpCall responses, then hand-written adapters for several value
 * types. Moshi consults these in registration order. Most of the adapters read a string through
 * readStringOrNull and map it with fromValue, and they write with toString. ItemWeight instead
 * uses a flat array of alternating key and value strings.
 */
package unnamed

import adapters.SubtypeAdapterFactory
import app.cache2.LoggedHttpCall
import app.support.readStringOrNull
import http.AdditionalService
import http.DeliveryPoint
import http.ItemWeight
import http.PinCodeProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

val moshi: Moshi = Moshi.Builder()
    .add(AdapterFactory)
    // Response subtypes are picked by their "type" label.
    .add(
        SubtypeAdapterFactory.of(LoggedHttpCall.Response::class.java, "type")
            .withSubtype(LoggedHttpCall.Response.Success::class.java, "success")
            .withSubtype(LoggedHttpCall.Response.Error::class.java, "error")
    )

    .add(
        PinCodeProvider::class.java,
        object : JsonAdapter<PinCodeProvider>() {
            // fromValue runs only on a non-null string; a null from readStringOrNull returns null
            // without calling it.
            override fun fromJson(reader: JsonReader): PinCodeProvider? =
                reader.readStringOrNull()?.let { PinCodeProvider.fromValue(it) }

            override fun toJson(writer: JsonWriter, value: PinCodeProvider?) {
                // JsonWriter.value with a null String writes a JSON null.
                writer.value(value?.toString())
            }
        }
    )

    .add(
        DeliveryPoint::class.java,
        object : JsonAdapter<DeliveryPoint>() {
            override fun fromJson(reader: JsonReader): DeliveryPoint? =
                reader.readStringOrNull()?.let { DeliveryPoint.fromValue(it) }

            override fun toJson(writer: JsonWriter, value: DeliveryPoint?) {
                writer.value(value?.toString())
            }
        }
    )

    // Written as a flat array of alternating keys and values.
    .add(
        ItemWeight::class.java,
        object : JsonAdapter<ItemWeight>() {
            override fun fromJson(reader: JsonReader): ItemWeight? {
                // nextNull consumes the null token and returns null, which becomes the result.
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()

                reader.beginArray()
                // Each loop pass reads a key and then its value, so ["a","1","b","2"] becomes
                // fromPairs("a","1","b","2"). With an odd count, the second nextString hits the
                // closing bracket and throws.
                val weight = ItemWeight.fromPairs(
                    *buildList {
                        while (reader.hasNext()) {
                            add(reader.nextString())
                            add(reader.nextString())
                        }
                    }.toTypedArray()
                )
                // hasNext is false only at the closing bracket, so the array is finished here.
                reader.endArray()
                return weight
            }

            override fun toJson(writer: JsonWriter, value: ItemWeight?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }

                writer.beginArray()
                // Indices run from 0 to size-1, writing each key before its value to match the
                // order fromJson reads.
                repeat(value.size) {
                    writer.value(value.getKey(it))
                    writer.value(value.getValue(it))
                }
                writer.endArray()
            }
        }
    )

    .add(
        LoggedHttpCall.Source::class.java,
        object : JsonAdapter<LoggedHttpCall.Source>() {
            // Matching uses toJsonName, not the enum name. An unrecognised string throws instead
            // of yielding null.
            override fun fromJson(reader: JsonReader): LoggedHttpCall.Source? =
                reader.readStringOrNull()?.let { string ->
                    LoggedHttpCall.Source.values().find { value -> value.toJsonName() == string }
                        ?: throw IllegalArgumentException("Unknown constant $string")
                }

            override fun toJson(writer: JsonWriter, value: LoggedHttpCall.Source?) {
                writer.value(value?.toJsonName())
            }

            // The when is exhaustive, so a new Source constant will not compile until it gets a
            // JSON name here.
            private fun LoggedHttpCall.Source.toJsonName() = when (this) {
                LoggedHttpCall.Source.NETWORK -> "NETWORK"
                LoggedHttpCall.Source.CACHE -> "CACHE"
            }
        }
    )

    .add(
        AdditionalService::class.java,
        object : JsonAdapter<AdditionalService>() {
            // Follows the same string mapping as PinCodeProvider, through fromValue and toString.
            override fun fromJson(reader: JsonReader): AdditionalService? =
                reader.readStringOrNull()?.let { AdditionalService.fromValue(it) }

            override fun toJson(writer: JsonWriter, value: AdditionalService?) {
                writer.value(value?.toString())
            }
        }
    )

    .build()
