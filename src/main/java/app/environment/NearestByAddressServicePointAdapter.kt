/*
 * Converts a NearestByAddressServicePoint to and from a JSON object with five keys. Three are
 * scalars read straight from the reader; the visiting address and the type are nested objects
 * handed to adapters resolved from Moshi at construction. Every field is optional on read, so
 * missing keys and JSON nulls both become null and unknown keys are skipped. writeJson emits the
 * keys in one fixed order.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class NearestByAddressServicePointAdapter(
    moshi: Moshi
) : KotshiJsonAdapter<NearestByAddressServicePoint>("KotshiJsonAdapter(NearestByAddressServicePoint)") {

    private val visitingAddressAdapter: JsonAdapter<RemoteServicePointAddress> =
        moshi.adapter(RemoteServicePointAddress::class.java, emptySet(), "visitingAddress")

    private val typeAdapter: JsonAdapter<RemoteType> =
        moshi.adapter(RemoteType::class.java, emptySet(), "type")

    /**
     * The indices follow this order, from 0 for servicePointId to 4 for type. The when branches
     * below must match it if a key is added or moved.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("servicePointId", "name", "routeDistance", "visitingAddress", "type")

    override fun fromJson(reader: JsonReader): NearestByAddressServicePoint? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<NearestByAddressServicePoint>()

        var servicePointId: String? = null
        var name: kotlin.String? = null
        var routeDistance: Int? = null
        var visitingAddress: RemoteServicePointAddress? = null
        var type: RemoteType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nulls are consumed with skipValue so the reader moves past them, because
                // nextString on a null token would throw instead.
                0 -> servicePointId = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                1 -> name = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    reader.nextString()
                } else {
                    reader.skipValue()
                    null
                }
                2 -> routeDistance = if (reader.peek() != com.squareup.moshi.JsonReader.Token.NULL) {
                    // nextInt also accepts a numeric string such as "42", but it throws for a
                    // fraction like 4.5 or for a value outside Int range.
                    reader.nextInt()
                } else {
                    reader.skipValue()
                    null
                }
                // Nested nulls are left to the address and type adapters rather than checked here.
                3 -> visitingAddress = visitingAddressAdapter.fromJson(reader)
                4 -> type = typeAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NearestByAddressServicePoint(
            servicePointId,
            name,
            routeDistance,
            visitingAddress,
            type
        )
    }

    fun writeJson(
        writer: JsonWriter,
        value: NearestByAddressServicePoint?
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("servicePointId")
        writer.value(value.servicePointId)
        writer.name("name")
        writer.value(value.name)
        writer.name("routeDistance")
        // routeDistance is an Int?, so the Number overload is chosen, and it writes a JSON null
        // when the value is null.
        writer.value(value.routeDistance)
        writer.name("visitingAddress")
        visitingAddressAdapter.toJson(writer, value.visitingAddress)
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.NearestByAddressServicePoint?
    ) = writeJson(writer, value)
}
