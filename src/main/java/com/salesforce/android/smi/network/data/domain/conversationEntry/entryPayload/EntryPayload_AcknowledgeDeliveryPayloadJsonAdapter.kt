/*
 * Converts a delivery acknowledgement payload to and from a JSON object with four fields. toJson
 * always writes all four, entryType included, in a fixed order. fromJson accepts the fields in any
 * order and skips names it does not know. It requires id, acknowledgedConversationEntryIdentifier
 * and acknowledgementTimestamp. The per-type adapters are looked up once from the given Moshi
 * instance when the adapter is built, and both directions share them. On input entryType is
 * optional: when it is absent, the object keeps the value its constructor assigns.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class EntryPayload_AcknowledgeDeliveryPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntryPayload.AcknowledgeDeliveryPayload>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so 0 is id
     * and 3 is entryType. Reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "acknowledgedConversationEntryIdentifier",
            "acknowledgementTimestamp", "entryType")

    /**
     * One adapter serves both string fields. The trailing name is handed to Moshi only as a label
     * for lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "acknowledgementTimestamp")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    override fun toJson(writer: JsonWriter, value: EntryPayload.AcknowledgeDeliveryPayload?) {
        // A null value throws instead of writing JSON null, so callers that need to write null
        // must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("acknowledgedConversationEntryIdentifier")
        stringAdapter.toJson(writer, value.acknowledgedConversationEntryIdentifier)
        writer.name("acknowledgementTimestamp")
        longAdapter.toJson(writer, value.acknowledgementTimestamp)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value.entryType)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeDeliveryPayload {
        reader.beginObject()
        // Each local stays null until its name is read, so null after the loop means the key never
        // appeared. A repeated key simply overwrites the earlier value.
        var id: String? = null
        var acknowledgedConversationEntryIdentifier: String? = null
        var acknowledgementTimestamp: Long? = null
        var entryType: ConversationEntryType? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name that is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once with a JsonDataException rather
                    // than being treated as a missing field.
                    if (id == null) {
                        throw JsonErrors.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    acknowledgedConversationEntryIdentifier = stringAdapter.fromJson(reader)
                    if (acknowledgedConversationEntryIdentifier == null) {
                        throw JsonErrors.unexpectedNull("acknowledgedConversationEntryIdentifier",
                            "acknowledgedConversationEntryIdentifier", reader)
                    }
                }
                2 -> {
                    acknowledgementTimestamp = longAdapter.fromJson(reader)
                    if (acknowledgementTimestamp == null) {
                        throw JsonErrors.unexpectedNull("acknowledgementTimestamp",
                            "acknowledgementTimestamp", reader)
                    }
                }
                3 -> {
                    entryType = conversationEntryTypeAdapter.fromJson(reader)
                    // entryType may be omitted but not sent as null: {"entryType":null} throws
                    // here, while leaving the key out keeps entryType null so the default applies.
                    if (entryType == null) {
                        throw JsonErrors.unexpectedNull("entryType", "entryType", reader)
                    }
                }
            }
        }
        reader.endObject()
        // These checks run only after endObject, so the whole object is consumed first. When
        // several fields are missing, the first one checked in this order is reported.
        if (id == null) {
            throw JsonErrors.missingProperty("id", "id", reader)
        }
        if (acknowledgedConversationEntryIdentifier == null) {
            throw JsonErrors.missingProperty("acknowledgedConversationEntryIdentifier",
                "acknowledgedConversationEntryIdentifier", reader)
        }
        if (acknowledgementTimestamp == null) {
            throw JsonErrors.missingProperty("acknowledgementTimestamp",
                "acknowledgementTimestamp", reader)
        }
        // Example:
        // {"id":"a","acknowledgedConversationEntryIdentifier":"b","acknowledgementTimestamp":5,"x":1}
        // skips "x" and builds a payload with timestamp 5 and the default entryType.
        val result = EntryPayload.AcknowledgeDeliveryPayload(
            id = id,
            acknowledgedConversationEntryIdentifier = acknowledgedConversationEntryIdentifier,
            acknowledgementTimestamp = acknowledgementTimestamp
        )
        // Keeps the default entry type when none was read
        result.entryType = entryType ?: result.entryType
        return result
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeDeliveryPayload")
            .append(')')
    }
}
