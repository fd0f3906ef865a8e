/*
 * Converts a RemoteServicePointDropOff to and from a JSON object whose only recognised key,
 * products, holds a list of RemoteProduct objects. A list adapter from Moshi handles that list,
 * and each element goes to whatever adapter Moshi resolves for RemoteProduct.
 */
package app.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import json.KotshiJsonAdapter

@Suppress("nullability", "unchecked")
class RemoteServicePointDropOffAdapter(
    moshi: Moshi
) : KotshiJsonAdapter<RemoteServicePointDropOff>("KotshiJsonAdapter(RemoteServicePointDropOff)") {

    /**
     * The parameterized List type keeps the element class, so Moshi can choose the element
     * adapter.
     */
    private val productsAdapter: JsonAdapter<List<RemoteServicePointDropOff.RemoteProduct>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RemoteServicePointDropOff.RemoteProduct::class.java), emptySet(), "products")

    private val options: JsonReader.Options =
        JsonReader.Options.of("products")

    override fun fromJson(reader: JsonReader): RemoteServicePointDropOff? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<RemoteServicePointDropOff>()

        var products: List<RemoteServicePointDropOff.RemoteProduct>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for products leaves the list null, the same as a missing key.
                0 -> products = productsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteServicePointDropOff(
            products
        )
    }

    fun writeJson(writer: JsonWriter, value: RemoteServicePointDropOff?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("products")
        // The list adapter writes a null products list as a JSON null.
        productsAdapter.toJson(writer, value.products)
        writer.endObject()
    }

    override fun toJson(
        writer: com.squareup.moshi.JsonWriter,
        value: app.environment.RemoteServicePointDropOff?
    ) = writeJson(writer, value)
}
