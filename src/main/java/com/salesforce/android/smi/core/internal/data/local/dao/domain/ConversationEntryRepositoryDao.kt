/*
 * Stores conversation entries from the network domain model in the Room database, spreading each
 * entry across the entry, participant, cross-reference and payload tables, and reads them back as
 * database DTOs or mapped domain entries. A save runs in a single Room transaction: it stores the
 * sender and any participants carried by the payload, updates the conversation's last activity,
 * writes the entry row and its sender link, then dispatches on the payload type to the matching
 * table writers. Message payloads branch again on their content format, and form inputs branch on
 * their input type. The overloads taking a block run that block inside the same transaction, so a
 * failure in the block also discards the status change or the saved entry.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import androidx.paging.PagingSource
import androidx.room.withTransaction
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseClientMenuOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemSelectionCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.response.DatabaseFormResponse
import com.salesforce.android.smi.core.internal.data.mapper.mapToCoreConversationEntry
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseParticipant
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.asEntity
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapChoicesToDatabaseOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToDatabaseAttachmentList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToDatabaseRichLink
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToDatabaseWebView
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.event.mapToDatabaseEntries
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.message.mapToDatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.Input
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputSection
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.input.InputValue
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.form.result.FormResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.FormResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.internal.api.rest.ConversationEntryDomainDao
import kotlinx.coroutines.flow.Flow
import java.net.URL
import java.util.UUID

/**
 * Implements the domain DAO on top of CoreDatabase and uses ConversationRepositoryDao for
 * participant and conversation-level writes; instances come only from the companion create factory
 * because the constructor is private.
 */
