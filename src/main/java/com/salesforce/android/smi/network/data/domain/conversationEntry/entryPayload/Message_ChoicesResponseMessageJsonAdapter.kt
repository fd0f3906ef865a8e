/*
 * Converts a Message.ChoicesResponseMessage to and from a JSON object with Moshi, where the
 * property content travels under the key "choicesResponse". One field adapter is fetched per value
 * type when the adapter is built, and both directions reuse them. fromJson fills local variables
 * while streaming the keys and uses an int bitmask to record which defaulted constructor
 * parameters were present. It then builds the object through the plain constructor or through
 * Kotlin's defaults constructor, found by reflection and cached. isNewMessagingSession is applied
 * only after construction.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class Message_ChoicesResponseMessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<Message.ChoicesResponseMessage>() {
  /**
   * selectName returns a key's position in this list, so 0 is "id" and 2 is "choicesResponse". The
   * when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "inReplyToMessageId",
      "choicesResponse", "channelAddressIdentifier", "routingAttributes", "isNewMessagingSession")

  /**
   * Non-null String adapter: a JSON null under "id" makes fromJson throw instead of storing null.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "id")

  /**
   * Shared by both nullable string keys, "inReplyToMessageId" and "channelAddressIdentifier".
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inReplyToMessageId")

  private val choicesResponseFormatAdapter: JsonAdapter<ChoicesResponseFormat> =
      moshi.adapter(ChoicesResponseFormat::class.java, emptySet(), "content")

  /**
   * Values are typed Any, so nested JSON comes back as Moshi's generic maps, lists, strings,
   * doubles and booleans.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(
          Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
          emptySet(),
          "routingAttributes")

  /**
   * Uses the boxed Boolean type so that a JSON null can be carried as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNewMessagingSession")

  /**
   * Caches the defaults constructor after the first reflective lookup. Volatile makes the stored
   * reference visible to other threads, and threads that race on the first call may each look it
   * up.
   */
  @Volatile
  private var constructorRef: Constructor<Message.ChoicesResponseMessage>? = null

  /**
   * The capacity 52 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 30 for the class name and 1 for ')'.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("Message.ChoicesResponseMessage").append(')') }

  override fun fromJson(reader: JsonReader): Message.ChoicesResponseMessage {
    var id: String? = null
    var content: ChoicesResponseFormat? = null
    var inReplyToMessageId: String? = null
    var channelAddressIdentifier: String? = null
    var routingAttributes: Map<String, Any>? = null
    var isNewMessagingSession: Boolean? = null
    // Tells "key absent" apart from "key present with null", so an explicit null overwrites the
    // property and a missing key leaves the constructed value untouched.
    var isNewMessagingSession_set = false
    // Starts with all bits set. Bit n matches constructor parameter n, and a cleared bit means the
    // value came from the JSON. Only bits 1, 4 and 5 are ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped with their values, so extra fields in the payload are
          // tolerated.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A repeated key overwrites the earlier value, so the last occurrence wins.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          inReplyToMessageId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          content = this.choicesResponseFormatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("content", "choicesResponse", reader)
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
    // 0xffffffcd is -1 with 0x2, 0x10 and 0x20 cleared, which means all three defaulted keys were
    // present. For example, if routingAttributes is absent, mask0 is 0xffffffed, the test fails
    // and the reflective path runs so that parameter's default applies.
    if (mask0 == 0xffffffcd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return Message.ChoicesResponseMessage(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId = inReplyToMessageId,
          content = content ?: throw Util.missingProperty("content", "choicesResponse", reader),
          channelAddressIdentifier = channelAddressIdentifier,
          routingAttributes = routingAttributes
      ).also {
        // isNewMessagingSession is not a constructor parameter, so it is assigned on the new
        // instance.
        if (isNewMessagingSession_set) {
          it.isNewMessagingSession = isNewMessagingSession
        }
      }
    } else {
      // Kotlin's defaults constructor takes the six parameters, then the int mask, then a marker.
      // The fourth parameter, typed Message, is passed null with bit 0x8 still set in every mask,
      // so its declared default is used.
      @Suppress("DEPRECATION_ERROR")
      val constructor = constructorRef ?: Message.ChoicesResponseMessage::class.java.getDeclaredConstructor(String::class.java, String::class.java, ChoicesResponseFormat::class.java, Message::class.java, String::class.java, Map::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      @Suppress("UNCHECKED_CAST")
      return constructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "choicesResponse", reader),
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
   * Requires a non-null value. Callers needing null support wrap the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Message.ChoicesResponseMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Always writes the same six keys in the same order. Whether null values actually appear in
    // the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("inReplyToMessageId")
    this.nullableStringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("choicesResponse")
    this.choicesResponseFormatAdapter.toJson(writer, value_.content)
    writer.name("channelAddressIdentifier")
    this.nullableStringAdapter.toJson(writer, value_.channelAddressIdentifier)
    writer.name("routingAttributes")
    this.nullableMapOfStringAnyAdapter.toJson(writer, value_.routingAttributes)
    writer.name("isNewMessagingSession")
    this.nullableBooleanAdapter.toJson(writer, value_.isNewMessagingSession)
    writer.endObject()
  }
}
