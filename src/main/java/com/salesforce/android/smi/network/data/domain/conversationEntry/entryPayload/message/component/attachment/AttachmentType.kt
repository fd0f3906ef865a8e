package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

/**
 * Kind of the files of an attachments message.
 */
enum class AttachmentType {
    Image,
    Pdf,
    Unknown,
}
