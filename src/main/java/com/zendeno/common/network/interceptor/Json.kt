/*
 * Builds the Moshi instance that reads and writes logged HTTP calls as JSON. Moshi asks its
 * factories in the order they were added and takes the first adapter that is not null. The first
 * factory supplies the Kotshi adapters for the call, its request and the two response kinds.
 * Requests for the abstract Response type fall through to the polymorphic factory, which tags each
 * response with a "type" of "success" or "error". The hand-written adapters after it store OkHttp
 * values and the response source as plain strings.
 */
package com.zendeno.common.network.interceptor

import com.melsanor.apputils.common.util.nextStringOrNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.lang.reflect.Type
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import se.ansman.kotshi.InternalKotshiApi

/**
 * Hands out the Kotshi adapters of this package; a qualifier annotation returns null so Moshi
 * keeps looking in later factories.
 */
@OptIn(InternalKotshiApi::class)
internal object InterceptorJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (annotations.isNotEmpty()) null else when (Types.getRawType(type)) {
            // Response itself has no branch here, so this returns null for it and the polymorphic
            // factory added next handles it, picking Success or Error from the "type" field.
            LoggedHttpCall::class.java -> KotshiLoggedHttpCallJsonAdapter(moshi)
            LoggedHttpCall.Request::class.java -> KotshiLoggedHttpCall_RequestJsonAdapter(moshi)
            // The Error adapter is built without a Moshi, so it looks up no other adapters; the
            // other three take moshi to reach the adapters of their fields.
            LoggedHttpCall.Response.Error::class.java -> KotshiLoggedHttpCall_Response_ErrorJsonAdapter()
            LoggedHttpCall.Response.Success::class.java -> KotshiLoggedHttpCall_Response_SuccessJsonAdapter(moshi)
            else -> null
        }
}

/**
 * Moshi instance for the calls [DiskCallStorage] persists; OkHttp types are written as plain
 * strings, headers as a flat array of name/value pairs.
 */
internal val moshi: Moshi =
    Moshi
        .Builder()
        .add(InterceptorJsonAdapterFactory)
        .add(
            PolymorphicJsonAdapterFactory
                .of(LoggedHttpCall.Response::class.java, "type")
                .withSubtype(LoggedHttpCall.Response.Success::class.java, "success")
                .withSubtype(LoggedHttpCall.Response.Error::class.java, "error")
        )
        .add(
            MediaType::class.java,
            object : JsonAdapter<MediaType>() {
                // A JSON null comes back as null; toMediaType throws IllegalArgumentException for
                // a string that is not a well-formed media type.
                override fun fromJson(reader: JsonReader): MediaType? =
                    reader.nextStringOrNull()?.toMediaType()

                override fun toJson(writer: JsonWriter, value: MediaType?) {
                    // Moshi's value(String?) writes a JSON null when given null, so a missing
                    // media type round-trips as null.
                    writer.value(value?.toString())
                }
            }
        )
        .add(
            HttpUrl::class.java,
            object : JsonAdapter<HttpUrl>() {
                // toHttpUrl throws IllegalArgumentException when a stored string is not a valid
                // http or https URL, which fails the whole read.
                override fun fromJson(reader: JsonReader): HttpUrl? =
                    reader.nextStringOrNull()?.toHttpUrl()

                override fun toJson(writer: JsonWriter, value: HttpUrl?) {
                    writer.value(value?.toString())
                }
            }
        )
        .add(
            Headers::class.java,
            object : JsonAdapter<Headers>() {
                override fun fromJson(reader: JsonReader): Headers? =
                    if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.run {
                        beginArray()
                        val headers = mutableListOf<String>()
                        while (hasNext()) {
                            // Order is kept, so a repeated header name stays repeated.
                            headers += nextString()
                            headers += nextString()
                        }
                        endArray()
                        headersOf(*headers.toTypedArray())
                    }

                override fun toJson(writer: JsonWriter, value: Headers?) {
                    if (value == null) {
                        writer.nullValue()
                    } else {
                        writer.beginArray()
                        // Walking by index writes every pair, including repeated names, in the
                        // order the Headers holds them.
                        for (i in 0 until value.size) {
                            writer.value(value.name(i))
                            writer.value(value.value(i))
                        }
                        writer.endArray()
                    }
                }
            }
        )
        .add(
            LoggedHttpCall.ResponseSource::class.java,
            object : JsonAdapter<LoggedHttpCall.ResponseSource>() {
                // The stored string must equal a constant's name exactly, case included; any other
                // string throws IllegalArgumentException and fails the read.
                override fun fromJson(reader: JsonReader): LoggedHttpCall.ResponseSource? =
                    reader.nextStringOrNull()?.let { value ->
                        LoggedHttpCall.ResponseSource.values().find { it.name == value }
                            ?: throw IllegalArgumentException("Unknown constant $value")
                    }

                // The constant's name is what fromJson matches on, so renaming a constant makes
                // calls stored under the old name unreadable.
                override fun toJson(writer: JsonWriter, value: LoggedHttpCall.ResponseSource?) {
                    writer.value(value?.name)
                }
            }
        )
        .add(
            Protocol::class.java,
            object : JsonAdapter<Protocol>() {
                // Protocol.get takes the identifier that Protocol.toString writes.
                override fun fromJson(reader: JsonReader): Protocol? =
                    reader.nextStringOrNull()?.let { Protocol.get(it) }

                override fun toJson(writer: JsonWriter, value: Protocol?) {
                    writer.value(value?.toString())
                }
            }
        )
        .build()
