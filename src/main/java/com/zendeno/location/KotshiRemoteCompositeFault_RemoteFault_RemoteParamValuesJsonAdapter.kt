/*
 * Converts RemoteCompositeFault.RemoteFault.RemoteParamValues to and from a JSON object holding
 * two required strings, "param" and "value". Both are read and written directly on the reader and
 * writer, so no Moshi instance is needed. After the object is fully read, every missing or null
 * field is collected into one JsonDataException carrying the reader path.
 */
package com.zendeno.location

@se.ansman.kotshi.InternalKotshiApi()
class KotshiRemoteCompositeFault_RemoteFault_RemoteParamValuesJsonAdapter : se.ansman.kotshi.NamedJsonAdapter<RemoteCompositeFault.RemoteFault.RemoteParamValues>("KotshiJsonAdapter(RemoteCompositeFault.RemoteFault.RemoteParamValues)") {
    /**
     * Index 0 means "param" and 1 means "value" in the selectName branches below.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("param", "value")


    override fun fromJson(reader: com.squareup.moshi.JsonReader): RemoteCompositeFault.RemoteFault.RemoteParamValues? {
        if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
            return reader.nextNull<RemoteCompositeFault.RemoteFault.RemoteParamValues>()
        }

        reader.beginObject()
        var _param: String? = null
        var _value: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value is consumed but leaves the field null, so it later counts as
                    // missing rather than failing here.
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _param = reader.nextString()
                    }
                }
                1 -> {
                    if (reader.peek() == com.squareup.moshi.JsonReader.Token.NULL) {
                        reader.skipValue()
                    } else {
                        _value = reader.nextString()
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
        var _error: StringBuilder? = null
        // With {"param":"a"} only value is missing, so the message names value; with {} it names
        // both.
        if (_param == null) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "param")
        }
        if (_value == null) {
            _error = se.ansman.kotshi.KotshiUtils.appendNullableError(_error, "value")
        }
        if (_error != null) {
            _error.append(" (at path ").append(reader.path).append(')')
            throw com.squareup.moshi.JsonDataException(_error.toString())
        }
        // Both !! hold because any null would have thrown above.
        return RemoteCompositeFault.RemoteFault.RemoteParamValues(
            param = _param!!,
            value = _value!!
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: RemoteCompositeFault.RemoteFault.RemoteParamValues?) {
        if (value_ == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("param")
        writer.value(value_.param)
        writer.name("value")
        writer.value(value_.value)
        writer.endObject()
    }
}
