/*
 * Passes each non-null emitted string to the fragment's selectMessage and ignores null values.
 */
package com.salesforce.android.smi.ui

internal class HighlightMessageCollector(private val fragment: ConversationFragment) :
    suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        value?.let {
            fragment.selectMessage(value)
        }
    }
}
