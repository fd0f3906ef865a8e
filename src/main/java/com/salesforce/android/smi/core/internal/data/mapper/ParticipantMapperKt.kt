/*
 * Converts participants between their Room rows and the core domain type. Reading a plain row
 * copies the six shared fields; reading a row with related data also builds the client menu from
 * its option items, or leaves it null when none is stored. Writing copies the same six fields
 * back, so a client menu is not carried into the row. The list mappers apply the single-item ones
 * in input order.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipantWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenuWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapDatabaseToClientMenuOptionItemsList
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant

/*
* Participants mapper
*/
internal fun mapToParticipant(input: DatabaseParticipant): CoreParticipant {
    // Leaves the client menu unset, unlike the overload that takes related data.
    return CoreParticipant(
        subject = input.subject,
        isLocal = input.isLocal,
        app = input.app,
        role = input.role,
        context = input.context,
        displayName = input.displayName
    )
}

// Database Participant object that was queried with other information using foreign keys.
internal fun mapToParticipant(
    input: DatabaseParticipantWithRelated,
): CoreParticipant {
    return CoreParticipant(
        subject = input.participant.subject,
        isLocal = input.participant.isLocal,
        app = input.participant.app,
        role = input.participant.role,
        context = input.participant.context,
        displayName = input.participant.displayName,
        clientMenu = mapToClientMenu(input.clientMenu)
    )
}

// Option List mapping construction.
private fun mapToClientMenu(input: DatabaseClientMenuWithRelated?): ParticipantClientMenu? {
    // A null input gives a null menu; otherwise the menu's options come from the stored option
    // items.
    return input?.run {
        ParticipantClientMenu(
            options = mapDatabaseToClientMenuOptionItemsList(input.optionItems)
        )
    }
}

// Participants with nested Networks DTO's.
@JvmName("mapDatabaseParticipantRelatedToParticipantList")
internal fun mapDatabaseParticipantRelatedToParticipantList(input: List<DatabaseParticipantWithRelated>) : List<CoreParticipant>{
    // The @JvmName annotations keep this and the next function apart on the JVM, where both take a
    // List and would clash after type erasure.
    return mapList(input) { mapToParticipant(it) }
}

// Participants
@JvmName("mapDatabaseParticipantToParticipantList")
internal fun mapDatabaseParticipantToParticipantList(input: List<DatabaseParticipant>) : List<CoreParticipant>{
    return mapList(input) { mapToParticipant(it) }
}

/**
 * Any client menu on the input is dropped.
 */
internal fun mapToDatabaseParticipant(input: Participant): DatabaseParticipant {
    return DatabaseParticipant(
        subject = input.subject,
        isLocal = input.isLocal,
        app = input.app,
        role = input.role,
        context = input.context,
        displayName = input.displayName
    )
}

// List of participants to database objects.
internal fun mapToDatabaseParticipantList(input: List<CoreParticipant>) : List<DatabaseParticipant>{
    return mapList(input) { mapToDatabaseParticipant(it) }
}
