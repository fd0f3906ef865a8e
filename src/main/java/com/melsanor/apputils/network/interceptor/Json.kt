/*
 * Builds the Moshi instance that writes logged calls to JSON and reads them back. Response is
 * handled polymorphically, its "type" field naming the success or error subtype, while the OkHttp
 * value types and the response source each travel as one string and headers as a flat array of
 * name, value pairs. Every adapter here writes a null value as JSON null.
 */
package com.melsanor.apputils.network.interceptor

import com.melsanor.apputils.common.util.nextStringOrNull
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol

/**
 * No default subtype is registered, so reading a Response whose "type" is missing or is neither
 * "success" nor "error" fails.
 */
internal val moshi =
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
            object: JsonAdapter<MediaType>() {
                // A malformed string makes toMediaType throw, which aborts the whole read.
                override fun fromJson(reader: JsonReader) =
                    reader.nextStringOrNull()?.let { value ->
                        value.toMediaType()
                    }

                override fun toJson(writer: JsonWriter, value: MediaType?) {
                    writer.value(value?.toString())
                }
            }
        )
        .add(
            HttpUrl::class.java,
            object: JsonAdapter<HttpUrl>() {
                // toHttpUrl throws on a string that is not a valid http or https URL.
                override fun fromJson(reader: JsonReader) =
                    reader.nextStringOrNull()?.let { value ->
                        value.toHttpUrl()
                    }

                override fun toJson(writer: JsonWriter, value: HttpUrl?) {
                    writer.value(value?.toString())
                }
            }
        )
        .add(
            Headers::class.java,
            object: JsonAdapter<Headers>() {
                override fun fromJson(reader: JsonReader): Headers? =
                    if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else reader.run {
                        beginArray()
                        val headers = mutableListOf<String>()
                        while (hasNext()) {
                            headers += nextString()
                            headers += nextString()
                        }
                        // endArray runs after the Headers is built so the reader ends past the
                        // closing bracket.
                        headersOf(*headers.toTypedArray()).also {
                            endArray()
                        }
                    }

                override fun toJson(writer: JsonWriter, headers: Headers?) {
                    if (headers == null) {
                        writer.nullValue()
                    } else {
                        writer.beginArray()
                        // Writes by index rather than by name, so repeated names such as several
                        // Set-Cookie lines all survive in their order.
                        for (i in 0 until headers.size) {
                            writer.value(headers.name(i))
                            writer.value(headers.value(i))
                        }
                        writer.endArray()
                    }
                }
            }
        )
        .add(
            LoggedHttpCall.ResponseSource::class.java,
            object: JsonAdapter<LoggedHttpCall.ResponseSource>() {
                // The when is exhaustive, so adding a ResponseSource value won't compile until it
                // is given a JSON name here.
                private val LoggedHttpCall.ResponseSource.constant
                    get() = when (this) {
                        LoggedHttpCall.ResponseSource.NETWORK -> "NETWORK"
                        LoggedHttpCall.ResponseSource.CACHE -> "CACHE"
                    }

                // Names are matched exactly, so "network" in lower case throws.
                override fun fromJson(reader: JsonReader) =
                    reader.nextStringOrNull()?.let { value ->
                        LoggedHttpCall.ResponseSource.values()
                            .find { it.constant == value }
                            ?: throw IllegalArgumentException("Unknown constant $value")
                    }

                override fun toJson(writer: JsonWriter, value: LoggedHttpCall.ResponseSource?) {
                    writer.value(value?.constant)
                }
            }
        )
        .add(
            Protocol::class.java,
            object: JsonAdapter<Protocol>() {
                // Protocol.get parses identifiers such as "http/1.1" or "h2" and throws
                // IOException for others; toJson writes that same identifier through toString.
                override fun fromJson(reader: JsonReader) =
                    reader.nextStringOrNull()?.let { value ->
                        Protocol.get(value)
                    }

                override fun toJson(writer: JsonWriter, value: Protocol?) {
                    writer.value(value?.toString())
                }
            }
        )
        .build()
