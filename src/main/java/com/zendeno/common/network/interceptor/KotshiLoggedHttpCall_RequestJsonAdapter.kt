/*
 * Converts LoggedHttpCall.Request to and from a JSON object with Moshi. It reads method as a plain
 * string and delegates url, headers and contentType to adapters obtained from the Moshi instance.
 * fromJson reads the keys in any order and skips unknown ones. It rejects the object if method,
 * url or headers ended up null, while contentType may be absent or null. toJson writes the four
 * properties in a fixed order.
 */
package com.zendeno.common.network.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MediaType
import se.ansman.kotshi.InternalKotshiApi
import se.ansman.kotshi.KotshiUtils.appendNullableError
import se.ansman.kotshi.NamedJsonAdapter

@InternalKotshiApi
internal class KotshiLoggedHttpCall_RequestJsonAdapter(moshi: Moshi) : NamedJsonAdapter<LoggedHttpCall.Request>("KotshiJsonAdapter(LoggedHttpCall.Request)") {
  private val urlAdapter: JsonAdapter<HttpUrl> = moshi.adapter<HttpUrl>(HttpUrl::class.java, kotlin.collections.emptySet(), "url")

  private val headersAdapter: JsonAdapter<Headers> = moshi.adapter<Headers>(Headers::class.java, kotlin.collections.emptySet(), "headers")

  private val contentTypeAdapter: JsonAdapter<MediaType> = moshi.adapter<MediaType>(MediaType::class.java, kotlin.collections.emptySet(), "contentType")

  /**
   * Index order here matches the when branches in fromJson, so both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("method", "url", "headers", "contentType")

  @Suppress("USELESS_CAST", "UNCHECKED_CAST")
  override fun fromJson(__reader: JsonReader): LoggedHttpCall.Request? {
    if (__reader.peek() == JsonReader.Token.NULL) {
      return __reader.nextNull()
    }
    var method: String? = null
    var url: HttpUrl? = null
    var headers: Headers? = null
    var contentType: MediaType? = null
    __reader.beginObject()
    while (__reader.hasNext()) {
      when (__reader.selectName(options)) {
        0 -> {
          if (__reader.peek() == JsonReader.Token.NULL) {
            __reader.skipValue()
          } else {
            method = __reader.nextString()
          }
        }
        1 -> {
          // Whatever the url adapter returns is kept, null included, and a null then fails the
          // required check below; a repeated key overwrites the earlier value.
          url = urlAdapter.fromJson(__reader)
        }
        2 -> {
          headers = headersAdapter.fromJson(__reader)
        }
        3 -> {
          contentType = contentTypeAdapter.fromJson(__reader)
        }
        -1 -> {
          // Unknown name, skip it.
          __reader.skipName()
          __reader.skipValue()
        }
      }
    }
    __reader.endObject()
    // Collects all missing required properties, so for example an object lacking both url and
    // headers produces one JsonDataException naming both.
    var __error: StringBuilder? = null
    if (method == null) {
        __error = __error.appendNullableError("method")
    }
    if (url == null) {
        __error = __error.appendNullableError("url")
    }
    if (headers == null) {
        __error = __error.appendNullableError("headers")
    }
    if (__error != null) {
        throw JsonDataException(__error!!.append(" (at path ").append(__reader.path).append(')').toString())
    }
    // No bitmask is needed because no defaulted parameter is involved; contentType is passed as
    // null when absent or null.
    return LoggedHttpCall.Request(
        method = method as String,
        url = url as HttpUrl,
        headers = headers as Headers,
        contentType = contentType
    )
  }

  override fun toJson(__writer: JsonWriter, __value: LoggedHttpCall.Request?) {
    if (__value == null) {
      __writer.nullValue()
      return
    }
    __writer.beginObject()
    __writer.name("method")
    __writer.value(__value.method)
    __writer.name("url")
    urlAdapter.toJson(__writer, __value.url)
    __writer.name("headers")
    headersAdapter.toJson(__writer, __value.headers)
    __writer.name("contentType")
    // contentType is handed to its adapter even when null, so how a null is written depends on
    // that adapter.
    contentTypeAdapter.toJson(__writer, __value.contentType)
    __writer.endObject()
  }
}
