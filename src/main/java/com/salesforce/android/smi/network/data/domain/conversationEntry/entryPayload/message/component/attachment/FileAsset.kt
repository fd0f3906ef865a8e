package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

/**
 * A file of a message. [url] is the address the file can be loaded from; it is null for a file
 * that has not been uploaded yet.
 */
data class FileAsset(
    val id: String,
    val name: String,
    val mimeType: String,
    val url: String? = null,
)
