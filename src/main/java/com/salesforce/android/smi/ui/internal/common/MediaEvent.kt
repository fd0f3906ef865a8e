/*
 * Requests to open media from a conversation: a file asset in a viewer, a survey at a URI, or a
 * rich-link item.
 */
package com.salesforce.android.smi.ui.internal.common

import android.net.Uri
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem

internal sealed class MediaEvent {
    class OpenFileViewer(val fileAsset: FileAsset) : MediaEvent()
    class OpenSurvey(val uri: Uri) : MediaEvent()
    class OpenRichLink(val linkItem: LinkItem) : MediaEvent()
}
