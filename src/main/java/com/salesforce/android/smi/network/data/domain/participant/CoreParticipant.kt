/*
 * Data-class implementation of Participant; equality compares subject, role, displayName and
 * isLocal.
 */
package com.salesforce.android.smi.network.data.domain.participant

data class CoreParticipant(
    override val subject: String,
    override val role: String,
    override val displayName: String,
    override val isLocal: Boolean,
) : Participant
