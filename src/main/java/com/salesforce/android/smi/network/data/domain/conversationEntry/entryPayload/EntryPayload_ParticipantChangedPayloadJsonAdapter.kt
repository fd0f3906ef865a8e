/*
 * Converts a participant-changed payload, an id plus a list of ParticipantChangedEntry values, to
 * and from a JSON object. toJson writes id, entries and entryType in that order. fromJson reads
 * keys in any order, skips unknown ones and requires both id and entries. Elements of entries are
 * decoded by whatever adapter the Moshi instance supplies for ParticipantChangedEntry. entryType
 * is optional: when absent, the constructor's value is kept.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonErrors

class EntryPayload_ParticipantChangedPayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EntryPayload.ParticipantChangedPayload>() {
    /**
     * selectName indices follow this order: 0 id, 1 entries, 2 entryType.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "entries", "entryType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * The adapter is requested for the parameterized type List<ParticipantChangedEntry> so that
     * Moshi decodes each element as a ParticipantChangedEntry rather than as a raw map.
     */
    private val listOfParticipantChangedEntryAdapter:
            JsonAdapter<List<ParticipantChangedEntry>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            ParticipantChangedEntry::class.java), emptySet(), "entries")

    private val conversationEntryTypeAdapter: JsonAdapter<ConversationEntryType> =
        moshi.adapter(ConversationEntryType::class.java, emptySet(), "entryType")

    override fun toJson(writer: JsonWriter, value: EntryPayload.ParticipantChangedPayload?) {
        // A null payload cannot be written directly and throws. Wrap the adapter with nullSafe()
        // to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("entries")
        listOfParticipantChangedEntryAdapter.toJson(writer, value.entries)
        writer.name("entryType")
        conversationEntryTypeAdapter.toJson(writer, value.entryType)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): EntryPayload.ParticipantChangedPayload {
        reader.beginObject()
        var id: String? = null
        // Stays null until the entries key is read. An empty JSON array yields an empty list,
        // which passes both null checks.
        var entries: List<ParticipantChangedEntry>? = null
        var entryType: ConversationEntryType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonErrors.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    entries = listOfParticipantChangedEntryAdapter.fromJson(reader)
                    // "entries": null is rejected immediately, unlike a missing key, which fails
                    // later in missingProperty.
                    if (entries == null) {
                        throw JsonErrors.unexpectedNull("entries", "entries", reader)
                    }
                }
                2 -> {
                    entryType = conversationEntryTypeAdapter.fromJson(reader)
                    // Sending null for entryType throws, whereas omitting it keeps the default.
                    if (entryType == null) {
                        throw JsonErrors.unexpectedNull("entryType", "entryType", reader)
                    }
                }
            }
        }
        reader.endObject()
        // id is checked before entries, so when both are absent the error names id.
        if (id == null) {
            throw JsonErrors.missingProperty("id", "id", reader)
        }
        if (entries == null) {
            throw JsonErrors.missingProperty("entries", "entries", reader)
        }
        // Example: {"id":"p","entries":[]} builds a payload with an empty list and the default
        // entryType.
        val result = EntryPayload.ParticipantChangedPayload(
            id = id,
            entries = entries
        )
        // Keeps the default entry type when none was read
        result.entryType = entryType ?: result.entryType
        return result
    }

    override fun toString(): String = buildString {
        append("GeneratedJsonAdapter(").append("EntryPayload.ParticipantChangedPayload")
            .append(')')
    }
}
