/*
 * Converts RemoteCompositeFault.RemoteFault to and from a JSON object with "faultCode",
 * "explanationText" and "paramValues". The two strings are read inline, and the list is handed to
 * a List adapter obtained from Moshi. Only explanationText is required; faultCode and paramValues
 * stay null when missing or null. So {"explanationText":"..."} succeeds while {"faultCode":"..."}
 * throws.
 */
package com.zendeno.location

@se.ansman.kotshi.InternalKotshiApi()
class KotshiRemoteCompositeFault_RemoteFaultJsonAdapter(moshi: com.squareup.moshi.Moshi) : se.ansman.kotshi.NamedJsonAdapter<RemoteCompositeFault.RemoteFault>("KotshiJsonAdapter(RemoteCompositeFault.RemoteFault)") {
    private val paramValuesAdapter = moshi.adapter<List<RemoteCompositeFault.RemoteFault.RemoteParamValues>>(com.squareup.moshi.Types.newParameterizedType(List::class.java, RemoteCompositeFault.RemoteFault.RemoteParamValues::class.java), kotlin.collections.emptySet(), "paramValues")

    /**
     * Option indices 0, 1 and 2 map to the branches below in this order.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("faultCode", "explanationText", "paramValues")


    override fun fromJson(reader: com.squareup.moshi.JsonReader): RemoteCompositeFault.RemoteFault? {
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull<RemoteCompositeFault.RemoteFault>()
        }

        reader.beginObject()
        var _faultCode: String? = null
        var _explanationText: String? = null
        var _paramValues: List<RemoteCompositeFault.RemoteFault.RemoteParamValues>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is consumed and leaves faultCode null instead of calling
                    // nextString, which would throw on a null token.
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        // nextString also accepts a JSON number and returns its text, but throws
                        // on booleans, arrays and objects.
                        _faultCode = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _explanationText = reader.nextString()
                    }
                }
                2 -> _paramValues = paramValuesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        var _error: StringBuilder? = null
        // faultCode and paramValues have no check, so only a missing or null explanationText
        // reaches the error.
        if (_explanationText == null) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "explanationText")
        }
        if (_error != null) {
            _error.append(" (at path ").append(reader.path).append(')')
            throw com.squareup.moshi.JsonDataException(_error.toString())
        }
        return RemoteCompositeFault.RemoteFault(
            faultCode = _faultCode,
            explanationText = _explanationText!!,
            paramValues = _paramValues
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RemoteCompositeFault.RemoteFault?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        // Every key is written even for null fields; whether a null value keeps its key depends on
        // the writer's serializeNulls setting.
        writer.name("faultCode")
        writer.value(value_.faultCode)
        writer.name("explanationText")
        writer.value(value_.explanationText)
        writer.name("paramValues")
        paramValuesAdapter.toJson(writer, value_.paramValues)
        writer.endObject()
    }
}
