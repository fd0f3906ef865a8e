@file:JvmName("ObletiaDbManagerKt")

package com.zendeno.obletia.db

import com.zendeno.persistence.PersistedObletiaAccessEventType
import com.zendeno.obletia.network.ObletiaEvent

/**
 * The when is exhaustive with no else branch, so adding a ObletiaEvent value fails compilation until
 * it is mapped here.
 */
internal fun ObletiaEvent.asPersistedObletiaAccessEventType(): PersistedObletiaAccessEventType {
    return when (this) {
        ObletiaEvent.Unlock -> PersistedObletiaAccessEventType.Unlock
        ObletiaEvent.HandoverDelivered -> PersistedObletiaAccessEventType.HandoverDelivered
    }
}

/**
 * This is the inverse of asPersistedObletiaAccessEventType, and both mappings must be kept in step.
 */
val PersistedObletiaAccessEventType.asObletiaEvent: ObletiaEvent
    get() = when (this) {
        PersistedObletiaAccessEventType.Unlock -> ObletiaEvent.Unlock
        PersistedObletiaAccessEventType.HandoverDelivered -> ObletiaEvent.HandoverDelivered
    }
