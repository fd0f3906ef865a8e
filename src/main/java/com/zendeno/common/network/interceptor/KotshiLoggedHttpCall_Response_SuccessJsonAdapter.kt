/*
 * Converts LoggedHttpCall.Response.Success to and from JSON with Moshi. It delegates protocol,
 * headers, source and contentType to adapters obtained from the Moshi instance and reads status
 * and message directly. fromJson records which required values were seen and throws one
 * JsonDataException if protocol, status, headers or source is missing. A bitmask notes whether
 * contentType was supplied: if so the constructor is called directly, otherwise the Kotlin
 * defaults constructor is looked up once by reflection, cached and invoked. toJson writes the six
 * properties in a fixed order.
 */
package com.zendeno.common.network.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Protocol
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor

@InternalKotshiApi
internal class KotshiLoggedHttpCall_Response_SuccessJsonAdapter(moshi: Moshi) : NamedJsonAdapter<LoggedHttpCall.Response.Success>("KotshiJsonAdapter(LoggedHttpCall.Response.Success)") {
  /**
   * Holds the reflectively found defaults constructor after the first fromJson call that needs it;
   * volatile so other threads see the stored value.
   */
  @Volatile
  private var defaultConstructor: Constructor<LoggedHttpCall.Response.Success>? = null

  private val protocolAdapter: JsonAdapter<Protocol> = moshi.adapter<Protocol>(Protocol::class.java, kotlin.collections.emptySet(), "protocol")

  private val headersAdapter: JsonAdapter<Headers> = moshi.adapter<Headers>(Headers::class.java, kotlin.collections.emptySet(), "headers")

  private val sourceAdapter: JsonAdapter<LoggedHttpCall.ResponseSource> = moshi.adapter<LoggedHttpCall.ResponseSource>(LoggedHttpCall.ResponseSource::class.java, kotlin.collections.emptySet(), "source")

  private val contentTypeAdapter: JsonAdapter<MediaType> = moshi.adapter<MediaType>(MediaType::class.java, kotlin.collections.emptySet(), "contentType")

  /**
   * selectName returns the index into this list, which the when branches below rely on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("protocol", "status", "message", "headers", "source", "contentType")

  @Suppress("USELESS_CAST", "UNCHECKED_CAST")
  override fun fromJson(__reader: JsonReader): LoggedHttpCall.Response.Success? {
    if (__reader.peek() == JsonReader.Token.NULL) {
      return __reader.nextNull()
    }
    // Only bit 5, for contentType, is ever cleared; a set bit makes the defaults constructor use
    // that parameter's default.
    var __mask: Int = -1
    var protocol: Protocol? = null
    var status: Int = 0
    // Separates a missing status from a real 0, since status is a primitive with no null.
    var statusSet = false
    var message: String? = null
    var headers: Headers? = null
    var source: LoggedHttpCall.ResponseSource? = null
    var contentType: MediaType? = null
    __reader.beginObject()
    while (__reader.hasNext()) {
      when (__reader.selectName(options)) {
        0 -> {
          protocol = protocolAdapter.fromJson(__reader)
        }
        1 -> {
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            // nextInt fails on a number that is not a whole Int, such as 200.5.
            status = __reader.nextInt()
            statusSet = true
          }
        }
        2 -> {
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            // message is nullable and unchecked, so absent and null both give null; it has no mask
            // bit, so that null is passed as-is.
            message = __reader.nextString()
          }
        }
        3 -> {
          headers = headersAdapter.fromJson(__reader)
        }
        4 -> {
          source = sourceAdapter.fromJson(__reader)
        }
        5 -> {
          contentType = contentTypeAdapter.fromJson(__reader)
          // Cleared whenever the key is present, even if the adapter returned null, so an explicit
          // null contentType overrides the default.
          __mask = __mask and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          __reader.skipName()
          __reader.skipValue()
        }
      }
    }
    __reader.endObject()
    var __error: StringBuilder? = null
    if (protocol == null) {
        __error = __error.appendNullableError("protocol")
    }
    if (!statusSet) {
        __error = __error.appendNullableError("status")
    }
    if (headers == null) {
        __error = __error.appendNullableError("headers")
    }
    if (source == null) {
        __error = __error.appendNullableError("source")
    }
    if (__error != null) {
        throw JsonDataException(__error!!.append(" (at path ").append(__reader.path).append(')').toString())
    }
    // 0xffffffdf is -1 with bit 5 cleared; an object with protocol, status, headers and source but
    // no contentType keeps the mask at -1, so the reflective branch runs and contentType gets its
    // default.
    return if (__mask == 0xffffffdf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      LoggedHttpCall.Response.Success(
          protocol = protocol as Protocol,
          status = status,
          message = message,
          headers = headers as Headers,
          source = source as LoggedHttpCall.ResponseSource,
          contentType = contentType
      )
    } else {
      // Reflectively invoke the synthetic constructor
      @Suppress("NAME_SHADOWING", "LocalVariableName")
      val __constructor = defaultConstructor ?: LoggedHttpCall.Response.Success::class.java.getDeclaredConstructor(
          Protocol::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          Headers::class.java,
          LoggedHttpCall.ResponseSource::class.java,
          MediaType::class.java,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java
      ).apply { defaultConstructor = this }
      // Arguments follow the parameter types looked up above, ending with the mask and a null
      // marker; the constructor applies defaults for the set bits.
      __constructor.newInstance(
          protocol, // 0
          status, // 1
          message, // 2
          headers, // 3
          source, // 4
          contentType, // 5
          __mask, // 6
          null // 7
      )
    }
  }

  override fun toJson(__writer: JsonWriter, __value: LoggedHttpCall.Response.Success?) {
    if (__value == null) {
      __writer.nullValue()
      return
    }
    __writer.beginObject()
    __writer.name("protocol")
    protocolAdapter.toJson(__writer, __value.protocol)
    __writer.name("status")
    // The Int status is written as a JSON number.
    __writer.value(__value.status)
    __writer.name("message")
    __writer.value(__value.message)
    __writer.name("headers")
    headersAdapter.toJson(__writer, __value.headers)
    __writer.name("source")
    sourceAdapter.toJson(__writer, __value.source)
    __writer.name("contentType")
    contentTypeAdapter.toJson(__writer, __value.contentType)
    __writer.endObject()
  }
}
