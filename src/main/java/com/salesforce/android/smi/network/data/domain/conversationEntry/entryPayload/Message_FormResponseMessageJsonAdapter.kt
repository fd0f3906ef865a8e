/*
 * Reads and writes Message.FormResponseMessage as a JSON object whose content sits under
 * "formResponse". A single pass over the object fills locals, rejects null or absent "id" and
 * "formResponse", and notes in mask0 which optional parameters arrived. That mask selects either
 * the direct constructor or a cached reflective defaults constructor that fills the missing
 * parameters with their declared defaults. isNewMessagingSession is set on the result only if its
 * key was read.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Message_FormResponseMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<Message.FormResponseMessage>() {
  /**
   * Keys are matched by position, so reordering this list would change which branch of fromJson
   * handles each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "inReplyToMessageId",
      "formResponse", "channelAddressIdentifier", "routingAttributes", "isNewMessagingSession")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inReplyToMessageId")

  private val formResponseFormatAdapter: JsonAdapter<FormResponseFormat> =
      moshi.adapter(FormResponseFormat::class.java, emptySet(), "content")

  /**
   * Parameterized as Map<String, Any>, so any JSON object is accepted as routing attributes with
   * untyped values.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(
          Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(),
          "routingAttributes")

  /**
   * Boolean::class.javaObjectType yields java.lang.Boolean rather than the primitive, which lets
   * this adapter return null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNewMessagingSession")

  @Volatile
  private var constructorRef: Constructor<Message.FormResponseMessage>? = null

  /**
   * 49 characters: "GeneratedJsonAdapter(" (21) + "Message.FormResponseMessage" (27) + ")" (1).
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("Message.FormResponseMessage").append(')') }

  override fun fromJson(reader: JsonReader): Message.FormResponseMessage {
    var id: String? = null
    var content: FormResponseFormat? = null
    var inReplyToMessageId: String? = null
    var channelAddressIdentifier: String? = null
    var routingAttributes: Map<String, Any>? = null
    var isNewMessagingSession: Boolean? = null
    var isNewMessagingSession_set = false
    // Bitmask over constructor parameter positions. A set bit tells the defaults constructor to
    // ignore the passed argument and use the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // stringAdapter returns null for a JSON null, and the elvis turns that into a
          // JsonDataException-style error naming "id".
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          inReplyToMessageId = this.nullableStringAdapter.fromJson(reader)
          // Clearing the bit happens even when the value read is null, because an explicit null is
          // still a supplied value, not a default.
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          content = this.formResponseFormatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("content", "formResponse", reader)
        }
        3 -> {
          channelAddressIdentifier = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        4 -> {
          routingAttributes = this.nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        5 -> {
          isNewMessagingSession = this.nullableBooleanAdapter.fromJson(reader)
          isNewMessagingSession_set = true
        }
      }
    }
    reader.endObject()
    // Fast path taken only when the mask equals -1 minus 0x32, that is, when every optional
    // constructor key was read. The named-argument call then still leaves the Message-typed
    // parameter to its default.
    if (mask0 == 0xffffffcd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Message.FormResponseMessage(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId = inReplyToMessageId,
          content = content ?: throw Util.missingProperty("content", "formResponse", reader),
          channelAddressIdentifier = channelAddressIdentifier,
          routingAttributes = routingAttributes
      ).also {
        if (isNewMessagingSession_set) {
          it.isNewMessagingSession = isNewMessagingSession
        }
      }
    } else {
      // The lookup result is stored only when constructorRef was null. Later calls take the cached
      // instance and skip reflection.
      @Suppress("DEPRECATION_ERROR")
      val constructor = constructorRef ?: Message.FormResponseMessage::class.java.getDeclaredConstructor(String::class.java, String::class.java, FormResponseFormat::class.java, Message::class.java, String::class.java, Map::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      @Suppress("UNCHECKED_CAST")
      return constructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "formResponse", reader),
          null,
          channelAddressIdentifier,
          routingAttributes,
          mask0,
          null)  .also {
        // Applied after either construction path so both handle the flag identically.
        if (isNewMessagingSession_set) {
          it.isNewMessagingSession = isNewMessagingSession
        }
      }
    }
  }

  /**
   * toJson mirrors fromJson's keys, so output from this method can be read back by fromJson with
   * no keys lost.
   */
  override fun toJson(writer: JsonWriter, value_: Message.FormResponseMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes "formResponse" for content and every other property under its own name. Nulls are
    // kept or omitted according to the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("inReplyToMessageId")
    this.nullableStringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("formResponse")
    this.formResponseFormatAdapter.toJson(writer, value_.content)
    writer.name("channelAddressIdentifier")
    this.nullableStringAdapter.toJson(writer, value_.channelAddressIdentifier)
    writer.name("routingAttributes")
    this.nullableMapOfStringAnyAdapter.toJson(writer, value_.routingAttributes)
    writer.name("isNewMessagingSession")
    this.nullableBooleanAdapter.toJson(writer, value_.isNewMessagingSession)
    writer.endObject()
  }
}