internal class ConversationEntryRepositoryDao private constructor(
    private val database: CoreDatabase,
    private val conversationRepository: ConversationRepositoryDao,
) : ConversationEntryDomainDao {

    /**
     * Returns the row count reported by the entry DAO, so 0 means no entry with that id was
     * updated.
     */
    override suspend fun updateStatus(id: String, status: ConversationEntryStatus): Int {
        return database.conversationEntryDao().updateStatus(id = id, status = status)
    }

    /**
     * Returns null when no row matches the id; otherwise the stored entry and its related rows are
     * mapped back to a domain entry.
     */
    override suspend fun read(id: String): ConversationEntry? {
        return database.conversationEntryDao()
            .readConversationEntry(id)
            ?.mapToCoreConversationEntry()
    }

    /**
     * Network-facing saves are stored as non-local entries.
     */
    override suspend fun save(conversationEntry: ConversationEntry): String {
        return save(conversationEntry, false)
    }

    /**
     * The transaction makes the whole multi-table write atomic, so an exception in any step
     * discards every row written before it. Participants are saved first so that the sender and
     * payload participants already exist when the entry and its cross-references point at them.
     */
    override suspend fun save(conversationEntry: ConversationEntry, isLocal: Boolean): String {
        return database.withTransaction {
            // Save the sender and any participants carried by the payload
            conversationRepository.saveWithParticipants(
                conversationId = conversationEntry.conversationId,
                participants = collectParticipants(conversationEntry)
            )

            // Update the conversation's last activity with the new entry
            if (conversationEntry is CoreConversationEntry) {
                // Only CoreConversationEntry instances move the conversation's last activity;
                // other ConversationEntry implementations are stored without touching the
                // conversation.
                conversationRepository.updateLastActivityTimestamp(
                    conversationId = conversationEntry.conversationId,
                    conversationEntry = conversationEntry
                )
            }

            // The isLocal flag is handed to the mapper and stored on the entry row.
            database.conversationEntryDao().save(conversationEntry.mapToDatabaseConversationEntry(isLocal))
            // Links the entry to its sender through the participant's subject, which is the
            // participant key used across the cross-reference tables.
            database.conversationEntryParticipantCrossRefDao().save(
                DatabaseConversationEntryParticipantCrossRef(
                    conversationEntryId = conversationEntry.entryId,
                    participantId = conversationEntry.sender.subject
                )
            )

            // Save EntryPayload components that don't currently belong to a parent entity
            saveEntryPayload(conversationEntry.entryId, conversationEntry.payload)

            // The returned id is the entry's own entryId, not a database-generated key.
            conversationEntry.entryId
        }
    }

    /**
     * Updates ConversationEntry status in a transaction with another suspending process
     */
    override suspend fun updateStatus(
        id: String,
        status: ConversationEntryStatus,
        block: suspend () -> Unit,
    ): Int = database.withTransaction {
        // The status is written before the block runs, so the block sees the new status; if the
        // block throws, the transaction rolls the status back and nothing is returned.
        val rowCount = database.conversationEntryDao().updateStatus(id, status)
        block.invoke()
        rowCount
    }

    /**
     * Saves a ConversationEntry in a transaction with another suspending process
     */
    override suspend fun save(conversationEntry: ConversationEntry, isLocal: Boolean, block: suspend () -> Unit): String =
        database.withTransaction {
            // save opens its own withTransaction here, and that call runs inside this enclosing
            // transaction, so a failure in block also undoes the entry and all of its payload
            // rows.
            val entryId = save(conversationEntry, isLocal)
            block.invoke()
            entryId
        }

    /**
     * Builds the participant list to upsert, with the sender first. The cast requires the sender
     * to be a CoreParticipant; any other type throws ClassCastException and aborts the save.
     */
    private fun collectParticipants(conversationEntry: ConversationEntry): List<CoreParticipant> {

        // Use the displayName from the ConversationEntry, not the Participant
        val senderParticipant =
            (conversationEntry.sender as CoreParticipant).copy(displayName = conversationEntry.senderDisplayName)

        // Payloads other than ParticipantChangedPayload add no participants, so the result is then
        // just the sender.
        var participants = emptyList<ParticipantChangedEntry>()
        (conversationEntry.payload as? EntryPayload.ParticipantChangedPayload)?.let {
            // Example: a participant-changed payload with two entries yields a three-element list,
            // with the sender followed by both changed participants, each carrying its entry's
            // displayName.
            participants = it.entries
        }

        // The sender and participants from ParticipantChangedPayload to save/update
        return listOf(senderParticipant) + participants.map {
            // The display name is taken from the change entry, as it is for the sender, so the
            // stored name reflects what this entry reported.
            it.participant.copy(displayName = it.displayName)
        }
    }

    /**
     * Stores one form input under an already-saved section id. The first when picks the table by
     * the mapped entity subtype. The second when handles only select and option picker inputs,
     * which also need their option item rows and section-to-option links; every other input type
     * stops after its own row.
     */
    private suspend fun saveFormInput(sectionId: Long, abstractInput: Input) {
        when (val input = abstractInput.asEntity(sectionId)) {
            is DatabaseInput.DatabaseSelectInput -> database.selectInputDao().save(input)
            is DatabaseInput.DatabaseDatePickerInput -> database.datePickerInputDao().save(input)
            is DatabaseInput.DatabaseTextInput -> database.textInputDao().save(input)
        }

        // Option picker + Select inputs
        when (abstractInput) {
            is Input.SelectInput -> abstractInput.optionItems
            is Input.OptionPickerInput -> abstractInput.optionItems
            else -> null
        }?.let {
            // Save the option items to their table
            database.optionItemDao().save(it.asEntity())
            // Relate the option items to the form
            database.formOptionItemCrossRefDao().save(
                it.map { optionItem -> DatabaseFormOptionItemCrossRef(sectionId, optionItem.optionId) }
            )
        }
    }

    /**
     * Writes the base message row, then the rows specific to its content format. Formats not
     * listed in the when, such as plain text, store nothing beyond the base message.
     */
    private suspend fun saveMessage(entryId: String, message: EntryPayload.MessagePayload) {
        // Save the base message
        database.messageDao().save(mapToDatabaseMessage(entryId, message))

        // Save all potential message formats
        when (val messageFormat = message.abstractMessage.content) {
            is ChoicesFormat -> {
                // Save the option items to their table
                database.optionItemDao().save(messageFormat.optionItems.mapChoicesToDatabaseOptionItemsList())

                // Connect the option items to the message entry
                database.optionItemCrossRefDao().save(
                    messageFormat.optionItems.map {
                        // Each cross-reference pairs the message entry id with an option id, so
                        // one choices message with three options produces three link rows.
                        DatabaseOptionItemCrossRef(entryId, it.optionId)
                    }
                )
            }
            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                // Connect the selected option items to the message entry
                database.optionItemCrossRefDao().save(
                    messageFormat.selectedOptions
                        .map { DatabaseOptionItemCrossRef(entryId, it.optionId) }
                )
            }
            is StaticContentFormat.AttachmentsFormat -> {
                // The attachment rows are keyed by entryId so that they can be read back with the
                // entry.
                database.attachmentDao().save(mapToDatabaseAttachmentList(entryId, messageFormat.attachments))
            }
            is StaticContentFormat.RichLinkFormat -> {
                // A message has at most one rich link row, built from the image and link item and
                // tied to the entry.
                database.richLinkDao().save(
                    mapToDatabaseRichLink(
                        entryId = entryId,
                        image = messageFormat.image,
                        linkItem = messageFormat.linkItem
                    )
                )
            }
            is StaticContentFormat.WebViewFormat -> {
                // The URL stored here can later be replaced through updateWebViewURL.
                database.webViewDao().save(
                    mapToDatabaseWebView(
                        entryId = entryId,
                        url = messageFormat.url,
                        title = messageFormat.title,
                        parameters = messageFormat.parameters
                    )
                )
            }
            is FormFormat.InputsFormat -> {
                // The form header row is written before its sections, which refer to the same
                // entryId.
                database.formInputsDao().save(messageFormat.asEntity(entryId))
                // Sections are saved one at a time because each insert returns the generated
                // section id that the section's input row and option links need.
                for (section in messageFormat.sections) {
                    // Only SingleInputSection is handled by the when below, so a section of any
                    // other kind would be stored without an input.
                    val sectionId = database.singleInputSectionDao().save(section.asEntity(entryId))
                    when (section) {
                        is InputSection.SingleInputSection -> saveFormInput(sectionId, section.input)
                    }
                }
            }
            is FormResponseFormat.InputsFormResponseFormat -> {
                // The response header is stored first, and then each input value is stored with
                // its own generated id.
                database.formResponseDao().save(messageFormat.asEntity(entryId))
                for (inputValueFormat in messageFormat.inputValues) {
                    // The generated input value id is the key that links a value to its selected
                    // options.
                    val inputValueId = database.formInputValueDao().save(inputValueFormat.asEntity(entryId))
                    when (inputValueFormat) {
                        is InputValue.SelectedOptionsInputValue -> {
                            // Only selected-options values get link rows; every other value type
                            // is fully described by its own row.
                            database.formOptionItemCrossSelectionRefDao().save(
                                inputValueFormat.selectedOptions.map { optionItem ->
                                    DatabaseFormOptionItemSelectionCrossRef(inputValueId, optionItem.optionId)
                                }
                            )
                        }
                        else -> {}
                    }
                }
            }
            is FormResponseFormat.ResultFormResponseFormat -> {
                // This withTransaction runs inside the transaction started by save, so these rows
                // commit or roll back together with the entry.
                database.withTransaction {
                    // A result response reuses the response table with the entry id as resultId
                    // and no form data, since the result detail lives in the error or record
                    // tables.
                    database.formResponseDao().save(
                        DatabaseFormResponse(
                            resultId = entryId,
                            resultType = messageFormat.result.resultType,
                            formData = null,
                        )
                    )
                    // Error results and record results are written to separate tables, each row
                    // keyed by entryId.
                    when (val result = messageFormat.result) {
                        is FormResult.FormErrorResult -> {
                            database.formErrorDao().save(result.errors.map { it.asEntity(entryId) })
                        }

                        is FormResult.FormRecordsResult -> {
                            database.formRecordResultDao().save(result.records.map { it.asEntity(entryId) })
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Copies the routing outcome, including the failure fields and estimated wait time, into one
     * row tied to the entry.
     */
    private suspend fun saveRoutingResult(entryId: String, entryPayload: EntryPayload.RoutingResultPayload) {
        database.routingDao().save(
            DatabaseRoutingResult(
                resultId = entryPayload.id,
                recordId = entryPayload.recordId,
                failureType = entryPayload.failureType,
                routingType = entryPayload.routingType,
                failureReason = entryPayload.failureReason,
                estimatedWaitTime = entryPayload.estimatedWaitTime,
                entryId = entryId
            )
        )
    }

    /**
     * Stores one row with the work type, tied to the entry.
     */
    private suspend fun saveRoutingWorkResult(entryId: String, entryPayload: EntryPayload.RoutingWorkResultPayload) {
        database.routingWorkDao().save(
            DatabaseRoutingWorkResult(
                resultId = entryPayload.id,
                workType = entryPayload.workType,
                entryId = entryId
            )
        )
    }

    /**
     * Unrecognized payloads keep the payload id as rawType so that the entry still has a stored
     * payload row.
     */
    private suspend fun saveUnknownEntry(entryId: String, entryPayload: EntryPayload.UnknownEntryPayload) {
        database.unknownEntryDao().save(
            DatabaseUnknownEntry(
                rawType = entryPayload.id,
                entryId = entryId
            )
        )
    }

    /**
     * Returns the generated ids of the saved change rows, one for each participant entry in
     * payload order. Each participant is written again here with the display name from the change
     * entry, and the change row is linked to that participant.
     */
    private suspend fun saveParticipantChanged(
        entryId: String,
        participantChanged: EntryPayload.ParticipantChangedPayload
    ) = database.withTransaction {
        val entryPayloadIds = mutableListOf<Long>()
        for (entry in participantChanged.entries) {
            // Save the entry
            val entryPayloadId = database.entriesDao().save(mapToDatabaseEntries(entryId, entry))
            // Save the participant
            database.participantDao().save(entry.participant.mapToDatabaseParticipant().copy(
                // Use the displayName from the ParticipantChangedPayload, not the Participant
                displayName = entry.displayName
            ))
            // Save the relation between the entry payload and the participant
            database.entriesCrossRefDao().save(
                DatabaseEntriesParticipantCrossRef(
                    entryPayloadId = entryPayloadId,
                    participantId = entry.participant.subject
                )
            )

            // The participant has a clientMenu
            entry.menuMetadata?.let {
                // A client menu row is keyed only by the participant subject; its options are
                // stored as button-type option items and linked through the client menu
                // cross-reference.
                database.clientMenuDao().save(
                    DatabaseClientMenu(
                        participantId = entry.participant.subject
                    )
                )

                // Save the clientMenu option items to their table
                database.optionItemDao().save(
                    it.optionItems.mapChoicesToDatabaseOptionItemsList(
                        optionType = ChoicesFormat.ChoicesFormatType.Buttons
                    )
                )

                // Save the relationship between the clientMenu and its option items
                database.clientMenuCrossRefDao().save(
                    it.optionItems.map { optionItem ->
                        DatabaseClientMenuOptionItemCrossRef(
                            participantId = entry.participant.subject,
                            optionItemId = optionItem.optionId
                        )
                    }
                )
            }
            // The id is collected only after the participant, the link and any menu rows are saved
            // for this entry.
            entryPayloadIds.add(entryPayloadId)
        }
        entryPayloadIds
    }

    /**
     * Dispatches by payload type. Single-row payloads return a one-element list holding the
     * writer's result, participant changes return their generated ids, and any other payload type
     * stores nothing and returns an empty list; save ignores this value.
     */
    private suspend fun saveEntryPayload(entryId: String, entryPayload: EntryPayload): List<Any> = when (entryPayload) {
        is EntryPayload.MessagePayload -> listOf(saveMessage(entryId, entryPayload))
        is EntryPayload.RoutingResultPayload -> listOf(saveRoutingResult(entryId, entryPayload))
        is EntryPayload.RoutingWorkResultPayload -> listOf(saveRoutingWorkResult(entryId, entryPayload))
        is EntryPayload.ParticipantChangedPayload -> saveParticipantChanged(entryId, entryPayload)
        is EntryPayload.UnknownEntryPayload -> listOf(saveUnknownEntry(entryId, entryPayload))
        else -> emptyList()
    }

    /**
     * Returns raw database DTOs with their related rows and does not map them to domain entries as
     * read does; limit is passed through to the DAO query.
     */
    suspend fun readList(
        conversationId: UUID,
        limit: Int,
    ): List<DatabaseConversationEntryWithRelated> = database.conversationEntryDao().readList(
        conversationId = conversationId,
        limit = limit
    )

    /**
     * Gives the same list as readList as a Flow, which emits again whenever Room sees changes to
     * the tables behind the query.
     */
    fun readListFlow(conversationId: UUID, limit: Int): Flow<List<DatabaseConversationEntryWithRelated>> =
        database.conversationEntryDao().readListFlow(conversationId = conversationId, limit = limit)

    /**
     * Returns a Paging source for the whole conversation; the paging library decides page sizes,
     * so there is no limit parameter.
     */
    fun readPagedList(conversationId: UUID): PagingSource<Int, DatabaseConversationEntryWithRelated> =
        database.conversationEntryDao().readPagedList(conversationId = conversationId)

    /**
     * Both the message and the code may be null; the result is the number of entry rows updated.
     */
    override suspend fun updateError(id: String, message: String?, code: Int?): Int {
        return database.conversationEntryDao().updateError(id = id, statusMessage = message, statusCode = code)
    }

    /**
     * Updates the URL of the stored web view for the given entry.
     */
    suspend fun updateWebViewURL(entryId: String, formattedUrl: URL) {
        // Only the URL column of the entry's web view row changes; if the entry has no web view
        // row, nothing is updated.
        database.webViewDao().updateUrl(entryId = entryId, url = formattedUrl)
    }

    companion object {

        private val CLASS_NAME = ConversationEntryRepositoryDao::class.java.name

        /**
         * The only way to build an instance, because the constructor is private; the caller
         * supplies both the database and the conversation DAO.
         */
        fun create(
            dbInstance: CoreDatabase,
            conversationRepositoryDao: ConversationRepositoryDao
        ) = ConversationEntryRepositoryDao(
            dbInstance,
            conversationRepository = conversationRepositoryDao
        )
    }
}
