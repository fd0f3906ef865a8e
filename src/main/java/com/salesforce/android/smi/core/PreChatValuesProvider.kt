package com.salesforce.android.smi.core

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

/**
 * Fills in hidden pre-chat fields when a conversation's form is submitted.
 */
fun interface PreChatValuesProvider {
    suspend fun setValues(input: List<PreChatField>): List<PreChatField>
}
