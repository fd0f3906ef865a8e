/*
 * Reads a file asset through the file repository and discards any result.
 */
package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset

private suspend fun ConversationEntryRepository.readFileAssetCoroutine(fileAsset: FileAsset) {
    fileRepository.read(fileAsset)
}
