/*
 * Converts a read acknowledgement payload to and from a JSON object with id,
 * acknowledgedConversationEntryIdentifier, acknowledgementTimestamp and entryType. Writing always
 * emits all four fields in that order. Reading tolerates any key order and ignores unknown keys,
 * but fails on a missing or null required field. It also fails on an explicit null entryType. The
 * nested adapters come from the supplied Moshi instance at construction and are reused for every
 * call. An absent entryType leaves whatever value the payload constructor sets.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class EntryPayload_AcknowledgeReadPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntryPayload.AcknowledgeReadPayload>() {
    /**
     * Index order matters: fromJson maps 0 to id, 1 to the acknowledged entry identifier, 2 to the
     * timestamp and 3 to entryType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "acknowledgedConversationEntryIdentifier",
            "acknowledgementTimestamp", "entryType")

    /**
     * Shared by id and acknowledgedConversationEntryIdentifier. The "id" argument only names the
     * field in Moshi's lookup errors.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "acknowledgementTimestamp")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    override fun toJson(writer: JsonWriter, value: EntryPayload.AcknowledgeReadPayload?) {
        // Writing null is refused with an exception. Use nullSafe() where a null payload must
        // serialize as JSON null.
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

    override fun fromJson(reader: JsonReader): EntryPayload.AcknowledgeReadPayload {
        reader.beginObject()
        // Null locals mark keys not yet seen. A duplicate key replaces the earlier value without
        // complaint.
        var id: String? = null
        var acknowledgedConversationEntryIdentifier: String? = null
        var acknowledgementTimestamp: Long? = null
        var entryType: ConversationEntryType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unknown key and its whole value, even a nested object or array, are
                    // consumed so that the loop stays aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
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
                    // A JSON null timestamp is rejected here. A missing one is caught only after
                    // the loop, by missingProperty.
                    acknowledgementTimestamp = longAdapter.fromJson(reader)
                    if (acknowledgementTimestamp == null) {
                        throw JsonErrors.unexpectedNull("acknowledgementTimestamp",
                            "acknowledgementTimestamp", reader)
                    }
                }
                3 -> {
                    // Absence of entryType is allowed, but a literal null is not and throws.
                    entryType = conversationEntryTypeAdapter.fromJson(reader)
                    if (entryType == null) {
                        throw JsonErrors.unexpectedNull("entryType", "entryType", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Required fields are checked in declaration order after the object closes, so with id and
        // the timestamp both absent, id is the one reported.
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
        val result = EntryPayload.AcknowledgeReadPayload(
            id = id,
            acknowledgedConversationEntryIdentifier = acknowledgedConversationEntryIdentifier,
            acknowledgementTimestamp = acknowledgementTimestamp
        )
        // Keeps the default entry type when none was read
        result.entryType = entryType ?: result.entryType
        return result
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("EntryPayload.AcknowledgeReadPayload").append(')')
    }
}
