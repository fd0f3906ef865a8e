package com.salesforce.android.smi.network.data.domain.participant

/**
 * A participant of a conversation. [role] is the role name the service gives ("Agent",
 * "Chatbot", "System", "EndUser"); [isLocal] is true for the user of this device.
 */
interface Participant {
    val subject: String
    val role: String
    val displayName: String
    val isLocal: Boolean
}
