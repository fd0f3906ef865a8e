/*
 * Converts LoggedHttpCall to and from a JSON object with Moshi, reading the nested request and
 * response through adapters obtained from the Moshi instance passed in. fromJson walks the
 * object's keys once. As it goes it tracks which required values were seen and records in a
 * bitmask which defaulted values were supplied. It then builds the object through the ordinary
 * constructor or through the Kotlin defaults constructor, which is found by reflection and cached
 * in defaultConstructor. toJson writes all six properties in a fixed order.
 */
package com.zendeno.common.network.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter
import java.lang.reflect.Constructor

@InternalKotshiApi
internal class KotshiLoggedHttpCallJsonAdapter(moshi: Moshi) : NamedJsonAdapter<LoggedHttpCall>("KotshiJsonAdapter(LoggedHttpCall)") {
  /**
   * Holds the constructor after the first reflective lookup; volatile so a value stored by one
   * thread is seen by others, though concurrent first calls may each perform the lookup.
   */
  @Volatile
  private var defaultConstructor: Constructor<LoggedHttpCall>? = null

  private val requestAdapter: JsonAdapter<LoggedHttpCall.Request> = moshi.adapter<LoggedHttpCall.Request>(LoggedHttpCall.Request::class.java, kotlin.collections.emptySet(), "request")

  private val responseAdapter: JsonAdapter<LoggedHttpCall.Response> = moshi.adapter<LoggedHttpCall.Response>(LoggedHttpCall.Response::class.java, kotlin.collections.emptySet(), "response")

  /**
   * selectName returns a key's position in this list, so the when branches in fromJson depend on
   * this exact order; a new key must be added here and given its own branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "request", "response", "sentRequestAt", "receivedResponseAt", "requestCompleteAt")

  @Suppress("USELESS_CAST", "UNCHECKED_CAST")
  override fun fromJson(__reader: JsonReader): LoggedHttpCall? {
    if (__reader.peek() == JsonReader.Token.NULL) {
      return __reader.nextNull()
    }
    // Starts with every bit set, and a set bit tells the defaults constructor to use that
    // parameter's default; only bits 4 and 5 (receivedResponseAt, requestCompleteAt) are ever
    // cleared.
    var __mask: Int = -1
    var id: String? = null
    var request: LoggedHttpCall.Request? = null
    var response: LoggedHttpCall.Response? = null
    var sentRequestAt: Long = 0L
    // Needed because 0 is a valid timestamp, so the value alone cannot show whether the key was
    // present; a later null for the same key does not reset it.
    var sentRequestAtSet = false
    var receivedResponseAt: Long? = null
    var requestCompleteAt: Long = 0L
    __reader.beginObject()
    while (__reader.hasNext()) {
      when (__reader.selectName(options)) {
        0 -> {
          // A JSON null leaves id null, which is then reported as missing below; a repeated key
          // overwrites the earlier value.
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            id = __reader.nextString()
          }
        }
        1 -> {
          request = requestAdapter.fromJson(__reader)
        }
        2 -> {
          response = responseAdapter.fromJson(__reader)
        }
        3 -> {
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            sentRequestAt = __reader.nextLong()
            sentRequestAtSet = true
          }
        }
        4 -> {
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            receivedResponseAt = __reader.nextLong()
          }
          // Cleared even when the value is null, so an explicit null is passed to the constructor
          // instead of the default; for example {"receivedResponseAt": null} yields a null
          // receivedResponseAt.
          __mask = __mask and 0x10.inv()
        }
        5 -> {
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            requestCompleteAt = __reader.nextLong()
            // Unlike bit 4, this is cleared only after a non-null number is read, so a JSON null
            // for requestCompleteAt falls back to the default.
            __mask = __mask and 0x20.inv()
          }
        }
        -1 -> {
          // Unknown name, skip it.
          __reader.skipName()
          __reader.skipValue()
        }
      }
    }
    __reader.endObject()
    // Every missing required property is appended before throwing, so one JsonDataException names
    // all of them, followed by the reader's path.
    var __error: StringBuilder? = null
    if (id == null) {
        __error = __error.appendNullableError("id")
    }
    if (request == null) {
        __error = __error.appendNullableError("request")
    }
    if (response == null) {
        __error = __error.appendNullableError("response")
    }
    if (!sentRequestAtSet) {
        __error = __error.appendNullableError("sentRequestAt")
    }
    if (__error != null) {
        throw JsonDataException(__error!!.append(" (at path ").append(__reader.path).append(')').toString())
    }
    // 0xffffffcf is -1 with bits 4 and 5 cleared, meaning both defaulted keys were supplied; if
    // requestCompleteAt is absent the mask stays 0xffffffef and the reflective branch runs so its
    // default applies.
    return if (__mask == 0xffffffcf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      LoggedHttpCall(
          id = id as String,
          request = request as LoggedHttpCall.Request,
          response = response as LoggedHttpCall.Response,
          sentRequestAt = sentRequestAt,
          receivedResponseAt = receivedResponseAt,
          requestCompleteAt = requestCompleteAt
      )
    } else {
      // Reflectively invoke the synthetic constructor
      @Suppress("NAME_SHADOWING", "LocalVariableName")
      val __constructor = defaultConstructor ?: LoggedHttpCall::class.java.getDeclaredConstructor(
          String::class.java,
          LoggedHttpCall.Request::class.java,
          LoggedHttpCall.Response::class.java,
          Long::class.javaPrimitiveType,
          Long::class.java,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java
      ).apply { defaultConstructor = this }
      // The six property values are followed by the mask and a null marker, matching the parameter
      // list looked up above.
      __constructor.newInstance(
          id, // 0
          request, // 1
          response, // 2
          sentRequestAt, // 3
          receivedResponseAt, // 4
          requestCompleteAt, // 5
          __mask, // 6
          null // 7
      )
    }
  }

  override fun toJson(__writer: JsonWriter, __value: LoggedHttpCall?) {
    if (__value == null) {
      __writer.nullValue()
      return
    }
    __writer.beginObject()
    __writer.name("id")
    __writer.value(__value.id)
    __writer.name("request")
    requestAdapter.toJson(__writer, __value.request)
    __writer.name("response")
    responseAdapter.toJson(__writer, __value.response)
    __writer.name("sentRequestAt")
    __writer.value(__value.sentRequestAt)
    __writer.name("receivedResponseAt")
    // A null receivedResponseAt goes through JsonWriter.value(Number), which writes a JSON null.
    __writer.value(__value.receivedResponseAt)
    __writer.name("requestCompleteAt")
    __writer.value(__value.requestCompleteAt)
    __writer.endObject()
  }
}
