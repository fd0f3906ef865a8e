/*
 * Converts participants between stored ParticipantEntity rows and the domain CoreParticipant, and
 * attaches client menus. toCoreParticipants first indexes client menu attachments by participant
 * subject. It then maps each ConfirmationItem through withClientMenu, which builds the participant
 * with toCoreParticipant and copies the menu in.
 */
package app.mapper

import app.attachment.attachmentsFor
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant
import com.salesforce.android.smi.network.data.domain.participant.ParticipantRoleType
import storage.BoxReservation
import storage.ConfirmationItem
import storage.ParticipantEntity

fun toCoreParticipants(
    input: List<ConfirmationItem>,
    clientMenuEntries: List<BoxReservation>
): List<CoreParticipant> {
    // Keys are participant subjects; if a subject appears more than once, the later put replaces
    // the earlier one.
    val attachmentsByClientMenuId = buildMap {
        clientMenuEntries.forEach { entry ->
            val conversationId = entry.entity.conversationId
            entry.clientMenus?.forEach { menuItem ->
                val attachments = attachmentsFor(conversationId, menuItem.clientMenu?.options.orEmpty())
                // A menu item with no attachments is skipped, so its participant keeps a null
                // client menu rather than an empty one; return@forEach only moves on to the next
                // menu item.
                if (attachments.isEmpty()) return@forEach
                put(menuItem.participant.subject, attachments)
            }
        }
    }

    return mapAll(input) { participant ->
        val clientMenuId = participant.participant.subject
        withClientMenu(participant, attachmentsByClientMenuId[clientMenuId])
    }
}

fun toParticipantData(input: Participant): ParticipantEntity {
    return ParticipantEntity(
        input.subject,
        input.isLocal,
        input.app,
        input.roleType.name,
        input.context,
        input.displayName
    )
}

fun toParticipantDataList(input: List<CoreParticipant>): List<ParticipantEntity> {
    return mapAll(input) { toParticipantData(it) }
}

/**
 * roleType is stored as the enum name in toParticipantData and is turned back into the enum here
 * with enumValueOf.
 */
fun toCoreParticipant(input: ParticipantEntity): CoreParticipant {
    return CoreParticipant(
        subject = input.subject,
        isLocal = input.isLocal,
        app = input.app,
        roleType = ParticipantRoleType.enumValueOf(input.roleType),
        context = input.context,
        displayName = input.displayName
    )
}

/**
 * A null attachment list leaves clientMenu null on the copied participant.
 */
fun withClientMenu(
    input: ConfirmationItem,
    clientMenuEntries: List<ClientMenu>?
): CoreParticipant {
    return toCoreParticipant(input.participant).copy(
        clientMenu = clientMenuEntries?.let { ParticipantClientMenu(it) }
    )
}
