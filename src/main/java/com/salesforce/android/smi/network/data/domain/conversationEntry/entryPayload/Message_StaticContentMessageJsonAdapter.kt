/*
 * Converts Message.StaticContentMessage to and from a JSON object with Moshi, using one delegate
 * adapter per property type. fromJson reads keys in any order and records in a bit mask which
 * optional constructor parameters appeared. It then builds the message with either the plain
 * constructor or the default-argument constructor, which it finds by reflection and caches. Both
 * paths assign isNewMessagingSession after construction, and toJson writes all six keys in a fixed
 * order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A `JsonAdapter` for [Message.StaticContentMessage] with Moshi.
 */
@OptIn(ExperimentalStdlibApi::class)
class Message_StaticContentMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.StaticContentMessage>() {
    /**
     * The position of each key in this list is the index selectName returns, so reordering the
     * list would shift the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "inReplyToMessageId", "staticContent", "channelAddressIdentifier", "routingAttributes",
        "isNewMessagingSession")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "inReplyToMessageId")

    private val staticContentFormatAdapter: JsonAdapter<StaticContentFormat> =
        moshi.adapter(StaticContentFormat::class.java, emptySet(), "content")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        emptySet(), "routingAttributes")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNewMessagingSession")

    /**
     * Caches the reflected default-argument constructor. Volatile makes a cached value visible
     * across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Message.StaticContentMessage>? = null

    override fun fromJson(reader: JsonReader): Message.StaticContentMessage {
        var id: String? = null
        var inReplyToMessageId: String? = null
        var content: StaticContentFormat? = null
        var channelAddressIdentifier: String? = null
        var routingAttributes: Map<String, Any?>? = null
        // This is set only when the key is present, so an absent key leaves the property's initial
        // value untouched, while an explicit null is still assigned.
        var isNewMessagingSessionSet = false
        var isNewMessagingSession: Boolean? = null
        // Each cleared bit marks an optional constructor parameter that was read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys yield -1 and are skipped, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                // An explicit null for a required key fails here, while an absent key fails later
                // through missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> {
                    inReplyToMessageId = nullableStringAdapter.fromJson(reader)
                    // Bits 1, 4 and 5 match the constructor parameter positions of
                    // inReplyToMessageId, channelAddressIdentifier and routingAttributes.
                    mask0 = mask0 and 0x2.inv()
                }
                // The JSON key staticContent fills the content property.
                2 -> content = staticContentFormatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                    "staticContent", reader)
                3 -> {
                    channelAddressIdentifier = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                4 -> {
                    routingAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                5 -> {
                    isNewMessagingSession = nullableBooleanAdapter.fromJson(reader)
                    isNewMessagingSessionSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -51 is -1 with 0x2, 0x10 and 0x20 cleared (-1 - 50), which means all three optional keys
        // appeared, even if their values were null.
        if (mask0 == -51) {
            // All optional values were read, so the regular constructor is enough.
            return Message.StaticContentMessage(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                inReplyToMessageId = inReplyToMessageId,
                content = content ?: throw Util.missingProperty("content",
                    "staticContent", reader),
                channelAddressIdentifier = channelAddressIdentifier,
                routingAttributes = routingAttributes
            ).apply {
                // isNewMessagingSession is not a constructor parameter, so it is set after the
                // object is built.
                if (isNewMessagingSessionSet) {
                    this.isNewMessagingSession = isNewMessagingSession
                }
            }
        } else {
            // Missing optional values take their defaults through the synthetic constructor.
            val localConstructor: Constructor<Message.StaticContentMessage> = this.constructorRef
                ?: Message.StaticContentMessage::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, StaticContentFormat::class.java, Message::class.java,
                    String::class.java, Map::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow the parameter order of the constructor lookup. The Message
            // parameter gets null, and because its mask bit 3 stays set, it takes its default
            // value.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                inReplyToMessageId,
                content ?: throw Util.missingProperty("content", "staticContent", reader),
                null,
                channelAddressIdentifier,
                routingAttributes,
                mask0,
                /* DefaultConstructorMarker */ null
            ).apply {
                if (isNewMessagingSessionSet) {
                    this.isNewMessagingSession = isNewMessagingSession
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Message.StaticContentMessage?) {
        // A null message is rejected here; wrapping the adapter with nullSafe deals with nulls
        // before this point.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written in this fixed order, and null properties go through the
        // nullable adapters.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("inReplyToMessageId")
        nullableStringAdapter.toJson(writer, value_.inReplyToMessageId)
        writer.name("staticContent")
        staticContentFormatAdapter.toJson(writer, value_.content)
        writer.name("channelAddressIdentifier")
        nullableStringAdapter.toJson(writer, value_.channelAddressIdentifier)
        writer.name("routingAttributes")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.routingAttributes)
        writer.name("isNewMessagingSession")
        nullableBooleanAdapter.toJson(writer, value_.isNewMessagingSession)
        writer.endObject()
    }

    /**
     * Gives a readable label naming the adapted type.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("Message.StaticContentMessage").append(')')
    }
}
