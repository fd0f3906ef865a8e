/*
 * Serializes Message.FormMessage to JSON and back, mapping the property content to the key "form".
 * fromJson reads keys in any order into nullable locals, with mask0 tracking which of the three
 * defaulted parameters were supplied. When all three were supplied it calls the constructor
 * directly. Otherwise it calls the reflective defaults constructor, caching it in constructorRef.
 * toJson writes the six keys in a fixed order with the same per-type adapters.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Message_FormMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<Message.FormMessage>() {
  /**
   * Index order here fixes the numbers tested in fromJson: "form" is 2 and "isNewMessagingSession"
   * is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "inReplyToMessageId",
      "form", "channelAddressIdentifier", "routingAttributes", "isNewMessagingSession")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inReplyToMessageId")

  /**
   * The "content" passed here is the property name. The JSON key used is "form".
   */
  private val formFormatAdapter: JsonAdapter<FormFormat> =
      moshi.adapter(FormFormat::class.java, emptySet(), "content")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(
          Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(),
          "routingAttributes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNewMessagingSession")

  /**
   * Filled on the first fromJson that misses a defaulted key and reused after that. Volatile
   * publishes it across threads.
   */
  @Volatile
  private var constructorRef: Constructor<Message.FormMessage>? = null

  /**
   * 41 = 21 characters of "GeneratedJsonAdapter(" + 19 of "Message.FormMessage" + 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Message.FormMessage").append(')') }

  override fun fromJson(reader: JsonReader): Message.FormMessage {
    var id: String? = null
    var content: FormFormat? = null
    var inReplyToMessageId: String? = null
    var channelAddressIdentifier: String? = null
    var routingAttributes: Map<String, Any>? = null
    var isNewMessagingSession: Boolean? = null
    // Set only when the key appears, since a null value alone cannot show whether the key was
    // present.
    var isNewMessagingSession_set = false
    // -1 sets all bits. Reading "inReplyToMessageId", "channelAddressIdentifier" or
    // "routingAttributes" clears bit 1, 4 or 5, matching that parameter's position in the defaults
    // constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Both name and value must be consumed, or the reader would be out of step for the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          inReplyToMessageId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          // A JSON null under "form" throws unexpectedNull. A missing "form" key is caught only
          // after endObject, via missingProperty.
          content = this.formFormatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("content", "form", reader)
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
    // Equality holds only if bits 0x2, 0x10 and 0x20 were all cleared. For example, with only "id"
    // and "form" present, mask0 stays -1 and the defaults constructor is used for all three
    // optional parameters.
    if (mask0 == 0xffffffcd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Message.FormMessage(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId = inReplyToMessageId,
          content = content ?: throw Util.missingProperty("content", "form", reader),
          channelAddressIdentifier = channelAddressIdentifier,
          routingAttributes = routingAttributes
      ).also {
        if (isNewMessagingSession_set) {
          // Skipped when the key was absent, keeping whatever value the instance was initialized
          // with.
          it.isNewMessagingSession = isNewMessagingSession
        }
      }
    } else {
      // The parameter types must match the defaults constructor exactly: the six declared
      // parameters, then Int for the mask, then the marker class. A mismatch makes
      // getDeclaredConstructor throw.
      @Suppress("DEPRECATION_ERROR")
      val constructor = constructorRef ?: Message.FormMessage::class.java.getDeclaredConstructor(String::class.java, String::class.java, FormFormat::class.java, Message::class.java, String::class.java, Map::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      @Suppress("UNCHECKED_CAST")
      return constructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "form", reader),
          null,
          channelAddressIdentifier,
          routingAttributes,
          mask0,
          null)  .also {
        if (isNewMessagingSession_set) {
          it.isNewMessagingSession = isNewMessagingSession
        }
      }
    }
  }

  /**
   * Throws on null rather than writing a JSON null. nullSafe() adds that handling.
   */
  override fun toJson(writer: JsonWriter, value_: Message.FormMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null. The writer's serializeNulls setting
    // decides whether such entries are emitted or dropped.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("inReplyToMessageId")
    this.nullableStringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("form")
    this.formFormatAdapter.toJson(writer, value_.content)
    writer.name("channelAddressIdentifier")
    this.nullableStringAdapter.toJson(writer, value_.channelAddressIdentifier)
    writer.name("routingAttributes")
    this.nullableMapOfStringAnyAdapter.toJson(writer, value_.routingAttributes)
    writer.name("isNewMessagingSession")
    this.nullableBooleanAdapter.toJson(writer, value_.isNewMessagingSession)
    writer.endObject()
  }
}
